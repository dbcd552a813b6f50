package com.google.tv.libraries.leonardo.impl.gl;

/**
 * Implementation of {@link GLElement} for StackElement: draws its children in order, each over
 * the ones before.
 */
public class GLStackElement extends GLElementWithChildren {
  /**
   * Adds no state or drawing of its own to GLElementWithChildren.
   */
  public GLStackElement(GLLeonardoContext context) {
    super(context);
  }
}
