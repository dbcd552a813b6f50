package com.google.tv.raffaello;

import android.view.View;

import com.google.tv.libraries.leonardo.FrameElement;
import com.google.tv.libraries.leonardo.Image;
import com.google.tv.libraries.leonardo.ImageElement;
import com.google.tv.libraries.leonardo.Images;
import com.google.tv.libraries.leonardo.LeonardoContext;

/**
 * A class that creates a RichElement that displays the bitmap of a given android View on the
 * screen. This RichElement is *not* interactive, and can be used as a base for creating other
 * elements that are.
 *
 */
public class ViewElement extends RichElement {

  private final ImageElement mImageElement;
  private final FrameElement mImageFrame;

  /**
   * Constructs a ViewElement given a LeonardoContext. This constructor will not set
   * the underlying bitmap of this ViewElement. Clients should use updateFromView directly.
   */
  public ViewElement(LeonardoContext context) {
    super(context);

    // This sets the size explicitly to 0x0 before any view is captured, so the size only changes
    // once updateFromView() runs.
    updateSize(0, 0);

    mImageElement = new ImageElement(context);
    mImageFrame = new FrameElement(mImageElement);
    addChildLast(mImageFrame);
  }

  public ViewElement(LeonardoContext context, View view) {
    this(context);
    updateFromView(view);
  }

  /** Create a reasonably sized image of the view. */
  public void updateFromView(View v) {
    // UNSPECIFIED lets the view choose its own natural size with no constraints from a parent.
    updateFromView(v,
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
  }

  /** Create a image matching the view with a specific width and height. */
  public void updateFromView(View v, int w, int h) {
    // w and h are MeasureSpec values, not pixel sizes. The view must be measured and then laid out
    // before it can be captured as an image.
    v.measure(w, h);
    int measuredWidth = v.getMeasuredWidth();
    int measuredHeight = v.getMeasuredHeight();
    v.layout(0, 0, measuredWidth, measuredHeight);

    // The size is updated before the image is replaced, so resize listeners run while the old
    // image is still showing.
    updateSize(measuredWidth, measuredHeight);

    mImageFrame.setFrameLeftTopRightBottom(0, 0, measuredWidth,
        measuredHeight);
    Image image = new Images.FromView(context(), v);
    mImageElement.setImage(image);
  }
}
