/*
 * Batches rectangles with per-corner colors and texture coordinates into one interleaved float
 * array, and draws them with glDrawArrays as GL_TRIANGLES. Callers set frame, texFrame and
 * frameColors, then call draw once per rectangle. They must call flush at the end to draw whatever
 * is still queued. init must run first, so that the GL vertex, color and texture pointers refer to
 * the shared direct buffer. draw flushes on its own once 1024 rectangles are queued, and didFlush
 * runs after each flush that drew something.
 */
package com.google.tv.libraries.leonardo.impl.gl.util;

import android.graphics.RectF;
import android.opengl.GLES10;

import com.google.tv.libraries.leonardo.impl.gl.GLColor;
import com.google.tv.libraries.leonardo.impl.gl.GLFrameColors;

import java.nio.Buffer;
import java.nio.FloatBuffer;

/**
 * Utility class for buffering vertex data. Data will be drawn in the order it
 * is buffered. The current rectangle can be set using the {@code #texFrame},
 * {@code #frame} and {@code #frameColors} fields. Data is flushed
 * automatically whenever the buffer would otherwise overflow.
 * 
 */
public class GLRenderer {
  private static final int RECT_SIZE = 6;
  /**
   * Each vertex is 8 floats (x, y, r, g, b, a, s, t), which is 32 bytes.
   */
  private static final int BYTES_PER_VERTEX = 2 * SizeOf.FLOAT  // Position.
      + 4 * SizeOf.FLOAT  // Color.
      + 2 * SizeOf.FLOAT;  // Texture coordinates.
  private static final int BYTES_PER_FLOAT = 4;
  /**
   * 6 vertices times 32 bytes, divided by 4, gives 48 floats per rectangle.
   */
  private static final int COORDS_PER_RECT = RECT_SIZE
      * BYTES_PER_VERTEX / BYTES_PER_FLOAT;
  private static final int COORDS_PER_VERTEX =
      BYTES_PER_VERTEX / BYTES_PER_FLOAT;
  private static final int POSITION_ELEMENTS = 2;
  private static final int COLOR_ELEMENTS = 4;
  private static final int TEXCOORD_ELEMENTS = 2;
  /**
   * The offsets count floats, not bytes, because they are used as FloatBuffer positions: colors
   * start at float 2 and texture coordinates at float 6.
   */
  private static final int COLOR_OFFSET = 2;
  private static final int TEXCOORD_OFFSET = COLOR_OFFSET + COLOR_ELEMENTS;
  /**
   * The stride is in bytes: 8 floats times 4 bytes gives 32.
   */
  private static final int STRIDE = COORDS_PER_VERTEX * BYTES_PER_FLOAT;
  private static final int RECT_CAPACITY = 1024;
  /**
   * 1024 rectangles times 48 floats gives 49152 floats, the exact length both the array and the
   * buffer need.
   */
  private static final int BUFFER_CAPACITY = RECT_CAPACITY * COORDS_PER_RECT;
  /**
   * The CPU-side staging array that draw writes into; flush copies it into the direct buffer in a
   * single bulk put.
   */
  final float[] array;
  final FloatBuffer buffer;
  /**
   * All three counters advance together in draw and reset together in flush; arrayIndex is always
   * 48 times rectCount, and elementCount is always 6 times rectCount.
   */
  int rectCount;
  int arrayIndex;
  int elementCount;
  /**
   * These are read only at the moment draw is called, so changing them afterwards does not alter
   * rectangles already queued.
   */
  public final RectF frame;
  public final RectF texFrame;
  public final GLFrameColors frameColors;

  public GLRenderer() {
    array = new float[BUFFER_CAPACITY];
    buffer = GLBuffers.newFloatBuffer(BUFFER_CAPACITY);
    frame = new RectF();
    texFrame = new RectF();
    frameColors = new GLFrameColors();
  }

