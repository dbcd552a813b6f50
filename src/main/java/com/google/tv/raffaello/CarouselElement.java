package com.google.tv.raffaello;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.google.common.collect.Lists;
import com.google.tv.libraries.leonardo.CustomElement;
import com.google.tv.libraries.leonardo.LeonardoContext;
import com.google.tv.libraries.leonardo.Transition;
import com.google.tv.raffaello.basics.Padding;

import java.util.List;

/**
 * A carousel of items laid out on an ellipse around the selected item. Items can be animated in
 * when added.
 */
public class CarouselElement extends CustomElement {

  /**
   * Horizontal and vertical radii of the ellipse; the selected item sits at angle zero, which is
   * (mCarouselRadiusX + mCarouselXOffset, mCarouselYOffset).
   */
  private final int mCarouselRadiusX;
  private final int mCarouselRadiusY;
  private int mCarouselXOffset;
  private int mCarouselYOffset;

  /** the animate in time at each item */
  private int mAnimateInDelayMillis;

  /** time to wait before the animation that brings the carousel in is finished */
  private int mCompleteAnimationDelayMillis;

  /** control how the carousel animate to the next element */
  private final float mTransitionDuration;

  /** horizontal offset when animating items in */
  private int mAnimateInOffsetX;

  /** vertical offset when animating items in */
  private int mAnimateInOffsetY;

  private int mCustomFontResource;
  private boolean mHasCustomFont;

  /**
   * Items whose index distance from the selection reaches this count get zero alpha and zero
   * scale, so at most three neighbours on each side stay visible.
   */
  private int mOnScreenElements;
  private float mRadixDivider;

  /** control how the scale decreases for non-selected elements */
  private float mScaleDivider;

  /** control how the transparency decreases for non-selected elements */
  private float mAlphaDivider;

  /**
   * Number of items already placed by animateNextItemIn; queued items not yet animated in are not
   * counted, and each queued item is positioned as if it were at this index.
   */
  int mElementsCount;
  int mSelectedIndex;
  private boolean mIsWaitingForAnimationDelay;

  private final GenericCaptionFactory mCaptionFactory;
  List<RichImageElement> mItems;
  private final List<RichImageElement> mItemsToAnimateIn;
  private final Handler mAnimateInHandler;
  private final Runnable mAnimateInRunnable;
  private final Runnable mCompleteAnimationRunnable;
  LeonardoContext mLeonardoContext;

  /**
   * @param cx: the x radius of the carousel
   * @param cy: the y radius of the carousel
   *
   * @param scale   specifies how much smaller (or bigger)of the images on the side compared
   *                to the selected
   * @param alpha   specifies the opacity degradation on unselected images
   * @param radix   control the closeness of the items
   *
   */
  public CarouselElement(
      LeonardoContext leonardoContext,
      int carousel_xoffset,
      int carousel_yoffset,
      int cx,
      int cy,
      float duration,
      float scale,
      float alpha,
      float radix) {
    super(leonardoContext);
    mCarouselXOffset = carousel_xoffset;
    mCarouselYOffset = carousel_yoffset;
    mCarouselRadiusX = cx;
    mCarouselRadiusY = cy;
    mLeonardoContext = leonardoContext;
    mTransitionDuration = duration;

    mElementsCount = 0;
    mOnScreenElements = 4;
    mRadixDivider = radix;
    mScaleDivider = scale;
    mAlphaDivider = alpha;

    mCaptionFactory = new GenericCaptionFactory(leonardoContext);
    mItems = Lists.newArrayList();
    mHasCustomFont = false;

    // Items wait here until the previous item's animate-in delay has elapsed, so additions made in
    // quick succession come in one at a time.
    mItemsToAnimateIn = Lists.newLinkedList();
    mAnimateInHandler = new Handler();

    mAnimateInRunnable = new Runnable() {
      @Override
      public void run() {
        // Clear the flag before calling animateNextItemIn, or the guard at its top would return
        // and the queue would stall.
        mIsWaitingForAnimationDelay = false;
        animateNextItemIn();
      }
    };

    // Once the last item has come in, the whole carousel is relaid around the current selection.
    mCompleteAnimationRunnable = new Runnable() {
      @Override
      public void run() {
        moveCarousel(mSelectedIndex);
      }
    };
  }

