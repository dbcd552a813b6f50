package com.google.tv.preference;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * User settings kept in the default SharedPreferences.
 */
public class Preferences {

  /** Key of the safe search level; its value is the name of a {@link SafeSearchLevel}. */
  public static final String KEY_SAFE_SEARCH_LEVEL = "safe_search_level";

  /** How strictly search results are filtered for explicit content. */
  public enum SafeSearchLevel {
    STRICT, MODERATE, NO_FILTERING
  }

  private Preferences() {
  }

  /**
   * Returns the stored safe search level, or {@link SafeSearchLevel#MODERATE} when none (or an
   * unknown one) is stored; never null.
   */
  public static SafeSearchLevel getSafeSearchLevel(Context context) {
    String value = PreferenceManager.getDefaultSharedPreferences(context)
        .getString(KEY_SAFE_SEARCH_LEVEL, null);
    // Matching by name means a null value (nothing stored) or an unknown name falls through to
    // MODERATE, where Enum.valueOf would throw.
    for (SafeSearchLevel level : SafeSearchLevel.values()) {
      if (level.name().equals(value)) {
        return level;
      }
    }
    // The default when nothing matches.
    return SafeSearchLevel.MODERATE;
  }
}
