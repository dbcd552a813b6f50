package com.google.tv.raffaello.list;

import com.google.common.collect.ForwardingIterator;
import com.google.common.collect.ForwardingList;
import com.google.common.collect.ForwardingListIterator;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * A straightforward base implementation of ListAdapter.
 */
public class BaseListAdapter
    extends ForwardingList<Object> implements DataSetObserver, ListAdapter {

  @SuppressWarnings("unused") private static final String TAG =
      BaseListAdapter.class.getSimpleName();

  /** The storage for the underlying data elements. */
  private final List<Object> mItems = Lists.newArrayList();

  /** The concurrent queue of data observers. */
  private final ConcurrentLinkedQueue<DataSetObserver> mObservers =
      new ConcurrentLinkedQueue<DataSetObserver>();

  @Override
  protected List<Object> delegate() {
    return mItems;
  }

  /**
   * Calls notifyObservers if booleanReturn is true and returns the
   * booleanReturn param.
   *
   * @param booleanReturn the boolean to return
   * @return booleanReturn will returned unmodified
   */
  protected boolean postNotifyChanged(boolean booleanReturn) {
    if (booleanReturn) {
      notifyObservers();
    }
    return booleanReturn;
  }

  /**
   * Unlike the boolean overload, this one notifies observers every time, including when the
   * returned value is null.
   */
  protected Object postNotifyChanged(Object objectReturn) {
    notifyObservers();
    return objectReturn;
  }

  @Override
  public boolean add(Object element) {
    return postNotifyChanged(super.add(element));
  }

  /**
   * add(int, Object) returns nothing, so it cannot go through postNotifyChanged and notifies
   * observers directly.
   */
  @Override
  public void add(int index, Object element) {
    super.add(index, element);
    notifyObservers();
  }

  @Override
  public boolean addAll(Collection<? extends Object> collection) {
    return postNotifyChanged(super.addAll(collection));
  }

  @Override
  public boolean addAll(int index, Collection<? extends Object> elements) {
    return postNotifyChanged(super.addAll(index, elements));
  }

  @Override
  public boolean remove(Object object) {
    return postNotifyChanged(super.remove(object));
  }

  @Override
  public Object remove(int index) {
    return postNotifyChanged(super.remove(index));
  }

  @Override
  public void clear() {
    // Observers are notified even when the list was already empty.
    mItems.clear();
    notifyObservers();
  }

  /**
   * Returns true if the given index is >= 0 and < size.
   */
  protected boolean checkBounds(int index) {
    // The upper bound is exclusive: valid indexes are 0 to size - 1.
    return index >= 0 && index < mItems.size();
  }

  @Override
  public List<Object> subList(int fromIndex, int toIndex) {
    // toIndex is clamped to size; with size 10, subList(8, 12) returns items 8 and 9. An
    // out-of-range fromIndex gives a fresh empty list that is detached from mItems.
    return checkBounds(fromIndex) ?
        mItems.subList(fromIndex, Math.min(toIndex, mItems.size())) :
        Lists.<Object>newLinkedList();
  }

  /**
   * Notifies all registered observers that the underlying data
   * for this adapter has changed.
   */
  protected void notifyObservers() {
    // Iterating over a snapshot lets an observer register or unregister during the callback
    // without disturbing this loop.
    for (DataSetObserver observer : Lists.newArrayList(mObservers)) {
      observer.onChanged();
    }
  }

  /* (non-Javadoc)
   * This implementation propagates the change to all observers.
   *
   * @see com.google.tv.raffaello.list.DataSetObserver#onChanged()
   */
  @Override
  public void onChanged() {
    // Being an observer itself, the adapter forwards a change from any source it watches on to its
    // own observers.
    notifyObservers();
  }

  @Override
  public Iterator<Object> iterator() {
    // The iterator is wrapped so that removal through it also notifies observers, which a plain
    // mItems iterator would skip.
    return new ForwardingIterator<Object>() {
      final Iterator<Object> delegate = mItems.iterator();
      @Override
      protected Iterator<Object> delegate() {
        return delegate;
      }
      @Override
      public void remove() {
        super.remove();
        notifyObservers();
      }
    };
  }

  @Override
  public ListIterator<Object> listIterator(final int index) {
    return new ForwardingListIterator<Object>() {
      final ListIterator<Object> delegate = mItems.listIterator(index);
      @Override
      protected ListIterator<Object> delegate() {
        return delegate;
      }
      @Override
      public void add(Object obj) {
        super.add(obj);
        notifyObservers();
      }
      @Override
      public void remove() {
        super.remove();
        notifyObservers();
      }
      @Override
      public void set(Object obj) {
        super.set(obj);
        notifyObservers();
      }
    };
  }

  @Override
  public ListIterator<Object> listIterator() {
    return listIterator(0);
  }

  @Override
  public boolean removeAll(Collection<?> c) {
    return postNotifyChanged(super.removeAll(c));
  }

  @Override
  public boolean retainAll(Collection<?> c) {
    return postNotifyChanged(super.retainAll(c));
  }

  @Override
  public Object set(int index, Object element) {
    return postNotifyChanged(super.set(index, element));
  }

}
