package com.google.common.collect;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * Stand-in for Guava's ForwardingList: every method forwards straight to {@link #delegate()}, so a
 * subclass that overrides one method does not see it called by another.
 */
public abstract class ForwardingList<E> implements List<E> {
  /**
   * Unlike Guava, whose ForwardingList extends ForwardingCollection and adds protected helpers
   * such as standardAdd and standardIndexOf, this stub implements List directly and offers no such
   * helpers.
   */
  protected abstract List<E> delegate();

  @Override public int size() { return delegate().size(); }
  @Override public boolean isEmpty() { return delegate().isEmpty(); }
  @Override public boolean contains(Object o) { return delegate().contains(o); }
  @Override public Iterator<E> iterator() { return delegate().iterator(); }
  @Override public Object[] toArray() { return delegate().toArray(); }
  @Override public <T> T[] toArray(T[] a) { return delegate().toArray(a); }
  @Override public boolean add(E e) { return delegate().add(e); }
  @Override public boolean remove(Object o) { return delegate().remove(o); }
  @Override public boolean containsAll(Collection<?> c) { return delegate().containsAll(c); }
  @Override public boolean addAll(Collection<? extends E> c) { return delegate().addAll(c); }

  @Override
  public boolean addAll(int index, Collection<? extends E> c) {
    return delegate().addAll(index, c);
  }

  @Override public boolean removeAll(Collection<?> c) { return delegate().removeAll(c); }
  @Override public boolean retainAll(Collection<?> c) { return delegate().retainAll(c); }
  @Override public void clear() { delegate().clear(); }
  @Override public E get(int index) { return delegate().get(index); }
  @Override public E set(int index, E element) { return delegate().set(index, element); }
  @Override public void add(int index, E element) { delegate().add(index, element); }
  @Override public E remove(int index) { return delegate().remove(index); }
  @Override public int indexOf(Object o) { return delegate().indexOf(o); }
  @Override public int lastIndexOf(Object o) { return delegate().lastIndexOf(o); }
  @Override public ListIterator<E> listIterator() { return delegate().listIterator(); }
  @Override public ListIterator<E> listIterator(int index) { return delegate().listIterator(index); }

  @Override
  public List<E> subList(int fromIndex, int toIndex) {
    return delegate().subList(fromIndex, toIndex);
  }

  @Override public boolean equals(Object o) { return o == this || delegate().equals(o); }
  @Override public int hashCode() { return delegate().hashCode(); }
  @Override public String toString() { return delegate().toString(); }
}
