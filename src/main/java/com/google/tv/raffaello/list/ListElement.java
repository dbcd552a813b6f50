package com.google.tv.raffaello.list;

import android.graphics.Rect;
import android.view.KeyEvent;

import com.google.common.collect.Lists;
import com.google.tv.libraries.leonardo.LeonardoContext;
import com.google.tv.libraries.leonardo.OffsetElement;
import com.google.tv.raffaello.RichElement;
import com.google.tv.raffaello.basics.FocusLayer;
import com.google.tv.raffaello.basics.Padding;

import java.util.List;

/**
 * A vertical list of rows inside a padding, with a focus reticle on the focused row. Up and down
 * on the D-pad move the focus; other keys go to the focused row.
 */
public abstract class ListElement extends RichElement {
  private final List<RichElement> mRows = Lists.newArrayList();
  /** Holds the rows, at (0, y), and the focus layer above them; offset by the padding. */
  private final OffsetElement mRowContainer;
  private final FocusLayer mFocusLayer;
  private Padding mPadding = new Padding(0);
  /**
   * Sum of the heights of the rows added so far; the next row is placed at this y.
   */
  private int mRowsHeight;
  /** -1 while the list is empty. */
  private int mFocusedIndex = -1;

  public ListElement(LeonardoContext context) {
    super(context);
    mFocusLayer = createFocusLayer();
    mRowContainer = new OffsetElement(context);
    mRowContainer.addChildLast(mFocusLayer);
    addChildLast(mRowContainer);
  }

  /**
   * Creates the focus layer that draws the reticle of this list.
   */
  protected abstract FocusLayer createFocusLayer();

  /**
   * Returns the padding around the rows for the given size of the list.
   */
  protected Padding getPadding(int width, int height) {
    return new Padding(0);
  }

  @Override
  public Padding getPadding() {
    return mPadding;
  }

  /**
   * Removes all rows.
   */
  public void clear() {
    for (RichElement row : mRows) {
      mRowContainer.removeChild(row);
    }
    mRows.clear();
    mRowsHeight = 0;
    mFocusedIndex = -1;
    updateReticle();
  }

  /**
   * Adds a row below the others; the first row added takes the focus.
   */
  protected void addRow(RichElement row) {
    // Rows take the list's width less the side paddings, e.g. 400 wide with 20 on each side gives
    // 360.
    row.updateWidth(getWidth() - mPadding.getTotalHorizontalPadding());
    row.setElementOffset(0, mRowsHeight);
    mRowsHeight += row.getHeight();
    // Inserting before the focus layer keeps it the last child of the container, above every row.
    mRowContainer.addChildBefore(row, mFocusLayer);
    mRows.add(row);
    if (mFocusedIndex == -1) {
      mFocusedIndex = 0;
      // Only the first row added is told the focus here; later rows are told when the focus moves
      // to them.
      row.onFocusChange(isFocused());
      updateReticle();
    }
  }

  /**
   * Returns the bottom of the last row, in this element's coordinates.
   */
  protected int getListHeight() {
    // Row offsets start at 0 in the container, which is shifted down by the top padding; the
    // bottom padding is not counted.
    return mPadding.top + mRowsHeight;
  }

  protected int getCount() {
    return mRows.size();
  }

  @Override
  public void updateSize(int width, int height) {
    super.updateSize(width, height);
    // The padding may depend on the size, so it is recomputed before the rows are re-widened and
    // the reticle is moved.
    mPadding = getPadding(width, height);
    mRowContainer.setOffsetXY(mPadding.left, mPadding.top);
    for (RichElement row : mRows) {
      row.updateWidth(width - mPadding.getTotalHorizontalPadding());
    }
    updateReticle();
  }

  @Override
  public boolean onKey(int keyCode, KeyEvent event) {
    if (event.getAction() == KeyEvent.ACTION_DOWN) {
      if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
        // At the first or last row, or with no rows (-1 + 1 is 0, not below a size of 0), the key
        // is reported unhandled and does not reach super.
        return setFocusedIndex(mFocusedIndex + 1);
      } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
        return setFocusedIndex(mFocusedIndex - 1);
      }
    }
    return super.onKey(keyCode, event);
  }

  /**
   * Moves the focus to the given row; returns false, leaving the focus, if there is no such row.
   */
  private boolean setFocusedIndex(int index) {
    if (index < 0 || index >= mRows.size()) {
      return false;
    }
    // A valid index means the list is not empty, so the first addRow has already set mFocusedIndex
    // to at least 0.
    mRows.get(mFocusedIndex).onFocusChange(false);
    mFocusedIndex = index;
    // The new row shows focus only if the list itself has it.
    mRows.get(mFocusedIndex).onFocusChange(isFocused());
    updateReticle();
    return true;
  }

  @Override
  public void onFocusChange(boolean hasFocus) {
    super.onFocusChange(hasFocus);
    // Shows or hides the reticle along with the list's own focus.
    updateReticle();
  }

  @Override
  public RichElement getFocusedChild() {
    return mFocusedIndex != -1 ? mRows.get(mFocusedIndex) : null;
  }

  @Override
  public List<RichElement> getFocusableChildren() {
    // Returns a copy, so callers cannot change the list's rows.
    return Lists.newArrayList(mRows);
  }

  /**
   * Puts the reticle around the focused row while the list has focus, and hides it otherwise.
   * It jumps into place when it was hidden and slides otherwise.
   */
  private void updateReticle() {
    RichElement row = getFocusedChild();
    Rect rect = isFocused() && row != null ? row.getReticleRect() : null;
    if (rect == null) {
      mFocusLayer.setReticleVisible(false);
      return;
    }
    // Row rects are row-local; the focus layer shares the rows' coordinates.
    rect.offset(row.getOffsetX(), row.getOffsetY());
    // A hidden reticle would otherwise slide in from its last place; animation is switched off for
    // this one move only.
    boolean snap = !mFocusLayer.isReticleVisible();
    if (snap) {
      mFocusLayer.setAnimationEnabled(false);
    }
    mFocusLayer.setReticleRect(rect);
    if (snap) {
      mFocusLayer.setAnimationEnabled(true);
    }
    mFocusLayer.setReticleVisible(true);
  }
}
