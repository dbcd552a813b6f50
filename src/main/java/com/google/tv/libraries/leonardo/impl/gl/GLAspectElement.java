/*
 * A filter that draws its children in a box inside the current frame with a given width-to-height
 * ratio, taken from an image's draw rect when one is set. preDraw chooses a box height between
 * fitting inside the frame and covering it, using the fill factor, then places the box by
 * alignment; postDraw pops the frame it pushed. The ratio, the alignment and the fill factor can
 * each follow an animation.
 */
package com.google.tv.libraries.leonardo.impl.gl;

import android.graphics.PointF;
import android.graphics.RectF;

import com.google.tv.libraries.leonardo.impl.common.FloatMath;

/**
 * Implementation of {@link GLElement} for AspectElement. This is a filter.
 */
public class GLAspectElement extends GLFilterElement {

  public float aspectRatio = 1.0f;
  public GLAnimation aspectRatioAnimation;
  public GLImage aspectRatioImage;
  public final PointF alignment = new PointF(0.5f, 0.5f);
  public GLAnimation alignmentXAnimation;
  public GLAnimation alignmentYAnimation;
  public float fillFactor = 0.0f;
  public GLAnimation fillFactorAnimation;
  public boolean areFloatsEnabled;

  public GLAspectElement(GLLeonardoContext context) {
    super(context);
  }

  @Override
  final void preDraw() {
    RectF frame = context.frame;
    final float frameWidth = frame.width();
    final float frameHeight = frame.height();

    final float cAspectRatio;
    if (aspectRatioImage != null) {
      cAspectRatio = (float) aspectRatioImage.drawRect.width()
          / aspectRatioImage.drawRect.height();
    } else {
      cAspectRatio = aspectRatio;
    }
    final float animatedAspectRatio =
        GLAnimation.animatedValue(aspectRatioAnimation, cAspectRatio);

    final float animatedAlignmentX =
        GLAnimation.animatedValue(alignmentXAnimation, alignment.x);
    final float animatedAlignmentY =
        GLAnimation.animatedValue(alignmentYAnimation, alignment.y);

    final float animatedFillFactor =
        GLAnimation.animatedValue(fillFactorAnimation, fillFactor);

    // Fit height (fill factor 0) and fill height (fill factor 1) for the aspect ratio
    float newFrameHeightLow = Math.min(
        frameWidth / animatedAspectRatio,
        frameHeight);

    float newFrameHeightHigh = Math.max(
        frameWidth / animatedAspectRatio,
        frameHeight);

    // Example: a 200x100 frame with ratio 4 has a fit height of min(50,100)=50 and a cover height
    // of max(50,100)=100; fill factor 0.5 gives 75, so the width is 300.
    float newFrameHeight =
        FloatMath.lerp(newFrameHeightLow, newFrameHeightHigh, animatedFillFactor);

    float newFrameWidth = animatedAspectRatio * newFrameHeight;

    newFrameWidth = GLAnimation.animatedValue(newFrameWidth, areFloatsEnabled);
    newFrameHeight = GLAnimation.animatedValue(newFrameHeight, areFloatsEnabled);

    // Alignment 0 puts the box against the left or top edge, 1 against the right or bottom edge,
    // and 0.5 centers it; the 300-wide box above gets an offset of (200-300)*0.5 = -50.
    float frameOffsetX = (frameWidth - newFrameWidth) * animatedAlignmentX;
    float frameOffsetY = (frameHeight - newFrameHeight) * animatedAlignmentY;

    frameOffsetX = GLAnimation.animatedValue(frameOffsetX, areFloatsEnabled);
    frameOffsetY = GLAnimation.animatedValue(frameOffsetY, areFloatsEnabled);

    context.frameStack.push();

    frame.left += frameOffsetX;
    frame.top += frameOffsetY;
    frame.right = frame.left + newFrameWidth;
    frame.bottom = frame.top + newFrameHeight;
  }

  @Override
  final void postDraw() {
    context.frameStack.pop();
  }
}
