package com.google.tv.libraries.leonardo;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.tv.libraries.leonardo.impl.gl.GLAnimation;

/**
 * Moves a property of an element to each new value over time. One animation serves one property;
 * its run ends on the main thread, timed by the main thread's clock.
 */
public abstract class Animation {

  final LeonardoContext context;

  /**
   * Bound to the main looper, so a run's finish comes on the main thread whatever thread started
   * it.
   */
  private final Handler handler = new Handler(Looper.getMainLooper());
  private final Runnable finishRun = new Runnable() {
    @Override public void run() {
      isRunning = false;
      onRunFinished();
    }
  };

  private boolean isRunning;
  private float from;
  private long startTime;
  private long duration;
  private GLAnimation.Curve curve;
  private GLAnimation glAnimation;

  Animation(LeonardoContext context) {
    this.context = context;
  }

  /** The length of a run started now, in milliseconds. */
  abstract long durationMillis();

  /** The timing curve of a run started now. */
  abstract GLAnimation.Curve curve();

  /** Called on the main thread when a run reaches its end. */
  abstract void onRunFinished();

  /**
   * Starts a run from {@code from} to {@code to}, replacing any run in progress.
   */
  final void start(float from, float to) {
    // Cancels the pending finish of a replaced run, so onRunFinished comes once per run that
    // completes, never for one cut short.
    stop();
    this.from = from;
    // Uses the same clock as currentValue; mixing clocks would skew the fraction.
    startTime = SystemClock.uptimeMillis();
    duration = durationMillis();
    curve = curve();
    isRunning = true;
    handler.postDelayed(finishRun, duration);
  }

  /**
   * Ends any run at once, without its finish.
   */
  final void stop() {
    if (isRunning) {
      isRunning = false;
      handler.removeCallbacks(finishRun);
    }
  }

  /**
   * Returns the value shown now for a property whose target is {@code target}.
   */
  final float currentValue(float target) {
    long elapsed = SystemClock.uptimeMillis() - startTime;
    // Also covers a duration of 0, which would otherwise divide by zero. Example: 150 of 300 ms
    // elapsed gives fraction 0.5; if the curve yields 0.5 there, a run from 0 to 100 shows 50.
    if (!isRunning || elapsed >= duration) {
      return target;
    }
    return from + (target - from) * curve.valueAt((float) elapsed / duration);
  }

  /**
   * Returns the GL twin, updated with the current run.
   */
  final GLAnimation glAnimation() {
    if (glAnimation == null) {
      // A null context gives a twin with a null GL context.
      glAnimation = new GLAnimation(context == null ? null : context.glContext());
    }
    // Copied on every call, so the twin follows each start and stop since the last sync.
    glAnimation.isRunning = isRunning;
    glAnimation.from = from;
    glAnimation.startTime = startTime;
    glAnimation.duration = duration;
    glAnimation.curve = curve;
    return glAnimation;
  }

  static GLAnimation glAnimationOrNull(Animation animation) {
    return animation == null ? null : animation.glAnimation();
  }
}
