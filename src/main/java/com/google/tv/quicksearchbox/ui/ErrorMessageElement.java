/*
 * Shows an error message inflated from a layout, with a Retry and a Check Network button always
 * present and optional System Time and Lineup buttons chosen from the error set. The constructor
 * measures the Android view into a ViewElement and records each visible button's bounds as a Rect
 * in mButtons, in navigation order. Touch clicks are matched against those rects after converting
 * to view coordinates. D-pad keys move an index through mButtons, and center or enter dispatches
 * the selected button to the listener. A FocusLayer reticle is drawn over the selected button
 * while the element has focus.
 */
package com.google.tv.quicksearchbox.ui;

import android.content.res.Resources;
import android.graphics.Rect;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.google.tv.libraries.leonardo.LeonardoContext;
import com.google.tv.logging.LogUtil;
import com.google.tv.quicksearchbox.R;
import com.google.tv.quicksearchbox.SearchActivity;
import com.google.tv.raffaello.RichElement;
import com.google.tv.raffaello.ViewElement;
import com.google.tv.raffaello.basics.FocusLayer;
import com.google.tv.raffaello.util.TextUtil;

import java.util.List;
import java.util.Set;

/**
 * Displays an error message with buttons.
 */
public class ErrorMessageElement extends RichElement {

  /**
   * Receives the button actions; each private onClick method forwards to it only when a listener
   * was given.
   */
  public interface ErrorMessageElementListener {
    public void onClickRetry();
    public void onClickCheckNetworkSettings();
    public void onClickCheckSystemTime();
    public void onClickFixLineup();
  }

  private static final String TAG = LogUtil.logTagFor(ErrorMessageElement.class);

  private final ViewElement mViewElement;
  private final ErrorMessageElementListener mListener;

  private boolean mIsFocused;
  private int mSelectedButtonIndex = 0;

  private final Rect mRetryReticleRect;
  private final Rect mCheckNetworkReticleRect;
  private final Rect mCheckSystemTimeRect;
  private final Rect mLineupIsWrongRect;
  /**
   * Holds the button rects in navigation order: retry, check network, then system time and lineup
   * when present, so it has two to four entries.
   */
  private final List<Rect> mButtons;

  private final FocusLayer mFocusLayer;
  private final Rect mReticleRect = new Rect();
  /**
   * Stays false until the first focused reticle update, so that first placement snaps without
   * animating.
   */
  private boolean mReticleInitialized;
  private int mWidth;
  private int mHeight;

