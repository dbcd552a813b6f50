package com.google.tv.libraries.leonardo;

import com.google.common.base.Preconditions;
import com.google.tv.libraries.leonardo.impl.gl.GLElementWithChildren;
import com.google.tv.libraries.leonardo.impl.gl.GLViewportListElement;

/**
 * {@code ViewportListElement} renders visible children in a viewport. Each
 * {@code Item} in a {@code ViewportListElement} should have a bounding offset relative to the
 * viewport. A viewport is a virtual window defined by a start/end animation. At any given time,
 * it's possible to have several {@code Item} children drawn in a viewport, because children are
 * arranged based on their bounding start/end offsets. Only children with bounding offsets
 * within the bounds of the viewport get rendered.
 *
 * <p>For example, consider a scrolling list. The {@code ViewportStart} position is initially 0 and
 * would animate to some other positive position. Each child {@code Item} would
 * have bounding start/end offsets set as the layout changes. For example, five items of heights
 * 100 each laid out vertically: (in format of {@code {itemNumber, boundingStart, boundingEnd}}):
 * <ul>
 * <li>child {@code #0} would have bounding offsets (0,100)
 * <li>child {@code #1} would have bounding offsets (100,200)
 * <li>child {@code #2} would have bounding offsets (200,300)
 * <li>child {@code #3} would have bounding offsets (300,400)
 * <li>child {@code #4} would have bounding offsets (400,500)
 * </ul>
 *
 * <p>{@code ViewportStart} might be 0 initially. If children {@code #0}, {@code #1}, {@code #2},
 * {@code #3} should be rendered, {@code viewportEnd} should be 400.
 */
public class ViewportListElement extends InternalElementWithChildren<ViewportListElement.Item> {

  /** {@code Item}s are the children of a {@code ViewportListElement}. */
  public static class Item extends ElementWithChildren<Element> {
    /**
     * One property stores the start edge for both orientations. The top and left setters write the
     * same boundingStart field, so the list's orientation alone decides how it is read.
     */
    static final IntegerProperty<Item> boundingStartProperty = new IntegerProperty<Item>() {
      @Override
      protected void saveValue(Item object, int value) {
        object.boundingStart = value;
      }
    };
    /**
     * The end-edge counterpart of boundingStartProperty, shared by setBoundingBottom and
     * setBoundingRight.
     */
    static final IntegerProperty<Item> boundingEndProperty = new IntegerProperty<Item>() {
      @Override
      protected void saveValue(Item object, int value) {
        object.boundingEnd = value;
      }
    };

    /**
     * The owning list is kept so each bounding setter can check the list's orientation when it is
     * called.
     */
    private final ViewportListElement list;
    int boundingStart;
    int boundingEnd;

    /**
     * The item takes the list's context but does not add itself to the list; the caller still has
     * to pass it to addChildLast.
     */
    public Item(ViewportListElement list) {
      super(list.context);
      this.list = list;
    }

    /**
     * The given content becomes this item's child through setChild.
     */
    public Item(ViewportListElement list, Element content) {
      this(list);
      this.setChild(content);
    }

    /**
     * Sets top for the bounding rectangle. It's the offset relative to lists viewport start.
     * Bounding top offset should always < bounding bottom offset. Valid only when list
     * orientation is set to {@link ViewportListElement.Orientation#VERTICAL}
     */
    public final void setBoundingTop(int top) {
      // Orientation is checked on every call and is not stored with the value. If orientation
      // changes later, an existing boundingStart is kept and is then read as a left edge.
      Preconditions.checkState(list.orientation == Orientation.VERTICAL);
      boundingStartProperty.setValue(this, top);
    }

    /**
     * Bounding row bottom is the offset relatively to list viewbox top. Valid only when list
     * orientation is set to {@link ViewportListElement.Orientation#VERTICAL}
     */
    public final void setBoundingBottom(int bottom) {
      Preconditions.checkState(list.orientation == Orientation.VERTICAL);
      boundingEndProperty.setValue(this, bottom);
    }

    /**
     * Sets left for the bounding rectangle. It's the offset relative to lists viewbox left.
     * Bounding left offset should always < bounding right offset. Valid only when list
     * orientation is set to {@link ViewportListElement.Orientation#HORIZONTAL}
     */
    public final void setBoundingLeft(int left) {
      Preconditions.checkState(list.orientation == Orientation.HORIZONTAL);
      boundingStartProperty.setValue(this, left);
    }

    /**
     * Bounding row right is the offset relatively to list viewbox left. Valid only when list
     * orientation is set to {@link ViewportListElement.Orientation#HORIZONTAL}
     */
    public final void setBoundingRight(int right) {
      Preconditions.checkState(list.orientation == Orientation.HORIZONTAL);
      boundingEndProperty.setValue(this, right);
    }

