package com.google.common.primitives;

/** Stand-in for Guava's Booleans: false orders before true. */
public final class Booleans {
  private Booleans() {}

  public static int compare(boolean a, boolean b) {
    return Boolean.compare(a, b);
  }
}