  public ErrorMessageElement(LeonardoContext context, ErrorMessageElementListener listener,
      Set<SearchActivity.ErrorType> errors) {
    super(context);

    mViewElement = new ViewElement(context);

    Resources res = context.androidContext().getResources();
    int width = res.getDimensionPixelSize(R.dimen.error_message_width);
    // The width is fixed and the height is left unspecified, so the measured view grows to fit the
    // message and the visible buttons.
    int widthSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
    int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

    ViewGroup androidErrorView = (ViewGroup) LayoutInflater.from(context.androidContext())
      .inflate(R.layout.error_message, null);
    TextView errorMessageTextView = (TextView)
      androidErrorView.findViewById(R.id.error_message_text);
    TextView checkSystemTimeView = (TextView)
      androidErrorView.findViewById(R.id.check_system_time);
    TextView lineupNotFoundView = (TextView)
      androidErrorView.findViewById(R.id.lineup_not_found);

    TextView retryView = (TextView) androidErrorView.findViewById(R.id.retry);
    TextView checkNetworkView =
      (TextView) androidErrorView.findViewById(R.id.check_network);

    TextUtil.setTextViewFont(context.androidContext(), R.string.font_regular, errorMessageTextView);
    TextUtil.setTextViewFont(context.androidContext(), R.string.font_full_weight, retryView,
        checkNetworkView, checkSystemTimeView);
    TextUtil.setTextViewFont(context.androidContext(), R.string.font_full_weight, retryView,
        checkNetworkView, lineupNotFoundView);

    mButtons = Lists.newArrayList();

    // Whether the system-time error is present picks both the message text and whether the
    // system-time button shows.
    if (errors.contains(SearchActivity.ErrorType.SYSTEM_TIME_IS_WRONG)) {
      checkSystemTimeView.setVisibility(View.VISIBLE);
      errorMessageTextView.setText(R.string.error_message_system_time);
    } else {
      checkSystemTimeView.setVisibility(View.GONE);
      errorMessageTextView.setText(R.string.error_message);
    }

    if (errors.contains(SearchActivity.ErrorType.LINEUP_NOT_FOUND)) {
      lineupNotFoundView.setVisibility(View.VISIBLE);
    } else {
      lineupNotFoundView.setVisibility(View.GONE);
    }

    mViewElement.updateFromView(androidErrorView, widthSpec, heightSpec);
    addChildLast(mViewElement);

    // The rects are read after updateFromView has been given the measure specs. An Android view's
    // left and measured size are only filled in once it has been measured and laid out. The rects
    // are in the coordinates of the inflated view, not of this element.
    mRetryReticleRect = new Rect(retryView.getLeft(), retryView.getTop(),
        retryView.getLeft() + retryView.getMeasuredWidth(),
        retryView.getTop() + retryView.getMeasuredHeight());

    mCheckNetworkReticleRect = new Rect(checkNetworkView.getLeft(),
        checkNetworkView.getTop(),
        checkNetworkView.getLeft() + checkNetworkView.getMeasuredWidth(),
        checkNetworkView.getTop() + checkNetworkView.getMeasuredHeight());

    mButtons.add(mRetryReticleRect);
    mButtons.add(mCheckNetworkReticleRect);

    // Stays null when the error is absent; onClick checks for null before testing this rect.
    Rect checkSystemTimeRect = null;
    if (errors.contains(SearchActivity.ErrorType.SYSTEM_TIME_IS_WRONG)) {
      checkSystemTimeRect = new Rect(checkSystemTimeView.getLeft(),
          checkSystemTimeView.getTop(),
          checkSystemTimeView.getLeft() + checkSystemTimeView.getMeasuredWidth(),
          checkSystemTimeView.getTop() + checkSystemTimeView.getMeasuredHeight());
      mButtons.add(checkSystemTimeRect);
    }
    mCheckSystemTimeRect = checkSystemTimeRect;

    Rect lineupNotFoundRect = null;
    if (errors.contains(SearchActivity.ErrorType.LINEUP_NOT_FOUND)) {
      lineupNotFoundRect = new Rect(lineupNotFoundView.getLeft(),
          lineupNotFoundView.getTop(),
          lineupNotFoundView.getLeft() + lineupNotFoundView.getMeasuredWidth(),
          lineupNotFoundView.getTop() + lineupNotFoundView.getMeasuredHeight());
      mButtons.add(lineupNotFoundRect);
    }
    mLineupIsWrongRect = lineupNotFoundRect;

    // Added after the view element so that the reticle is drawn over the buttons.
    mFocusLayer = createFocusLayer();
    mFocusLayer.setAnimationEnabled(true);
    addChildLast(mFocusLayer);

    mListener = listener;
  }

  private void onClickRetry() {
    if (mListener != null) {
      mListener.onClickRetry();
    }
  }

  private void onClickCheckNetworkSettings() {
    if (mListener != null) {
      mListener.onClickCheckNetworkSettings();
    }
  }

  private void onClickCheckSystemTime() {
    if (mListener != null) {
      mListener.onClickCheckSystemTime();
    }
  }

  private void onClickFixLineup() {
    if (mListener != null) {
      mListener.onClickFixLineup();
    }
  }

  @Override
  public int getWidth() {
    return mWidth;
  }

  @Override
  public int getHeight() {
    return mHeight;
  }

  @Override
  public void updateSize(int desiredWidth, int desiredHeight) {
    mWidth = desiredWidth;
    mHeight = desiredHeight;

    // Centers the view element horizontally. A width of 1280 with a 600-wide view element gives an
    // offset of 340.
    int viewElementOffsetX = (mWidth - mViewElement.getWidth()) / 2;
    int viewElementOffsetY = 0;

    // Always center the child horizontally
    mViewElement.setElementOffset(viewElementOffsetX, viewElementOffsetY);
  }

