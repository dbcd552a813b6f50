/*
 * A filter that draws its children in a sub-rectangle of the current frame. The rectangle has
 * integer edges measured from the frame's top-left corner, and each edge can follow an animation.
 * postDraw pops the frame it pushed.
 */
package com.google.tv.libraries.leonardo.impl.gl;

import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Implementation of {@link GLElement} for FrameElement. This is a filter.
 */
public class GLFrameElement extends GLFilterElement {

  public final Rect frame = new Rect();

  public GLAnimation frameLeftAnimation;
  public GLAnimation frameRightAnimation;
  public GLAnimation frameBottomAnimation;
  public GLAnimation frameTopAnimation;

  public boolean areFloatsEnabled;

  public GLFrameElement(GLLeonardoContext context) {
    super(context);
  }

  @Override
  final void preDraw() {
    context.frameStack.push();
    RectF currentFrame = context.frame;
    // The original left and top are kept because right and bottom are also offset from them, not
    // from the edges that were just moved.
    float baseLeft = currentFrame.left;
    float baseTop = currentFrame.top;
    // Example: frame edges (10,20,110,70) inside a current frame at (100,100) give
    // (110,120,210,170).
    currentFrame.left =
        baseLeft + GLAnimation.animatedValue(frameLeftAnimation, frame.left, areFloatsEnabled);
    currentFrame.top =
        baseTop + GLAnimation.animatedValue(frameTopAnimation, frame.top, areFloatsEnabled);
    currentFrame.right =
        baseLeft + GLAnimation.animatedValue(frameRightAnimation, frame.right, areFloatsEnabled);
    currentFrame.bottom =
        baseTop + GLAnimation.animatedValue(frameBottomAnimation, frame.bottom, areFloatsEnabled);
  }

  @Override
  final void postDraw() {
    context.frameStack.pop();
  }
}
