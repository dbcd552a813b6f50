package com.google.tv.libraries.leonardo;

/**
 * A boolean value of an element; setting it marks the element for the next sync.
 */
abstract class BooleanProperty<T extends Element> {
  protected abstract void saveValue(T object, boolean value);

  /**
   * Marks the element even when the value is unchanged.
   */
  final void setValue(T object, boolean value) {
    saveValue(object, value);
    object.invalidate();
  }
}
