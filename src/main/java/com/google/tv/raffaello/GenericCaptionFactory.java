/*
 * Builds rich image elements that show a text caption by configuring an Android TextView,
 * measuring it with no size limits, laying it out at that measured size and wrapping it in a
 * view-backed image. Both factory methods follow that same order, and the measured width and
 * height become the element's size. The text view field is replaced on every call, so it only ever
 * holds the most recently built view.
 */
package com.google.tv.raffaello;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.google.tv.libraries.leonardo.Image;
import com.google.tv.libraries.leonardo.Images;
import com.google.tv.libraries.leonardo.LeonardoContext;
import com.google.tv.raffaello.basics.Padding;
import com.google.tv.raffaello.util.TextUtil;

/**
 * Creates rich image elements that render text captions.
 */
public class GenericCaptionFactory {

  private final LeonardoContext mContext;
  /**
   * Reassigned by each factory call, so it refers only to the view from the last call.
   */
  private TextView mTextView;

  public GenericCaptionFactory(LeonardoContext leonardoContext) {
    mContext = leonardoContext;
  }

  public RichImageElement getTextElement(String text, int fontSize, int color) {
    mTextView = new TextView(mContext.androidContext());
    mTextView.setText(text);
    mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
    mTextView.setTextColor(color);

    // Unspecified specs let the view take the natural size of its text, which is then used for
    // both the layout bounds and the element size.
    mTextView.measure(
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    int width = mTextView.getMeasuredWidth();
    int height = mTextView.getMeasuredHeight();
    mTextView.layout(0, 0, width, height);

    return new RichImageElement(new Images.FromView(mContext, mTextView), width, height, false);
  }

  public RichImageElement getTextElementWithShadow(String text, int fontSize, float shadowRadius, int shadowOffsetDx, int shadowOffsetDy,
                                                   Padding textPadding, int color, int shadowColor, Drawable icon, boolean hasBorder, int borderSize, boolean useCustomFont, int CustomFontId) {

    mTextView = new TextView(mContext.androidContext());

    if (useCustomFont) {
      TextUtil.setTextViewFont(mContext.androidContext(), CustomFontId, mTextView);
    }

    mTextView.setText(text);
    mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
    mTextView.setTextColor(color);
    mTextView.setIncludeFontPadding(false);
    mTextView.setPadding(textPadding.left, textPadding.top, textPadding.right, textPadding.bottom);
    mTextView.setShadowLayer(shadowRadius, shadowOffsetDx, shadowOffsetDy, shadowColor);

    mTextView.measure(
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

    int width = mTextView.getMeasuredWidth();
    int height = mTextView.getMeasuredHeight();

    // The icon is a square whose side is the measured text height, padding included. For example,
    // a 100x40 caption gets a 40x40 icon.
    if (icon != null) {
      icon.setBounds(0, 0, height, height);
      mTextView.setCompoundDrawables(icon, null, null, null);

      // Adding the icon makes the view wider, so it is measured again. Without this the layout and
      // element would keep the old width and cut the text off.
      mTextView.measure(
          View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
          View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
      width = mTextView.getMeasuredWidth();
      height = mTextView.getMeasuredHeight();
    }

    // Lays the view out at its final measured size before it is wrapped as an image.
    mTextView.layout(0, 0, width, height);
    Image image = new Images.FromView(mContext, mTextView);
    image.setBorderEnabled(hasBorder);
    image.setBorder(borderSize);

    return new RichImageElement(image, width, height, true);
  }
}
