package com.google.tv.libraries.leonardo.impl.util;

/**
 * Utilities for a singly linked list whose links are stored by the subclass.
 *
 * @param <L> The type representing the list.
 * @param <E> The type representing the elements within the list.
 */
public abstract class SinglyLinkedListUtil<L, E> {

  protected abstract void storeFirst(L list, E first);

  protected abstract void storeNext(L list, E element, E next);

  protected abstract E loadFirst(L list);

  protected abstract E loadNext(L list, E element);

  public final E first(L list) {
    return loadFirst(list);
  }

  public final E next(L list, E element) {
    return loadNext(list, element);
  }

  public final void insertFirst(L list, E element) {
    // Link the new element to the old head before making it the head. In the other order,
    // loadFirst would return the element itself, and it would end up pointing to itself.
    storeNext(list, element, loadFirst(list));
    storeFirst(list, element);
  }

  public final void insertAfter(L list, E element, E after) {
    storeNext(list, element, loadNext(list, after));
    // Read the successor of after before overwriting it; otherwise the rest of the list is lost.
    storeNext(list, after, element);
  }

  public final void removeFirst(L list) {
    // The list must not be empty. The removed element keeps its own next link.
    storeFirst(list, loadNext(list, loadFirst(list)));
  }

  public final void removeAfter(L list, E after) {
    // after must have a successor. With A->B->C, removeAfter(A) gives A->C, and B still points to
    // C.
    storeNext(list, after, loadNext(list, loadNext(list, after)));
  }
}
