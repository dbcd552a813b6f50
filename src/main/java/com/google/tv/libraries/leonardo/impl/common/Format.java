package com.google.tv.libraries.leonardo.impl.common;

/**
 * Lists static helper functions for formatting text for display to the user.
 */
public class Format {
  /**
   * Converts a fraction to percent string: "90%"
   */
  public static String percent(long num, long denom) {
    // A zero denominator reports "100%" instead of dividing by zero.
    if (denom == 0) {
      return Format.percent(1f);
    } else {
      // Dividing in double keeps precision for large longs before narrowing to float.
      return Format.percent((float) ((double) num / denom));
    }
  }

  /**
   * Converts a float fraction to a percent string: "91%"
   */
  public static String percent(float fraction){
    // Math.round gives a whole percent, so 0.9 becomes "90%".
    return Math.round(fraction * 100) + "%";
  }

  /**
   * Prints an integer followed by "ms".
   */
  public static String millis(int num) {
    return num + " ms";
  }
}