  public void addItemAnimated(String text, int iconResId, int fontSize, Padding textPadding) {

    RichImageElement newItem = createItem(text, fontSize, iconResId, textPadding);

    // Positions the item now as well; animateNextItemIn computes the position again, because
    // mElementsCount may have grown while the item was queued.
    setCategory(newItem, mElementsCount, mSelectedIndex);

    mItemsToAnimateIn.add(newItem);
    animateNextItemIn();
  }

  private void animateNextItemIn() {

    // Return while an item is still within its delay; the pending mAnimateInRunnable will pick up
    // the next item when it fires.
    if (mIsWaitingForAnimationDelay || mItemsToAnimateIn.isEmpty()) {
      return;
    }

    RichImageElement itemToAnimateIn = mItemsToAnimateIn.remove(0);

    // Disable animations while we place the callout element
    disableItemAnimation(itemToAnimateIn);

    setCategory(itemToAnimateIn, mElementsCount, mSelectedIndex);
    itemToAnimateIn.setAlpha(1);

    int finalOffsetX = itemToAnimateIn.offsetX();
    int finalOffsetY = itemToAnimateIn.offsetY();

    // Start point is shifted left by mAnimateInOffsetX and down by mAnimateInOffsetY from the
    // final slot, for example a slot at (300, 200) with offsets 50 and 20 starts at (250, 220).
    itemToAnimateIn.setOffset(finalOffsetX - mAnimateInOffsetX, finalOffsetY + mAnimateInOffsetY);
    mItems.add(itemToAnimateIn);
    addCustomChildLast(itemToAnimateIn);

    // Re-enable animations and now see the element go to its place with the animation
    enableItemAnimation(itemToAnimateIn);

    // With animation on again, this setOffset back to the final slot plays as the animate-in
    // motion.
    itemToAnimateIn.setOffset(finalOffsetX, finalOffsetY);

    mElementsCount++;
    mIsWaitingForAnimationDelay = true;
    mAnimateInHandler.postDelayed(mAnimateInRunnable, mAnimateInDelayMillis);
    // Removing before posting restarts the completion timer, so moveCarousel runs once,
    // mCompleteAnimationDelayMillis after the last item animates in.
    mAnimateInHandler.removeCallbacks(mCompleteAnimationRunnable);
    mAnimateInHandler.postDelayed(mCompleteAnimationRunnable, mCompleteAnimationDelayMillis);
  }

  public void setCompleteAnimationDelay(int delayMillis) {
    mCompleteAnimationDelayMillis = delayMillis;
  }

  public void setAnimateInDelay(int delayMillis) {
    mAnimateInDelayMillis = delayMillis;
  }

  public void setAnimateInOffsetX(int offset) {
    mAnimateInOffsetX = offset;
  }

  public void setAnimateInOffsetY(int offset) {
    mAnimateInOffsetY = offset;
  }

  public void setCustomFontResource(int resId) {
    mCustomFontResource = resId;
    mHasCustomFont = true;
  }

  public void setSelectedIndex(int selectedIndex) {
    moveCarousel(selectedIndex);
  }

  public int getSelectedIndex() {
    return mSelectedIndex;
  }

  /**
   * Sets the selection and relays every placed item around it; the index is not range-checked.
   */
  public void moveCarousel(int selectedIndex) {

    mSelectedIndex = selectedIndex;
    int i = 0;
    for (RichImageElement item : mItems) {
      setCategory(item, i, selectedIndex);
      i++;
    }
  }

