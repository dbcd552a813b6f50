package com.google.tv.raffaello.basics;

import android.graphics.Rect;

/**
 * Immutable padding, in pixels, on the four sides of an element. Instances are shared, so the
 * values never change after construction.
 */
public final class Padding {
  public final int left;
  public final int top;
  public final int right;
  public final int bottom;

  public Padding(int all) {
    this(all, all, all, all);
  }

  /**
   * The horizontal value goes to left and right, and the vertical value goes to top and bottom.
   */
  public Padding(int horizontal, int vertical) {
    this(horizontal, vertical, horizontal, vertical);
  }

  public Padding(int left, int top, int right, int bottom) {
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }

  public int getTotalHorizontalPadding() {
    return left + right;
  }

  public int getTotalVerticalPadding() {
    return top + bottom;
  }

  /**
   * Returns a new rect inset from the given one by this padding.
   */
  public Rect subtractFromRect(Rect r) {
    // Example: rect (0, 0, 100, 50) with Padding(10, 5) gives (10, 5, 90, 45). Nothing clamps the
    // result, so padding larger than the rect gives an inverted rect.
    return new Rect(r.left + left, r.top + top, r.right - right, r.bottom - bottom);
  }
}
