package com.google.common.base;

/** Stand-in for Guava's Function: computes a value of type T from an input of type F. */
public interface Function<F, T> {
  T apply(F input);
}
