/*
 * Limits drawing of one child to a left, top, right, bottom rectangle in pixels, and each edge can
 * be animated on its own. Public setters write through static accessors. The convenience
 * constructors chain down to the context constructor before attaching the child and then the
 * edges. glFilterElementSync copies the edges and animations onto the GLScissorElement that
 * createGLFilterElement made.
 */
package com.google.tv.libraries.leonardo;

import com.google.tv.libraries.leonardo.impl.gl.GLFilterElement;
import com.google.tv.libraries.leonardo.impl.gl.GLScissorElement;

/**
 * A filter Element that draws a child Element within the (LTRB) area defined for this element.
 */
public class ScissorElement extends FilterElement<Element> {

  /**
   * saveValue truncates toward zero, so an animated value of 99.6 stores 99, and loadValue returns
   * the int as a float. The top, right and bottom accessors behave the same way.
   */
  private static final AnimatedProperty<ScissorElement> animatedLeft = new AnimatedProperty<ScissorElement>() {
    @Override protected void saveValue(ScissorElement object, float value) { object.left = (int) value; }
    @Override protected void saveAnimation(ScissorElement object, Animation animation) { object.leftAnimation = animation; }
    @Override protected float loadValue(ScissorElement object) { return object.left; }
    @Override protected Animation loadAnimation(ScissorElement object) { return object.leftAnimation; }
  };

  private static final AnimatedProperty<ScissorElement> animatedTop = new AnimatedProperty<ScissorElement>() {
    @Override protected void saveValue(ScissorElement object, float value) { object.top = (int) value; }
    @Override protected void saveAnimation(ScissorElement object, Animation animation) { object.topAnimation = animation; }
    @Override protected float loadValue(ScissorElement object) { return object.top; }
    @Override protected Animation loadAnimation(ScissorElement object) { return object.topAnimation; }
  };

  private static final AnimatedProperty<ScissorElement> animatedRight = new AnimatedProperty<ScissorElement>() {
    @Override protected void saveValue(ScissorElement object, float value) { object.right = (int) value; }
    @Override protected void saveAnimation(ScissorElement object, Animation animation) { object.rightAnimation = animation; }
    @Override protected float loadValue(ScissorElement object) { return object.right; }
    @Override protected Animation loadAnimation(ScissorElement object) { return object.rightAnimation; }
  };

  private static final AnimatedProperty<ScissorElement> animatedBottom = new AnimatedProperty<ScissorElement>() {
    @Override protected void saveValue(ScissorElement object, float value) { object.bottom = (int) value; }
    @Override protected void saveAnimation(ScissorElement object, Animation animation) { object.bottomAnimation = animation; }
    @Override protected float loadValue(ScissorElement object) { return object.bottom; }
    @Override protected Animation loadAnimation(ScissorElement object) { return object.bottomAnimation; }
  };

  // Left position of scissor (in pixels).
  int left;
  /**
   * Read back through the accessor's loadAnimation and also copied directly during sync.
   */
  Animation leftAnimation;

  // Top position of scissor (in pixels).
  int top;
  Animation topAnimation;

  // Right position of scissor (in pixels).
  int right;
  Animation rightAnimation;

  // Bottom position of scissor (in pixels).
  int bottom;
  Animation bottomAnimation;

  public ScissorElement(LeonardoContext leonardoContext) {
    super(leonardoContext);
  }

  /**
   * Takes its context from the child, so the child must be non-null before anything else runs.
   */
  public ScissorElement(Element child) {
    this(child.context);
    setChild(child);
  }

  /**
   * Runs this(child) first, so the child is set before the edges. For example,
   * ScissorElement(child, 0, 0, 640, 360) stores edges 0, 0, 640 and 360, a box 640 pixels wide
   * and 360 tall.
   */
  public ScissorElement(Element child, int left, int top, int right, int bottom) {
    this(child);
    setLeftTopRightBottom(left, top, right, bottom);
  }

  public final void setLeft(int left) { ScissorElement.animatedLeft.setValue(this, left); }
  public final void setTop(int top) { ScissorElement.animatedTop.setValue(this, top); }
  public final void setRight(int right) { ScissorElement.animatedRight.setValue(this, right); }
  public final void setBottom(int bottom) { ScissorElement.animatedBottom.setValue(this, bottom); }

  /**
   * Issues four separate property writes in left, top, right, bottom order rather than one
   * combined update.
   */
  public final void setLeftTopRightBottom(int left, int top, int right, int bottom) {
    setLeft(left);
    setTop(top);
    setRight(right);
    setBottom(bottom);
  }

  @Override final void glFilterElementSync() {
    GLScissorElement glScissor = glScissorElement();
    glScissor.left = left;
    glScissor.top = top;
    glScissor.right = right;
    glScissor.bottom = bottom;
    // Animations are taken from the raw fields through Animation.glAnimationOrNull, not through
    // each accessor's glAnimation.
    glScissor.leftAnimation = Animation.glAnimationOrNull(leftAnimation);
    glScissor.topAnimation = Animation.glAnimationOrNull(topAnimation);
    glScissor.rightAnimation = Animation.glAnimationOrNull(rightAnimation);
    glScissor.bottomAnimation = Animation.glAnimationOrNull(bottomAnimation);
  }

  @Override final GLFilterElement createGLFilterElement() {
    return new GLScissorElement(context.glContext());
  }

  /**
   * Package-private rather than private, so other classes in this package can reach the GL
   * scissor. The cast depends on createGLFilterElement returning a GLScissorElement.
   */
  final GLScissorElement glScissorElement() {
    return (GLScissorElement) glElement();
  }
}
