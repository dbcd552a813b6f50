package com.google.tv.libraries.leonardo.impl.gl;

import android.graphics.Rect;
import android.graphics.RectF;

import com.google.tv.libraries.leonardo.impl.gl.util.GLRenderer;

import java.util.ArrayList;

/**
 * The drawing state shared by the GL side: the current frame and color with their stacks, the
 * renderer, and the frame time. The object is also the lock that the UI side holds while it syncs.
 */
public final class GLLeonardoContext {

  /**
   * Saves and restores a value; each push is paired with a pop.
   */
  public abstract static class Stack<T> {
    /**
     * Saved slots are reused across frames. The list only grows, up to the deepest nesting seen.
     */
    private final ArrayList<T> saved = new ArrayList<T>();
    private int depth;

    abstract T newValue();

    abstract void copy(T to, T from);

    abstract T current();

    public final void push() {
      if (depth == saved.size()) {
        saved.add(newValue());
      }
      // Copies into a slot rather than keeping the current object, because the current value is
      // one object changed in place.
      copy(saved.get(depth++), current());
    }

    public final void pop() {
      // A pop without a matching push reads index -1 and throws.
      copy(current(), saved.get(--depth));
    }
  }

  public final GLColor currentColor = new GLColor(1, 1, 1, 1);
  public final Stack<GLColor> colorStack = new Stack<GLColor>() {
    @Override GLColor newValue() { return new GLColor(); }
    @Override void copy(GLColor to, GLColor from) { to.setFrom(from); }
    @Override GLColor current() { return currentColor; }
  };

  /**
   * Reset to the whole viewport at the start of each frame.
   */
  public final RectF frame = new RectF();
  public final Stack<RectF> frameStack = new Stack<RectF>() {
    @Override RectF newValue() { return new RectF(); }
    @Override void copy(RectF to, RectF from) { to.set(from); }
    @Override RectF current() { return frame; }
  };

  public final GLRenderer renderer = new GLRenderer();
  public boolean isDrawLogEnabled;
  /** The time of the frame being drawn, in {@link android.os.SystemClock#uptimeMillis()}. */
  public long frameTime;
  /** Set while drawing when some value is still on its way, so another frame is asked for. */
  public boolean isAnimating;
  public int viewportWidth;
  public int viewportHeight;
  /** Counts GL surfaces, so textures of a lost surface are uploaded again. */
  public int surfaceGeneration;
  /** The scissor box in window coordinates, or null when scissoring is off. */
  public Rect scissor;
}
