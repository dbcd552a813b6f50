/*
 * Keeps a brightness factor for its child and copies it to a GL twin at each sync, with no
 * animation.
 */
package com.google.tv.libraries.leonardo;

import com.google.tv.libraries.leonardo.impl.gl.GLBrightnessElement;
import com.google.tv.libraries.leonardo.impl.gl.GLFilterElement;

/**
 * A filter that scales the brightness of its child; 1 leaves it unchanged.
 */
public class BrightnessElement extends FilterElement<Element> {

  /**
   * A plain field rather than an AnimatedProperty, so its value is copied as it stands at sync.
   */
  float brightness = 1;

  public BrightnessElement(Element child) {
    super(child.context);
    setChild(child);
  }

  @Override final void glFilterElementSync() {
    ((GLBrightnessElement) glElement()).brightness = brightness;
  }

  @Override final GLFilterElement createGLFilterElement() {
    return new GLBrightnessElement(context.glContext());
  }
}
