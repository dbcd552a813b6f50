/*
 * Joins parts or map entries into one string.
 */
package com.google.common.base;

import java.util.Iterator;
import java.util.Map;

/**
 * Stand-in for Guava's Joiner: joins the {@code String.valueOf} of each part, in iteration order,
 * with a separator between them.
 */
public class Joiner {
  private final String separator;

  private Joiner(String separator) {
    this.separator = separator;
  }

  public static Joiner on(String separator) {
    return new Joiner(Preconditions.checkNotNull(separator));
  }

  public static Joiner on(char separator) {
    return new Joiner(String.valueOf(separator));
  }

  public String join(Iterable<?> parts) {
    StringBuilder builder = new StringBuilder();
    for (Iterator<?> it = parts.iterator(); it.hasNext();) {
      // A null part prints as null here, while Guava throws NullPointerException unless skipNulls
      // or useForNull is set.
      builder.append(it.next());
      if (it.hasNext()) {
        builder.append(separator);
      }
    }
    return builder.toString();
  }

  public MapJoiner withKeyValueSeparator(String keyValueSeparator) {
    return new MapJoiner(this, Preconditions.checkNotNull(keyValueSeparator));
  }

  /** Joins map entries as {@code key + keyValueSeparator + value}, separated like the Joiner. */
  public static final class MapJoiner {
    private final Joiner joiner;
    private final String keyValueSeparator;

    private MapJoiner(Joiner joiner, String keyValueSeparator) {
      this.joiner = joiner;
      this.keyValueSeparator = keyValueSeparator;
    }

    public String join(Map<?, ?> map) {
      StringBuilder builder = new StringBuilder();
      for (Map.Entry<?, ?> entry : map.entrySet()) {
        if (builder.length() > 0) {
          builder.append(joiner.separator);
        }
        builder.append(entry.getKey()).append(keyValueSeparator).append(entry.getValue());
      }
      return builder.toString();
    }
  }
}
