/*
 * Scales one child by a single factor applied to both width and height, optionally animated.
 * setScale and setScaleAnimation route through the static accessor. glTransformElementSync later
 * copies the stored factor and the resolved animation onto the GLScaleElement built by
 * createGLTransformElement.
 */
package com.google.tv.libraries.leonardo;

import com.google.tv.libraries.leonardo.impl.gl.GLScaleElement;
import com.google.tv.libraries.leonardo.impl.gl.GLTransformElement;

/**
 * A Transform that scales (zooms) a child Element.
 */
public class ScaleElement extends TransformElement {

  private static final AnimatedProperty<ScaleElement> animatedScale =
      new AnimatedProperty<ScaleElement>() {
        @Override protected void saveValue(ScaleElement object, float value) { object.scale =
            value; }
        @Override protected void saveAnimation(ScaleElement object, Animation animation) {
          object.scaleAnimation = animation; }
        @Override protected float loadValue(ScaleElement object) { return object.scale; }
        @Override protected Animation loadAnimation(ScaleElement object) {
          return object.scaleAnimation; }
      };

  /**
   * Starts at the Java default of 0.0f until setScale stores a value, and is kept as an unrounded
   * float.
   */
  float scale;
  Animation scaleAnimation;

  public ScaleElement(LeonardoContext leonardoContext) {
    super(leonardoContext);
  }

  /**
   * Reuses the child's context, so the wrapper and the child share one context. The child is
   * attached only after the base constructor has run.
   */
  public ScaleElement(Element child) {
    this(child.context);
    setChild(child);
  }

  /**
   * @param scale multiplier for scaling width and height
   */
  public final void setScale(float scale) { animatedScale.setValue(this, scale); }
  public final void setScaleAnimation(Animation scaleAnimation) { animatedScale.setAnimation(this, scaleAnimation); }

  @Override final void glTransformElementSync() {
    GLScaleElement glScale = glScaleElement();
    glScale.scale = scale;
    // The animation goes through the accessor's glAnimation, matching how the value was stored.
    glScale.scaleAnimation = animatedScale.glAnimation(this);
  }

  @Override protected final GLTransformElement createGLTransformElement() {
    return new GLScaleElement(context.glContext());
  }

  /**
   * The cast succeeds because createGLTransformElement builds a GLScaleElement.
   */
  private GLScaleElement glScaleElement() {
    return (GLScaleElement) glElement();
  }

}
