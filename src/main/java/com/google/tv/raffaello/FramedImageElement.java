package com.google.tv.raffaello;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.google.common.base.Preconditions;
import com.google.tv.libraries.leonardo.FrameElement;
import com.google.tv.libraries.leonardo.Image;
import com.google.tv.libraries.leonardo.ImageElement;
import com.google.tv.libraries.leonardo.Images;
import com.google.tv.libraries.leonardo.LeonardoContext;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * A rich element that displays an image in a frame of fixed size.
 * Deals with the changes in size of images as they load. Can crop
 * the image to fill the frame (crop to fill), change the aspect
 * ratio (stretch to fill), or fit the image inside the frame while
 * keeping its aspect ratio, leaving empty bars on the sides (zoom to fill).
 */
public class FramedImageElement extends RichElement {

  private final ImageElement mImageElement;
  private final FrameElement mFrameElement;

  private final FillMode mFillMode;
  private Image mImage;
  private Rect mImageRect;

  /**
   * Note: this constructor is deprecated in favor of
   * {@link #FramedImageElement(LeonardoContext, int, int, FillMode)}.
   *
   * @param context the Leonardo context
   * @param width the width of the frame
   * @param height the height of the frame
   * @param shrinkToFit if true stretches the image to fill the frame,
   *        otherwise fits the image inside the frame keeping its aspect ratio.
   */
  @Deprecated
  public FramedImageElement(LeonardoContext context, int width, int height, boolean shrinkToFit) {
    // With true, the image stretches to fill the frame; with false, it is zoomed to fit, keeping
    // its aspect ratio.
    this(context, width, height, 
        shrinkToFit ? FillMode.STRETCH_TO_FILL : FillMode.ZOOM_TO_FILL);
  }

  /**
   * Constructs a framed image element that zooms the image to fit the frame.
   *
   * @param context the Leonardo context
   * @param width the width of the frame
   * @param height the height of the frame
   */
  public FramedImageElement(LeonardoContext context, int width, int height) {
    this(context, width, height, FillMode.ZOOM_TO_FILL);
  }
  
  /**
   * @param context the Leonardo context
   * @param width the width of the frame
   * @param height the height of the frame
   * @param fillMode fill mode policy
   */
  public FramedImageElement(LeonardoContext context, int width, int height, FillMode fillMode) {
    super(context);

    // Zero passes this check, but a zero height later makes the frame aspect ratio infinite or
    // NaN.
    Preconditions.checkArgument(width >= 0, "Frame width must be positive");
    Preconditions.checkArgument(height >= 0, "Frame height must be positive");
    this.mFillMode = fillMode;

    updateSize(width, height);

    mImageElement = new ImageElement(context());
    mFrameElement = new FrameElement(mImageElement);
    addChildLast(mFrameElement);
  }

  /**
   * Sets the image to display in the frame from a bitmap.
   * Automatically scales the image to fill the frame.
   *
   * @param bitmap a bitmap to display in the frame
   */
  public void setImage(Bitmap bitmap) {
    setImage(new Images.FromBitmap(context(), bitmap));
  }

  /**
   * Sets the image to display in the frame from a bitmap resource.
   * Automatically scales the image to fill the frame.
   *
   * @param resourceId a bitmap resource ID
   */
  public void setImage(int resourceId) {
    setImage(new Images.FromBitmapResource(context(), resourceId));
  }

  /**
   * Sets the image to display in the frame from an image URL.
   * Automatically scales the image to fill the frame.
   *
   * @param url a URL string for an image
   * @return true if successful, false to indicate the image url could not be parsed
   */
  public boolean setImage(String url) {
    URL imageUrl;
    try {
      imageUrl = new URL(url);
    } catch (MalformedURLException e) {
      return false;
    }

    setImage(new Images.FromURL(context(), imageUrl));
    return true;
  }

  /**
   * Sets the image to display in the frame from an image source.
   * Automatically scales the image to fill the frame.
   *
   * @param image an Image
   */
  public void setImage(Image image) {
    // Clear the stale rect so the reticle falls back to super's rect until the new image loads.
    mImageRect = null;
    mImage = image;
    // When the image finishes loading, the listener recomputes the layout; before that,
    // updateImageSize returns early.
    new Image.Listener(image) {
      @Override protected void onLoad() {
        updateImageSize();
      }
    };
    mImageElement.setImage(image);

    // Also called directly, for images that are already loaded when they are set.
    updateImageSize();
  }

