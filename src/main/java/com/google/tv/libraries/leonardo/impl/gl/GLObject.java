package com.google.tv.libraries.leonardo.impl.gl;

/**
 * An object of the GL side, bound to the {@link GLLeonardoContext} that draws it.
 */
public class GLObject {
  /**
   * Final: an object stays with the context it was made with.
   */
  public final GLLeonardoContext context;

  public GLObject(GLLeonardoContext context) {
    this.context = context;
  }
}
