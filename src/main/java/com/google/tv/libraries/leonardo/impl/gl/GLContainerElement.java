package com.google.tv.libraries.leonardo.impl.gl;

/**
 * Implementation of {@link GLElement} for ContainerElement.
 */
public class GLContainerElement extends GLElementWithChildren {
  /**
   * Adds no behaviour; it draws its children in order through GLElementWithChildren.
   */
  public GLContainerElement(GLLeonardoContext context) {
    super(context);
  }
}
