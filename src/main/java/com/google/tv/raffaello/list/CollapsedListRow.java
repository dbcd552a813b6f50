package com.google.tv.raffaello.list;

import com.google.tv.libraries.leonardo.LeonardoContext;
import com.google.tv.raffaello.RichElement;

/**
 * A row of a {@link CollapsedListElement}. The list marks whether the row is in its stack and
 * whether it is fading out, to be removed at the end unless it is selected again.
 */
public class CollapsedListRow extends RichElement {
  /**
   * The two flags are independent and unchecked here. The owning list sets them and decides what
   * each combination means.
   */
  private boolean mIsAdded;
  private boolean mIsAnimatingOffscreen;

  public CollapsedListRow(LeonardoContext context) {
    super(context);
  }

  public void setAdded(boolean added) {
    mIsAdded = added;
  }

  public boolean isAdded() {
    return mIsAdded;
  }

  public void setAnimatingOffscreen(boolean animatingOffscreen) {
    mIsAnimatingOffscreen = animatingOffscreen;
  }

  public boolean isAnimatingOffscreen() {
    return mIsAnimatingOffscreen;
  }
}
