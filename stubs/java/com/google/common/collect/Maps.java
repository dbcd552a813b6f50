package com.google.common.collect;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;

/** Stand-in for Guava's Maps: factories that each return a new mutable map. */
public final class Maps {
  private Maps() {}

  public static <K, V> HashMap<K, V> newHashMap() {
    return new HashMap<K, V>();
  }

  public static <K, V> LinkedHashMap<K, V> newLinkedHashMap() {
    return new LinkedHashMap<K, V>();
  }

  public static <K extends Enum<K>, V> EnumMap<K, V> newEnumMap(Class<K> type) {
    return new EnumMap<K, V>(type);
  }
}
