/*
 * Applies a 2D OpenGL ES 1.0 translation: each axis takes its value from translation, passed with
 * that axis's animation (possibly null) through GLAnimation.animatedValue, and z is always 0.
 */
package com.google.tv.libraries.leonardo.impl.gl;

import android.graphics.PointF;
import android.opengl.GLES10;

/**
 * Implementation of {@link GLElement} for TranslateElement.
 */
public class GLTranslateElement extends GLTransformElement {
  public final PointF translation = new PointF();
  public GLAnimation translateXAnimation;
  public GLAnimation translateYAnimation;

  public GLTranslateElement(GLLeonardoContext context) {
    super(context);
  }

  @Override
  final void applyTransform() {
    GLES10.glTranslatef(GLAnimation.animatedValue(translateXAnimation, translation.x),
        GLAnimation.animatedValue(translateYAnimation, translation.y), 0);
  }
}
