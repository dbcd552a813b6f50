package com.google.common.collect;

import java.util.Arrays;

/** Stand-in for Guava's ObjectArrays: appends an element to a copy of an array. */
public final class ObjectArrays {
  private ObjectArrays() {}

  public static <T> T[] concat(T[] array, T element) {
    T[] result = Arrays.copyOf(array, array.length + 1);
    result[array.length] = element;
    return result;
  }
}
