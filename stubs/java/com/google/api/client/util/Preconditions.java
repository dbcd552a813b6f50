package com.google.api.client.util;

/** Stand-in for google-http-client's Preconditions: the null check the JSON factory uses. */
public final class Preconditions {
  private Preconditions() {}

  public static <T> T checkNotNull(T reference) {
    if (reference == null) {
      throw new NullPointerException();
    }
    return reference;
  }
}
