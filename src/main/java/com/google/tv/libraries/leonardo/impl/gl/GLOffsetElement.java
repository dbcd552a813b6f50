package com.google.tv.libraries.leonardo.impl.gl;

/**
 * Implementation of {@link GLElement} for OffsetElement. This is a filter that moves the frame.
 */
public class GLOffsetElement extends GLFilterElement {
  public int offsetX;
  public int offsetY;
  public GLAnimation offsetXAnimation;
  public GLAnimation offsetYAnimation;

  public GLOffsetElement(GLLeonardoContext context) {
    super(context);
  }

  @Override
  final void preDraw() {
    context.frameStack.push();
    // false rounds the animated offset to whole pixels, so children stay pixel aligned during a
    // move.
    context.frame.offset(GLAnimation.animatedValue(offsetXAnimation, offsetX, false),
        GLAnimation.animatedValue(offsetYAnimation, offsetY, false));
  }

  @Override
  final void postDraw() {
    // Restores the frame saved in preDraw.
    context.frameStack.pop();
  }
}
