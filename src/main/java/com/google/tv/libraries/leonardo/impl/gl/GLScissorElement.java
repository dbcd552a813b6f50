package com.google.tv.libraries.leonardo.impl.gl;

import android.graphics.Rect;
import android.opengl.GLES10;

/**
 * Implementation of {@link GLElement} for ScissorElement. This is a filter that clips its children
 * to the edges, which are relative to the frame's left top corner, within any outer scissor.
 */
public class GLScissorElement extends GLFilterElement {
  public int left;
  public int top;
  public int right;
  public int bottom;
  public GLAnimation leftAnimation;
  public GLAnimation topAnimation;
  public GLAnimation rightAnimation;
  public GLAnimation bottomAnimation;

  private Rect outerScissor;

  public GLScissorElement(GLLeonardoContext context) {
    super(context);
  }

  @Override
  final void preDraw() {
    // Quads batched so far must be drawn under the old scissor.
    context.renderer.flush();
    float x = context.frame.left;
    float y = context.frame.top;
    Rect box = new Rect(
        Math.round(x + GLAnimation.animatedValue(leftAnimation, left)),
        Math.round(y + GLAnimation.animatedValue(topAnimation, top)),
        Math.round(x + GLAnimation.animatedValue(rightAnimation, right)),
        Math.round(y + GLAnimation.animatedValue(bottomAnimation, bottom)));
    // Kept so postDraw can restore it.
    outerScissor = context.scissor;
    // Nested scissors clip to their intersection. Boxes that do not meet clip everything.
    if (outerScissor != null && !box.intersect(outerScissor)) {
      box.setEmpty();
    }
    context.scissor = box;
    GLES10.glEnable(GLES10.GL_SCISSOR_TEST);
    applyScissor(box);
  }

  @Override
  final void postDraw() {
    // Quads batched inside must be drawn before the outer scissor returns.
    context.renderer.flush();
    context.scissor = outerScissor;
    if (outerScissor == null) {
      GLES10.glDisable(GLES10.GL_SCISSOR_TEST);
    } else {
      applyScissor(outerScissor);
    }
  }

  /**
   * Sizes are clamped at 0, since a box with inverted edges has a negative width or height. A box
   * with bottom 100 in a viewport 720 high starts at y = 620.
   */
  private void applyScissor(Rect box) {
    // GL window coordinates start at the bottom left.
    GLES10.glScissor(box.left, context.viewportHeight - box.bottom,
        Math.max(0, box.width()), Math.max(0, box.height()));
  }
}
