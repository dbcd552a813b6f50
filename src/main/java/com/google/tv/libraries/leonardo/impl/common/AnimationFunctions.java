/*
 * Easing curves that map a normalized time t, expected in 0 to 1, to animation progress, rising
 * from 0 at t=0 to 1 at t=1. The in variants start slowly, the out variants end slowly, and the
 * in-out variants meet at 0.5 when t=0.5.
 */
package com.google.tv.libraries.leonardo.impl.common;

/**
 * Animation functions.
 */
public class AnimationFunctions {
  public static float easeInOut(float t) {
    return t * t * (3.0f - 2.0f * t);
  }

  // control points: (0, 0), (1, 0), (1, 1)
  public static float easeIn(float t) {
    // Uses the first half of easeInOut, scaled by 2: t=1 gives easeInOut(0.5)=0.5, doubled to 1.
    return easeInOut(t / 2) * 2;
  }

  // control points: (0, 0) , (0, 1), (1, 1)
  public static float easeOut(float t) {
    // Uses the second half: t=0 gives 0.5*2-1=0, and t=1 gives 1*2-1=1.
    return easeInOut((t + 1) / 2) * 2 - 1;
  }

  public static float quadraticEaseIn(float t) {
    return t * t;
  }

  public static float quadraticEaseOut(float t) {
    return t * (2 - t);
  }

  public static float quadraticEaseInOut(float t) {
    return t < 0.5f ? 2.0f * t * t : -1 + (4 - 2 * t) * t;
  }

  public static float cubicEaseIn(float t) {
    return t * t * t;
  }

  public static float cubicEaseOut(float t) {
    // Shifting t to t-1 makes t³+1 run from -1+1=0 at t=0 to 1 at t=1.
    t--;
    return t * t * t + 1;
  }

  public static float cubicEaseInOut(float t) {
    return t < 0.5f
        ? 4.0f * t * t * t
        : (t - 1) * (2 * t - 2) * (2 * t - 2) + 1;
  }

  public static float quarticEaseIn(float t) {
    return t * t * t * t;
  }

  public static float quarticEaseOut(float t) {
    t--;
    return 1 - t * t * t * t;
  }

  public static float quarticEaseInOut(float t) {
    // The pre-decrement runs before the later t factors are read, so every factor is t-1, giving
    // 1-8(t-1)^4.
    return t < 0.5f
        ? 8.0f * t * t * t * t
        : 1 - 8 * (--t) * t * t * t;
  }

  public static float quinticEaseIn(float t) {
    return t * t * t * t * t;
  }

  public static float quinticEaseOut(float t) {
    t--;
    return t * t * t * t * t + 1;
  }

  public static float quinticEaseInOut(float t) {
    return t < 0.5f
        ? 16 * t * t * t * t * t
        : 16 * (--t) * t * t * t * t + 1;
  }

  public static float sinusoidalEaseIn(float t) {
    return 1 - android.util.FloatMath.cos((float) Math.PI / 2 * t);
  }

  public static float sinusoidalEaseOut(float t) {
    return android.util.FloatMath.sin((float) Math.PI / 2 * t);
  }

  public static float sinusoidalEaseInOut(float t) {
    return (1 - android.util.FloatMath.cos((float) Math.PI * t)) * 0.5f;
  }
}
