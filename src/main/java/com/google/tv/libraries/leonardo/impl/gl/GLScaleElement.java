package com.google.tv.libraries.leonardo.impl.gl;

import android.opengl.GLES10;

/**
 * Implementation of {@link GLElement} for ScaleElement: scales about the frame's left top corner.
 */
public class GLScaleElement extends GLTransformElement {
  public float scale;
  public GLAnimation scaleAnimation;

  public GLScaleElement(GLLeonardoContext context) {
    super(context);
  }

  @Override
  final void applyTransform() {
    float s = GLAnimation.animatedValue(scaleAnimation, scale);
    // The frame's left top corner stays in place. A scale of 2 doubles every distance from it.
    GLES10.glTranslatef(context.frame.left, context.frame.top, 0);
    GLES10.glScalef(s, s, 1);
    GLES10.glTranslatef(-context.frame.left, -context.frame.top, 0);
  }
}
