package com.google.tv.logging;

/**
 * Helpers for Android logging.
 */
public final class LogUtil {
  /** Android rejects log tags longer than this. */
  private static final int MAX_TAG_LENGTH = 23;

  private LogUtil() {}

  /**
   * Returns the log tag for a class: its simple name, cut to the longest tag Android accepts.
   */
  public static String logTagFor(Class<?> clazz) {
    String name = clazz.getSimpleName();
    // Example: a 30-character simple name keeps its first 23 characters; shorter names come back
    // unchanged.
    return name.length() > MAX_TAG_LENGTH ? name.substring(0, MAX_TAG_LENGTH) : name;
  }
}
