/*
 * Throws the matching exception when a check fails.
 */
package com.google.common.base;

/**
 * Stand-in for Guava's Preconditions: argument, state and null checks that throw
 * IllegalArgumentException, IllegalStateException and NullPointerException.
 */
public final class Preconditions {
  private Preconditions() {}

  public static void checkArgument(boolean expression) {
    if (!expression) {
      throw new IllegalArgumentException();
    }
  }

  public static void checkArgument(boolean expression, Object errorMessage) {
    if (!expression) {
      throw new IllegalArgumentException(String.valueOf(errorMessage));
    }
  }

  /** Each {@code %s} of the template is replaced by the next argument, in order. */
  public static void checkArgument(boolean expression, String template, Object... args) {
    if (!expression) {
      throw new IllegalArgumentException(format(template, args));
    }
  }

  public static void checkState(boolean expression) {
    if (!expression) {
      throw new IllegalStateException();
    }
  }

  public static void checkState(boolean expression, Object errorMessage) {
    if (!expression) {
      throw new IllegalStateException(String.valueOf(errorMessage));
    }
  }

  public static <T> T checkNotNull(T reference) {
    if (reference == null) {
      throw new NullPointerException();
    }
    return reference;
  }

  public static <T> T checkNotNull(T reference, Object errorMessage) {
    if (reference == null) {
      throw new NullPointerException(String.valueOf(errorMessage));
    }
    return reference;
  }

  private static String format(String template, Object... args) {
    StringBuilder builder = new StringBuilder();
    int start = 0;
    int i = 0;
    // Arguments beyond the last %s are dropped here, while Guava appends them in square brackets.
    for (int at; i < args.length && (at = template.indexOf("%s", start)) != -1; start = at + 2) {
      builder.append(template, start, at).append(args[i++]);
    }
    return builder.append(template.substring(start)).toString();
  }
}
