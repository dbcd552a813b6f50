package com.google.tv.libraries.leonardo.impl.gl;

/**
 * A GLElement.
 */
public class GLElement extends GLObject {
  /**
   * The next sibling.
   */
  public GLElement nextSibling;
  /**
   * The previous sibling.
   */
  public GLElement previousSibling;

  /**
   * The base draw() draws nothing. Drawing walks nextSibling only.
   */
  public GLElement(GLLeonardoContext context) {
    super(context);
  }

  /**
   * Called for drawing.
   */
  void draw() {}
}
