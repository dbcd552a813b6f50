package com.google.tv.raffaello.shelf;

import android.graphics.Point;
import android.graphics.Rect;

import com.google.tv.libraries.leonardo.LeonardoContext;
import com.google.tv.raffaello.HovercardElement;
import com.google.tv.raffaello.RichElement;
import com.google.tv.raffaello.list.CollapsedListElement;

/**
 * Collapsed list that keeps one hovercard child in step with the focused item of the focused shelf
 * row.
 */
public abstract class HovercardCollapsedShelfListElement extends CollapsedListElement {

  private final HovercardElement mHovercardElement;

  public HovercardCollapsedShelfListElement(LeonardoContext context) {
    super(context);

    // Create the HovercardElement and add it as a child
    mHovercardElement = createHovercardElement();
    // The hovercard is added after the rows, so it is the last child of this element.
    addChildLast(mHovercardElement);
  }

  /**
   * Invoked on the notification of the reticle position change occured on one of the child
   * elements. Provides target element's reference to the override, allowing particular handling
   * of associated reticle position change for elements of interest.
   * @param elementContainer target element to monitor the reticle position change.
   */
  @Override
  public void onReticlePositionChanged(RichElement elementContainer) {
    super.onReticlePositionChanged(elementContainer);
  }

  @Override
  protected void updateReticle() {
    super.updateReticle();

    // Runs after the base update so that mReticleRect already holds the new reticle before the
    // card is placed.
    updateHovercard();
  }

  /**
   * Shows the card only when the focused child is a ShelfRow that has a focused item with content
   * and a reticle exists; otherwise hides it.
   */
  private void updateHovercard() {
    RichElement hovercardContents = null;
    RichElement focusedElement = getFocusedChild();
    if (focusedElement != null && focusedElement instanceof ShelfRow) {
      ShelfRow shelfRow = (ShelfRow) focusedElement;
      ShelfItem focusedItem = shelfRow.getFocusedItem();
      if (focusedItem != null) {
        hovercardContents = getHovercardContentElement(focusedItem);
      }
    }

    // Without a reticle rect there is nothing to place the card against, so it is hidden even when
    // content exists.
    if (hovercardContents != null && mReticleRect != null) {
      // Update one of the Hovercard content
      Point position = getHovercardPosition(mReticleRect);
      mHovercardElement.setContentsAndPositionWithDelay(hovercardContents, position);
    } else {
      // Hide
      mHovercardElement.setVisibility(HovercardElement.Visibility.INVISIBLE);
    }
  }

  /**
   * Creates a hovercard element to show context menu when an item is selected.
   *
   * @return {@link HovercardElement} instance.
   */
  protected abstract HovercardElement createHovercardElement();

  /**
   * Returns a rich element to display inside the card for the focused shelf item.
   * @param shelfItem currently focused shelf items.
   * @return content rich element.
   */
  protected abstract RichElement getHovercardContentElement(ShelfItem shelfItem);

  /**
   * Returns the position to move to to bring up the card.
   * @param reticleRect a rect representing position of a reticle.
   * @return point bounding the frame where item is to be displayed in.
   */
  protected abstract Point getHovercardPosition(Rect reticleRect);

}
