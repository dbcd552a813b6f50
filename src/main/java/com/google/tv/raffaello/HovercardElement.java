package com.google.tv.raffaello;

import android.graphics.Point;

import com.google.tv.libraries.leonardo.AlphaElement;
import com.google.tv.libraries.leonardo.DelayedTask;
import com.google.tv.libraries.leonardo.FrameElement;
import com.google.tv.libraries.leonardo.Image;
import com.google.tv.libraries.leonardo.ImageElement;
import com.google.tv.libraries.leonardo.LeonardoContext;
import com.google.tv.libraries.leonardo.OffsetElement;
import com.google.tv.libraries.leonardo.StackElement;
import com.google.tv.libraries.leonardo.Transition;
import com.google.tv.raffaello.basics.Padding;

/**
 * A card-like element that displays an information bubble over other elements.
 * Can be programmed to show and hide using alpha animations.
 *
 * It is automatically sized to fit any sub-element, plus an internal padding
 * around the sub-element. If there is no sub-element, or the sub-element has
 * no size, the hovecard is completely invisible.
 *
 */
public class HovercardElement extends RichElement implements RichElement.OnResizeListener {

  /**
   * The possible visibility states of the hovercard.
   */
  public static enum Visibility {
    /**
     * INVISIBLE keeps its size but is not rendered; GONE also collapses the size to 0x0.
     */
    VISIBLE(true, true),
    INVISIBLE(false, true),
    GONE(false, false);

    private final boolean mShouldRender;
    private final boolean mHasSize;

    private Visibility(boolean shouldRender, boolean hasSize) {
      mShouldRender = shouldRender;
      mHasSize = hasSize;
    }

    public boolean shouldRender() {
      return mShouldRender;
    }

    public boolean hasSize() {
      return mHasSize;
    }
  }

  private final AlphaElement mAlphaElement;
  private final Transition mAlphaTransition;
  private final FrameElement mBackgroundFrameElement;
  private final OffsetElement mContentOffsetElement;

  /**
   * The padding to use around the content.
   */
  private final Padding mPadding;

  /**
   * The amount of time from when {@link #setContentsAndPositionWithDelay} is
   * called to when the hovercard should be made visible, assuming
   * {@link #setVisibility} is not manually called first.
   */
  private final int mHovercardDisplayDelayMillis;

  /**
   * The current visibility state of the hovercard.
   */
  private Visibility mVisibility;

  /**
   * The current desired visibility state of the hovercard.
   */
  private Visibility mDesiredVisibility;

  /**
   * The field that stores the current content element.
   * Equal to null if none.
   */
  private RichElement mContentElement;

  /**
   * The task which will be run next in order to make the hovercard visible.
   */
  private DelayedTask mLastDelayedShowTask;

  /**
   * Creates a new hovercard element with the given padding and background.
   *
   * @param hovercardDisplayDelayMillis how long to delay before showing the hovercard
   * @param background the image to use as the hovercard's background
   * @param padding the padding (insets) to use around sub-elements
   */
  public HovercardElement(
      LeonardoContext leonardoContext,
      int hovercardDisplayDelayMillis,
      Image background,
      Padding padding) {
    super(leonardoContext);

    this.mHovercardDisplayDelayMillis = hovercardDisplayDelayMillis;
    mPadding = padding;

    ImageElement backgroundImageElement = new ImageElement(background);

    mBackgroundFrameElement = new FrameElement(backgroundImageElement);
    mContentOffsetElement = new OffsetElement(leonardoContext);
    mContentOffsetElement.setOffsetXY(
        mPadding.left,
        mPadding.top);

    StackElement stackElement = new StackElement(mBackgroundFrameElement, mContentOffsetElement);

    mAlphaElement = new AlphaElement(stackElement);
    // Starts fully transparent; alpha changes after this are animated by mAlphaTransition.
    mAlphaElement.setAlpha(0.0f);
    mAlphaTransition = new Transition(leonardoContext);
    mAlphaTransition.setDuration(0.4f);
    mAlphaElement.setAlphaAnimation(mAlphaTransition);

    // Start hovercard as initially invisible
    mVisibility = Visibility.GONE;
    mDesiredVisibility = Visibility.GONE;

    addChildLast(mAlphaElement);

    mContentElement = null;
  }

