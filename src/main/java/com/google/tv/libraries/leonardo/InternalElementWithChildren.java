/*
 * Keeps an element's children in a doubly linked list threaded through the children's own sibling
 * fields, with this element's first and last fields as its ends. Adding, removing and replacing
 * children set each child's parent link and mark this element dirty. At sync, glElementSync
 * rebuilds the same order on the GL twins and then runs the subclass hook. A child can have one
 * parent at a time, which the add methods check.
 */
package com.google.tv.libraries.leonardo;

import com.google.common.base.Preconditions;
import com.google.tv.libraries.leonardo.impl.gl.GLElement;
import com.google.tv.libraries.leonardo.impl.gl.GLElementWithChildren;
import com.google.tv.libraries.leonardo.impl.util.DoublyLinkedListUtil;

/**
 * An element holding an ordered list of children, drawn first to last. The child methods are for
 * the subclasses of this package to expose.
 *
 * @param <E> The type of the children.
 */
public abstract class InternalElementWithChildren<E extends Element> extends Element {

  /**
   * One stateless helper serves every instance: the list argument picks whose first and last
   * fields change, and the links live in each Element, so an element sits in at most one list.
   */
  private static final DoublyLinkedListUtil<InternalElementWithChildren<?>, Element> children =
      new DoublyLinkedListUtil<InternalElementWithChildren<?>, Element>() {
    @Override protected void storeFirst(InternalElementWithChildren<?> list, Element child) { list.firstChild = child; }
    @Override protected void storeNext(InternalElementWithChildren<?> list, Element element, Element next) { element.nextSibling = next; }
    @Override protected void storePrevious(InternalElementWithChildren<?> list, Element element, Element previous) { element.previousSibling = previous; }
    @Override protected void storeLast(InternalElementWithChildren<?> list, Element last) { list.lastChild = last; }
    @Override protected Element loadNext(InternalElementWithChildren<?> list, Element element) { return element.nextSibling; }
    @Override protected Element loadPrevious(InternalElementWithChildren<?> list, Element element) { return element.previousSibling; }
    @Override protected Element loadFirst(InternalElementWithChildren<?> list) { return list.firstChild; }
    @Override protected Element loadLast(InternalElementWithChildren<?> list) { return list.lastChild; }
  };

  private Element firstChild;
  private Element lastChild;

  InternalElementWithChildren(LeonardoContext context) {
    super(context);
  }

  final void internalAddChildLast(E child) {
    // Throws IllegalStateException while the child still has a parent; detach it with
    // internalRemoveChild first.
    Preconditions.checkState(child.parent == null);
    children.insertLast(this, child);
    child.parent = this;
    invalidate();
  }

  final void internalAddChildBefore(E child, E before) {
    // The anchor must already be a child here, since the splice uses its sibling links.
    Preconditions.checkState(child.parent == null && before.parent == this);
    children.insertBefore(this, child, before);
    child.parent = this;
    invalidate();
  }

  /**
   * Does nothing when {@code child} is not a child of this element.
   */
  final void internalRemoveChild(E child) {
    // Checking the parent link takes constant time, and it makes a second removal harmless.
    if (child.parent != this) {
      return;
    }
    children.remove(this, child);
    child.parent = null;
    // Clearing the links leaves the detached child with no pointers into this list.
    child.nextSibling = null;
    child.previousSibling = null;
    invalidate();
  }

  @SuppressWarnings("unchecked")
  final void internalRemoveAllChildren() {
    // Removes from the tail until lastChild is null; each pass calls invalidate, but the context
    // queues an element only once per sync.
    while (lastChild != null) {
      internalRemoveChild((E) lastChild);
    }
  }

  /**
   * Replaces all children by {@code child}; null leaves none.
   */
  final void internalSetChild(E child) {
    internalRemoveAllChildren();
    if (child != null) {
      internalAddChildLast(child);
    }
  }

  final boolean internalContainsChild(E child) {
    return child != null && child.parent == this;
  }

  abstract GLElementWithChildren createGLElementWithChildren();

  void glElementWithChildrenSync() {}

  @Override
  final GLElement createGLElement() {
    return createGLElementWithChildren();
  }

  /**
   * Links the children's GL twins in order, then syncs the subclass's state.
   */
  @Override
  final void glElementSync() {
    GLElementWithChildren glParent = (GLElementWithChildren) glElement();
    GLElement previous = null;
    glParent.firstChild = null;
    // Rebuilds the GL list from the start; for children A, B whose context is null, and C, the GL
    // links are A to C, and lastChild is C.
    for (Element child = firstChild; child != null; child = child.nextSibling) {
      if (child.context == null) {
        continue;  // Never drawn.
      }
      GLElement glChild = child.glElement();
      glChild.previousSibling = previous;
      glChild.nextSibling = null;
      if (previous == null) {
        glParent.firstChild = glChild;
      } else {
        previous.nextSibling = glChild;
      }
      previous = glChild;
    }
    // Null when no child was linked, so both ends of an empty GL list are null.
    glParent.lastChild = previous;
    glElementWithChildrenSync();
  }
}
