/*
 * Static helpers for collection code: a shared ", " joiner, a test that one collection holds every
 * element of another, a contains lookup that reports false instead of throwing ClassCastException,
 * and set equality decided by size plus containment.
 */
package com.google.common.collect;

import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;

import java.util.Collection;
import java.util.Set;

public final class Collections2 {
  static final Joiner standardJoiner = Joiner.on(", ");

  private Collections2() {}

  /**
   * Checks elements one at a time and stops at the first one self lacks, so an empty c always
   * gives true.
   */
  static boolean containsAll(Collection<?> self, Collection<?> c) {
    Preconditions.checkNotNull(self);
    for (Object o : c) {
      if (!self.contains(o)) {
        return false;
      }
    }
    return true;
  }

  static boolean safeContains(Collection<?> collection, Object object) {
    boolean contains = false;
    try {
      contains = collection.contains(object);
    } catch (ClassCastException e) {
      // the collection couldn't contain this object
    }
    return contains;
  }

  static boolean setEquals(Set<?> thisSet, Object object) {
    if (object == thisSet) {
      return true;
    } else if (object instanceof Set) {
      Set<?> thatSet = (Set<?>) object;
      // Equal sizes plus full containment are enough for sets, e.g. {1,2} against {2,1} is true,
      // while {1} against {1,2} fails on size before any lookup.
      return thisSet.size() == thatSet.size() && thisSet.containsAll(thatSet);
    } else {
      return false;
    }
  }

}
