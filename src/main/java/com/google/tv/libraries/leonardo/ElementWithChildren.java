package com.google.tv.libraries.leonardo;

/**
 * An element whose children are set through public methods.
 *
 * @param <E> The type of the children.
 */
public abstract class ElementWithChildren<E extends Element> extends InternalElementWithChildren<E> {

  /**
   * These public methods only expose the internal ones; CustomElement keeps the same operations
   * protected.
   */
  ElementWithChildren(LeonardoContext context) {
    super(context);
  }

  /**
   * Adds a child that has no parent yet, drawn after the others.
   */
  public final void addChildLast(E child) { internalAddChildLast(child); }
  public final void addChildBefore(E child, E before) { internalAddChildBefore(child, before); }
  public final void removeChild(E child) { internalRemoveChild(child); }
  public final void removeAllChildren() { internalRemoveAllChildren(); }
  /** Replaces all children by {@code child}. */
  public final void setChild(E child) { internalSetChild(child); }
  /**
   * Returns false for an element held by another parent.
   */
  public final boolean containsChild(E child) { return internalContainsChild(child); }
}
