package com.google.tv.libraries.leonardo;

/**
 * A value of an element; setting it marks the element for the next sync.
 */
abstract class Property<T extends Element, V> {
  protected abstract void saveValue(T object, V value);

  protected abstract V loadValue(T object);

  /**
   * Stores first, then marks the element, which queues it for the next sync.
   */
  final void setValue(T object, V value) {
    saveValue(object, value);
    object.invalidate();
  }
}
