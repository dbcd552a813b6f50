package com.google.common.collect;

/**
 * Stand-in for Guava's ComparisonChain: the result is the first non-zero comparison; later
 * comparisons are skipped.
 */
public final class ComparisonChain {
  private final int result;

  private ComparisonChain(int result) {
    this.result = result;
  }

  public static ComparisonChain start() {
    return new ComparisonChain(0);
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  public ComparisonChain compare(Comparable left, Comparable right) {
    return result != 0 ? this : new ComparisonChain(left.compareTo(right));
  }

  public int result() {
    return result;
  }
}
