package com.google.common.collect;

import com.google.common.base.Function;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for Guava's MapMaker. Maps are plain ConcurrentHashMaps: weak references and
 * expiration, which only bound memory, are accepted and ignored. A computing map creates the value
 * for a key with the function on its first lookup, so its get never returns null.
 */
public final class MapMaker {
  public MapMaker() {}

  public MapMaker weakKeys() {
    return this;
  }

  public MapMaker weakValues() {
    return this;
  }

  /**
   * Unlike Guava, which rejects a level below one, any value passes.
   */
  public MapMaker concurrencyLevel(int concurrencyLevel) {
    return this;
  }

  public MapMaker expiration(long duration, TimeUnit unit) {
    return this;
  }

  public <K, V> ConcurrentMap<K, V> makeMap() {
    return new ConcurrentHashMap<K, V>();
  }

  public <K, V> ConcurrentMap<K, V> makeComputingMap(
      final Function<? super K, ? extends V> computingFunction) {
    return new ConcurrentHashMap<K, V>() {
      @SuppressWarnings("unchecked")
      @Override
      public V get(Object key) {
        return computeIfAbsent((K) key, computingFunction::apply);
      }
    };
  }
}
