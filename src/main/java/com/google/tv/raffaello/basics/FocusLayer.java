package com.google.tv.raffaello.basics;

import android.graphics.Rect;

import com.google.tv.libraries.leonardo.AlphaElement;
import com.google.tv.libraries.leonardo.CustomElement;
import com.google.tv.libraries.leonardo.FrameElement;
import com.google.tv.libraries.leonardo.Image;
import com.google.tv.libraries.leonardo.ImageElement;
import com.google.tv.libraries.leonardo.Images;
import com.google.tv.libraries.leonardo.LeonardoContext;
import com.google.tv.libraries.leonardo.OffsetElement;
import com.google.tv.libraries.leonardo.Transition;

/**
 * A layer that draws the focus reticle, a drawable stretched around the focused item. Rects are in
 * the coordinates of the layer's parent; the reticle is grown by the reticle padding on each side.
 * Moves slide when animation is enabled and jump when it is not.
 */
public class FocusLayer extends CustomElement {
  /** Same duration as the shelf scroll, so the reticle and the rows move together. */
  private static final float ANIMATION_DURATION = 0.27f;

  private final int mReticlePadding;
  private final AlphaElement mAlphaElement;
  private final OffsetElement mOffsetElement;
  private final FrameElement mFrameElement;
  private final Transition mXTransition;
  private final Transition mYTransition;
  private boolean mIsReticleVisible;

  public FocusLayer(LeonardoContext context, int reticleDrawableResId, int reticlePaddingPx) {
    super(context);
    mReticlePadding = reticlePaddingPx;
    Image reticle = new Images.FromBitmapResource(context, reticleDrawableResId);
    // Nine-slice drawing keeps the reticle's edges at their size whatever the rect.
    reticle.setBorderEnabled(true);
    // The border equals the padding, so the unstretched edge of the image fills exactly the strip
    // grown outside the item rect.
    reticle.setBorder(reticlePaddingPx);
    mFrameElement = new FrameElement(new ImageElement(reticle));
    mOffsetElement = new OffsetElement(mFrameElement);
    mAlphaElement = new AlphaElement(mOffsetElement);
    // Starts hidden, matching mIsReticleVisible's initial false; setReticleVisible shows it.
    mAlphaElement.setAlpha(0.0f);
    // There is one transition for each axis, so x and y can each be animating at the same time.
    mXTransition = newTransition(context);
    mYTransition = newTransition(context);
    addCustomChildLast(mAlphaElement);
  }

  private static Transition newTransition(LeonardoContext context) {
    Transition transition = new Transition(context);
    transition.setDuration(ANIMATION_DURATION);
    transition.setTiming(Transition.Timing.EASE_OUT);
    return transition;
  }

  public void setAnimationEnabled(boolean enabled) {
    // A null animation makes later offset changes take effect at once, so the reticle jumps
    // instead of sliding.
    mOffsetElement.setOffsetXAnimation(enabled ? mXTransition : null);
    mOffsetElement.setOffsetYAnimation(enabled ? mYTransition : null);
  }

  public boolean isReticleVisible() {
    return mIsReticleVisible;
  }

  public void setReticleVisible(boolean visible) {
    mIsReticleVisible = visible;
    mAlphaElement.setAlpha(visible ? 1.0f : 0.0f);
  }

  /**
   * Places the reticle around the given rect, grown by the reticle padding.
   */
  public void setReticleRect(Rect rect) {
    // Example: rect (100, 50, 300, 150) with padding 10 puts the reticle at (90, 40), 220 by 120.
    mOffsetElement.setOffsetXY(rect.left - mReticlePadding, rect.top - mReticlePadding);
    // The frame stays at the origin; only the offset moves, so only the position slides while the
    // size changes at once.
    mFrameElement.setFrameLeftTopRightBottom(0, 0, rect.width() + 2 * mReticlePadding,
        rect.height() + 2 * mReticlePadding);
  }
}
