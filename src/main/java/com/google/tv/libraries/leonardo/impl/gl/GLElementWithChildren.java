package com.google.tv.libraries.leonardo.impl.gl;

/**
 * A GLElementWithChildren.
 */
public class GLElementWithChildren extends GLElement {
  /**
   * The first child.
   */
  public GLElement firstChild;
  /**
   * The last child.
   */
  public GLElement lastChild;

  public GLElementWithChildren(GLLeonardoContext context) {
    super(context);
  }

  @Override
  void draw() {
    drawChildren();
  }

  /**
   * Calls draw() for all children.
   */
  final void drawChildren() {
    // Children are drawn first to last. An empty list (firstChild null) draws nothing, and
    // lastChild is not read here.
    for (GLElement child = firstChild; child != null; child = child.nextSibling) {
      child.draw();
    }
  }
}
