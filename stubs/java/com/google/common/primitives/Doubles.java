package com.google.common.primitives;

/** Stand-in for Guava's Doubles: compares two doubles like {@link Double#compare}. */
public final class Doubles {
  private Doubles() {}

  public static int compare(double a, double b) {
    return Double.compare(a, b);
  }
}
