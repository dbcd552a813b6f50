/*
 * Keeps a doubly linked list over storage defined by a subclass, by treating it as two singly
 * linked chains. The forward chain uses first and next links; the backward chain uses last and
 * previous links. Subclasses supply the eight load and store accessors, and two
 * SinglyLinkedListUtil adapters route them so the backward chain sees last as its head and
 * previous as its next. Each public insert and remove updates both chains, and a null link means
 * the end of a chain or an empty list.
 */
package com.google.tv.libraries.leonardo.impl.util;

/**
 * Utilities for a doubly linked list.
 * 
 * 
 * @param <L> The type representing the list.
 * @param <E> The type representing the elements within the list.
 */
public abstract class DoublyLinkedListUtil<L, E> {
  public abstract class ForwardIterator {
    
  }
  
  public abstract class BackwardIterator {
    
  }

  /**
   * Forwards the singly linked hooks to the first and next accessors.
   */
  private final SinglyLinkedListUtil<L, E> forwardSinglyLinkedListUtil =
      new SinglyLinkedListUtil<L, E>() {
    @Override
    protected void storeFirst(L list, E child) {
      DoublyLinkedListUtil.this.storeFirst(list, child);
    }

    @Override
    protected void storeNext(L list, E element, E next) {
      DoublyLinkedListUtil.this.storeNext(list, element, next);
    }

    @Override
    public E loadNext(L list, E element) {
      return DoublyLinkedListUtil.this.loadNext(list, element);
    }

    @Override
    public E loadFirst(L list) {
      return DoublyLinkedListUtil.this.loadFirst(list);
    }
  };

  /**
   * Maps the singly linked head to the last link and next to previous, so the same singly linked
   * operations walk and edit the list in reverse.
   */
  private final SinglyLinkedListUtil<L, E> backwardSinglyLinkedListUtil =
      new SinglyLinkedListUtil<L, E>() {
    @Override
    protected void storeFirst(L list, E child) {
      DoublyLinkedListUtil.this.storeLast(list, child);
    }

    @Override
    protected void storeNext(L list, E element, E next) {
      DoublyLinkedListUtil.this.storePrevious(list, element, next);
    }

    @Override
    public E loadNext(L list, E element) {
      return DoublyLinkedListUtil.this.loadPrevious(list, element);
    }

    @Override
    public E loadFirst(L list) {
      return DoublyLinkedListUtil.this.loadLast(list);
    }
  };

  /**
   * Subclasses implement these to read and write the link fields; null stands for no element.
   */
  protected abstract void storeFirst(L list, E child);

  protected abstract void storeNext(L list, E element, E next);

  protected abstract void storePrevious(L list, E element, E previous);

  protected abstract void storeLast(L list, E last);

  protected abstract E loadNext(L list, E element);

  protected abstract E loadPrevious(L list, E element);

  protected abstract E loadFirst(L list);

  protected abstract E loadLast(L list);

  public final E first(L list) {
    return forwardSinglyLinkedListUtil.first(list);
  }

  /**
   * In the backward chain, the last element is the first element.
   */
  public final E last(L list) {
    return backwardSinglyLinkedListUtil.first(list);
  }

  public final E next(L list, E element) {
    return forwardSinglyLinkedListUtil.next(list, element);
  }

  public final E previous(L list, E element) {
    return backwardSinglyLinkedListUtil.next(list, element);
  }

  /**
   * The backward chain is patched before the forward chain's head is replaced, so the old first
   * element is still read from the forward chain.
   */
  public final void insertFirst(L list, E element) {
    E first = forwardSinglyLinkedListUtil.loadFirst(list);
    // A null first element means the list is empty, so the element also becomes the head of the
    // backward chain, that is, the last element.
    if (first == null) {
      backwardSinglyLinkedListUtil.insertFirst(list, element);
    } else {
      backwardSinglyLinkedListUtil.insertAfter(list, element, first);
    }
    forwardSinglyLinkedListUtil.insertFirst(list, element);
  }

  /**
   * Mirrors insertFirst with the two chains swapped: the current last element is the anchor in the
   * forward chain.
   */
  public final void insertLast(L list, E element) {
    E first = backwardSinglyLinkedListUtil.loadFirst(list);
    if (first == null) {
      forwardSinglyLinkedListUtil.insertFirst(list, element);
    } else {
      forwardSinglyLinkedListUtil.insertAfter(list, element, first);
    }
    backwardSinglyLinkedListUtil.insertFirst(list, element);
  }

  public final void insertBefore(L list, E element, E before) {
    // Reads the neighbor that comes before the target; null means the target is first, so the
    // element becomes the new head of the forward chain.
    E previous = backwardSinglyLinkedListUtil.loadNext(list, before);
    if (previous == null) {
      forwardSinglyLinkedListUtil.insertFirst(list, element);
    } else {
      forwardSinglyLinkedListUtil.insertAfter(list, element, previous);
    }
    // In the backward chain the new element follows the target, which makes it the target's
    // previous element.
    backwardSinglyLinkedListUtil.insertAfter(list, element, before);
  }

  public final void remove(L list, E element) {
    // Both neighbors are read before any link changes, because the removals below may overwrite
    // them.
    E forward = forwardSinglyLinkedListUtil.loadNext(list, element);
    E backward = backwardSinglyLinkedListUtil.loadNext(list, element);
    // No next element means this element is last, so it is the head of the backward chain and is
    // removed from there.
    if (forward == null) {
      backwardSinglyLinkedListUtil.removeFirst(list);
    } else {
      backwardSinglyLinkedListUtil.removeAfter(list, forward);
    }
    // No previous element means this element is first, so it is removed as the head of the forward
    // chain.
    if (backward == null) {
      forwardSinglyLinkedListUtil.removeFirst(list);
    } else {
      forwardSinglyLinkedListUtil.removeAfter(list, backward);
    }
  }
}
