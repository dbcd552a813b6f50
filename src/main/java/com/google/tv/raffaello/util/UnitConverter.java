/*
 * Scales an integer by the display density, truncating toward zero; 10 at density 1.5 gives 15.
 */
package com.google.tv.raffaello.util;

import android.content.Context;

public class UnitConverter {

  public static int dpi2pix(int dpi, Context context) {
    return (int) (context.getResources().getDisplayMetrics().density * dpi);
  }


}
