/*
 * Draws one Image, held in a field that is set through a shared Property accessor. At sync the GL
 * twin receives the image's own GL twin.
 */
package com.google.tv.libraries.leonardo;

import com.google.tv.libraries.leonardo.impl.gl.GLElement;
import com.google.tv.libraries.leonardo.impl.gl.GLImageElement;

/**
 * An element that draws an {@link Image} into its frame.
 */
public class ImageElement extends Element {

  private static final Property<ImageElement, Image> imageProperty = new Property<ImageElement, Image>() {
    @Override protected void saveValue(ImageElement object, Image value) { object.image = value; }
    @Override protected Image loadValue(ImageElement object) { return object.image; }
  };

  Image image;

  public ImageElement(LeonardoContext context) {
    super(context);
  }

  /**
   * Takes the image's context, so the element and its image share one.
   */
  public ImageElement(Image image) {
    this(image.context());
    setImage(image);
  }

  public final void setImage(Image image) { imageProperty.setValue(this, image); }
  public final Image image() { return image; }

  @Override final GLElement createGLElement() {
    return new GLImageElement(context.glContext());
  }

  /**
   * Null when there is no image or the image has no context. Otherwise the image's GL twin is made
   * and synced on first use.
   */
  @Override final void glElementSync() {
    ((GLImageElement) glElement()).image = Image.glImageOrNull(image);
  }
}
