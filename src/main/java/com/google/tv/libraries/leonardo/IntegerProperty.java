package com.google.tv.libraries.leonardo;

/**
 * An int value of an element; setting it marks the element for the next sync.
 */
abstract class IntegerProperty<T extends Element> {
  protected abstract void saveValue(T object, int value);

  /**
   * Stores first, then marks the element, which queues it for the next sync.
   */
  final void setValue(T object, int value) {
    saveValue(object, value);
    object.invalidate();
  }
}
