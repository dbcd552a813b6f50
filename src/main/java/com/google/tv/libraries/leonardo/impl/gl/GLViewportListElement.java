package com.google.tv.libraries.leonardo.impl.gl;

/**
 * Implementation of {@link GLElement} for ViewportListElement: draws only the items whose bounds
 * meet the viewport. Items are placed by their own elements, so nothing is translated here.
 */
public class GLViewportListElement extends GLElementWithChildren {

  public enum Orientation { HORIZONTAL, VERTICAL }

  /**
   * Implementation of {@link GLElement} for ViewportListElement.Item.
   */
  public static class Item extends GLElementWithChildren {
    public int boundingStart;
    public int boundingEnd;

    public Item(GLLeonardoContext context) {
      super(context);
    }
  }

  public Orientation orientation = Orientation.VERTICAL;
  public int viewportStart;
  public int viewportEnd;
  public GLAnimation viewportStartAnimation;
  public GLAnimation viewportEndAnimation;
  /** An optional hint; drawing does not depend on it. */
  public Item cursorItem;

  public GLViewportListElement(GLLeonardoContext context) {
    super(context);
  }

  @Override
  void draw() {
    // The int bounds are promoted to float, so an animated, fractional viewport edge still
    // compares correctly.
    float start = GLAnimation.animatedValue(viewportStartAnimation, viewportStart);
    float end = GLAnimation.animatedValue(viewportEndAnimation, viewportEnd);
    for (GLElement child = firstChild; child != null; child = child.nextSibling) {
      // Every child must be an Item. Any other child type throws ClassCastException here.
      Item item = (Item) child;
      // Open-interval overlap test. With a viewport of 100..200, an item at 150..250 is drawn, but
      // items at 200..250 or 50..100 are not, because touching edges do not count.
      if (item.boundingEnd > start && item.boundingStart < end) {
        item.draw();
      }
    }
  }
}