    /**
     * Bounds reach the renderer only through this copy, so a value set through the property shows
     * up after the next sync.
     */
    @Override
    final void glElementWithChildrenSync() {
      GLViewportListElement.Item glItem = this.glItem();
      glItem.boundingStart = boundingStart;
      glItem.boundingEnd = boundingEnd;
    }

    @Override
    final GLElementWithChildren createGLElementWithChildren() {
      return new GLViewportListElement.Item(context.glContext());
    }

    /**
     * The cast holds because createGLElementWithChildren builds a GLViewportListElement.Item.
     */
    final GLViewportListElement.Item glItem() {
      return (GLViewportListElement.Item) glElement();
    }
  }

  /**
   * {@code Orientation} defines whether the children of the {@code ViewportListElement} should
   * be rendered horizontally or vertically.
   */
  public enum Orientation {
    /**
     * Items in the {@code ViewportListElement} will be rendered with start in the left and end
     * in the right.
     */
    HORIZONTAL(GLViewportListElement.Orientation.HORIZONTAL),

    /**
     * Items in the {@code ViewportListElement} will be rendered with start in the top and end
     * in the bottom.
     */
    VERTICAL(GLViewportListElement.Orientation.VERTICAL);

    /**
     * The matching GL orientation, which sync copies into the GL element.
     */
    private final GLViewportListElement.Orientation glOrientation;

    Orientation(GLViewportListElement.Orientation glOrientation) {
      this.glOrientation = glOrientation;
    }
  }

  private static final Property<ViewportListElement, Orientation> orientationProperty =
      new Property<ViewportListElement, Orientation>() {
      @Override
      protected void saveValue(ViewportListElement object, Orientation value) {
        object.orientation = value;
      }

      @Override
      protected Orientation loadValue(ViewportListElement object) {
        return object.orientation;
      }
  };
  /**
   * Values are stored as int, so fractions are truncated toward zero: 99.7 becomes 99 and -0.5
   * becomes 0. loadValue widens the int back to a float.
   */
  private static final AnimatedProperty<ViewportListElement> viewportStartProperty =
      new AnimatedProperty<ViewportListElement>() {
      @Override
      protected void saveValue(ViewportListElement object, float value) {
        object.viewportStart = (int) value;
      }

      @Override
      protected void saveAnimation(
          ViewportListElement object, Animation value) {
        object.viewportStartAnimation = value;
      }

      @Override
      protected float loadValue(ViewportListElement object) {
        return object.viewportStart;
      }

      @Override
      protected Animation loadAnimation(
          ViewportListElement object) {
        return object.viewportStartAnimation;
      }
  };
  /**
   * Same truncation as viewportStartProperty; the bottom and right setters share this one field.
   */
  private static final AnimatedProperty<ViewportListElement> viewportEndProperty =
      new AnimatedProperty<ViewportListElement>() {
      @Override
      protected void saveValue(ViewportListElement object, float value) {
        object.viewportEnd = (int) value;
      }

      @Override
      protected void saveAnimation(
          ViewportListElement object, Animation value) {
        object.viewportEndAnimation = value;
      }

      @Override
      protected float loadValue(ViewportListElement object) {
        return object.viewportEnd;
      }

      @Override
      protected Animation loadAnimation(
          ViewportListElement object) {
        return object.viewportEndAnimation;
      }
  };

  /**
   * cursorItem may be null; sync turns it into its GL item or null.
   */
  private static final Property<ViewportListElement, Item> cursorItemProperty =
      new Property<ViewportListElement, Item>() {
      @Override
      protected void saveValue(ViewportListElement object, Item value) {
        object.cursorItem = value;
      }

      @Override
      protected Item loadValue(ViewportListElement object) {
        return object.cursorItem;
      }
  };

  /**
   * VERTICAL is the default, so the top and bottom setters work without calling setOrientation
   * first.
   */
  Orientation orientation = Orientation.VERTICAL;
  int viewportStart;
  int viewportEnd;
  Animation viewportStartAnimation;
  Animation viewportEndAnimation;
  Item cursorItem;

  /**
   * Constructs a {@code ViewportListElement} with a default orientation of
   * {@link Orientation#VERTICAL}. The returned {@code ViewportListElement} draws nothing.
   */
  public ViewportListElement(LeonardoContext context) {
    super(context);
  }

  // ---- Orientation ----

  /**
   * Changes whether the {@code ViewportListElement} is drawn vertically or horizontally.
   */
  public final void setOrientation(Orientation orientation) {
    // Null is rejected because sync reads orientation.glOrientation.
    Preconditions.checkNotNull(orientation);
    orientationProperty.setValue(this, orientation);
  }