  @Override
  public void onFocusChange(boolean gained) {
    super.onFocusChange(gained);

    mIsFocused = gained;
    updateReticle();
  }

  @Override
  public void onClick() {
    // The touch point is moved into the inflated view's coordinates by subtracting the child
    // offset. With an offset of 340, a touch at x 400 becomes x 60.
    int x = getLastTouchEventX() - mViewElement.getOffsetX();
    int y = getLastTouchEventY() - mViewElement.getOffsetY();
    if (mRetryReticleRect.contains(x, y)) {
      onClickRetry();
    } else if (mCheckNetworkReticleRect.contains(x, y)) {
      onClickCheckNetworkSettings();
    } else if (mCheckSystemTimeRect != null &&
        mCheckSystemTimeRect.contains(x, y)) {
      onClickCheckSystemTime();
    } else if (mLineupIsWrongRect != null &&
        mLineupIsWrongRect.contains(x, y)) {
      onClickFixLineup();
    } else {
      super.onClick();
    }
  }

  @Override
  public boolean onKey(int keyCode, KeyEvent keyEvent) {
    if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
      if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
        // Moves are kept within mButtons. At either end the key is not consumed here and falls
        // through to super.onKey.
        if (mSelectedButtonIndex < mButtons.size() - 1) {
          ++mSelectedButtonIndex;
          updateReticle();
          return true;
        }
      } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
        if (mSelectedButtonIndex > 0) {
          --mSelectedButtonIndex;
          updateReticle();
          return true;
        }
      }
    } else if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
      // The action runs on key release. The event still goes to super.onKey afterwards.
      if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
          || keyCode == KeyEvent.KEYCODE_ENTER) {
        Rect selected = mButtons.get(mSelectedButtonIndex);
        // Buttons are identified by comparing the stored rects by value.
        if (selected.equals(mRetryReticleRect)) {
          onClickRetry();
        } else if (selected.equals(mCheckNetworkReticleRect)) {
          onClickCheckNetworkSettings();
        } else if (selected.equals(mCheckSystemTimeRect)) {
          onClickCheckSystemTime();
        } else if (selected.equals(mLineupIsWrongRect)) {
          onClickFixLineup();
        } else {
          Log.e(TAG, "Bad button: " + selected);
        }
      }
    }

    return super.onKey(keyCode, keyEvent);
  }

  @Override
  public Rect getReticleRect() {
    // Return reticle relative to parent, which is the child's offset.
    Rect reticleRect = new Rect(mRetryReticleRect);
    reticleRect.offset(mViewElement.getOffsetX(), mViewElement.getOffsetY());
    return reticleRect;
  }

  /**
   * Moves the reticle to the selected button, shifted by the child offset into this element's
   * coordinates. It hides the reticle when the element is not focused.
   */
  protected void updateReticle() {
    if (mIsFocused) {
      mReticleRect.set(mButtons.get(mSelectedButtonIndex));
      mReticleRect.offset(mViewElement.getOffsetX(), mViewElement.getOffsetY());

      // The first placement, or a placement while the reticle is hidden, turns animation off for
      // that one move. The reticle then jumps to the button instead of sliding from a stale
      // position, and animation is turned back on for later moves.
      boolean snap = !mReticleInitialized || !mFocusLayer.isReticleVisible();
      if (snap) mFocusLayer.setAnimationEnabled(false);
      mFocusLayer.setReticleRect(mReticleRect);
      if (snap) mFocusLayer.setAnimationEnabled(true);

      mReticleInitialized = true;
      mFocusLayer.setReticleVisible(true);
    } else {
      mFocusLayer.setReticleVisible(false);
    }
  }

  private FocusLayer createFocusLayer() {
    int reticlePadding = context().androidContext().getResources().getDimensionPixelSize(
        R.dimen.reticle_padding);
    return new FocusLayer(context(), R.drawable.reticle_focused, reticlePadding);
  }
}
