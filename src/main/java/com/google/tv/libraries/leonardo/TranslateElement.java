/*
 * Shifts one child by an X and Y pixel offset, and each axis has its own optional animation.
 * Static accessors read and write the float fields. glTransformElementSync packs both offsets into
 * the GL element's translation in one call and then attaches each axis animation separately.
 */
package com.google.tv.libraries.leonardo;

import com.google.tv.libraries.leonardo.impl.gl.GLTransformElement;
import com.google.tv.libraries.leonardo.impl.gl.GLTranslateElement;

/**
 * A Transform that moves a child element by a pixel offset.
 */
public class TranslateElement extends TransformElement {

  /**
   * Stores offsets as floats without truncation, so sub-pixel moves such as 0.5 are kept, unlike
   * the int padding edges. The Y accessor below mirrors this one.
   */
  private static final AnimatedProperty<TranslateElement> animatedTranslationX = new AnimatedProperty<TranslateElement>() {
      @Override protected void saveValue(TranslateElement object, float value) { object.translationX = value; }
      @Override protected void saveAnimation(TranslateElement object, Animation animation) { object.translationXAnimation = animation; }
      @Override protected float loadValue(TranslateElement object) { return object.translationX; }
      @Override protected Animation loadAnimation(TranslateElement object) { return object.translationXAnimation; }
    };

  private static final AnimatedProperty<TranslateElement> animatedTranslationY = new AnimatedProperty<TranslateElement>() {
      @Override protected void saveValue(TranslateElement object, float value) { object.translationY = value; }
      @Override protected void saveAnimation(TranslateElement object, Animation animation) { object.translationYAnimation = animation; }
      @Override protected float loadValue(TranslateElement object) { return object.translationY; }
      @Override protected Animation loadAnimation(TranslateElement object) { return object.translationYAnimation; }
    };

  /**
   * Both offsets start at 0, so the child stays in place until values are stored.
   */
  float translationX;
  Animation translationXAnimation;

  float translationY;
  Animation translationYAnimation;

  public TranslateElement(LeonardoContext leonardoContext) {
    super(leonardoContext);
  }

  @Override final void glTransformElementSync() {
    GLTranslateElement glTranslate = glTranslateElement();
    // X comes first and Y second in the set call; swapping them would transpose the offset.
    glTranslate.translation.set(translationX, translationY);
    // Each axis animation is resolved through its own accessor, so X and Y each carry their own
    // animation object, or none.
    glTranslate.translateXAnimation = animatedTranslationX.glAnimation(this);
    glTranslate.translateYAnimation = animatedTranslationY.glAnimation(this);
  }

  @Override protected final GLTransformElement createGLTransformElement() {
    return new GLTranslateElement(context.glContext());
  }

  /**
   * The cast relies on createGLTransformElement having built a GLTranslateElement.
   */
  private GLTranslateElement glTranslateElement() {
    return (GLTranslateElement) glElement();
  }
}
