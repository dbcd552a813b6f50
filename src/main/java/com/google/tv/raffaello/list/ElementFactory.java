package com.google.tv.raffaello.list;

import com.google.tv.raffaello.RichElement;

/**
 * Makes the element that shows one item of a list.
 */
public interface ElementFactory {
  /**
   * Returns an element for the data, reusing the recycled element when it can.
   *
   * @param data the item to show.
   * @param recycledOrNull an element no longer shown, or null.
   */
  RichElement createElement(Object data, RichElement recycledOrNull);
}
