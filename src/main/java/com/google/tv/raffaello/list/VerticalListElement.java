package com.google.tv.raffaello.list;

import com.google.tv.libraries.leonardo.Element;
import com.google.tv.libraries.leonardo.ElementWithChildren;
import com.google.tv.libraries.leonardo.LeonardoContext;
import com.google.tv.libraries.leonardo.StackElement;
import com.google.tv.libraries.leonardo.Transition;
import com.google.tv.raffaello.RichElement;

/**
 * A base class for vertical lists that show the items of an adapter as rows, with one focused
 * position. Subclasses lay the rows out in {@link #mListView}.
 *
 * @param <A> the adapter type
 */
public abstract class VerticalListElement<A extends ListAdapter> extends RichElement
    implements RichElement.ReticlePositionChangedListener {

  /** The element holding the rows. */
  protected final ElementWithChildren<Element> mListView;

  /**
   * May point past the end after the adapter shrinks; getFocusedPosition clamps it.
   */
  private int mFocusedPosition;

  protected VerticalListElement() {
    super(null);
    mListView = new StackElement((LeonardoContext) null);
    addChildLast(mListView);
  }

  /** Returns the adapter holding the items. */
  public abstract A getAdapter();

  /** Returns the factory making the element of the focused row. */
  public abstract ElementFactory getRowElementFactory();

  /** Returns the element of the focused row, or null. */
  protected abstract RichElement getFocusedElement();

  /** Places the rows around the focused position. */
  protected abstract void updateRowOffsets();

  /** Returns the focused position, or -1 if the adapter is empty. */
  public int getFocusedPosition() {
    // Clamped to the last item, e.g. a stored 7 with 5 items reads as 4.
    return getAdapter().isEmpty() ? -1 : Math.min(mFocusedPosition, getAdapter().size() - 1);
  }

  /** Moves the focus up by the given number of rows; returns true if it moved. */
  protected boolean moveUp(int steps) {
    return moveTo(getFocusedPosition() - steps);
  }

  /** Moves the focus down by the given number of rows; returns true if it moved. */
  protected boolean moveDown(int steps) {
    return moveTo(getFocusedPosition() + steps);
  }

  private boolean moveTo(int position) {
    // Moves to the same position or out of range are refused, so moveUp and moveDown return false
    // at the ends and the rows are placed again only on a real move.
    if (position == getFocusedPosition() || position < 0 || position >= getAdapter().size()) {
      return false;
    }
    mFocusedPosition = position;
    updateRowOffsets();
    return true;
  }

  /** Tells the listener that the reticle moved. */
  protected void updateReticle() {
    notifyReticlePositionChanged();
  }

  public void onReticlePositionChanged(RichElement source) {
    // Only reticle changes of the focused row are passed on.
    if (source == getFocusedElement()) {
      updateReticle();
    }
  }

  /** Hands this element's focus from the old focused element to the new one. */
  protected void updateFocusedElementStatus(RichElement oldElement, RichElement newElement) {
    // The old element loses focus only if it is a different one, so passing the same element twice
    // just refreshes its state.
    if (oldElement != null && oldElement != newElement) {
      oldElement.onFocusChange(false);
    }
    if (newElement != null) {
      newElement.onFocusChange(isFocused());
    }
  }

  /** Fades the whole list in. */
  public void fadeIn() {
    // The transition is set before the alpha, so the change to 1 is animated.
    setAlphaAnimation(new Transition(context()));
    setAlpha(1.0f);
  }

  @Override
  public RichElement getFocusedChild() {
    return getFocusedElement();
  }
}
