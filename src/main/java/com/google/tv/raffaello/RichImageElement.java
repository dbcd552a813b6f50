package com.google.tv.raffaello;

import com.google.tv.libraries.leonardo.AlphaElement;
import com.google.tv.libraries.leonardo.Animation;
import com.google.tv.libraries.leonardo.CustomElement;
import com.google.tv.libraries.leonardo.FrameElement;
import com.google.tv.libraries.leonardo.Image;
import com.google.tv.libraries.leonardo.ImageElement;
import com.google.tv.libraries.leonardo.LeonardoContext;
import com.google.tv.libraries.leonardo.OffsetElement;
import com.google.tv.libraries.leonardo.ScaleElement;
import com.google.tv.libraries.leonardo.Transition;

/**
 *  An element to display images with scale, alpha and offset control.
 *  It does not extend RichElement.
 */
public class RichImageElement extends CustomElement {
  private ImageElement mImage;
  private FrameElement mFrame;
  private ScaleElement mScale;
  private AlphaElement mAlpha;
  private OffsetElement mOffset;
  private float mAlphaValue = 1f;
  private boolean mIsVisible = true;
  private int mWidth;
  private int mHeight;

  /** Constructor for a RichImageElement with a pre-existing image. */
  public RichImageElement(Image img, int width, int height, boolean centered) {
    // This takes its context from the image, so img must be non-null.
    super(img.context());
    init();
    mWidth = width;
    mHeight = height;
    mImage.setImage(img);
    if (centered) {
      // Frame vertically centered on the origin
      mFrame.setFrameLeftTopRightBottom(0, -height / 2, width, height / 2);
    } else {
      // Frame 00 at the top left of this image
      mFrame.setFrameLeftTopRightBottom(0, 0, width, height);
    }
  }

  /**
   * Constructor for a RichImageElement.
   *
   * @param context
   *          The leonardo context
   */
  public RichImageElement(LeonardoContext context) {
    super(context);
    init();
  }

  private void init() {
    mImage = new ImageElement(context());
    mFrame = new FrameElement(mImage);
    mScale = new ScaleElement(mFrame);
    mAlpha = new AlphaElement(mScale);
    mOffset = new OffsetElement(mAlpha);
    // Chain from outer to inner: offset, alpha, scale, frame, image. The offset is not scaled, and
    // alpha covers the scaled image.
    setCustomChild(mOffset);
    mScale.setScale(1f);
  }

  public void setScale(float value) {
    mScale.setScale(value);
  }

  /**
   * Allows clients to set the image in the RichImageElement. The RichImageElement will set its
   * mWidth and mHeight from the image, but not its offset. The client should set that.
   */
  public void setImage(Image img) {
    mImage.setImage(img);
    // The size follows the bitmap and replaces any size and centering set by the constructor; the
    // frame is re-anchored at the top left.
    mWidth = img.bitmapWidth();
    mHeight = img.bitmapHeight();
    mFrame.setFrameLeftTopRightBottom(0, 0, mWidth, mHeight);
  }

  public void setScaleAnimation(Animation animation) {
    mScale.setScaleAnimation(animation);
  }

  public void setOffsetXAnimation(Animation animation) {
    mOffset.setOffsetXAnimation(animation);
  }

  public void setOffsetYAnimation(Animation animation) {
    mOffset.setOffsetYAnimation(animation);
  }

  public int offsetX() {
    return mOffset.offsetX();
  }

  public int offsetY() {
    return mOffset.offsetY();
  }

  public void setOffset(int left, int top) {
    mOffset.setOffsetXY(left, top);
  }

  public void setAlphaAnimation(boolean blink, float seconds,
      final Runnable onFinish) {
    if (blink) {
      // onFinish is called from the transition's finish hook and may be null.
      Transition tr = new Transition(context()) {
        @Override
        protected void onFinish() {
          if (onFinish != null) {
            onFinish.run();
          }
        }
      };
      tr.setDuration(seconds);
      tr.setTiming(Transition.Timing.EASE_IN_OUT);
      mAlpha.setAlphaAnimation(tr);
    } else {
      mAlpha.setAlphaAnimation(null);
    }
  }

  public void setAlphaAnimation(boolean blink) {
    setAlphaAnimation(blink, 0.3f, null);
  }

  public void setAlpha(float alpha) {
    // The value is remembered so that setVisible(true) can restore it; while hidden, the element
    // stays at alpha 0.
    mAlphaValue = alpha;
    if (mIsVisible) {
      mAlpha.setAlpha(alpha);
    }
  }

  public void setVisible(boolean visible) {
    mIsVisible = visible;
    // Hiding uses alpha 0 rather than detaching, so the element stays in the tree.
    mAlpha.setAlpha(mIsVisible ? mAlphaValue : 0);
  }

  public int getWidth() {
    return mWidth;
  }

  /**
   * Get height of the image in pixels.
   * @return Height of the image in pixels.
   */
  public int getHeight() {
    return mHeight;
  }
}
