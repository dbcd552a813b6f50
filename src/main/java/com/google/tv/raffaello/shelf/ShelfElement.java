package com.google.tv.raffaello.shelf;

import android.graphics.Rect;
import android.view.KeyEvent;

import com.google.common.collect.Lists;
import com.google.tv.libraries.leonardo.AlphaElement;
import com.google.tv.libraries.leonardo.Animation;
import com.google.tv.libraries.leonardo.LeonardoContext;
import com.google.tv.libraries.leonardo.Transition;
import com.google.tv.libraries.leonardo.ViewportListElement;
import com.google.tv.raffaello.RichElement;
import com.google.tv.raffaello.basics.Scroller;

import java.util.List;

/**
 * Displays a shelf (row) of items in a horizontal carousel.
 */
public class ShelfElement extends RichElement implements RichElement.ReticlePositionChangedListener {

  /**
   * Items are laid side by side in this viewport, and the scroller moves it so that the focused
   * item stays centred.
   */
  private final ViewportListElement mListViewport;
  private final Scroller mScroller;
  private final List<ShelfItem> mItems = Lists.newArrayList();
  /**
   * -1 means the shelf has no items; otherwise it is a valid index into mItems.
   */
  private int mFocusedPosition = -1;
  /**
   * Sum of the widths of all added items, which is also the left offset of the next item.
   */
  private int mScrollerWidth;
  private final AlphaElement mAlphaElement;
  private final Transition mViewportLeftTransition;
  private final Transition mViewportRightTransition;
  private int mVisibleLeftMargin;

  public ShelfElement(LeonardoContext context) {
    super(context);
    mListViewport = new ViewportListElement(context);
    mListViewport.setOrientation(ViewportListElement.Orientation.HORIZONTAL);
    mScroller = new Scroller(mListViewport);
    mScroller.setScrollLeftAnimationEnabled(true);
    mScrollerWidth = 0;
    mVisibleLeftMargin = 0;

    mViewportLeftTransition = new Transition(context());
    mViewportLeftTransition.setDuration(0.27F);
    mViewportLeftTransition.setTiming(Scroller.TRANSITION_TIMING);

    mViewportRightTransition = new Transition(context());
    mViewportRightTransition.setDuration(0.27F);
    mViewportRightTransition.setTiming(Scroller.TRANSITION_TIMING);

    mAlphaElement = new AlphaElement(mScroller);
    addChildLast(mAlphaElement);
  }

  @Override
  public void setAlpha(float alpha) {
    mAlphaElement.setAlpha(alpha);
  }

  @Override
  public void setAlphaAnimation(Animation animation) {
    mAlphaElement.setAlphaAnimation(animation);
  }

  /**
   * Sets the offset into the currently focused element where its left margin should begin to appear
   * once its full size has been collapsed.
   *
   * If the focused element's width is collapsed to zero, it's best for this value to also be zero.
   * If the focused element's width is collapsed to some positive width, this value should instead
   * be the negative of that width (or less).  For example, if the focused element has some left
   * margin that should appear once the element is fully collapsed, this value can be set to the
   * negative of that margin width.
   */
  public void setVisibleLeftMargin(int visibleLeftMargin) {
    mVisibleLeftMargin = visibleLeftMargin;
    updateScroll();
  }

  @Override
  public void updateSize(int width, int height) {
    // The viewport animations are off only while the scroll target is reset, so a resize jumps
    // rather than slides, and they are restored afterwards.
    super.updateSize(width, height);

    // Temporarily disable viewport animations here because they will interfere with the change in
    // scroll target left that will happen in updateScroll().
    mListViewport.setViewportLeftAnimation(null);
    mListViewport.setViewportRightAnimation(null);

    mScroller.setWidth(getWidth());
    updateScroll();

    mListViewport.setViewportLeftAnimation(mViewportLeftTransition);
    mListViewport.setViewportRightAnimation(mViewportRightTransition);
  }

