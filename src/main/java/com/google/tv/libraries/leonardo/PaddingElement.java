/*
 * Wraps one child element and adds space on its left, top, right and bottom edges, and each edge
 * can carry its own animation. Static property objects read and write the package-private fields
 * below on behalf of any PaddingElement. When the filter is synced, glFilterElementSync copies
 * several values onto the GLPaddingElement that createGLFilterElement built for this element: the
 * four edges, the float flag, the optional padding image and the per-edge animations.
 */
package com.google.tv.libraries.leonardo;

import com.google.tv.libraries.leonardo.impl.gl.GLFilterElement;
import com.google.tv.libraries.leonardo.impl.gl.GLPaddingElement;

/**
 * A filter that inserts padding around a child Element.
 */
public class PaddingElement extends FilterElement<Element> {

  /**
   * Connects the left edge to the animation system. saveValue truncates the incoming float toward
   * zero, so 3.7 stores 3 and -2.5 stores -2, and loadValue widens the stored int back to a float.
   * The top, right and bottom accessors below follow the same pattern for their own fields.
   */
  private static final AnimatedProperty<PaddingElement> animatedPaddingLeft =
      new AnimatedProperty<PaddingElement>() {
        @Override protected void saveValue(PaddingElement object, float value) { object.paddingLeft =
            (int) value; }
        @Override protected void saveAnimation(PaddingElement object, Animation animation) {
          object.paddingLeftAnimation = animation; }
        @Override protected float loadValue(PaddingElement object) { return object.paddingLeft; }
        @Override protected Animation loadAnimation(PaddingElement object) {
          return object.paddingLeftAnimation; }
      };

  private static final AnimatedProperty<PaddingElement> animatedPaddingTop =
      new AnimatedProperty<PaddingElement>() {
        @Override protected void saveValue(PaddingElement object, float value) { object.paddingTop =
            (int) value; }
        @Override protected void saveAnimation(PaddingElement object, Animation animation) {
          object.paddingTopAnimation = animation; }
        @Override protected float loadValue(PaddingElement object) { return object.paddingTop; }
        @Override protected Animation loadAnimation(PaddingElement object) {
          return object.paddingTopAnimation; }
      };

  private static final AnimatedProperty<PaddingElement> animatedPaddingRight =
      new AnimatedProperty<PaddingElement>() {
        @Override protected void saveValue(PaddingElement object, float value) { object.paddingRight =
            (int) value; }
        @Override protected void saveAnimation(PaddingElement object, Animation animation) {
          object.paddingRightAnimation = animation; }
        @Override protected float loadValue(PaddingElement object) { return object.paddingRight; }
        @Override protected Animation loadAnimation(PaddingElement object) {
          return object.paddingRightAnimation; }
      };

  private static final AnimatedProperty<PaddingElement> animatedPaddingBottom =
      new AnimatedProperty<PaddingElement>() {
        @Override protected void saveValue(PaddingElement object, float value) { object.paddingBottom =
            (int) value; }
        @Override protected void saveAnimation(PaddingElement object, Animation animation) {
          object.paddingBottomAnimation = animation; }
        @Override protected float loadValue(PaddingElement object) { return object.paddingBottom; }
        @Override protected Animation loadAnimation(PaddingElement object) {
          return object.paddingBottomAnimation; }
      };

  /**
   * Holds an optional image for the padded area, stored exactly as given; sync later converts it
   * with Image.glImageOrNull.
   */
  private static final Property<PaddingElement, Image> paddingImageProperty = new Property<PaddingElement, Image>() {
    @Override protected void saveValue(PaddingElement object, Image value) { object.paddingImage = value; }
    @Override protected Image loadValue(PaddingElement object) { return object.paddingImage; }
  };

  /**
   * Supplies only a save hook, unlike the animated accessors above, which also load values and
   * animations.
   */
  private static final BooleanProperty<PaddingElement> areFloatsEnabledProperty = new BooleanProperty<PaddingElement>() {
    @Override protected void saveValue(PaddingElement object, boolean value) { object.areFloatsEnabled = value; }
  };

  /**
   * Edge sizes are whole numbers because every edge accessor casts to int. They start at zero, so
   * a new element adds no padding until a value is stored.
   */
  int paddingLeft;
  Animation paddingLeftAnimation;

  int paddingTop;
  Animation paddingTopAnimation;

  int paddingRight;
  Animation paddingRightAnimation;

  int paddingBottom;
  Animation paddingBottomAnimation;

  Image paddingImage;

  boolean areFloatsEnabled;

  public PaddingElement(LeonardoContext leonardoContext) {
    super(leonardoContext);
  }

  @Override final void glFilterElementSync() {
    GLPaddingElement glPadding = glPaddingElement();
    // All four edges go over in a single set call in left, top, right, bottom order. The
    // animations that follow are fetched through each accessor's glAnimation rather than copied
    // from the raw fields.
    glPadding.padding.set(paddingLeft, paddingTop, paddingRight, paddingBottom);
    glPadding.areFloatsEnabled = areFloatsEnabled;
    // A null paddingImage is passed to Image.glImageOrNull rather than dereferenced here.
    glPadding.paddingImage = Image.glImageOrNull(paddingImage);
    glPadding.paddingLeftAnimation = animatedPaddingLeft.glAnimation(this);
    glPadding.paddingTopAnimation = animatedPaddingTop.glAnimation(this);
    glPadding.paddingRightAnimation = animatedPaddingRight.glAnimation(this);
    glPadding.paddingBottomAnimation = animatedPaddingBottom.glAnimation(this);
  }

  @Override final GLFilterElement createGLFilterElement() {
    return new GLPaddingElement(context.glContext());
  }

  /**
   * Narrows the generic GL element to its concrete type. This relies on createGLFilterElement
   * supplying a GLPaddingElement; any other type would make the cast throw ClassCastException.
   */
  private GLPaddingElement glPaddingElement() {
    return (GLPaddingElement) glElement();
  }
}
