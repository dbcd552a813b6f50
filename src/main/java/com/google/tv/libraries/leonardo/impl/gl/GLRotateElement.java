package com.google.tv.libraries.leonardo.impl.gl;

import android.opengl.GLES10;

/**
 * Implementation of {@link GLElement} for RotateElement: rotates by an angle in degrees about the
 * frame's center.
 */
public class GLRotateElement extends GLTransformElement {
  public float angle;
  public GLAnimation angleAnimation;

  public GLRotateElement(GLLeonardoContext context) {
    super(context);
  }

  @Override
  final void applyTransform() {
    float x = context.frame.centerX();
    float y = context.frame.centerY();
    // Translating, rotating and translating back turns the child about the center. With y pointing
    // down, positive angles turn clockwise on screen.
    GLES10.glTranslatef(x, y, 0);
    GLES10.glRotatef(GLAnimation.animatedValue(angleAnimation, angle), 0, 0, 1);
    GLES10.glTranslatef(-x, -y, 0);
  }
}
