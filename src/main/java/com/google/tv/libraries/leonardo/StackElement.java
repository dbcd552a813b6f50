package com.google.tv.libraries.leonardo;

import com.google.tv.libraries.leonardo.impl.gl.GLElementWithChildren;
import com.google.tv.libraries.leonardo.impl.gl.GLStackElement;

/**
 * An element that draws its children on top of each other.
 */
public class StackElement extends ElementWithChildren<Element> {

  public StackElement(LeonardoContext leonardoContext) {
    super(leonardoContext);
  }

  /**
   * Convenience constructor for stacking two elements.
   */
  public StackElement(Element firstChild, Element secondChild) {
    // Takes the context from the first child; the second child is assumed to share it.
    this(firstChild.context);
    // firstChild is added first and drawn beneath secondChild, which is stacked on top of it.
    addChildLast(firstChild);
    addChildLast(secondChild);
  }

  @Override final GLElementWithChildren createGLElementWithChildren() {
    return new GLStackElement(context.glContext());
  }

}
