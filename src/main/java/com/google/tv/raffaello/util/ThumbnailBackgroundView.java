/*
 * Measures to the width the parent offers and a height of that width divided by the aspect ratio,
 * forcing children to exactly that size.
 */
package com.google.tv.raffaello.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A view for the thumbnail image (player, grid, info pane, etc) whose
 * size is determined by a specific aspect ratio.
 */
public class ThumbnailBackgroundView extends FrameLayout {
  private double aspectRatio;

  public ThumbnailBackgroundView(Context context) {
    super(context);
    // Without attributes the ratio is 1.0, giving a square view.
    aspectRatio = 1.0;
  }

  public ThumbnailBackgroundView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(attrs);
  }

  public ThumbnailBackgroundView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(attrs);
  }

  private void init(AttributeSet attrs) {
    // A missing attribute falls back to 1, also giving a square.
    aspectRatio = attrs.getAttributeFloatValue(
        "http://schemas.google.com/apk/res/com.google.tv.raffaello", "aspectRatio", 1f);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = View.MeasureSpec.getSize(widthMeasureSpec);
    // For example, width 640 with ratio 1.6 gives height 400.
    int height =  (int) Math.round(width / aspectRatio);
    super.onMeasure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));

    // The parent's height constraint is ignored entirely.
    setMeasuredDimension(width, height);
  }
}
