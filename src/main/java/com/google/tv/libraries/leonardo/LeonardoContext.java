package com.google.tv.libraries.leonardo;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

import com.google.tv.libraries.leonardo.impl.gl.GLLeonardoContext;
import com.google.tv.libraries.leonardo.impl.util.TaskQueue;

import java.util.ArrayList;

/**
 * What the elements of one {@link Leonardo} share: the Android context, the task queue, and the
 * elements waiting to be synced to the GL side.
 */
public class LeonardoContext {

  final TaskQueue taskQueue = new TaskQueue();

  private final Context androidContext;
  private final GLLeonardoContext glContext;
  private final GLSurfaceView view;
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final ArrayList<Element> dirtyElements = new ArrayList<Element>();
  private boolean isSyncScheduled;
  private final Runnable syncRun = new Runnable() {
    @Override public void run() { sync(); }
  };

  LeonardoContext(Context androidContext, GLLeonardoContext glContext, GLSurfaceView view) {
    this.androidContext = androidContext;
    this.glContext = glContext;
    this.view = view;
  }

  /**
   * Returns the context given to {@link Leonardo#Leonardo(Context)}.
   */
  public Context androidContext() {
    return androidContext;
  }

  GLLeonardoContext glContext() {
    return glContext;
  }

  /**
   * Marks an element for the sync that runs in the next turn of the main looper.
   */
  final void invalidate(Element element) {
    // An element is queued at most once per sync, however often it changes.
    if (!element.isDirty) {
      element.isDirty = true;
      dirtyElements.add(element);
    }
    // One posted sync covers every change made before it runs.
    if (!isSyncScheduled) {
      isSyncScheduled = true;
      handler.post(syncRun);
    }
  }

  /**
   * Copies the marked elements to the GL side, which is locked meanwhile, and asks for a frame.
   */
  final void sync() {
    // Cleared first, so a change made during the sync posts another one.
    isSyncScheduled = false;
    // Holding the GL context's lock stops the GL thread from drawing a tree that is half copied.
    synchronized (glContext) {
      // size() is read on every pass, so elements marked during the sync are synced in this same
      // pass.
      for (int i = 0; i < dirtyElements.size(); i++) {
        Element element = dirtyElements.get(i);
        element.isDirty = false;
        element.glElementSync();
      }
      dirtyElements.clear();
    }
    requestRender();
  }

  final void requestRender() {
    view.requestRender();
  }
}
