/*
 * Holds a rotation angle and its optional animation for one child, and on sync copies both onto
 * the GLRotateElement that createGLTransformElement made.
 */
package com.google.tv.libraries.leonardo;

import com.google.tv.libraries.leonardo.impl.gl.GLRotateElement;
import com.google.tv.libraries.leonardo.impl.gl.GLTransformElement;

/**
 * A Transform that rotates a child Element.
 */
public class RotateElement extends TransformElement {

  private static final AnimatedProperty<RotateElement> animatedAngle = new AnimatedProperty<RotateElement>() {
    @Override protected void saveValue(RotateElement object, float value) { object.angle = value; }
    @Override protected void saveAnimation(RotateElement object, Animation animation) { object.angleAnimation = animation; }
    @Override protected float loadValue(RotateElement object) { return object.angle; }
    @Override protected Animation loadAnimation(RotateElement object) { return object.angleAnimation; }
  };

  /**
   * Kept as an unrounded float, unlike the integer padding and scissor edges, so fractional angles
   * reach the GL side; it starts at 0.
   */
  float angle;
  Animation angleAnimation;

  public RotateElement(LeonardoContext leonardoContext) {
    super(leonardoContext);
  }

  @Override final void glTransformElementSync() {
    GLRotateElement glRotate = glRotateElement();
    glRotate.angle = angle;
    // The animation is resolved through the accessor's glAnimation rather than read from
    // angleAnimation directly.
    glRotate.angleAnimation = animatedAngle.glAnimation(this);
  }

  @Override protected final GLTransformElement createGLTransformElement() {
    return new GLRotateElement(context.glContext());
  }

  /**
   * The cast holds because createGLTransformElement supplies a GLRotateElement.
   */
  private GLRotateElement glRotateElement() {
    return (GLRotateElement) glElement();
  }
}
