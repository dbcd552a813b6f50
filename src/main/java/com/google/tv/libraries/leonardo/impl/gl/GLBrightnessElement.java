/*
 * A filter that saves the shared current color, multiplies its RGB by the animated brightness
 * while alpha stays unchanged, draws the children, and then restores the color.
 */
package com.google.tv.libraries.leonardo.impl.gl;

/**
 * Implementation of {@link GLElement} for BrightnessElement. This is a filter.
 */
public class GLBrightnessElement extends GLFilterElement {

  public float brightness = 1.0f;
  public GLAnimation brightnessAnimation;

  public GLBrightnessElement(GLLeonardoContext context) {
    super(context);
  }

  @Override
  final void preDraw() {
    context.colorStack.push();
    context.currentColor.applyBrightness(GLAnimation.animatedValue(brightnessAnimation, brightness));
  }

  @Override
  final void postDraw() {
    context.colorStack.pop();
  }
}