  public void addItem(ShelfItem item) {
    // Items are packed left to right: widths 100 and 150 give offsets 0 and 100, and
    // mScrollerWidth becomes 250.
    int leftOffset = mScrollerWidth;
    mScrollerWidth += item.getWidth();
    mItems.add(item);

    // Only the first item added sets focus; later additions leave the focused position where it
    // is.
    if (mFocusedPosition == -1) {
      // The first item is the initially focused item.
      mFocusedPosition = 0;
    }

    item.setElementOffset(leftOffset, 0);

    ViewportListElement.Item viewportListItem = new ViewportListElement.Item(mListViewport, item);
    viewportListItem.setBoundingLeft(leftOffset);
    viewportListItem.setBoundingRight(mScrollerWidth);

    // The scrollable width includes any overscroll a subclass adds past the last item.
    mScroller.setElementWidth(mScrollerWidth + getOverscrollAmount());
    mListViewport.addChildLast(viewportListItem);
    item.setReticlePositionChangedListener(this);

    // The shelf only grows with items, so its height becomes that of the tallest item added.
    if (item.getHeight() > getHeight()) {
      // Ensure our height is big enough to display this item.  If items of inconsistent heights
      // get added, the height ends up matching the tallest item.
      updateSize(getWidth(), item.getHeight());
    }
  }

  @Override
  public Rect getReticleRect() {
    Rect reticleRect = null;
    if (mFocusedPosition != -1) {
      reticleRect = mItems.get(mFocusedPosition).getReticleRect();
      if (reticleRect != null) {
        // Reticle rect is relative to the item.  Now we need to adjust it by the item's offset and
        // the scroll position.
        int xScrollDelta = mItems.get(mFocusedPosition).getOffsetX() - mScroller.scrollLeft();
        reticleRect.offset(xScrollDelta, 0);
      }
    }
    return reticleRect;
  }

  @Override
  public boolean onKey(int keyCode, KeyEvent event) {
    // The superclass gets the key first, and the shelf moves focus only if it was not consumed.
    if (super.onKey(keyCode, event)) {
      return true;
    }

    if (event.getAction() == KeyEvent.ACTION_DOWN) {
      switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_LEFT:
          // Focus stops at the ends without wrapping, and the key then goes unconsumed so a parent
          // may handle it.
          if (mFocusedPosition > 0) {
            setFocusedPosition(mFocusedPosition - 1);
            return true;
          }
          break;
        case KeyEvent.KEYCODE_DPAD_RIGHT:
          if (mFocusedPosition + 1 < mItems.size()) {
            setFocusedPosition(mFocusedPosition + 1);
            return true;
          }
          break;
      }
    }

    return false;
  }

  @Override
  public RichElement getFocusedChild() {
    return mFocusedPosition != -1 ? mItems.get(mFocusedPosition) : null;
  }

  @Override
  public List<RichElement> getFocusableChildren() {
    // Returns a copy, so callers cannot change the shelf's item list.
    return Lists.newArrayList(mItems);
  }

  /** {@inheritDoc} */
  @Override
  public void onReticlePositionChanged(RichElement elementContainer) {
    // Reticle changes from items that are not focused are ignored.
    if (elementContainer == getFocusedChild()) {
      notifyReticlePositionChanged();
    }
  }

  private void setFocusedPosition(int selectedPosition) {
    mFocusedPosition = selectedPosition;

    // Update the scroller and viewport with the new focused position, then notify the reticle that
    // the position has changed.
    updateScroll();
    notifyReticlePositionChanged();
  }

  /**
   * Updates the scroller and viewport according to the current focused position.
   */
  private void updateScroll() {
    int scrollLeft = 0;
    if (mFocusedPosition != -1) {
      scrollLeft = getTargetLeftOffset(mFocusedPosition, mItems.get(mFocusedPosition));
    }

    mScroller.setTargetScrollLeft(scrollLeft);
    // A negative mVisibleLeftMargin moves the viewport's left edge to the right of scrollLeft.
    mListViewport.setViewportLeft(mScroller.scrollLeft() - mVisibleLeftMargin);
    mListViewport.setViewportRight(mScroller.scrollLeft() + getWidth());
  }

  protected int getOverscrollAmount() {
    return 0;
  }

  /**
   * Returns the target scroll offset for the given position, which centers the item within the
   * shelf's width.
   */
  protected int getTargetLeftOffset(int position, ShelfItem item) {
    // Centring example: an item at offset 400 with width 200 in a shelf 1000 wide gives 500 - 500
    // = 0. Results can be negative for items near the start.
    int leftEdge = item.getOffsetX();
    int center = leftEdge + item.getWidth() / 2;
    int focusedItemCenter = getWidth() / 2;
    return center - focusedItemCenter;
  }

  /**
   * Throws IndexOutOfBoundsException when the position is outside the items added so far.
   */
  protected final ShelfItem getShelfItem(int position) {
    return mItems.get(position);
  }


}
