package com.google.v11.common.base;

import java.util.Iterator;

/**
 * Stand-in for the Guava 11 Joiner that com.google.api.client.util.Joiner wraps: joins the
 * {@code String.valueOf} of each part, in iteration order, with a separator character between them.
 */
public final class Joiner {
  private final char separator;

  private Joiner(char separator) {
    this.separator = separator;
  }

  public static Joiner on(char separator) {
    return new Joiner(separator);
  }

  public String join(Iterable<?> parts) {
    StringBuilder builder = new StringBuilder();
    for (Iterator<?> it = parts.iterator(); it.hasNext();) {
      builder.append(it.next());
      if (it.hasNext()) {
        builder.append(separator);
      }
    }
    return builder.toString();
  }
}