  /**
   * Updates the image and frame size based on the current image size and the
   * size of the frame window, according to the fill mode.
   * Does nothing until the image has loaded.
   */
  protected void updateImageSize() {
    if (mImage == null) {
      return;
    }
    if (mImage.state() != Image.State.LOADED) {
      return;
    }
    if (mFillMode == FillMode.STRETCH_TO_FILL) {
      mImageRect = new Rect(0, 0, getWidth(), getHeight());
      mFrameElement.setFrameRect(mImageRect);
    } else {
      // From here on, a zero-height frame or a zero-height bitmap gives an infinite or NaN aspect
      // ratio.
      final float frameAspectRatio = (float) getWidth() / getHeight();

      final int bitmapWidth = mImage.bitmapWidth();
      final int bitmapHeight = mImage.bitmapHeight();
      final float bitmapAspectRatio = (float) bitmapWidth / bitmapHeight;

      int finalWidth = getWidth();
      int finalHeight = getHeight();
      int finalXOffset = 0;
      int finalYOffest = 0;

      if (mFillMode == FillMode.ZOOM_TO_FILL) {
        int scaledWidth;
        int scaledHeight;

        // The frame is wider than the image, so height is the limiting side. For example, a
        // 400x200 frame with a 100x100 bitmap gives 200x200, inset 100 on each side.
        if (frameAspectRatio > bitmapAspectRatio) {
          scaledHeight = getHeight();
          scaledWidth = Math.round(getHeight() * bitmapAspectRatio);
        } else {
          scaledWidth = getWidth();
          scaledHeight = Math.round(getWidth() / bitmapAspectRatio);
        }
        finalWidth = scaledWidth;
        finalHeight = scaledHeight;
        finalXOffset = (getWidth() - scaledWidth) / 2;
        finalYOffest = (getHeight() - scaledHeight) / 2;
      } else {
        // Crop works in the image's own size rather than the bitmap's size, and the frame rect
        // stays at the full frame.
        int cropWidth = mImage.width();
        int cropHeight = mImage.height();

        if (frameAspectRatio > bitmapAspectRatio) {
          // Keep the full width and trim the height to the frame's ratio, for example a 100-wide
          // image in a 2:1 frame keeps 50 rows.
          cropHeight = Math.round(mImage.width() / frameAspectRatio);
        } else {
          cropWidth = Math.round(mImage.height() * frameAspectRatio);
        }
        // Crop is enabled only when something would actually be trimmed; earlier crop settings on
        // the image are left as they are.
        if (cropWidth < mImage.width() || cropHeight < mImage.height()) {
          int cropLeft = (mImage.width() - cropWidth) / 2;
          int cropTop = (mImage.height() - cropHeight) / 2;
          int cropRight = cropLeft + cropWidth;
          int cropBottom = cropTop + cropHeight;

          mImage.setCropLeftTopRightBottom(cropLeft, cropTop, cropRight, cropBottom);
          mImage.setCropEnabled(true);
        }
      }
      mImageRect = new Rect(finalXOffset, finalYOffest,
            finalXOffset + finalWidth, finalYOffest + finalHeight);
      mFrameElement.setFrameRect(mImageRect);
    }
    // The reticle follows mImageRect, so listeners must hear about every change to it.
    notifyReticlePositionChanged();
  }

  @Override
  public void elementResized() {
    super.elementResized();
    // The frame size changed, so fit and crop must be recomputed against the new size.
    updateImageSize();
  }

  /**
   * Gets the location and dimensions of the image frame displayed in this element.
   * Defaults to null, and will only be initialized once an image has been set.
   */
  public Rect getImageRect() {
    // Returns a copy so that callers cannot change the stored rect.
    return (mImageRect != null) ? new Rect(mImageRect) : null;
  }

  /**
   * Returns the image rect or super's reticle rect if there is
   * no image rect yet.
   */
  @Override
  public Rect getReticleRect() {
    Rect reticleRect = getImageRect();
    if (reticleRect == null) {
      reticleRect = super.getReticleRect();
    }
    return reticleRect;
  }

  /**
   * Gets the image displayed in this element, or null if no image has
   * been set yet.
   */
  public Image getImage() {
    return mImageElement.image();
  }
  
  public enum FillMode {
    STRETCH_TO_FILL,
    CROP_TO_FILL,
    ZOOM_TO_FILL
  }
}
