package com.google.tv.libraries.leonardo.impl.gl;

import android.graphics.Color;

/**
 * An rgba color. All values are in the range {@code [0...1]}.
 */
public final class GLColor {
  public float red;
  public float green;
  public float blue;
  public float alpha;

  /**
   * Java float defaults make this transparent black (0,0,0,0).
   */
  public GLColor() {
  }

  public GLColor(float cRed, float cGreen, float cBlue, float cAlpha) {
    setRgba(cRed, cGreen, cBlue, cAlpha);
  }

  /**
   * Sets each channel with the passed-in values.
   */
  public final void setRgba(float cRed, float cGreen, float cBlue, float cAlpha) {
    red = cRed;
    green = cGreen;
    blue = cBlue;
    alpha = cAlpha;
  }

  /**
   * Sets this color from the supplied one.
   */
  public final void setFrom(GLColor other) {
    red = other.red;
    green = other.green;
    blue = other.blue;
    alpha = other.alpha;
  }

  /**
   * Sets this color from an integer in the Android format of 0xaarrggbb.
   */
  public final void setFrom(int androidColor) {
    // Each 8-bit channel (0..255) is divided by 255f: 255 gives 1.0 and 128 gives about 0.502.
    red = Color.red(androidColor) / 255f;
    green = Color.green(androidColor) / 255f;
    blue = Color.blue(androidColor) / 255f;
    alpha = Color.alpha(androidColor) / 255f;
  }

  /**
   * Multiplies the supplied color with this one. This is a component-wise call.
   */
  public final void mult(GLColor other) {
    // Multiplying by white (1,1,1,1) leaves the color unchanged.
    red = red * other.red;
    green = green * other.green;
    blue = blue * other.blue;
    alpha = alpha * other.alpha;
  }

  /**
   * Just multiplies each red, green, or blue component with the
   * given brightness. The alpha channel stays untouched.
   */
  public final void applyBrightness(float brightness) {
    // The result is not clamped, so brightness above 1 can push channels past 1.
    red = red * brightness;
    green = green * brightness;
    blue = blue * brightness;
  }

  /**
   * Multiplies the given alpha value with each color component.
   */
  public final void applyPremultipliedAlpha(float computedAlpha) {
    // Premultiplied alpha
    red = red * computedAlpha;
    // RGB is scaled with alpha to keep colors premultiplied: 0.5 applied to (1,1,1,1) gives
    // (0.5,0.5,0.5,0.5).
    green = green * computedAlpha;
    blue = blue * computedAlpha;

    // Multiply alpha
    alpha = alpha * computedAlpha;
  }
}
