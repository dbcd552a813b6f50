package com.google.tv.raffaello.list;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.tv.libraries.leonardo.LeonardoContext;
import com.google.tv.libraries.leonardo.StackElement;
import com.google.tv.libraries.leonardo.Transition;
import com.google.tv.raffaello.CarouselElement;
import com.google.tv.raffaello.RichElement;
import com.google.tv.raffaello.basics.FocusLayer;

import java.util.Collections;
import java.util.List;

/**
 * The base class for collapsed lists. This object contains a CarouselElement
 * and a CollapsedListRow at the current index of the CarouselElement. This
 * object effectively creates each new row on the fly when the CarouselElement
 * moves, and discards the old row upon completion of the animation.
 */
public abstract class CollapsedListElement extends RichElement
    implements RichElement.ReticlePositionChangedListener {

  /**
   * The enum used to determine animation direction.
   */
  public enum AnimationDirection {
    NONE, UP, DOWN
  }

  /**
   * The carousel element representing this particular class.
   */
  protected final CarouselElement mCarouselElement;

  /**
   * The currently displayed row.
   */
  private CollapsedListRow mCurrentRow;

  /**
   * The position that the row is in pixels.
   */
  private final Point mVisibleRowOffset;

  /**
   * The number of pixels outside the view port to place the offscreen rows.
   */
  private final int mRowAnimationOffset;

  /**
   * The duration to animate elements in and out for.
   */
  private final float mRowAnimationDuration;

  /**
   * A focus layer that is meant to be used to represents the reticle for this
   * element.
   */
  private final FocusLayer mFocusLayer;

  /**
   * Whether this element has focus.
   */
  private boolean mIsFocused;

  /**
   * The current row index that is selected.
   */
  private int mCurrentRowIndex;

  /**
   * The current number of items in this list.
   */
  private int mRowCount;

  /**
   * Determines if the focus layer reticle has been properly set atleast once.
   */
  private boolean mReticleInitialized;

  /**
   * A cached version of the reticle rect.
   */
  protected Rect mReticleRect;

  /**
   * The stack element containing the rows and reticle.
   */
  private final StackElement mStackElement;

  /**
   * Creates a new CollapsedListElement with the given context.
   */
  public CollapsedListElement(LeonardoContext context) {
    super(context);

    // These values come from abstract hooks called during construction, so subclass overrides run
    // before the subclass's own fields are set up.
    mVisibleRowOffset = getVisibleRowOffset();
    mRowAnimationOffset = getRowAnimationOffset();
    mRowAnimationDuration = getRowAnimationDuration();

    mFocusLayer = createFocusLayer();
    mFocusLayer.setAnimationEnabled(true);
    mIsFocused = false;
    mCurrentRowIndex = 0;

    mCarouselElement = createCarouselElement();
    // The focus layer goes first in the stack, and rows are added before it so the reticle is
    // drawn above them.
    mStackElement = new StackElement(mFocusLayer, mCarouselElement);

    addChildLast(mStackElement);
  }

  /**
   * Clears all rows, resets the row index, and sets the row count to 0.
   */
  public final void clear() {
    // The row count is reset before the carousel, and the current row is then animated out with no
    // direction.
    removeAllRows();
    mRowCount = 0;
    mCarouselElement.reset();
    setFocusedRow(null, AnimationDirection.NONE);
  }

  /**
   * Called when the row count has increased. Adds carousel items for the new
   * rows.
   */
  protected void onRowCountIncreased() {
    int oldRowCount = mRowCount;
    int newRowCount = getRowCount();
    // Throws IllegalArgumentException unless getRowCount() grew; carousel items are added only for
    // the new indexes, oldRowCount to newRowCount - 1.
    Preconditions.checkArgument(newRowCount > oldRowCount,
        "onRowCountIncreased called with no increase in row count");
    mRowCount = newRowCount;

    for (int i = oldRowCount; i < mRowCount; ++i) {
      addCarouselItem(mCarouselElement, getRowTitle(i));
    }
    // The first row is selected only when the list goes from empty to non-empty; otherwise the
    // current selection is kept.
    if (oldRowCount == 0) {
      setRowIndex(0, AnimationDirection.NONE);
    }
  }

  /* (non-Javadoc)
   * @see com.google.tv.raffaello.RichElement#onClick()
   */
  @Override
  public void onClick() {
    int x = getLastTouchEventX();
    int y = getLastTouchEventY();
    if (mCarouselElement.onClick(x, y)) {
      int carouselIndex = mCarouselElement.getSelectedIndex();
      if (carouselIndex != mCurrentRowIndex) {
        // Picking a later carousel item moves the rows upward, and an earlier one moves them
        // downward, matching moveDown and moveUp.
        AnimationDirection animDirection = AnimationDirection.DOWN;
        if (carouselIndex > mCurrentRowIndex) {
          animDirection = AnimationDirection.UP;
        }

        // Jump to the specific row.
        setRowIndex(carouselIndex, animDirection);
      }
    } else {
      super.onClick();
    }
  }

  /* (non-Javadoc)
   * @see com.google.tv.raffaello.RichElement#onFocusChange(boolean)
   */
  @Override
  public void onFocusChange(boolean hasFocus) {
    mIsFocused = hasFocus;
    updateReticle();
  }

  /* (non-Javadoc)
   * @see com.google.tv.raffaello.RichElement#getFocusedChild()
   */
  @Override
  public RichElement getFocusedChild() {
    return mCurrentRow;
  }

  /* (non-Javadoc)
   * @see com.google.tv.raffaello.RichElement.ReticlePositionChangedListener#
   *     onReticlePositionChanged(com.google.tv.raffaello.RichElement)
   */
  public void onReticlePositionChanged(RichElement elementContainer) {
    updateReticle();
  }

  /**
   * Determine if the reticle should be updated and sets the focus layer's
   * reticle if it should.
   */
  protected void updateReticle() {
    mReticleRect = null;
    if (mIsFocused && mCurrentRow != null) {
      mReticleRect = mCurrentRow.getReticleRect();
    }
    if (mReticleRect != null) {
      // The first reticle placement jumps into position without animating, as long as the reticle
      // is still hidden.
      boolean disableAnimation =
          !mReticleInitialized && !mFocusLayer.isReticleVisible();
      if (disableAnimation) {
        // Don't animate the first reticle slide in.
        mFocusLayer.setAnimationEnabled(false);
      }

      mFocusLayer.setReticleRect(mReticleRect);

      if (disableAnimation) {
        // Reestablish animation.
        mFocusLayer.setAnimationEnabled(true);
      }

      mReticleInitialized = true;
      mFocusLayer.setReticleVisible(true);
    } else {
      mFocusLayer.setReticleVisible(false);
    }
  }

  /* (non-Javadoc)
   * @see com.google.tv.raffaello.RichElement#updateSize(int, int)
   */
  @Override
  public void updateSize(int width, int height) {
    super.updateSize(width, height);
    if (mCurrentRow != null) {
      mCurrentRow.updateWidth(getWidth() - mVisibleRowOffset.x);
    }
  }

  /* (non-Javadoc)
   * @see com.google.tv.raffaello.RichElement#onKey(int,
   *     android.view.KeyEvent)
   */
  @Override
  public boolean onKey(int keyCode, KeyEvent keyEvent) {
    if (super.onKey(keyCode, keyEvent)) {
      return true;
    } else if (keyEvent.getAction() == KeyEvent.ACTION_DOWN
        || keyEvent.getAction() == KeyEvent.ACTION_MULTIPLE) {
      // Page down and page up act the same as DPAD down and up.
      if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_PAGE_DOWN) {
        // Move the reticle down.
        if (moveDown()) {
          return true;
        }
      } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_PAGE_UP) {
        // Move the reticle up.
        if (moveUp()) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Set the current row index by clearing the focused element and revalidating
   * the layout for the specified index.
   * @param index The index of the row that is currently in focus.
   * @param direction The direction to for the animation to take place.
   */
  protected void setRowIndex(int index, AnimationDirection direction) {
    // Throws IllegalArgumentException for an index outside 0 to mRowCount - 1, so it must not be
    // called on an empty list.
    Preconditions.checkArgument(index >= 0 && index < mRowCount, "Index "
        + index + " not valid with with row count " + mRowCount);
    mCarouselElement.setSelectedIndex(index);
    mCurrentRowIndex = index;

    CollapsedListRow nextRow = getRow(index);
    // Be sure to set the size BEFORE assigning it to the setFocusedRow method.
    nextRow.updateWidth(getWidth() - mVisibleRowOffset.x);
    setFocusedRow(nextRow, direction);

    updateReticle();
  }

  /**
   * This method does the work of actually adding the new row passed in to be in
   * focus, and moving out the old row.
   * @param nextRow The new row to move to focus.
   */
  private void setFocusedRow(CollapsedListRow nextRow,
      AnimationDirection animationDirection) {
    if (mCurrentRow != null) {
      // Unfocus the previous row.
      mCurrentRow.onFocusChange(false);

      // Marks the row as leaving; if it is reselected before its fade ends, the flag is cleared
      // and the onFinish check below leaves it attached.
      mCurrentRow.setAnimatingOffscreen(true);

      if (!AnimationDirection.NONE.equals(animationDirection)) {
        // The outgoing row moves the opposite way from where the incoming row starts, so both
        // slide in the same direction: for UP the old row goes up by mRowAnimationOffset and the
        // new one starts below.
        int offset = AnimationDirection.UP.equals(animationDirection) ? -mRowAnimationOffset
            : mRowAnimationOffset;
        // Animate the previously focused row to off screen.
        mCurrentRow.setOffsetAnimationDuration(mRowAnimationDuration);
        mCurrentRow.setElementOffset(
            mCurrentRow.getOffsetX(),
            mCurrentRow.getOffsetY() + offset);
      }
      final CollapsedListRow oldRow = mCurrentRow;
      Transition alphaTransition = new Transition(context()) {
        @Override
        protected void onFinish() {
          // If the row has not been added back during the fade out animation,
          // remove it at the end.
          if (oldRow.isAnimatingOffscreen()) {
            mStackElement.removeChild(oldRow);
            oldRow.setAdded(false);
          }
        }
      };

      alphaTransition.setDuration(mRowAnimationDuration);
      mCurrentRow.setAlphaAnimation(alphaTransition);
      mCurrentRow.setAlpha(0.0f);
    }

    mCurrentRow = nextRow;

    if (mCurrentRow != null) {
      Point offset = new Point(mVisibleRowOffset);

      if (AnimationDirection.UP.equals(animationDirection)) {
        offset.offset(0, mRowAnimationOffset);
      } else if (AnimationDirection.DOWN.equals(animationDirection)) {
        offset.offset(0, -mRowAnimationOffset);
      }
      mCurrentRow.setAnimatingOffscreen(false);

      // Only a row that is not attached is placed instantly at its start position, transparent; a
      // row still fading out animates back from where it is.
      if (!mCurrentRow.isAdded()) {
        mCurrentRow.setOffsetAnimationDuration(0.0f);
        mCurrentRow.setElementOffset(offset);
        mCurrentRow.setAlphaAnimation(null);
        mCurrentRow.setAlpha(0.0f);
        // Adding the row before the focus layer keeps the reticle drawn on top.
        mStackElement.addChildBefore(mCurrentRow, mFocusLayer);
        mCurrentRow.setAdded(true);
      }

      mCurrentRow.setOffsetAnimationDuration(mRowAnimationDuration);
      mCurrentRow.setElementOffset(mVisibleRowOffset);
      Transition alphaTransition = new Transition(context());
      alphaTransition.setDuration(mRowAnimationDuration);
      mCurrentRow.setAlphaAnimation(alphaTransition);
      mCurrentRow.setAlpha(1.0f);
      mCurrentRow.setReticlePositionChangedListener(this);
      mCurrentRow.onFocusChange(true);
    }
  }


  /**
   * Moves to the row beneath the current row, animating the rows upward.
   *
   * @return true if the row changed or false otherwise
   */
  public boolean moveDown() {
    if (mCurrentRowIndex + 1 < mRowCount) {
      setRowIndex(mCurrentRowIndex + 1, AnimationDirection.UP);
      return true;
    }
    return false;
  }

  /**
   * Moves to the row above the current row, animating the rows downward.
   *
   * @return true if the row changed or false otherwise
   */
  public boolean moveUp() {
    // Scrolling up stops at row 0, and mRowCount > 0 excludes an empty list.
    if (mCurrentRowIndex > 0 && mRowCount > 0) {
      setRowIndex(mCurrentRowIndex - 1, AnimationDirection.DOWN);
      return true;
    }
    return false;
  }

  /* (non-Javadoc)
   * @see com.google.tv.raffaello.RichElement#performGenericMotion(
   *     android.view.MotionEvent)
   */
  @Override
  public boolean performGenericMotion(MotionEvent e) {
    // Scroll is detected by a bitwise test on the action; positive vertical scroll moves up.
    // Returns false even when the row changes.
    if ((e.getAction() & MotionEvent.ACTION_SCROLL) != 0) {
      float vScroll = e.getAxisValue(MotionEvent.AXIS_VSCROLL);
      if (vScroll > 0) {
        moveUp();
      } else if (vScroll < 0) {
        moveDown();
      }
    }
    return false;
  }

  /* (non-Javadoc)
   * @see com.google.tv.raffaello.RichElement#getFocusableChildren()
   */
  @Override
  public List<RichElement> getFocusableChildren() {
    if (mCurrentRow != null) {
      return Lists.newArrayList(mCurrentRow);
    }
    return Collections.emptyList();
  }

  /**
   * Remove all rows from our list.
   */
  protected abstract void removeAllRows();

  /**
   * Get the row count for our list.
   *
   * @return The total count of items in this list.
   */
  protected abstract int getRowCount();

  /**
   * Return the row at the specified index.
   * @param index The index of the row that will be retrieved.
   * @return The row object of that index.
   */
  protected abstract CollapsedListRow getRow(int index);

  /**
   * Get the title of a specific row at an index.  This is used by the carousel
   * to show the list of possible items to scroll through.
   * @param index The index of the row.
   * @return The title of a specific item at an index
   */
  protected abstract String getRowTitle(int index);

  /**
   * Add a carousel item to the CarouselElement passed in.  Each carousel item
   * represents one row of this list.
   * @param carouselElement The CarouselElement to add the title to.
   * @param rowTitle The title text to put in the carousel item.
   */
  protected abstract void addCarouselItem(CarouselElement carouselElement,
      String rowTitle);

  /**
   * Creates the FocusLayer that represents the reticle for this element.
   * @return A FocusLayer reticle for this element.
   */
  protected abstract FocusLayer createFocusLayer();

  /**
   * Creates the carousel element for this element.
   * @return the Carousel decorator for this element.
   */
  protected abstract CarouselElement createCarouselElement();

  /**
   * Get the position of visible rows.
   * @return A point representing where the row should animate to.
   */
  protected abstract Point getVisibleRowOffset();

  /**
   * Get the number of pixels off screen to place the rows.
   * @return The number of pixels to place our offscreen rows.
   */
  protected abstract int getRowAnimationOffset();

  /**
   * Get the duration of the row animation.
   * @return The duration of the row animation.
   */
  protected abstract float getRowAnimationDuration();
}
