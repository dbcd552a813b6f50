package com.google.common.collect;

import java.util.HashMap;

/**
 * Stand-in for Guava's HashBiMap: a hash map that rejects a value already mapped under another
 * key with an IllegalArgumentException.
 */
public final class HashBiMap<K, V> extends HashMap<K, V> implements BiMap<K, V> {
  private HashBiMap() {}

  public static <K, V> HashBiMap<K, V> create() {
    return new HashBiMap<K, V>();
  }

  /**
   * HashMap's putAll bypasses this check, unlike Guava.
   */
  @Override
  public V put(K key, V value) {
    for (Entry<K, V> entry : entrySet()) {
      if (java.util.Objects.equals(entry.getValue(), value)
          && !java.util.Objects.equals(entry.getKey(), key)) {
        throw new IllegalArgumentException("value already present: " + value);
      }
    }
    return super.put(key, value);
  }
}
