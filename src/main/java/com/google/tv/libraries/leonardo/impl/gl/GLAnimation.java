package com.google.tv.libraries.leonardo.impl.gl;

/**
 * The GL side's copy of an animation run: it moves a value from {@code from} to the target given
 * at draw time, along {@code curve}, in {@code duration} milliseconds from {@code startTime}
 * ({@link android.os.SystemClock#uptimeMillis()}).
 */
public final class GLAnimation extends GLObject {

  /**
   * A timing curve mapping progress in [0, 1] to a fraction of the way from start to target.
   */
  public interface Curve {
    float valueAt(float t);
  }

  public boolean isRunning;
  public float from;
  public long startTime;
  public long duration;
  public Curve curve;

  public GLAnimation(GLLeonardoContext context) {
    super(context);
  }

  /**
   * Returns the value shown at the frame time: the target when there is no animation or it has
   * ended, else a point on the way to it, and marks the frame as animating.
   */
  public static float animatedValue(GLAnimation animation, float target) {
    // With no run, or a run without a context, the target is shown at once.
    if (animation == null || !animation.isRunning || animation.context == null) {
      return target;
    }
    long elapsed = animation.context.frameTime - animation.startTime;
    // Ends exactly on the target rather than on the curve's last value, and leaves isAnimating
    // unset so no further frame is asked for.
    if (elapsed >= animation.duration) {
      return target;
    }
    animation.context.isAnimating = true;
    // Clamped at 0 for a frame time before the start. For example, 150 ms into a 300 ms run gives
    // t = 0.5.
    float t = Math.max(0, (float) elapsed / animation.duration);
    return animation.from + (target - animation.from) * animation.curve.valueAt(t);
  }

  /**
   * Rounds to whole pixels unless floats are enabled.
   */
  public static float animatedValue(float value, boolean areFloatsEnabled) {
    // Math.round rounds ties upward: 2.5 becomes 3 and -2.5 becomes -2.
    return areFloatsEnabled ? value : Math.round(value);
  }

  public static float animatedValue(GLAnimation animation, float target, boolean areFloatsEnabled) {
    return animatedValue(animatedValue(animation, target), areFloatsEnabled);
  }
}
