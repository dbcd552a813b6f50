package com.google.common.collect;

import java.util.Iterator;

/** Stand-in for Guava's ForwardingIterator: every method forwards to {@link #delegate()}. */
public abstract class ForwardingIterator<T> implements Iterator<T> {
  protected abstract Iterator<T> delegate();

  @Override
  public boolean hasNext() {
    return delegate().hasNext();
  }

  @Override
  public T next() {
    return delegate().next();
  }

  @Override
  public void remove() {
    delegate().remove();
  }
}
