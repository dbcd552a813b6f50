package com.google.tv.raffaello.list;

import com.google.tv.libraries.leonardo.LeonardoContext;
import com.google.tv.raffaello.RichElement;

/**
 * An element drawn between two rows of a list.
 */
public class Separator extends RichElement {
  public Separator(LeonardoContext context) {
    super(context);
  }
}
