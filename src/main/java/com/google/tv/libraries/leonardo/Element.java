package com.google.tv.libraries.leonardo;

import com.google.tv.libraries.leonardo.impl.gl.GLElement;

/**
 * A node of the element tree. Its state is changed on the main thread, and copied to its GL twin,
 * made when first needed, at the next sync.
 */
public abstract class Element {

  /**
   * May be null for elements that are never drawn; such elements schedule nothing.
   */
  final LeonardoContext context;

  // Set by the parent that holds this element.
  InternalElementWithChildren<?> parent;
  Element nextSibling;
  Element previousSibling;

  // Set while this element waits in its context for the next sync.
  boolean isDirty;

  private GLElement glElement;

  Element(LeonardoContext context) {
    this.context = context;
  }

  public final LeonardoContext context() {
    return context;
  }

  /**
   * Returns the GL twin; a new twin is synced at once, with its children.
   */
  final GLElement glElement() {
    // The twin is made on first need and synced at once, so it never shows its default state.
    if (glElement == null) {
      glElement = createGLElement();
      glElementSync();
    }
    return glElement;
  }

  abstract GLElement createGLElement();

  /**
   * Copies this element's state to its GL twin. Called with the GL side locked.
   */
  abstract void glElementSync();

  /**
   * Marks this element for the next sync.
   */
  void invalidate() {
    // Elements without a context are never queued and never synced through the context.
    if (context != null) {
      context.invalidate(this);
    }
  }
}
