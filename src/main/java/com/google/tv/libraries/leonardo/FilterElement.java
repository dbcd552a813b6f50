package com.google.tv.libraries.leonardo;

import com.google.tv.libraries.leonardo.impl.gl.GLElementWithChildren;
import com.google.tv.libraries.leonardo.impl.gl.GLFilterElement;

/**
 * An element that changes how its children are drawn.
 *
 * @param <E> The type of the children.
 */
public abstract class FilterElement<E extends Element> extends ElementWithChildren<E> {

  FilterElement(LeonardoContext context) {
    super(context);
  }

  abstract GLFilterElement createGLFilterElement();

  abstract void glFilterElementSync();

  /**
   * Maps the generic hooks to filter ones, so each filter handles only its GLFilterElement.
   */
  @Override
  final GLElementWithChildren createGLElementWithChildren() {
    return createGLFilterElement();
  }

  @Override
  final void glElementWithChildrenSync() {
    // Filters copy their own state only; the children are handled by the parent class.
    glFilterElementSync();
  }
}
