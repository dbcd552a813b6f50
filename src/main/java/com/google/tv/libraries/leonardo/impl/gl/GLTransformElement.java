package com.google.tv.libraries.leonardo.impl.gl;

import android.opengl.GLES10;

/**
 * A filter that draws its children under a GL model-view transform.
 */
public abstract class GLTransformElement extends GLFilterElement {

  public GLTransformElement(GLLeonardoContext context) {
    super(context);
  }

  /**
   * Applies the transform to the current GL matrix.
   */
  abstract void applyTransform();

  @Override
  final void preDraw() {
    // Quads batched so far were placed under the previous matrix.
    context.renderer.flush();
    // Saved so postDraw restores the matrix for the elements drawn after this one.
    GLES10.glPushMatrix();
    applyTransform();
  }

  @Override
  final void postDraw() {
    // Quads batched inside must be drawn before the matrix is popped.
    context.renderer.flush();
    GLES10.glPopMatrix();
  }
}