  /**
   * Initializes OpenGL state for this renderer. Must be called before any
   * additional calls.
   */
  public final void init() {
    ((Buffer) buffer).position(0);
    // On Android the pointer starts at the buffer's current position, so setting the position
    // before each call gives each attribute its start offset within the interleaved data.
    GLES10.glVertexPointer(POSITION_ELEMENTS, GLES10.GL_FLOAT, STRIDE, buffer);
    ((Buffer) buffer).position(COLOR_OFFSET);
    GLES10.glColorPointer(COLOR_ELEMENTS, GLES10.GL_FLOAT, STRIDE, buffer);
    ((Buffer) buffer).position(TEXCOORD_OFFSET);
    GLES10.glTexCoordPointer(TEXCOORD_ELEMENTS, GLES10.GL_FLOAT, STRIDE, buffer);
    ((Buffer) buffer).position(0);

    GLES10.glEnableClientState(GLES10.GL_VERTEX_ARRAY);
    GLES10.glEnableClientState(GLES10.GL_COLOR_ARRAY);
    GLES10.glEnableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);
  }

  /**
   * Buffers a quad using the current state of the fields {@code #frame}
   * {@code #texFrame} {@code #frameColors}.
   */
  public final void draw() {
    // Flushing before writing keeps the 48 floats written below inside the array.
    if (rectCount == RECT_CAPACITY) {
      flush();
    }
    float[] values = array;
    int index = arrayIndex;
    final RectF rect = frame;
    final RectF tex = texFrame;
    final GLFrameColors colors = frameColors;
    final GLColor tlc = colors.topLeftColor;
    final GLColor trc = colors.topRightColor;
    final GLColor blc = colors.bottomLeftColor;
    final GLColor brc = colors.bottomRightColor;

    // The first triangle uses the top-left, bottom-left and top-right corners.
    values[index++] = rect.left;
    values[index++] = rect.top;
    values[index++] = tlc.red;
    values[index++] = tlc.green;
    values[index++] = tlc.blue;
    values[index++] = tlc.alpha;
    values[index++] = tex.left;
    values[index++] = tex.top;
    values[index++] = rect.left;
    values[index++] = rect.bottom;
    values[index++] = blc.red;
    values[index++] = blc.green;
    values[index++] = blc.blue;
    values[index++] = blc.alpha;
    values[index++] = tex.left;
    values[index++] = tex.bottom;
    values[index++] = rect.right;
    values[index++] = rect.top;
    values[index++] = trc.red;
    values[index++] = trc.green;
    values[index++] = trc.blue;
    values[index++] = trc.alpha;
    values[index++] = tex.right;
    values[index++] = tex.top;
    // The second triangle uses the top-right, bottom-left and bottom-right corners. The shared
    // corners are written again because GL_TRIANGLES without indices needs all three vertices of
    // each triangle.
    values[index++] = rect.right;
    values[index++] = rect.top;
    values[index++] = trc.red;
    values[index++] = trc.green;
    values[index++] = trc.blue;
    values[index++] = trc.alpha;
    values[index++] = tex.right;
    values[index++] = tex.top;
    values[index++] = rect.left;
    values[index++] = rect.bottom;
    values[index++] = blc.red;
    values[index++] = blc.green;
    values[index++] = blc.blue;
    values[index++] = blc.alpha;
    values[index++] = tex.left;
    values[index++] = tex.bottom;
    values[index++] = rect.right;
    values[index++] = rect.bottom;
    values[index++] = brc.red;
    values[index++] = brc.green;
    values[index++] = brc.blue;
    values[index++] = brc.alpha;
    values[index++] = tex.right;
    values[index++] = tex.bottom;

    // The local index is written back so the next draw continues after this rectangle.
    arrayIndex = index;
    elementCount += RECT_SIZE;
    rectCount++;
  }

  /**
   * Uploads the current buffer to the GPU and clears CPU-side data.
   */
  public final void flush() {
    // An empty batch issues no draw call and does not call didFlush.
    if (elementCount != 0) {
      ((Buffer) buffer.put(array, 0, arrayIndex)).rewind();
      // elementCount is the number of vertices, 6 per rectangle.
      GLES10.glDrawArrays(GLES10.GL_TRIANGLES, 0, elementCount);
      arrayIndex = 0;
      elementCount = 0;
      rectCount  = 0;
      didFlush();
    }
  }

  /**
   * A hook that subclasses can override; it runs after the counters are reset.
   */
  protected void didFlush() {
  }
}
