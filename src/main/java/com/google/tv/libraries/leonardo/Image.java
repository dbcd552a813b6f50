package com.google.tv.libraries.leonardo;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.google.tv.libraries.leonardo.impl.gl.GLImage;

import java.util.ArrayList;

/**
 * A bitmap that elements draw, loaded by one of the {@link Images}. {@link #onLoad()} or
 * {@link #onError()}, and the listeners, are called on the main thread after construction.
 */
public abstract class Image {

  public enum State { LOADING, LOADED, ERROR }

  /**
   * Told on the main thread when an image loads. A listener registers itself on construction.
   */
  public abstract static class Listener {
    protected Listener(Image image) {
      // The image keeps every listener built for it for as long as the image lives.
      image.listeners.add(this);
    }

    protected void onLoad() {
    }
  }

  private final LeonardoContext context;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final ArrayList<Listener> listeners = new ArrayList<Listener>();
  /**
   * Every image starts LOADING; only setBitmap and fail change the state.
   */
  private State state = State.LOADING;
  private Bitmap bitmap;
  private final Rect crop = new Rect();
  private boolean isCropEnabled;
  private int border;
  private boolean isBorderEnabled;
  private GLImage glImage;

  Image(LeonardoContext context) {
    this.context = context;
  }

  public final LeonardoContext context() { return context; }
  public final State state() { return state; }
  /** The full width, in the coordinates of the crop. */
  public final int width() { return bitmapWidth(); }
  public final int height() { return bitmapHeight(); }
  /**
   * 0 until a bitmap is set, and after a failed load.
   */
  public final int bitmapWidth() { return bitmap == null ? 0 : bitmap.getWidth(); }
  public final int bitmapHeight() { return bitmap == null ? 0 : bitmap.getHeight(); }

  /** Sets the part drawn while cropping is enabled. */
  public final void setCropLeftTopRightBottom(int left, int top, int right, int bottom) {
    crop.set(left, top, right, bottom);
    updateGL();
  }

  public final void setCropEnabled(boolean isCropEnabled) {
    this.isCropEnabled = isCropEnabled;
    updateGL();
  }

  /** Keeps edges of this many pixels unstretched while the border is enabled. */
  public final void setBorder(int border) {
    this.border = border;
    updateGL();
  }

  public final void setBorderEnabled(boolean isBorderEnabled) {
    this.isBorderEnabled = isBorderEnabled;
    updateGL();
  }

  /** Called when the image has loaded, before the listeners. */
  protected void onLoad() {
  }

  /** Called, at most once, when the image cannot be loaded. */
  protected void onError() {
  }

  /**
   * Runs {@code runnable} in a later turn of the main looper.
   */
  final void post(Runnable runnable) {
    handler.post(runnable);
  }

  /**
   * Makes the image LOADED with {@code bitmap}; the callbacks come with {@link #notifyLoad()}.
   */
  final void setBitmap(Bitmap bitmap) {
    this.bitmap = bitmap;
    state = State.LOADED;
    updateGL();
  }

  final void notifyLoad() {
    onLoad();
    // Iterates over a copy, so a listener built during a callback causes no concurrent
    // modification and is not called in this round.
    for (Listener listener : new ArrayList<Listener>(listeners)) {
      listener.onLoad();
    }
  }

  final void fail() {
    state = State.ERROR;
    onError();
  }

  /**
   * Copies the state to the GL twin once there is one, and asks for a frame.
   */
  private void updateGL() {
    // Before a twin exists nothing is copied; glImageOrNull syncs the full state when it makes
    // one.
    if (glImage != null) {
      // The twin is written under the GL context's lock, so a frame never reads a half-set crop.
      synchronized (context.glContext()) {
        glImageSync();
      }
      context.requestRender();
    }
  }

  private void glImageSync() {
    glImage.bitmap = bitmap;
    if (isCropEnabled) {
      glImage.drawRect.set(crop);
    } else {
      // Without cropping the whole bitmap is drawn; with no bitmap the rect is 0, 0, 0, 0.
      glImage.drawRect.set(0, 0, width(), height());
    }
    // A disabled border sends 0 but keeps the stored width for re-enabling.
    glImage.border = isBorderEnabled ? border : 0;
  }

  /**
   * Returns the GL twin of {@code image}, or null; called with the GL side locked.
   */
  static GLImage glImageOrNull(Image image) {
    // An image without a context has no GL side.
    if (image == null || image.context == null) {
      return null;
    }
    if (image.glImage == null) {
      image.glImage = new GLImage(image.context.glContext());
      image.glImageSync();
    }
    return image.glImage;
  }
}
