package com.google.tv.libraries.leonardo;

import com.google.tv.libraries.leonardo.impl.common.AnimationFunctions;
import com.google.tv.libraries.leonardo.impl.gl.GLAnimation;

/**
 * An animation that moves a value to its new target in a set time along a timing curve.
 */
public class Transition extends Animation {

  /**
   * The timing curves a transition can follow.
   */
  public enum Timing {
    EASE_OUT(new GLAnimation.Curve() {
      @Override public float valueAt(float t) { return AnimationFunctions.easeOut(t); }
    }),
    EASE_IN_OUT(new GLAnimation.Curve() {
      @Override public float valueAt(float t) { return AnimationFunctions.easeInOut(t); }
    });

    private final GLAnimation.Curve curve;

    Timing(GLAnimation.Curve curve) {
      this.curve = curve;
    }
  }

  /**
   * Defaults: 0.3 seconds, easing in and out.
   */
  private float duration = 0.3f;
  private Timing timing = Timing.EASE_IN_OUT;

  public Transition(LeonardoContext context) {
    super(context);
  }

  /**
   * Sets the length in seconds of the runs started from now on.
   */
  public final void setDuration(float duration) {
    this.duration = duration;
  }

  public final void setTiming(Timing timing) {
    this.timing = timing;
  }

  /**
   * Called on the main thread when a run reaches its target, unless another run replaced it.
   */
  protected void onFinish() {
  }

  @Override
  final long durationMillis() {
    // Seconds to whole milliseconds, rounded. For example, 0.3 gives 300 and 0.25 gives 250.
    return Math.round(duration * 1000);
  }

  @Override
  final GLAnimation.Curve curve() {
    return timing.curve;
  }

  @Override
  final void onRunFinished() {
    onFinish();
  }
}
