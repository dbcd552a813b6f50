package com.google.tv.dataitem.element.impl;

import com.google.tv.dataitem.DataItem;
import com.google.tv.dataitem.element.MediaElement;

/**
 * A media element backed by a {@link DataItem}.
 */
public class ServiceElement implements MediaElement {

  /**
   * The DataItem is held in a public field, so callers may set or replace it directly.
   */
  public DataItem mDataItem;

  @Override
  public String toString() {
    return super.toString() + " Data: " + mDataItem;
  }
}
