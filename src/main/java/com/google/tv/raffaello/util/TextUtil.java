package com.google.tv.raffaello.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.google.common.collect.MapMaker;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Utility for formatting text and setting fonts on text views.
 */
public final class TextUtil {

  /**
   * Cached mapping between font resource id and the font asset.
   */
  private static final Map<Integer, Typeface> sTypefaceCacheByResouceId = new MapMaker().makeMap();

  /**
   * Loads the selected typeface and caches it for future usages.
   *
   * @param context context used to retrieve context owned assets.
   * @param resourceId resource id of the typeface to be loaded.
   * @return typeface for the requested font resource.
   */
  private static Typeface fetchCachedTypeface(Context context, int resourceId) {
    // The check and the put are not atomic, so two threads can both load the same font. The last
    // one stored is kept.
    if (!sTypefaceCacheByResouceId.containsKey(resourceId)) {
      Typeface newTypeface =
          Typeface.createFromAsset(
              context.getAssets(), context.getResources().getString(resourceId));
      sTypefaceCacheByResouceId.put(resourceId, newTypeface);
    }
    return sTypefaceCacheByResouceId.get(resourceId);
  }

  /**
   * Sets the font on one of more {@link TextView} - ensures that the font typeface has been loaded
   * and caches it for effiecient loading on future usage.
   *
   * @param context to be used for the font load operation.
   * @param resourceId resource id of the font to be loaded.
   * @param textViews 1 or more references to the text view controls to be styled.
   */
  public static void setTextViewFont(Context context, int resourceId, TextView... textViews) {
    for (TextView textView : textViews) {
      if (textView != null) {
        // The font is fetched only when a non-null view exists, so passing only nulls loads
        // nothing.
        Typeface font = TextUtil.fetchCachedTypeface(context, resourceId);
        textView.setTypeface(font);
      }
    }
  }

  /**
   * Formats a long duration value in a form of a compound string containing time elements - the
   * format to be applied is given by the caller.
   *
   * @param duration value fo the duration as a long.
   * @param sourceUnit {@link TimeUnit} to be used for durations.
   * @param hourFormat formatting string to be used for hours, minutes and seconds.
   * @param minutesFormat formatting string to be used for minutes and seconds.
   * @return compound string containing the formatted duration, or null if the duration is zero.
   */
  public static String formatDuration(
      long duration, TimeUnit sourceUnit, String hourFormat, String minutesFormat) {
    // Throws IllegalArgumentException for a negative duration.
    Preconditions.checkArgument(duration >= 0, "Duration cannot be negative");

    // Zero returns null, not a formatted "0:00"; callers must handle null.
    if (duration == 0) {
      return null;
    }

    // Start the cascade converter.
    long hoursPart = TimeUnit.HOURS.convert(duration, sourceUnit);
    long minutesPart =
        TimeUnit.MINUTES.convert(duration, sourceUnit)
            - TimeUnit.MINUTES.convert(hoursPart, TimeUnit.HOURS);
    long secondsPart =
        TimeUnit.SECONDS.convert(duration, sourceUnit)
            - TimeUnit.HOURS.toSeconds(hoursPart)
            - TimeUnit.MINUTES.toSeconds(minutesPart);

    // Process the converted duration based on the value.
    return hoursPart > 0
        ? String.format(hourFormat, hoursPart, minutesPart, secondsPart)
        : String.format(minutesFormat, minutesPart, secondsPart);
  }
}
