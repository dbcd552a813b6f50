package com.google.common.base;

import java.util.Arrays;

/** Stand-in for Guava's Objects: null-safe equality and an order-sensitive hash code. */
public final class Objects {
  private Objects() {}

  public static boolean equal(Object a, Object b) {
    return a == b || (a != null && a.equals(b));
  }

  /** The same value as {@link Arrays#hashCode(Object[])}, so it is deterministic per input. */
  public static int hashCode(Object... objects) {
    return Arrays.hashCode(objects);
  }
}
