/*
 * A filter that fades its children: it saves the shared current color and scales it by the
 * animated alpha, including RGB for premultiplication, then restores it after the children draw.
 */
package com.google.tv.libraries.leonardo.impl.gl;

/**
 * Implementation of {@link GLElement} for AlphaElement. This is a filter.
 */
public class GLAlphaElement extends GLFilterElement {
  public float alpha;
  public GLAnimation alphaAnimation;

  public GLAlphaElement(GLLeonardoContext context) {
    super(context);
  }

  @Override
  final void preDraw() {
    context.colorStack.push();
    context.currentColor.applyPremultipliedAlpha(GLAnimation.animatedValue(alphaAnimation, alpha));
  }

  @Override
  final void postDraw() {
    context.colorStack.pop();
  }
}
