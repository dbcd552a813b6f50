package com.google.tv.raffaello.util;

/**
 * A source of the current time, so that time-dependent widgets can be given another one.
 */
public interface Clock {
  /** The system's wall clock. */
  Clock SYSTEM = new Clock() {
    @Override
    public long currentTimeMillis() {
      return System.currentTimeMillis();
    }
  };

  /**
   * Milliseconds; SYSTEM gives the wall time since the epoch.
   */
  long currentTimeMillis();
}
