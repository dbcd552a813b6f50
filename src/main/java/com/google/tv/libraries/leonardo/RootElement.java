/*
 * Sits at the top of an element tree and holds settings for the whole render surface: a background
 * color, whether offscreen elements are skipped, and a draw-log flag. During sync these values are
 * written onto the owning Leonardo's GLLeonardo, not onto this element's own GL node, which is a
 * plain GLElementWithChildren.
 */
package com.google.tv.libraries.leonardo;

import com.google.tv.libraries.leonardo.impl.gl.GLElementWithChildren;
import com.google.tv.libraries.leonardo.impl.gl.GLLeonardo;

/**
 * The root {@link Element} inside a {@link Leonardo}.
 */
class RootElement extends ElementWithChildren<Element> {

  private static final IntegerProperty<RootElement> backgroundColorProperty = new IntegerProperty<RootElement>() {
    @Override protected void saveValue(RootElement object, int value) { object.backgroundColor = value; }
  };

  private static final BooleanProperty<RootElement> skipsOffscreenElementsProperty = new BooleanProperty<RootElement>() {
    @Override protected void saveValue(RootElement object, boolean value) { object.skipsOffscreenElements = value; }
  };

  // DEBUGGING
  private static final BooleanProperty<RootElement> isDrawLogEnabledProperty = new BooleanProperty<RootElement>() {
    @Override protected void saveValue(RootElement object, boolean value) { object.isDrawLogEnabled = value; }
  };
  boolean isDrawLogEnabled;

  // ARGB color.
  int backgroundColor = 0xff000000;

  /**
   * Starts false and changes only when setSkipsOffscreenElements stores a new value.
   */
  boolean skipsOffscreenElements;

  private final Leonardo leonardo;

  /**
   * leonardo.context() is called before the field is assigned, so a null argument fails here with
   * NullPointerException.
   */
  RootElement(Leonardo leonardo) {
    super(leonardo.context());
    this.leonardo = leonardo;
  }

  public final void setBackgroundColor(int backgroundColor) { backgroundColorProperty.setValue(this, backgroundColor); }
  public final void setSkipsOffscreenElements(boolean skipsOffscreenElements) { RootElement.skipsOffscreenElementsProperty.setValue(this, skipsOffscreenElements); }

  @Override final void glElementWithChildrenSync() {
    GLLeonardo glLeonardo = leonardo.glLeonardo();
    // The packed ARGB int is handed to setFrom; with the default 0xff000000 that is opaque black.
    glLeonardo.backgroundColor.setFrom(backgroundColor);
    // The draw-log flag below goes onto the GL context rather than onto GLLeonardo itself.
    glLeonardo.skipsOffscreenElements = skipsOffscreenElements;
    // DEBUGGING
    leonardo.glLeonardo().context.isDrawLogEnabled = isDrawLogEnabled;
  }

  @Override final GLElementWithChildren createGLElementWithChildren() {
    return new GLElementWithChildren(context.glContext());
  }
}
