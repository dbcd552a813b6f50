/*
 * Wraps one ShelfElement so it can sit in a collapsed list as a row. Size, key, click, alpha and
 * focus calls are passed straight to the shelf. The shelf's reticle and resize notifications are
 * relayed upward through listeners set in the constructor.
 */
package com.google.tv.raffaello.shelf;

import android.view.KeyEvent;

import com.google.common.collect.Lists;
import com.google.tv.libraries.leonardo.Animation;
import com.google.tv.raffaello.RichElement;
import com.google.tv.raffaello.list.CollapsedListRow;

import java.util.List;

public class ShelfRow extends CollapsedListRow {

  private final ShelfElement mShelfElement;

  public ShelfRow(ShelfElement shelfElement) {
    super(shelfElement.context());
    mShelfElement = shelfElement;
    // Reticle moves inside the shelf reach the row's own listeners only while this row is focused,
    // so unfocused rows stay silent.
    shelfElement.setReticlePositionChangedListener(new RichElement.ReticlePositionChangedListener() {
      @Override
      public void onReticlePositionChanged(RichElement elementContainer) {
        if (isFocused()) {
          notifyReticlePositionChanged();
        }
      }
    });
    // A resize of the shelf is reported as a resize of the row, letting the enclosing list lay out
    // again.
    shelfElement.setOnResizeListener(new RichElement.OnResizeListener() {
      @Override
      public void onResizeElement(RichElement element) {
        elementResized();
      }
    });
    addChildLast(mShelfElement);
  }

  /**
   * The row has no size of its own; its dimensions are always the shelf's.
   */
  @Override
  public int getHeight() {
    return mShelfElement.getHeight();
  }

  @Override
  public int getWidth() {
    return mShelfElement.getWidth();
  }

  @Override
  public void updateSize(int width, int height) {
    mShelfElement.updateSize(width, height);
  }

  /**
   * The shelf is always the focused child, so reticle and focus lookups go one level down to it.
   */
  @Override
  public RichElement getFocusedChild() {
    return mShelfElement;
  }

  @Override
  public void onClick() {
    mShelfElement.onClick();
  }

  @Override
  public boolean onKey(int keyCode, KeyEvent event) {
    return mShelfElement.onKey(keyCode, event);
  }

  /**
   * Returns the currently focused item in the shelf, or null if there's no currently focused
   * item.
   */
  public ShelfItem getFocusedItem() {
    RichElement focusedElement = mShelfElement.getFocusedChild();
    // Yields null when the shelf is empty or its focused child is not a ShelfItem.
    return (focusedElement instanceof ShelfItem) ? (ShelfItem) focusedElement : null;
  }

  @Override
  public void setAlpha(float value) {
    mShelfElement.setAlpha(value);
  }

  @Override
  public void setAlphaAnimation(Animation animation) {
    mShelfElement.setAlphaAnimation(animation);
  }

  /**
   * A fresh list each call, so callers cannot alter the row's children through it.
   */
  @Override
  public List<RichElement> getFocusableChildren() {
    return Lists.newArrayList(mShelfElement);
  }

}
