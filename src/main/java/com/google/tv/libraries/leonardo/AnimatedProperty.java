package com.google.tv.libraries.leonardo;

import com.google.tv.libraries.leonardo.impl.gl.GLAnimation;

/**
 * A float value of an element with an optional animation: while one is attached, a new value is
 * reached from the value shown at the time, else the value jumps.
 */
abstract class AnimatedProperty<T extends Element> {
  protected abstract void saveValue(T object, float value);

  protected abstract void saveAnimation(T object, Animation animation);

  protected abstract float loadValue(T object);

  protected abstract Animation loadAnimation(T object);

  /**
   * Sets a new target, animating toward it when an animation is attached, and marks the element
   * for the next sync.
   */
  final void setValue(T object, float value) {
    Animation animation = loadAnimation(object);
    // The start value is computed from the old target, so this must come before saveValue;
    // swapping them would start each run at its own end.
    if (animation != null) {
      // A run starts even when the value is unchanged, so its onFinish still comes.
      animation.start(animation.currentValue(loadValue(object)), value);
    }
    saveValue(object, value);
    object.invalidate();
  }

  /**
   * Attaches an animation for later changes; null makes them jump. Any run of the old or the new
   * animation ends here, so it does not go on toward an old target.
   */
  final void setAnimation(T object, Animation animation) {
    Animation old = loadAnimation(object);
    if (old != null) {
      old.stop();
    }
    if (animation != null) {
      animation.stop();
    }
    saveAnimation(object, animation);
    object.invalidate();
  }

  /**
   * Null when no animation is attached, so the GL side jumps.
   */
  final GLAnimation glAnimation(T object) {
    return Animation.glAnimationOrNull(loadAnimation(object));
  }
}
