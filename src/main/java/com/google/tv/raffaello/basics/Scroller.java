package com.google.tv.raffaello.basics;

import com.google.tv.libraries.leonardo.CustomElement;
import com.google.tv.libraries.leonardo.Element;
import com.google.tv.libraries.leonardo.OffsetElement;
import com.google.tv.libraries.leonardo.Transition;

/**
 * Scrolls its child sideways: the child is drawn shifted left by the scroll position. The scroll
 * position stays within the child's width less the visible width, and scrollLeft() reports the
 * target position at once, while the drawing may still be sliding towards it.
 */
public class Scroller extends CustomElement {
  public static final Transition.Timing TRANSITION_TIMING = Transition.Timing.EASE_OUT;

  private final OffsetElement mOffsetElement;
  private final Transition mScrollTransition;
  private int mWidth;
  private int mElementWidth;
  private int mScrollLeft;

  public Scroller(Element child) {
    super(child.context());
    mOffsetElement = new OffsetElement(child);
    mScrollTransition = new Transition(child.context());
    mScrollTransition.setDuration(0.27f);
    mScrollTransition.setTiming(TRANSITION_TIMING);
    addCustomChildLast(mOffsetElement);
  }

  public void setScrollLeftAnimationEnabled(boolean enabled) {
    mOffsetElement.setOffsetXAnimation(enabled ? mScrollTransition : null);
  }

  /** Sets the visible width. */
  public void setWidth(int width) {
    mWidth = width;
  }

  /** Sets the width of the scrolled content. */
  public void setElementWidth(int elementWidth) {
    mElementWidth = elementWidth;
  }

  /**
   * Set both widths before calling this. The clamp uses their current values and is not applied
   * again when they change.
   */
  public void setTargetScrollLeft(int scrollLeft) {
    // Clamps to [0, elementWidth - width]. Example: content 1000, visible 400, request 700 gives
    // 600. Content narrower than the view makes the upper bound negative, and max then gives 0.
    mScrollLeft = Math.max(0, Math.min(scrollLeft, mElementWidth - mWidth));
    // The negative offset shifts the child left. With animation on, the child slides there while
    // mScrollLeft already holds the target.
    mOffsetElement.setOffsetXY(-mScrollLeft, 0);
  }

  /** Returns the target scroll position. */
  public int scrollLeft() {
    return mScrollLeft;
  }
}
