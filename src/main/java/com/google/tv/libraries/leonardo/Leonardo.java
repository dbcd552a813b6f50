package com.google.tv.libraries.leonardo;

import android.content.Context;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.view.View;

import com.google.tv.libraries.leonardo.impl.gl.GLLeonardo;

/**
 * Shows a tree of elements in a {@link GLSurfaceView}. The caller adds {@link #view()} to its
 * layout and handles the view's events itself.
 */
public class Leonardo {

  private final GLSurfaceView view;
  private final GLLeonardo glLeonardo;
  private final LeonardoContext context;
  private final RootElement root;

  public Leonardo(Context androidContext) {
    // Subclassed only to report size changes. onResize runs after the view has its new size.
    view = new GLSurfaceView(androidContext) {
      @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        onResize();
      }
    };
    glLeonardo = new GLLeonardo(view);
    context = new LeonardoContext(androidContext, glLeonardo.context, view);
    root = new RootElement(this);
    // Set before the renderer is installed, since installing it starts the GL thread.
    glLeonardo.root = root.glElement();
    // A translucent surface, so the view can be shown over others.
    view.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
    view.getHolder().setFormat(PixelFormat.TRANSLUCENT);
    view.setRenderer(glLeonardo);
    // Frames are drawn only on request: after each sync, and again while an animation runs.
    view.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
  }

  public final LeonardoContext context() {
    return context;
  }

  public final View view() {
    return view;
  }

  public final void setContentElement(Element element) {
    root.setChild(element);
  }

  /** Sets the ARGB color drawn behind the content. */
  public final void setBackgroundColor(int backgroundColor) {
    root.setBackgroundColor(backgroundColor);
  }

  /** Lets elements wholly outside the view go undrawn. */
  public final void setSkipsOffscreenElements(boolean skipsOffscreenElements) {
    root.setSkipsOffscreenElements(skipsOffscreenElements);
  }

  /**
   * Called on the main thread when the view's size changes.
   */
  protected void onResize() {
  }

  final GLLeonardo glLeonardo() {
    return glLeonardo;
  }
}
