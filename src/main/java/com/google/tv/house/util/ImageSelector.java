package com.google.tv.house.util;

import com.google.api.services.house.model.ImageInfo;
import com.google.common.base.Function;
import com.google.common.primitives.Booleans;
import com.google.common.primitives.Doubles;
import com.google.common.primitives.Longs;

import java.util.Comparator;

/**
 * Helpers for selecting the "best" image to use from a list of images.
 */
public final class ImageSelector {

  private static final Function<ImageInfo, String> GET_BACKGROUND =
      new Function<ImageInfo, String>() {

    @Override public String apply(ImageInfo imageInfo) {
      return imageInfo.getBackground();
    }
  };

  private static final Function<ImageInfo, String> GET_CATEGORY =
      new Function<ImageInfo, String>() {

    @Override public String apply(ImageInfo imageInfo) {
      return imageInfo.getCategory();
    }
  };

  /**
   * Orders images best first. Images of unknown size sort last, and with no desired area the
   * larger image wins.
   */
  static final class SizeComparator implements Comparator<ImageInfo> {

    private Integer mDesiredWidth;

    private Integer mDesiredHeight;

    private Integer mDesiredArea;

    @Override
    public int compare(ImageInfo a, ImageInfo b) {
      // Area is null when either dimension is missing.
      Integer aArea = getArea(a);
      Integer bArea = getArea(b);

      if (aArea == null && bArea == null) {
        return 0;
      }
      if (aArea == null) {
        return 1;
      }
      if (bArea == null) {
        return -1;
      }

      if (mDesiredArea == null) {
        // A bigger area is preferred.
        return bArea - aArea;
      }

      // We could just use the area as a measure, but then we always choose
      // either the smallest, or the largest image -- this leads to either poor
      // quality, or very long load times. The best image is one of the
      // intermediate ones: it's likely to be cropped or scaled to fit. Instead
      // of maximizing or minimizing for area, we minimize how far it is from
      // the ideal size.
      int devFromDesired = Booleans.compare(aArea >= mDesiredArea, bArea >= mDesiredArea);
      // Once this tie-break passes, both images are either at least the desired area or both
      // smaller.
      if (devFromDesired != 0) {
        // An image at least as large as desired is preferred. Enlarging
        // something causes it to look bad; cropping is not as bad. Negating,
        // because Booleans puts false before true.
        return -devFromDesired;
      }

      // Compensate for cropping and scaling. A wider image is preferred over a
      // portrait image; a cropped image is preferred over a scaled image.
      // (Even with ordinary images, scaling up increases the relative amount
      // of noise, especially when downloaded at TV resolution.) The area
      // represented by a pixel on each image is also taken into account.
      double aScaledArea = getScaledArea(a);
      double bScaledArea = getScaledArea(b);
      // Here the desired width and height are dereferenced, so they must be set whenever the
      // desired area is.
      if (aScaledArea != bScaledArea) {
        return -Doubles.compare(aScaledArea, bScaledArea);
      }

      // Failing all else, prefer images closest to the desired area.
      int aDeviation = Math.abs(mDesiredArea - getArea(a));
      int bDeviation = Math.abs(mDesiredArea - getArea(b));
      if (aDeviation != bDeviation) {
        return Longs.compare(aDeviation, bDeviation);
      }

      // If that doesn't work, somewhat arbitrarily prefer the higher
      // resolution image.
      return -Longs.compare(aArea, bArea);
    }

    /**
     * Width times height in int. A very large image can overflow this product.
     */
    private static final Integer getArea(ImageInfo a) {
      return a.getWidth() != null && a.getHeight() != null
          ? a.getWidth() * a.getHeight() : null;
    }

    /**
     * Area after fitting the image inside the desired box. For example, a 200x100 image in a
     * 100x100 box has scale 0.5 and a scaled area of 5000.
     */
    private double getScaledArea(ImageInfo imageInfo) {
      double scale = Math.min(mDesiredWidth.doubleValue() / imageInfo.getWidth(),
          mDesiredHeight.doubleValue() / imageInfo.getHeight());
      return imageInfo.getWidth() * imageInfo.getHeight() * scale * scale;
    }
  }
}
