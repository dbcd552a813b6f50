package com.google.common.collect;

import java.util.Map;

/** Stand-in for Guava's BiMap: a map whose values are unique as well as its keys. */
public interface BiMap<K, V> extends Map<K, V> {}
