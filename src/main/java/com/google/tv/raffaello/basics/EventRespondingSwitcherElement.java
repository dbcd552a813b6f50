package com.google.tv.raffaello.basics;

import com.google.tv.libraries.leonardo.LeonardoContext;
import com.google.tv.raffaello.RichElement;

import java.util.Collections;
import java.util.List;

/**
 * Shows one child element at a time and passes the events it receives as the view's listener
 * (click, key, touch, focus and generic motion) to that child.
 */
public class EventRespondingSwitcherElement extends RichElement {
  private RichElement mChild;

  public EventRespondingSwitcherElement(LeonardoContext context) {
    super(context);
  }

  /**
   * Replaces the shown child. The old child loses focus, and the new one takes this element's
   * focus state.
   */
  public void setChild(RichElement child) {
    // The old child is told it lost focus before it is removed, so it is not left in a focused
    // state.
    if (mChild != null) {
      mChild.onFocusChange(false);
      removeChild(mChild);
    }
    mChild = child;
    if (mChild != null) {
      addChildLast(mChild);
      // The child is added first and then takes this element's focus state, so switching while
      // focused moves focus to the new child.
      mChild.onFocusChange(isFocused());
    }
  }

  public RichElement getChild() {
    return mChild;
  }

  @Override
  public RichElement getFocusedChild() {
    return mChild;
  }

  @Override
  public List<RichElement> getFocusableChildren() {
    // Holds at most one focusable child, and is empty while no child is set.
    return mChild != null ? Collections.singletonList(mChild) : Collections.<RichElement>emptyList();
  }

  /** The switcher is never sized, so touches go to the child wherever they fall. */
  @Override
  public boolean shouldGetTouchEvents() {
    return true;
  }
}
