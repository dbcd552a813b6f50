package com.google.tv.raffaello;

import android.view.accessibility.AccessibilityEventSource;

import com.google.tv.libraries.leonardo.CustomElement;
import com.google.tv.libraries.leonardo.LeonardoContext;

/**
 * Abstract base class for elements that lay out a folder of elements
 * and act as an accessibility event source.
 */
public abstract class FolderLayoutElement extends CustomElement implements AccessibilityEventSource {

  public FolderLayoutElement(LeonardoContext context) {
    super(context);
  }

  /**
   * Returns whether this element has finished loading. Always true unless
   * overridden by a subclass.
   */
  public boolean doneLoading() {
    // Subclasses that load content asynchronously override this to report whether loading has
    // finished.
    return true;
  }
}
