/*
 * Linear interpolation: k=0 gives v, and k=1 gives max.
 */
package com.google.tv.libraries.leonardo.impl.common;

/**
 * Float math helpers.
 */
public final class FloatMath {
  public static float lerp(float v, float max, float k) {
    return v + (max - v) * k;
  }
}
