package com.google.tv.raffaello.list;

/**
 * Told when the data of a list adapter changes.
 */
public interface DataSetObserver {
  /**
   * Called after the adapter's data has changed; it carries no detail of what changed.
   */
  void onChanged();
}
