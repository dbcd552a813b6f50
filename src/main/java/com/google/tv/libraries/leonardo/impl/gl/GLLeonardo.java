package com.google.tv.libraries.leonardo.impl.gl;

import android.opengl.GLES10;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.util.Log;

import com.google.tv.libraries.leonardo.impl.common.Format;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the GL element tree on the GL thread of a {@link GLSurfaceView}, with GLES 1.x. The
 * {@code GL10} arguments are never used: all calls go through the static {@link GLES10}.
 */
public final class GLLeonardo implements GLSurfaceView.Renderer {
  private static final String TAG = "GLLeonardo";

  public final GLLeonardoContext context = new GLLeonardoContext();
  public final GLColor backgroundColor = new GLColor();
  public boolean skipsOffscreenElements;
  /** The element drawn each frame, filling the whole view. */
  public GLElement root;

  private final GLSurfaceView view;

  public GLLeonardo(GLSurfaceView view) {
    this.view = view;
  }

  @Override
  public void onSurfaceCreated(GL10 unused, EGLConfig config) {
    synchronized (context) {
      // A new surface loses all textures. Bumping the generation makes each image upload again on
      // its next draw.
      context.surfaceGeneration++;
      context.renderer.init();
      GLES10.glDisable(GLES10.GL_DEPTH_TEST);
      GLES10.glEnable(GLES10.GL_BLEND);
      // Colors and Android bitmaps are premultiplied.
      GLES10.glBlendFunc(GLES10.GL_ONE, GLES10.GL_ONE_MINUS_SRC_ALPHA);
      GLES10.glEnable(GLES10.GL_TEXTURE_2D);
    }
  }

  @Override
  public void onSurfaceChanged(GL10 unused, int width, int height) {
    synchronized (context) {
      context.viewportWidth = width;
      context.viewportHeight = height;
      GLES10.glViewport(0, 0, width, height);
      GLES10.glMatrixMode(GLES10.GL_PROJECTION);
      GLES10.glLoadIdentity();
      // Origin at the top left with y growing down, one unit per pixel, matching view coordinates.
      GLES10.glOrthof(0, width, height, 0, -1, 1);
      GLES10.glMatrixMode(GLES10.GL_MODELVIEW);
      GLES10.glLoadIdentity();
    }
  }

  @Override
  public void onDrawFrame(GL10 unused) {
    drawFrame();
  }

  /**
   * Draws one frame, and asks for another while some value is still animating.
   */
  public void drawFrame() {
    boolean isAnimating;
    // Held for the whole frame, so a sync on the main thread cannot change the tree mid-draw.
    synchronized (context) {
      long start = SystemClock.uptimeMillis();
      context.frameTime = start;
      context.isAnimating = false;
      context.frame.set(0, 0, context.viewportWidth, context.viewportHeight);
      context.currentColor.setRgba(1, 1, 1, 1);
      GLColor c = backgroundColor;
      // The clear color is premultiplied to match the blend function.
      GLES10.glClearColor(c.red * c.alpha, c.green * c.alpha, c.blue * c.alpha, c.alpha);
      GLES10.glClear(GLES10.GL_COLOR_BUFFER_BIT);
      if (root != null) {
        root.draw();
      }
      // Draws any quads still batched before the frame ends.
      context.renderer.flush();
      isAnimating = context.isAnimating;
      if (context.isDrawLogEnabled) {
        Log.d(TAG, "frame drawn in " + Format.millis((int) (SystemClock.uptimeMillis() - start)));
      }
    }
    // Asked for outside the lock. With RENDERMODE_WHEN_DIRTY, this is what keeps animations
    // moving.
    if (isAnimating) {
      view.requestRender();
    }
  }
}
