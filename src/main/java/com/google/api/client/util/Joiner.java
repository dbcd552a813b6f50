package com.google.api.client.util;

/**
 * Wrapper around a {@link com.google.common.base.Joiner} that does not expose the wrapped
 * library classes.
 * <p>
 * Implementation is immutable.
 * </p>
 */
public final class Joiner {

  /**
   * Each call builds a new immutable joiner around the given separator character.
   */
  public static Joiner on(char separator) {
    return new Joiner(com.google.common.base.Joiner.on(separator));
  }

  private final com.google.common.base.Joiner wrapped;

  private Joiner(com.google.common.base.Joiner wrapped) {
    this.wrapped = wrapped;
  }

  /**
   * Elements are joined in iteration order with the separator between them.
   */
  public final String join(Iterable<?> parts) {
    return wrapped.join(parts);
  }
}
