package com.google.api.client.util;

import java.util.ArrayList;

/**
 * Utility class for a new instance of an {@link ArrayList} object.
 */
public final class Lists {

  /**
   * Returns a new, empty, mutable list on every call.
   */
  public static <E> ArrayList<E> newArrayList() {
    return new ArrayList<E>();
  }

  /**
   * Private so the utility class cannot be instantiated.
   */
  private Lists() {
  }
}
