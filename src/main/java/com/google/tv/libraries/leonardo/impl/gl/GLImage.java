package com.google.tv.libraries.leonardo.impl.gl;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.opengl.GLES10;
import android.opengl.GLUtils;

import com.google.tv.libraries.leonardo.impl.gl.util.GLRenderer;
import com.google.tv.libraries.leonardo.impl.gl.util.Pot;

/**
 * The GL side of an image: a bitmap uploaded lazily, on the GL thread, into a texture whose sides
 * are powers of two.
 */
public final class GLImage extends GLObject {

  /** The part of the bitmap that is drawn, in bitmap pixels. */
  public final Rect drawRect = new Rect();
  public Bitmap bitmap;
  /** Width in pixels of the edges kept unstretched (nine-slice drawing); 0 for none. */
  public int border;

  /**
   * Holds the GL texture name.
   */
  private final int[] textureId = new int[1];
  private Bitmap uploadedBitmap;
  /**
   * -1 matches no surface generation, so the first draw always uploads.
   */
  private int uploadedGeneration = -1;
  private int textureWidth;
  private int textureHeight;

  public GLImage(GLLeonardoContext context) {
    super(context);
  }

  /**
   * Draws {@link #drawRect} of the bitmap into {@code dest} in the current color.
   */
  void draw(RectF dest) {
    if (bitmap == null) {
      return;
    }
    GLRenderer renderer = context.renderer;
    // Quads batched so far use the texture bound before.
    renderer.flush();
    bind();
    renderer.frameColors.setFrom(context.currentColor);
    // The border is capped at half the shorter side, so opposite slices never cross. A 10 by 30
    // rect with border 8 uses 5.
    int b = Math.min(border, Math.min(drawRect.width(), drawRect.height()) / 2);
    // A border above 0 gives 3 by 3 slices whose corners keep their pixel size. A border of 0
    // gives one quad.
    float[] xs = edges(dest.left, dest.right, b);
    float[] ys = edges(dest.top, dest.bottom, b);
    float[] us = edges(drawRect.left, drawRect.right, b);
    float[] vs = edges(drawRect.top, drawRect.bottom, b);
    for (int i = 0; i + 1 < xs.length; i++) {
      for (int j = 0; j + 1 < ys.length; j++) {
        renderer.frame.set(xs[i], ys[j], xs[i + 1], ys[j + 1]);
        // Texture coordinates are bitmap pixels divided by the texture size, because the texture
        // can be larger than the bitmap. Pixel 100 in a texture 128 wide is 0.78125.
        renderer.texFrame.set(us[i] / textureWidth, vs[j] / textureHeight,
            us[i + 1] / textureWidth, vs[j + 1] / textureHeight);
        renderer.draw();
      }
    }
  }

  private static float[] edges(float start, float end, int border) {
    return border > 0
        ? new float[] {start, start + border, end - border, end}
        : new float[] {start, end};
  }

  private void bind() {
    // The texture is reused while the same bitmap object is set and the surface is unchanged.
    // Pixels changed in place in that bitmap are not uploaded again.
    if (uploadedBitmap == bitmap && uploadedGeneration == context.surfaceGeneration) {
      GLES10.glBindTexture(GLES10.GL_TEXTURE_2D, textureId[0]);
      return;
    }
    // Textures of an earlier surface were lost with it, so only a texture from the current surface
    // is deleted.
    if (uploadedGeneration == context.surfaceGeneration) {
      GLES10.glDeleteTextures(1, textureId, 0);
    }
    GLES10.glGenTextures(1, textureId, 0);
    GLES10.glBindTexture(GLES10.GL_TEXTURE_2D, textureId[0]);
    GLES10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_MIN_FILTER, GLES10.GL_LINEAR);
    GLES10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_MAG_FILTER, GLES10.GL_LINEAR);
    GLES10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_WRAP_S, GLES10.GL_CLAMP_TO_EDGE);
    GLES10.glTexParameterf(GLES10.GL_TEXTURE_2D, GLES10.GL_TEXTURE_WRAP_T, GLES10.GL_CLAMP_TO_EDGE);
    // Texture sides are powers of two. When the bitmap's sides are not, an empty texture is
    // allocated and the bitmap is copied into its top left corner.
    textureWidth = potAtLeast(bitmap.getWidth());
    textureHeight = potAtLeast(bitmap.getHeight());
    if (textureWidth == bitmap.getWidth() && textureHeight == bitmap.getHeight()) {
      GLUtils.texImage2D(GLES10.GL_TEXTURE_2D, 0, bitmap, 0);
    } else {
      GLES10.glTexImage2D(GLES10.GL_TEXTURE_2D, 0, GLES10.GL_RGBA, textureWidth, textureHeight, 0,
          GLES10.GL_RGBA, GLES10.GL_UNSIGNED_BYTE, null);
      GLUtils.texSubImage2D(GLES10.GL_TEXTURE_2D, 0, 0, 0, bitmap);
    }
    uploadedBitmap = bitmap;
    uploadedGeneration = context.surfaceGeneration;
  }

  private static int potAtLeast(int n) {
    // Sizes 0 and 1 give 1, and a power of two is kept as is.
    return (n <= 1 || Pot.isPot(n)) ? Math.max(n, 1) : Pot.nearestPot(n);
  }
}
