package com.google.tv.libraries.leonardo;

import com.google.tv.libraries.leonardo.impl.gl.GLContainerElement;
import com.google.tv.libraries.leonardo.impl.gl.GLElementWithChildren;

/**
 * The base of elements built outside this library: an element whose children only its subclass
 * sets.
 */
public class CustomElement extends InternalElementWithChildren<Element> {

  public CustomElement(LeonardoContext context) {
    super(context);
  }

  /**
   * Protected, so only the subclass changes the children; callers cannot.
   */
  protected final void addCustomChildLast(Element child) { internalAddChildLast(child); }
  /** Replaces all children by {@code child}. */
  protected final void setCustomChild(Element child) { internalSetChild(child); }
  protected final void removeCustomChild(Element child) { internalRemoveChild(child); }

  @Override
  final GLElementWithChildren createGLElementWithChildren() {
    // The twin is a plain container that adds no drawing of its own.
    return new GLContainerElement(context.glContext());
  }
}
