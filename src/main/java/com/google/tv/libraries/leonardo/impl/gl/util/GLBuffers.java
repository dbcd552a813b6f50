/*
 * Allocates direct NIO buffers in native byte order for GL calls to read; the int and float
 * variants size the bytes as element count times SizeOf.
 */
package com.google.tv.libraries.leonardo.impl.gl.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

/**
 * Utility methods for allocating GL buffers.
 * 
 */
public final class GLBuffers {

  /**
   * Direct allocation lets GL read the memory without a copy.
   */
  public static ByteBuffer newByteBuffer(int byteCount) {
    return ByteBuffer.allocateDirect(byteCount).order(ByteOrder.nativeOrder());
  }

  public static IntBuffer newIntBuffer(int size) {
    return newByteBuffer(size * SizeOf.INT).asIntBuffer();
  }

  public static FloatBuffer newFloatBuffer(int size) {
    return newByteBuffer(size * SizeOf.FLOAT).asFloatBuffer();
  }
}
