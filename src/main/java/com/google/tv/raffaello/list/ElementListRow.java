package com.google.tv.raffaello.list;

import android.graphics.Rect;
import android.view.KeyEvent;

import com.google.tv.libraries.leonardo.LeonardoContext;
import com.google.tv.raffaello.RichElement;
import com.google.tv.raffaello.basics.Padding;

/**
 * A collapsed list row that shows one element inside a padding and runs an action when clicked or
 * confirmed with centre or enter.
 */
public class ElementListRow extends CollapsedListRow {
  private final int mElementWidth;
  private final int mElementHeight;
  private final Padding mPadding;
  private final Runnable mOnClick;

  public ElementListRow(LeonardoContext context, RichElement element, int width, int height,
      Padding padding, Runnable onClick) {
    super(context);
    mElementWidth = width;
    mElementHeight = height;
    mPadding = padding;
    mOnClick = onClick;
    // The element sits inside the padding, so the row's size below is the element's size plus both
    // padding totals.
    element.setElementOffset(padding.left, padding.top);
    addChildLast(element);
    updateSize(width + padding.getTotalHorizontalPadding(),
        height + padding.getTotalVerticalPadding());
  }

  /**
   * The element's own area, in the parent's coordinates: the list may widen the row, but not the
   * element.
   */
  @Override
  public Rect getReticleRect() {
    int left = getOffsetX() + mPadding.left;
    int top = getOffsetY() + mPadding.top;
    return new Rect(left, top, left + mElementWidth, top + mElementHeight);
  }

  @Override
  public void onClick() {
    mOnClick.run();
  }

  @Override
  public boolean onKey(int keyCode, KeyEvent event) {
    // Acts on key-up only, so one press runs the action once; other keys, and key-down, go to the
    // parent.
    if (event.getAction() == KeyEvent.ACTION_UP
        && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
      mOnClick.run();
      return true;
    }
    return super.onKey(keyCode, event);
  }
}
