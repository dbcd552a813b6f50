package com.google.tv.libraries.leonardo.impl.gl;

/**
 * Implementation of {@link GLElement} for ColorElement. This is a filter.
 */
public class GLColorElement extends GLFilterElement {
  /**
   * The white default makes mult a no-op until a color is set.
   */
  public final GLColor color = new GLColor(1, 1, 1, 1);

  public GLColorElement(GLLeonardoContext context) {
    super(context);
  }

  @Override
  final void preDraw() {
    // The push is paired with the pop in postDraw, so the tint applies only to children.
    context.colorStack.push();
    context.currentColor.mult(color);
  }

  @Override
  final void postDraw() {
    context.colorStack.pop();
  }
}
