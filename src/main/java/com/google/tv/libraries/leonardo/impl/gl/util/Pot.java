package com.google.tv.libraries.leonardo.impl.gl.util;

/**
 * Utility methods for handling power of two.
 * 
 */
public final class Pot {
  /**
   * Returns whether n is a power of two.
   */
  public static boolean isPot(int n) {
    // Zero and negatives have no single set bit except Integer.MIN_VALUE, which counts as true
    // here.
    return Integer.bitCount(n) == 1;
  }

  /**
   * Returns the smallest power of two that is at least n, for n greater than
   * 1. Returns 0 if overflow occurred.
   */
  public static int nearestPot(int n) {
    // For 5, highestOneBit(4) is 4, shifted to 8; for 4, highestOneBit(3) is 2, giving 4.
    return Integer.highestOneBit(n - 1) << 1;
  }
}
