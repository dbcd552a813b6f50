/*
 * draw wraps the children between preDraw and postDraw hooks, which subclasses override to change
 * and then restore shared state.
 */
package com.google.tv.libraries.leonardo.impl.gl;

/**
 * A GLFilterElement.
 */
public class GLFilterElement extends GLElementWithChildren {
  public GLFilterElement(GLLeonardoContext context) {
    super(context);
  }

  @Override
  final void draw() {
    preDraw();
    drawChildren();
    postDraw();
  }

  void preDraw() {
  }

  void postDraw() {
  }
}