  private void updateSizeAndVisibility() {
    // The card takes size only when the desired state allows it and the content has a positive
    // width and height; otherwise it collapses to 0x0.
    boolean hasSize = mDesiredVisibility.hasSize() && mContentElement != null && 
        (mContentElement.getWidth() > 0) && (mContentElement.getHeight() > 0);

    // Update the size of the hovercard such that it fits the content and its margin
    if (hasSize) {
      int width = mContentElement.getWidth() + mPadding.getTotalHorizontalPadding();
      int height = mContentElement.getHeight() + mPadding.getTotalVerticalPadding();

      // For example, content of 100x40 with 10 px of padding on every side gives a card and
      // background of 120x60.
      mBackgroundFrameElement.setFrameLeftTopRightBottom(0, 0, width, height);
      updateSize(width, height);
    } else {
      updateSize(0, 0);
    }

    // Update alpha animation depending on if going in/out
    if (mVisibility.shouldRender() != mDesiredVisibility.shouldRender()) {
      if (!mDesiredVisibility.shouldRender()) {
        // Make fade out fast to avoid animating glitches on the first position change
        mAlphaTransition.setDuration(0.1f);
        mAlphaElement.setAlpha(0.0f);
      } else {
        // Make fade in slower to make sure we don't miss the fade in
        mAlphaTransition.setDuration(0.4f);
        mAlphaElement.setAlpha(1.0f);
      }
    }

    mVisibility = mDesiredVisibility;
  }

  /**
   * Sets the visibility of the hovercard. Note that the hovercard's size is set by the sub-element,
   * even if the visibility is hidden.
   */
  public void setVisibility(Visibility visibility) {
    // Hiding cancels any pending delayed show, so it cannot override the explicit hide later;
    // showing leaves that pending task in place.
    if (!visibility.shouldRender() && mLastDelayedShowTask != null) {
      mLastDelayedShowTask.cancel();
    }

    mDesiredVisibility = visibility;
    updateSizeAndVisibility();
  }

  /**
   * Sets the rich element to be used as this hovercard's content.
   *
   * @param newContentElement the element to show
   */
  public void setContents(RichElement newContentElement) {
    // Detach the old content's listener first, so its resizes no longer relay out this card.
    if (mContentElement != null) {
      mContentElement.setOnResizeListener(null);
      mContentOffsetElement.removeChild(mContentElement);
    }

    mContentElement = newContentElement;
    if (mContentElement != null) {
      mContentOffsetElement.addChildLast(mContentElement);
      mContentElement.setOnResizeListener(this);
    }
    // With null content the card collapses to 0x0.
    updateSizeAndVisibility();
  }

  /**
   * Sets the rich element to be used as this hovercard's content and the
   * offset at which to place the hovercard.  The hovercard
   * display will be delayed.  The hovercard may be set to be
   * immediately visible by calling
   * {@link #setVisibility(Visibility)}.
   *
   * @param newContentElement the element to show
   * @param newPosition the offset at which to place the hovercard
   */
  public void setContentsAndPositionWithDelay(RichElement newContentElement, Point newPosition) {
    setContentsAndPositionWithDelay(newContentElement, newPosition, System.currentTimeMillis());
  }
  
  /**
   * Sets the rich element to be used as this hovercard's content and the
   * offset at which to place the hovercard.  The hovercard
   * display will be delayed.  The hovercard may be set to be
   * immediately visible by calling
   * {@link #setVisibility(Visibility)}.
   *
   * @param newContentElement the element to show
   * @param newPosition the offset at which to place the hovercard
   * @param delayStartTimeMs the time, in milliseconds since the epoch, at which
   *       to begin counting toward hovercard visibility.
   */
  public void setContentsAndPositionWithDelay(
      RichElement newContentElement, Point newPosition, long delayStartTimeMs) {
    // Hide before swapping content and moving, so the card does not fade visibly at its old place.
    setVisibility(Visibility.INVISIBLE);
    setContents(newContentElement);
    setElementOffset(newPosition.x, newPosition.y);

    if (mLastDelayedShowTask != null) {
      mLastDelayedShowTask.cancel();
    }

    long now = System.currentTimeMillis();
    // Time already elapsed since delayStartTimeMs counts toward the delay. For example, a 500 ms
    // delay started 200 ms ago leaves 300 ms; a negative result is clamped to 0.
    long remainingDelay = mHovercardDisplayDelayMillis - (now - delayStartTimeMs);
    if (remainingDelay < 0) {
      remainingDelay = 0;
    }
    // DelayedTask takes seconds, so the milliseconds are divided by 1000.
    mLastDelayedShowTask = new DelayedTask(context(), remainingDelay / 1000f) {
      @Override
      protected void execute() {
        // Guards against a cancel that arrives after the task has already been queued to run.
        if (!isCancelled()) {
          setVisibility(Visibility.VISIBLE);
        }
      }
    };
  }

  @Override
  public void onResizeElement(RichElement element) {
    updateSizeAndVisibility();
  }
}
