package com.google.tv.libraries.leonardo.impl.gl;

import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Implementation of {@link GLElement} for PaddingElement. This is a filter: it draws the padding
 * image over the whole frame, then insets the frame for its children.
 */
public class GLPaddingElement extends GLFilterElement {
  public final Rect padding = new Rect();
  public boolean areFloatsEnabled;
  public GLImage paddingImage;
  public GLAnimation paddingLeftAnimation;
  public GLAnimation paddingTopAnimation;
  public GLAnimation paddingRightAnimation;
  public GLAnimation paddingBottomAnimation;

  public GLPaddingElement(GLLeonardoContext context) {
    super(context);
  }

  @Override
  final void preDraw() {
    if (paddingImage != null) {
      // Drawn before the inset, so the image also covers the padding.
      paddingImage.draw(context.frame);
    }
    // Saved so postDraw restores the frame without the inset for what follows.
    context.frameStack.push();
    RectF frame = context.frame;
    frame.left += GLAnimation.animatedValue(paddingLeftAnimation, padding.left, areFloatsEnabled);
    frame.top += GLAnimation.animatedValue(paddingTopAnimation, padding.top, areFloatsEnabled);
    // Right and bottom move inward: a padding of 10 on every side shrinks a frame 100 wide to 80.
    frame.right -=
        GLAnimation.animatedValue(paddingRightAnimation, padding.right, areFloatsEnabled);
    frame.bottom -=
        GLAnimation.animatedValue(paddingBottomAnimation, padding.bottom, areFloatsEnabled);
  }

  @Override
  final void postDraw() {
    context.frameStack.pop();
  }
}