  /**
   * The rect is vertically centred on offsetY, which matches how the carousel treats the offset as
   * the item's vertical middle.
   */
  private Rect getItemRect(RichImageElement item) {
    return new Rect(
        item.offsetX(),
        item.offsetY() - item.getHeight()/2,
        item.offsetX() + item.getWidth(),
        item.offsetY() + item.getHeight()/2);
  }

  public void reset() {
    for (RichImageElement item : mItems) {
      removeCustomChild(item);
    }
    mItems.clear();
    // Items still waiting for their delay belong to the old contents, so the pending callback
    // finds nothing to bring in.
    mItemsToAnimateIn.clear();
    mElementsCount = 0;
    mSelectedIndex = 0;
  }

  public boolean onClick(int x, int y) {
    boolean found = false;
    // The first item, in insertion order, whose rect contains the point becomes the selection.
    for (int i = 0; i < mItems.size(); i++) {
      RichImageElement item = mItems.get(i);
      Rect itemRect = getItemRect(item);
      if (itemRect.contains(x, y)) {
        found = true;
        moveCarousel(i);
        break;
      }
    }
    return found;
  }

  private void setCategory(RichImageElement item, int index, int selectedIndex) {

    float opacity;
    float scale;
    // Distance in items from the selection; it drives fade and shrink as powers of the dividers.
    float offset = Math.abs(selectedIndex - index);
    if (index == selectedIndex) {
      opacity = 1;
      scale = 1;
    } else {

      // Each step away multiplies alpha by mAlphaDivider, for example a divider of 0.5 at distance
      // 2 gives 0.25.
      opacity = (float) Math.pow(mAlphaDivider, Math.abs(selectedIndex - index));

      if (offset < mOnScreenElements) {
        scale = (float) Math.pow(mScaleDivider, Math.abs(selectedIndex - index));
      } else {
        opacity = 0;
        scale = 0;
      }
    }

    item.setAlpha(opacity);
    item.setScale(scale);

    // For items more than one step away, the angle divisor grows by an extra 1.5, which packs
    // distant items closer together along the ellipse.
    if (offset > 1) {
      offset += 0.5;
    }

    double divider = (mRadixDivider + offset * 3);
    // Example: radix 6 and distance 1 give a divisor of 9, so the angle is pi/9 (20 degrees) with
    // a sign set by the side; the selected item gets angle 0.
    double angle = Math.PI / divider * (selectedIndex - index);

    // compute the new position for the element
    int x = (int) (mCarouselRadiusX * Math.cos(angle) + mCarouselXOffset);
    // The sine is negated so that screen y, which grows downward, mirrors the math convention.
    int y = (int) (-mCarouselRadiusY * Math.sin(angle) + mCarouselYOffset);

    item.setOffset(x, y);
  }

  private RichImageElement createItem(String text, int fontSize, int iconResId, Padding textPadding) {

    Drawable icon = null;
    // Zero or negative resource ids mean no icon.
    if (iconResId > 0) {
      icon = mLeonardoContext.androidContext().getResources().getDrawable(iconResId);
    }

    return mCaptionFactory.getTextElementWithShadow(text, fontSize, 2,
            0, 2, textPadding, Color.WHITE, Color.BLACK, icon,
            true, 1, mHasCustomFont, mCustomFontResource);
  }

  private void enableItemAnimation(RichImageElement item) {

    item.setOffsetYAnimation(getItemTransition());
    item.setOffsetXAnimation(getItemTransition());
    item.setScaleAnimation(getItemTransition());
    item.setAlphaAnimation(true);
  }

  private void disableItemAnimation(RichImageElement item) {

    item.setOffsetYAnimation(null);
    item.setOffsetXAnimation(null);
    item.setScaleAnimation(null);
    item.setAlphaAnimation(false);
  }

  /**
   * A fresh Transition for each property, so offset X, offset Y and scale never share one
   * instance.
   */
  private Transition getItemTransition() {
    Transition trans = new Transition(context());
    trans.setDuration(mTransitionDuration);
    trans.setTiming(Transition.Timing.EASE_OUT);
    return trans;
  }
}
