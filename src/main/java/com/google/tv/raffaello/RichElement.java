package com.google.tv.raffaello;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.google.tv.libraries.leonardo.AlphaElement;
import com.google.tv.libraries.leonardo.Animation;
import com.google.tv.libraries.leonardo.CustomElement;
import com.google.tv.libraries.leonardo.Element;
import com.google.tv.libraries.leonardo.LeonardoContext;
import com.google.tv.libraries.leonardo.OffsetElement;
import com.google.tv.libraries.leonardo.Transition;
import com.google.tv.raffaello.basics.Padding;
import com.google.tv.raffaello.util.EventContext;

import java.util.Collections;
import java.util.List;

/**
 * A RichElement is a base class for creating interactive elements. It tracks
 * whether or not it (or its children/parent) is selected, and responds to key events (via touch
 * and d-pad navigation).
 */
public class RichElement extends CustomElement implements View.OnClickListener,
    View.OnFocusChangeListener, View.OnGenericMotionListener, View.OnKeyListener,
    View.OnTouchListener {

  private final AlphaElement mAlphaElement;
  private final OffsetElement mPaddingOffsetElement;
  private final OffsetElement mOffsetElement;
  private OnSelectedListener mOnSelectedListener;
  private boolean mIsSelected;
  private String mAccessibilityString;
  private Padding mPadding;
  private int mWidth;
  private int mHeight;
  private OnResizeListener mResizeListener;
  private OnFocusChangeListener mFocusChangeListener;
  private boolean mHasFocus;
  private ReticlePositionChangedListener mReticlePositionListener;
  private RichElement mLastTouchEventChild;
  private int mLastTouchEventX;
  private int mLastTouchEventY;

  public RichElement(LeonardoContext context) {
    super(context);
    // Nesting: element offset -> padding offset -> alpha (which holds the children).
    mAlphaElement = new AlphaElement(context);
    // Children go into the alpha element, so alpha and both offsets apply to every child added
    // through addChildLast().
    mPaddingOffsetElement = new OffsetElement(mAlphaElement);
    mOffsetElement = new OffsetElement(mPaddingOffsetElement);
    mAccessibilityString = null;
    mPadding = new Padding(0);
    mWidth = 0;
    mHeight = 0;
    mResizeListener = null;
    // Only the outer offset element is attached to this element; the padding and alpha layers hang
    // beneath it.
    super.addCustomChildLast(mOffsetElement);
  }

  public void addChildLast(Element e) {
    mAlphaElement.addChildLast(e);
  }

  public void removeAllChildren() {
    mAlphaElement.removeAllChildren();
  }

  public void removeChild(Element e) {
    mAlphaElement.removeChild(e);
  }

  public boolean containsChild(Element e) {
    return mAlphaElement.containsChild(e);
  }

  public final void setElementOffset(int x, int y) {
    mOffsetElement.setOffsetXY(x, y);
  }

  public final void setElementOffset(Point p) {
    mOffsetElement.setOffsetXY(p.x, p.y);
  }

  /**
   * Convenience method for setting up the offset animation of mOffsetElement.
   * If duration is non-positive then no animation will occur.
   * @param duration The animation duration.
   */
  public final void setOffsetAnimationDuration(float duration) {
    // Null transitions clear any earlier animation, so a zero or negative duration makes later
    // offset changes jump instead of keeping an old animation.
    Transition tx = null;
    Transition ty = null;
    if (duration > 0.0) {
      tx = new Transition(context());
      tx.setDuration(duration);
      ty = new Transition(context());
      ty.setDuration(duration);
    }
    setOffsetXAnimation(tx);
    setOffsetYAnimation(ty);
  }

  public final void setOffsetXAnimation(Animation tx) {
    mOffsetElement.setOffsetXAnimation(tx);
  }

  public final void setOffsetYAnimation(Animation ty) {
    mOffsetElement.setOffsetYAnimation(ty);
  }

  public final int getOffsetX() {
    return mOffsetElement.offsetX();
  }

  public final int getOffsetY() {
    return mOffsetElement.offsetY();
  }

  /**
   * Returns the padding object associated with this RichElement.
   */
  public Padding getPadding() {
    return mPadding;
  }

  public int getLeftPadding() {
    return getPadding().left;
  }

  public int getTopPadding() {
    return getPadding().top;
  }

  public final int getUnpaddedWidth() {
    // Width and height include padding, so this can go negative if the padding exceeds the size;
    // for example, width 100 with 10 left and 10 right gives 80.
    return getWidth() - getPadding().getTotalHorizontalPadding();
  }

  public final int getUnpaddedHeight() {
    return getHeight() - getPadding().getTotalVerticalPadding();
  }

  public void setAlpha(float alpha) {
    mAlphaElement.setAlpha(alpha);
  }

  public void setAlphaAnimation(Animation tx) {
    mAlphaElement.setAlphaAnimation(tx);
  }

  /**
   * Classes which need to respond to selection should override this method as opposed to
   * onSelectionChange(). It will only be called if this element actually changes selection.
   *
   * @param eventContext The context in which this selection event occurred.
   */
  public void onSelected(EventContext eventContext) {}

  /**
   * Returns true iff this element is selected. Do NOT use this to check if this element receives
   * key events.
   */
  public boolean isSelected() {
    return mIsSelected;
  }

  /**
   * Should be called by a parent RichElement. If isSelected is different from this.mIsSelected, the
   * current selected status will be updated to reflect the new status.
   */
  public void onSelectionChange(boolean isSelected, EventContext eventContext) {
    // The listener fires before mIsSelected changes, so during the callback isSelected() still
    // returns the old value. It fires on both select and deselect, while onSelected() runs only on
    // a change to true.
    if (isSelected != mIsSelected) {
      notifyOnSelectedListener(eventContext);
      mIsSelected = isSelected;
      if (mIsSelected) {
        onSelected(eventContext);
      }
    }
  }

  /**
   * Makes this element aware that it was "directly" selected by the user -
   * notifies the OnSelectedListener and calls onSelected().
   *
   * @param eventContext The event context in which this selection event occurred.
   */
  public void select(EventContext eventContext) {
    // Always call the OnSelectedListener, even if we are already selected.
    notifyOnSelectedListener(eventContext);
    onSelected(eventContext);
  }

  protected void notifyOnSelectedListener(EventContext eventContext) {
    if (mOnSelectedListener != null) {
      mOnSelectedListener.onSelected(this, eventContext);
    }
  }

  public int getWidth() {
    return mWidth;
  }

  public int getHeight() {
    return mHeight;
  }

  public void setOnResizeListener(OnResizeListener listener) {
    mResizeListener = listener;
  }

  /**
   * This will trigger a call to elementResized() if this element's new size differs from
   * its current size.
   *
   * @param width The new width to be set.
   * @param height The new height to be set.
   */
  public void updateSize(int width, int height) {
    // Setting the same size again is a no-op, so elementResized() and the resize listener run only
    // on a real change.
    if (mWidth != width || mHeight != height) {
      mWidth = width;
      mHeight = height;
      elementResized();
    }
  }

  /**
   * If this element is resized, this method will be called to notify any subclasses of resizing.
   * Any subclass that overrides this method MUST call through to super.elementResized().
   */
  public void elementResized() {
    if (mResizeListener != null) {
      mResizeListener.onResizeElement(this);
    }
  }

  /**
   * Updates this RichElement's width. If the width hasn't changed then elementResized() will
   * NOT be called.
   */
  public void updateWidth(int newWidth) {
    updateSize(newWidth, getHeight());
  }

  /**
   * Updates this RichElement's height. If the height hasn't changed then elementResized() will
   * NOT be called.
   */
  public void updateHeight(int newHeight) {
    updateSize(getWidth(), newHeight);
  }

  /**
   * Returns the x value in local coordinates of the last touch event relative to this element.
   * Only valid after calling onTouch().
   */
  public int getLastTouchEventX() {
    return mLastTouchEventX;
  }

  /**
   * Returns the y value in local coordinates of the last touch event relative to this element.
   * Only valid after calling onTouch().
   */
  public int getLastTouchEventY() {
    return mLastTouchEventY;
  }

  @Override
  public final boolean onKey(View v, int keyCode, KeyEvent evt) {
    return onKey(keyCode, evt);
  }

  /**
   * Handle d-pad and other all other non-touch events.
   */
  public boolean onKey(int code, KeyEvent evt) {
    // Key events go only down the focused-child chain. A leaf element with no focused child
    // returns false, meaning unhandled.
    RichElement focusedChild = getFocusedChild();
    return focusedChild != null && focusedChild.onKey(code, evt);
  }

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    return onTouch(event);
  }

  /**
   * Each non{first, last} child is responsible for converting the coordinates of the motion
   * event to the local coordinate system of its immediate children.
   */
  public final boolean onTouch(MotionEvent event) {
    // This moves the shared MotionEvent in place into child-local coordinates. Each level
    // subtracts its own offset and padding before passing the event on, so the event must not be
    // reused by the caller afterwards. For example, offset (5, 0) and left padding 10 turn x=40
    // into x=25.
    event.offsetLocation(-getOffsetX() - getLeftPadding(), -getOffsetY() - getTopPadding());
    mLastTouchEventX = (int) event.getX();
    mLastTouchEventY = (int) event.getY();
    // This is cleared on every touch, so onClick() forwards only to the child hit by the most
    // recent touch.
    mLastTouchEventChild = null;
    for (RichElement e : getFocusableChildren()) {
      // When shouldGetTouchEvents() is true, the first focusable child wins whatever the position.
      // Otherwise the first child in list order that contains the point wins, so overlapping
      // children resolve by list order.
      if (e.isAtPoint(mLastTouchEventX, mLastTouchEventY) || shouldGetTouchEvents()) {
        mLastTouchEventChild = e;
        break;
      }
    }
    return performTouch(event);
  }

  protected boolean performTouch(MotionEvent ev) {
    return mLastTouchEventChild != null && mLastTouchEventChild.onTouch(ev);
  }

  @Override
  public final boolean onGenericMotion(View v, MotionEvent ev) {
    return onGenericMotion(ev);
  }

  /**
   * Each non{first, last} child is responsible for converting the coordinates of the hover
   * event to the local coordinate system of its immediate children. The actual listener
   * is called from here to maintain any offset and padding calculations performed above, but the
   * onGenericMotion handling is done in performGenericMotion, which can be overridden if required.
   */
  public final boolean onGenericMotion(MotionEvent event) {
    // This shifts the event in place, the same way as onTouch(), so overrides of
    // performGenericMotion() see local coordinates.
    event.offsetLocation(-getOffsetX() - getLeftPadding(), -getOffsetY() - getTopPadding());
    return performGenericMotion(event);
  }

  protected boolean performGenericMotion(MotionEvent evt) {
    for (RichElement e : getFocusableChildren()) {
      // Only the first matching child receives hover; if none contains the point the event is
      // reported as unhandled.
      if (e.isAtPoint((int) evt.getX(), (int) evt.getY())) {
        return e.onGenericMotion(evt);
      }
    }
    return false;
  }

  /**
   * Does this element consider (x, y) to be within its bounds?. Clients of RichElements
   * should assume the (x, y) is in local coordinates. x and y are restricted to integer values in
   * this method to ensure consistency across paddings, alignment, visibility, etc...
   */
  public boolean isAtPoint(int x, int y) {
    // The test is half-open: the right and bottom edges are outside. An element with zero width or
    // height never matches. The point is expected in the parent's coordinates, since the offset is
    // added here.
    return x >= getOffsetX() && x < (getOffsetX() + getWidth())
        && y >= getOffsetY() && y < (getOffsetY() + getHeight());
  }

  @Override
  public final void onClick(View v) {
    onClick();
  }

  /**
   * Forwards the click to the child that received the last touch event, if any.
   */
  public void onClick() {
    if (mLastTouchEventChild != null) {
      mLastTouchEventChild.onClick();
    }
  }

  public boolean isFocused() {
    return mHasFocus;
  }

  @Override
  public final void onFocusChange(View view, boolean hasFocus) {
    onFocusChange(hasFocus);
  }

  public void onFocusChange(boolean hasFocus) {
    // Repeated calls with the same state do nothing. The listener sees the old isFocused() value.
    // The new state then propagates down the focused-child chain before the reticle listener is
    // told.
    if (hasFocus != mHasFocus) {
      if (mFocusChangeListener != null) {
        mFocusChangeListener.onFocusChange(this, hasFocus);
      }
      mHasFocus = hasFocus;
      RichElement focusedChild = getFocusedChild();
      if (focusedChild != null) {
        focusedChild.onFocusChange(hasFocus);
      }
      notifyReticlePositionChanged();
    }
  }

  /**
   * Allows elements to be notified of Reticle position change events.
   */
  public interface ReticlePositionChangedListener {
    void onReticlePositionChanged(RichElement source);
  }

  /**
   * Interface for notifying clients that a reticle focus state has changed.
   */
  public interface OnFocusChangeListener {
    void onFocusChange(RichElement element, boolean hasFocus);
  }

  final public void setReticlePositionChangedListener(ReticlePositionChangedListener listener) {
    mReticlePositionListener = listener;
  }

  final public void notifyReticlePositionChanged() {
    if (mReticlePositionListener != null) {
      mReticlePositionListener.onReticlePositionChanged(this);
    }
  }

  public interface OnResizeListener{
    void onResizeElement(RichElement element);
  }

  /**
   * Override this to return true to route touch events to the first focusable child regardless
   * of the touch position. If you do use it please be careful and make sure you're handling all
   * your touch events appropriately.
   */
  public boolean shouldGetTouchEvents() {
    return false;
  }

  /*
   * Returns a Rect that reticle should be placed at in local coordinates, or null if this element
   * has no concrete position and should not be used for reticle positioning. Essentially just
   * returns your focused child's reticle position. As a child, ensure that your focused child does
   * what you expect it to do.
   */
  public Rect getReticleRect() {
    RichElement child = getFocusedChild();
    Rect result = null;
    if (child != null) {
      // A child rect is in the child's frame, so this element's offset and padding are added to
      // map it into its parent's frame.
      Rect childRect = child.getReticleRect();
      if (childRect != null) {
        result = new Rect(childRect);
        result.offset(getOffsetX(), getOffsetY());
        result.offset(getLeftPadding(), getTopPadding());
      }
    } else if (getWidth() != 0 && getHeight() != 0) {
      result = new Rect(getOffsetX(), getOffsetY(), getOffsetX() + getWidth(),
          getOffsetY() + getHeight());
    }
    return result;
  }

  /**
   * Returns a list of RichElements which can receive focus, in
   * a well defined order (from top to bottom, or from left to right depending
   * on how an inheriting class defines it).
   *
   * Elements in this list can safely take focus if and only if
   * !=null, and if isVisible() == true. Elements can determine if they should receive focus before
   * adding themselves to the list.
   */
  public List<RichElement> getFocusableChildren() {
    return Collections.emptyList();
  }

  /**
   * Interface for notifying clients that an element has been selected.
   */
  interface OnSelectedListener {
    void onSelected(RichElement element, EventContext eventContext);
  }

  /**
   * Elements that are prone to having "focused" children should override this so that we don't have
   * to calculate focused children in this class. Returns null if no focused child exists.
   */
  public RichElement getFocusedChild() {
    return null;
  }
}
