/*
 * Keeps an alpha for its children on the main thread and copies it to a GL twin at sync. Changes
 * go through a shared AnimatedProperty, so when an animation is attached the GL side gets both the
 * new target and the run that moves toward it from the value shown before the change.
 */
package com.google.tv.libraries.leonardo;

import com.google.tv.libraries.leonardo.impl.gl.GLAlphaElement;
import com.google.tv.libraries.leonardo.impl.gl.GLFilterElement;

/**
 * A filter that makes its children translucent: alpha 1 (the default) is opaque, 0 invisible.
 */
public class AlphaElement extends FilterElement<Element> {

  /**
   * One stateless accessor serves every instance. Because it reads and writes the fields below,
   * setValue can start a run from the old alpha's shown value before it saves the new one.
   */
  private static final AnimatedProperty<AlphaElement> animatedAlpha = new AnimatedProperty<AlphaElement>() {
    @Override protected void saveValue(AlphaElement object, float value) { object.alpha = value; }
    @Override protected void saveAnimation(AlphaElement object, Animation animation) { object.alphaAnimation = animation; }
    @Override protected float loadValue(AlphaElement object) { return object.alpha; }
    @Override protected Animation loadAnimation(AlphaElement object) { return object.alphaAnimation; }
  };

  float alpha = 1;
  Animation alphaAnimation;

  public AlphaElement(LeonardoContext context) {
    super(context);
  }

  public AlphaElement(Element child) {
    this(child.context);
    setChild(child);
  }

  public final void setAlpha(float alpha) { animatedAlpha.setValue(this, alpha); }
  /** Null makes later changes jump. */
  public final void setAlphaAnimation(Animation animation) { animatedAlpha.setAnimation(this, animation); }

  @Override final void glFilterElementSync() {
    GLAlphaElement glAlpha = (GLAlphaElement) glElement();
    glAlpha.alpha = alpha;
    // This is null when no animation is attached. Otherwise it is the animation's GL twin,
    // refreshed with the start, length and curve of its current run.
    glAlpha.alphaAnimation = animatedAlpha.glAnimation(this);
  }

  @Override final GLFilterElement createGLFilterElement() {
    return new GLAlphaElement(context.glContext());
  }
}
