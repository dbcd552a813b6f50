package com.google.common.primitives;

/** Stand-in for Guava's Longs: compares two longs in numeric order. */
public final class Longs {
  private Longs() {}

  public static int compare(long a, long b) {
    return Long.compare(a, b);
  }
}
