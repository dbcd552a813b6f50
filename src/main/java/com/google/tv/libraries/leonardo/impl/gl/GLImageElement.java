package com.google.tv.libraries.leonardo.impl.gl;

/**
 * Implementation of {@link GLElement} for ImageElement: draws its image into the current frame.
 */
public class GLImageElement extends GLElement {
  public GLImage image;

  public GLImageElement(GLLeonardoContext context) {
    super(context);
  }

  @Override
  void draw() {
    // Without an image nothing is drawn; the image fills the current frame.
    if (image != null) {
      image.draw(context.frame);
    }
  }
}
