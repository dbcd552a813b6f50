package com.google.tv.preference;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import com.google.tv.quicksearchbox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

// The plain Application: these tests need none of the app's start-up.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferencesTest {

  @Test
  public void safeSearchLevelIsModerateUntilTheSettingStoresOne() {
    Context context = RuntimeEnvironment.getApplication();
    // With nothing stored, the level is MODERATE. This check must come before the loop writes a
    // value.
    assertEquals(Preferences.SafeSearchLevel.MODERATE, Preferences.getSafeSearchLevel(context));

    // Each value the settings screen can store reads back as its own level.
    String[] values = context.getResources().getStringArray(R.array.safe_search_values);
    for (Preferences.SafeSearchLevel level : Preferences.SafeSearchLevel.values()) {
      // The array is indexed by ordinal, so its order must match the enum's declaration order.
      PreferenceManager.getDefaultSharedPreferences(context).edit()
          .putString(Preferences.KEY_SAFE_SEARCH_LEVEL, values[level.ordinal()]).commit();
      assertEquals(level, Preferences.getSafeSearchLevel(context));
    }
  }
}
