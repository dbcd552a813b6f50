/*
 * Shifts its children by whole-pixel x and y offsets, each of which can be animated. Setters go
 * through the two AnimatedProperty objects, which store the value and animation in this element's
 * fields. Sync copies both values and the GL form of the animations to a GLOffsetElement, which
 * moves the frame while the children draw.
 */
package com.google.tv.libraries.leonardo;

import com.google.tv.libraries.leonardo.impl.gl.GLFilterElement;
import com.google.tv.libraries.leonardo.impl.gl.GLOffsetElement;

/**
 * A filter that moves its children by a whole number of pixels.
 */
public class OffsetElement extends FilterElement<Element> {

  /**
   * The float is cast to int, which truncates toward zero: 2.7 gives 2 and -2.7 gives -2.
   */
  private static final AnimatedProperty<OffsetElement> animatedOffsetX = new AnimatedProperty<OffsetElement>() {
    @Override protected void saveValue(OffsetElement object, float value) { object.offsetX = (int) value; }
    @Override protected void saveAnimation(OffsetElement object, Animation animation) { object.offsetXAnimation = animation; }
    @Override protected float loadValue(OffsetElement object) { return object.offsetX; }
    @Override protected Animation loadAnimation(OffsetElement object) { return object.offsetXAnimation; }
  };

  private static final AnimatedProperty<OffsetElement> animatedOffsetY = new AnimatedProperty<OffsetElement>() {
    @Override protected void saveValue(OffsetElement object, float value) { object.offsetY = (int) value; }
    @Override protected void saveAnimation(OffsetElement object, Animation animation) { object.offsetYAnimation = animation; }
    @Override protected float loadValue(OffsetElement object) { return object.offsetY; }
    @Override protected Animation loadAnimation(OffsetElement object) { return object.offsetYAnimation; }
  };

  int offsetX;
  Animation offsetXAnimation;
  int offsetY;
  Animation offsetYAnimation;

  public OffsetElement(LeonardoContext context) {
    super(context);
  }

  public OffsetElement(Element child) {
    this(child.context);
    setChild(child);
  }

  /**
   * X and y go through separate properties, so each axis uses its own animation.
   */
  public final void setOffsetXY(int x, int y) {
    animatedOffsetX.setValue(this, x);
    animatedOffsetY.setValue(this, y);
  }

  /** Null makes later changes jump. */
  public final void setOffsetXAnimation(Animation animation) { animatedOffsetX.setAnimation(this, animation); }
  public final void setOffsetYAnimation(Animation animation) { animatedOffsetY.setAnimation(this, animation); }

  /** Returns the offset last set, not the one shown during an animation. */
  public final int offsetX() { return offsetX; }
  public final int offsetY() { return offsetY; }

  /**
   * The GL side rounds animated offsets to whole pixels, so they stay integral partway through an
   * animation.
   */
  @Override final void glFilterElementSync() {
    GLOffsetElement glOffset = (GLOffsetElement) glElement();
    glOffset.offsetX = offsetX;
    glOffset.offsetY = offsetY;
    glOffset.offsetXAnimation = animatedOffsetX.glAnimation(this);
    glOffset.offsetYAnimation = animatedOffsetY.glAnimation(this);
  }

  /**
   * The GL twin is bound to this element's GL context.
   */
  @Override final GLFilterElement createGLFilterElement() {
    return new GLOffsetElement(context.glContext());
  }
}