  // ---- viewport ----

  /**
   * The 'top' of the viewport. Valid only when list orientation property is set to
   * {@link ViewportListElement.Orientation#VERTICAL}.
   */
  public final void setViewportTop(int viewportTop) {
    // The top and left setters both write viewportStart; the check keeps each name tied to its
    // orientation.
    Preconditions.checkState(orientation == Orientation.VERTICAL);
    viewportStartProperty.setValue(this, viewportTop);
  }

  /**
   * The 'bottom' of the viewport. Valid only when list orientation property is set to
   * {@link ViewportListElement.Orientation#VERTICAL}.
   */
  public final void setViewportBottom(int viewportBottom) {
    Preconditions.checkState(orientation == Orientation.VERTICAL);
    viewportEndProperty.setValue(this, viewportBottom);
  }

  /**
   * The 'left' of the viewport. Valid only when list orientation property is set to
   * {@link ViewportListElement.Orientation#HORIZONTAL}.
   */
  public final void setViewportLeft(int viewportLeft) {
    Preconditions.checkState(orientation == Orientation.HORIZONTAL);
    viewportStartProperty.setValue(this, viewportLeft);
  }

  /**
   * The 'right' of the viewport. Valid only when list orientation property is set to
   * {@link ViewportListElement.Orientation#HORIZONTAL}.
   */
  public final void setViewportRight(int viewportRight) {
    Preconditions.checkState(orientation == Orientation.HORIZONTAL);
    viewportEndProperty.setValue(this, viewportRight);
  }

  /**
   * Animation of the 'top' of the viewport. Valid only when list orientation property is set to
   * {@link ViewportListElement.Orientation#VERTICAL}.
   */
  public final void setViewportTopAnimation(Animation animation) {
    // The animation goes through the same property as the plain value, so both describe one
    // viewport edge.
    Preconditions.checkState(orientation == Orientation.VERTICAL);
    viewportStartProperty.setAnimation(this, animation);
  }

  /**
   * Animation of the 'bottom' of the viewport. Valid only when list orientation property is set
   * to {@link ViewportListElement.Orientation#VERTICAL}.
   */
  public final void setViewportBottomAnimation(Animation animation) {
    Preconditions.checkState(orientation == Orientation.VERTICAL);
    viewportEndProperty.setAnimation(this, animation);
  }

  /**
   * Animation of the 'left' of the viewport. Valid only when list orientation property is set to
   * {@link ViewportListElement.Orientation#HORIZONTAL}.
   */
  public final void setViewportLeftAnimation(Animation animation) {
    Preconditions.checkState(orientation == Orientation.HORIZONTAL);
    viewportStartProperty.setAnimation(this, animation);
  }

  /**
   * Animation of the 'right' of the viewport. Valid only when list orientation property is set
   * to {@link ViewportListElement.Orientation#HORIZONTAL}.
   */
  public final void setViewportRightAnimation(Animation animation) {
    Preconditions.checkState(orientation == Orientation.HORIZONTAL);
    viewportEndProperty.setAnimation(this, animation);
  }

  /* Children */

  public final void addChildLast(Item child) {
    internalAddChildLast(child);
  }

  public final void removeAllChildren() {
    internalRemoveAllChildren();
    // The cursor is cleared after the children are removed, so the list never points at an item
    // that is no longer its child. The GL side receives null on the next sync.
    cursorItemProperty.setValue(this, null);
  }

  @Override
  final void glElementWithChildrenSync() {
    GLViewportListElement glElement = this.glViewportListElement();
    glElement.orientation = orientation.glOrientation;
    glElement.viewportStart = viewportStart;
    glElement.viewportEnd = viewportEnd;
    // A null animation stays null on the GL side.
    glElement.viewportStartAnimation =
        Animation.glAnimationOrNull(viewportStartAnimation);
    glElement.viewportEndAnimation =
        Animation.glAnimationOrNull(viewportEndAnimation);
    glElement.cursorItem = glItemIfNotNull(cursorItem);
  }

  /**
   * This must build a GLViewportListElement, because glViewportListElement casts to it.
   */
  @Override
  final GLElementWithChildren createGLElementWithChildren() {
    return new GLViewportListElement(context.glContext());
  }

  final GLViewportListElement glViewportListElement() {
    return (GLViewportListElement) glElement();
  }

  /**
   * Null-safe because cursorItem is null after removeAllChildren.
   */
  static GLViewportListElement.Item glItemIfNotNull(Item item) {
    return  (item == null) ? null : item.glItem();
  }
}
