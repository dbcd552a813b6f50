/*
 * Maps the filter hooks to transform hooks, so each subclass supplies only its GL twin and its
 * sync.
 */
package com.google.tv.libraries.leonardo;

import com.google.tv.libraries.leonardo.impl.gl.GLFilterElement;
import com.google.tv.libraries.leonardo.impl.gl.GLTransformElement;

/**
 * A filter that draws its child under a geometric transform.
 */
public abstract class TransformElement extends FilterElement<Element> {

  TransformElement(LeonardoContext context) {
    super(context);
  }

  protected abstract GLTransformElement createGLTransformElement();

  abstract void glTransformElementSync();

  @Override
  final GLFilterElement createGLFilterElement() {
    return createGLTransformElement();
  }

  @Override
  final void glFilterElementSync() {
    // Subclasses copy their transform values here.
    glTransformElementSync();
  }
}
