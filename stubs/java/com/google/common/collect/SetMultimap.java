package com.google.common.collect;

/** Stand-in for Guava's SetMultimap: the code only names the type. */
public interface SetMultimap<K, V> {}
