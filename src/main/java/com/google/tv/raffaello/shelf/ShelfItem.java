package com.google.tv.raffaello.shelf;

import com.google.tv.libraries.leonardo.LeonardoContext;
import com.google.tv.raffaello.RichElement;

/**
 * Represents a single item in a {@link ShelfElement}.
 */
public abstract class ShelfItem extends RichElement {

  public ShelfItem(LeonardoContext context) {
    super(context);
  }

}
