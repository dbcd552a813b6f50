/*
 * Reports a reticle rectangle equal to the parent button's rectangle with an inset padding
 * subtracted; the padding starts at zero and nothing here changes it.
 */
package com.google.tv.raffaello.navigation;

import android.graphics.Rect;

import com.google.tv.raffaello.basics.Padding;
import com.google.tv.raffaello.widget.CompoundButtonElement;

public class NavigationButton extends CompoundButtonElement {

  private static final String TAG = NavigationButton.class.getSimpleName();

  private Padding mReticleInsetPadding = new Padding(0);

  @Override
  public Rect getReticleRect() {
    Rect reticleRect = super.getReticleRect();
    // A null rectangle from the parent is returned unchanged.
    if (reticleRect != null) {
      reticleRect = mReticleInsetPadding.subtractFromRect(reticleRect);
    }

    return reticleRect;
  }

}
