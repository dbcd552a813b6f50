package com.google.tv.libraries.leonardo.impl.gl;

/**
 * The four colors (each a color with RGBA values) that define a rectangle's frame.
 */
public class GLFrameColors {
  /**
   * These final colors are never replaced, only written in place. setFrom copies values, so no
   * GLColor is shared between objects.
   */
  public final GLColor topLeftColor = new GLColor();
  public final GLColor topRightColor = new GLColor();
  public final GLColor bottomLeftColor = new GLColor();
  public final GLColor bottomRightColor = new GLColor();

  public GLFrameColors() {
  }

  public GLFrameColors(float red, float green, float blue, float alpha) {
    setRgba(red, green, blue, alpha);
  }

  /**
   * Sets the color of each corner.
   */
  public final void setRgba(float red, float green, float blue, float alpha) {
    this.topLeftColor.setRgba(red, green, blue, alpha);
    this.topRightColor.setRgba(red, green, blue, alpha);
    this.bottomLeftColor.setRgba(red, green, blue, alpha);
    this.bottomRightColor.setRgba(red, green, blue, alpha);
  }

  /**
   * Sets these colors from the supplied ones.
   */
  public final void setFrom(GLFrameColors other) {
    this.topLeftColor.setFrom(other.topLeftColor);
    this.topRightColor.setFrom(other.topRightColor);
    this.bottomLeftColor.setFrom(other.bottomLeftColor);
    this.bottomRightColor.setFrom(other.bottomRightColor);
  }

  /**
   * Copies the given color to each corner.
   */
  public final void setFrom(GLColor other) {
    this.topLeftColor.setFrom(other);
    this.topRightColor.setFrom(other);
    this.bottomLeftColor.setFrom(other);
    this.bottomRightColor.setFrom(other);
  }

  /**
   * Each corner is multiplied by the matching corner of other.
   */
  public final void mult(GLFrameColors other) {
    topLeftColor.mult(other.topLeftColor);
    topRightColor.mult(other.topRightColor);
    bottomLeftColor.mult(other.bottomLeftColor);
    bottomRightColor.mult(other.bottomRightColor);
  }
}
