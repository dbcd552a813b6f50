package com.google.tv.libraries.leonardo.impl.gl.util;

/**
 * Size constants for GL data types.
 * 
 */
public final class SizeOf {
  /**
   * Byte counts: 2, 4 and 4.
   */
  public static int SHORT = Short.SIZE / Byte.SIZE;
  public static int INT = Integer.SIZE / Byte.SIZE;
  public static int FLOAT = Float.SIZE / Byte.SIZE;
}
