/*
 * Places its child in a frame made of four integer edges, and each edge is an animated property
 * with its own optional animation. Setters store the edges on the main thread. At sync the
 * rectangle, the GL twins of the four animations and a float flag go to the GL twin. Setting an
 * edge that has an animation attached starts a run from that edge's shown value, so the edges can
 * move on different timing.
 */
package com.google.tv.libraries.leonardo;

import android.graphics.Rect;

import com.google.tv.libraries.leonardo.impl.gl.GLFilterElement;
import com.google.tv.libraries.leonardo.impl.gl.GLFrameElement;

/**
 * A filter that gives its child a frame whose edges are relative to the left top corner of the
 * outer frame.
 */
public class FrameElement extends FilterElement<Element> {

  /**
   * Each edge has its own accessor. Values pass through as floats and are truncated by the int
   * cast, which loses nothing here because the setters only pass ints.
   */
  private static final AnimatedProperty<FrameElement> animatedLeft = new AnimatedProperty<FrameElement>() {
    @Override protected void saveValue(FrameElement object, float value) { object.frame.left = (int) value; }
    @Override protected void saveAnimation(FrameElement object, Animation animation) { object.frameLeftAnimation = animation; }
    @Override protected float loadValue(FrameElement object) { return object.frame.left; }
    @Override protected Animation loadAnimation(FrameElement object) { return object.frameLeftAnimation; }
  };

  private static final AnimatedProperty<FrameElement> animatedTop = new AnimatedProperty<FrameElement>() {
    @Override protected void saveValue(FrameElement object, float value) { object.frame.top = (int) value; }
    @Override protected void saveAnimation(FrameElement object, Animation animation) { object.frameTopAnimation = animation; }
    @Override protected float loadValue(FrameElement object) { return object.frame.top; }
    @Override protected Animation loadAnimation(FrameElement object) { return object.frameTopAnimation; }
  };

  private static final AnimatedProperty<FrameElement> animatedRight = new AnimatedProperty<FrameElement>() {
    @Override protected void saveValue(FrameElement object, float value) { object.frame.right = (int) value; }
    @Override protected void saveAnimation(FrameElement object, Animation animation) { object.frameRightAnimation = animation; }
    @Override protected float loadValue(FrameElement object) { return object.frame.right; }
    @Override protected Animation loadAnimation(FrameElement object) { return object.frameRightAnimation; }
  };

  private static final AnimatedProperty<FrameElement> animatedBottom = new AnimatedProperty<FrameElement>() {
    @Override protected void saveValue(FrameElement object, float value) { object.frame.bottom = (int) value; }
    @Override protected void saveAnimation(FrameElement object, Animation animation) { object.frameBottomAnimation = animation; }
    @Override protected float loadValue(FrameElement object) { return object.frame.bottom; }
    @Override protected Animation loadAnimation(FrameElement object) { return object.frameBottomAnimation; }
  };

  /**
   * Holds the target edges. While a run is under way, the shown edge lies between its old value
   * and the value held here.
   */
  final Rect frame = new Rect();
  Animation frameLeftAnimation;
  Animation frameTopAnimation;
  Animation frameRightAnimation;
  Animation frameBottomAnimation;
  boolean areFloatsEnabled;

  public FrameElement(Element child) {
    super(child.context);
    setChild(child);
  }

  /**
   * Edges are set one at a time in this order, and each one starts its own run if it has an
   * animation. Example: with only the left animation attached, going from 0,0,100,50 to
   * 10,20,110,70 starts one run for left from its shown value to 10, while top, right and bottom
   * jump.
   */
  public final void setFrameLeftTopRightBottom(int left, int top, int right, int bottom) {
    animatedLeft.setValue(this, left);
    animatedTop.setValue(this, top);
    animatedRight.setValue(this, right);
    animatedBottom.setValue(this, bottom);
  }

  public final void setFrameRect(Rect rect) {
    setFrameLeftTopRightBottom(rect.left, rect.top, rect.right, rect.bottom);
  }

  @Override final void glFilterElementSync() {
    GLFrameElement glFrame = (GLFrameElement) glElement();
    // Rect.set copies the four values, so later changes on the main thread reach the GL rectangle
    // only at the next sync.
    glFrame.frame.set(frame);
    // Null for any edge that has no animation.
    glFrame.frameLeftAnimation = animatedLeft.glAnimation(this);
    glFrame.frameTopAnimation = animatedTop.glAnimation(this);
    glFrame.frameRightAnimation = animatedRight.glAnimation(this);
    glFrame.frameBottomAnimation = animatedBottom.glAnimation(this);
    glFrame.areFloatsEnabled = areFloatsEnabled;
  }

  @Override final GLFilterElement createGLFilterElement() {
    return new GLFrameElement(context.glContext());
  }
}
