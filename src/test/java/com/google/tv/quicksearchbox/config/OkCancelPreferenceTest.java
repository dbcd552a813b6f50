/*
 * Checks that OkCancelPreference tells its listener which dialog button closed it. The test loads
 * the recent-searches preferences into a preference activity, opens the clear_recent_searches
 * dialog twice, and presses the positive button the first time and the negative button the second.
 */
package com.google.tv.quicksearchbox.config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.google.tv.preference.PreferenceActivity;
import com.google.tv.quicksearchbox.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

// The plain Application: these tests need none of the app's start-up.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OkCancelPreferenceTest {

    @Test
    public void listenerHearsWhichButtonClosedTheDialog() {
        PreferenceActivity activity = Robolectric.setupActivity(PreferenceActivity.class);
        activity.addPreferencesFromResource(R.xml.preferences_recent_searches);
        OkCancelPreference preference =
                (OkCancelPreference) activity.findPreference("clear_recent_searches");
        // Collects each callback in order, so the assertion checks both the order and the count:
        // one true, then one false.
        final List<Boolean> results = new ArrayList<Boolean>();
        preference.setListener(new OkCancelPreference.Listener() {
            @Override
            public void onDialogClosed(boolean positiveResult) {
                results.add(positiveResult);
            }
        });

        clickAndPress(activity, DialogInterface.BUTTON_POSITIVE);
        clickAndPress(activity, DialogInterface.BUTTON_NEGATIVE);

        assertEquals(List.of(true, false), results);
    }

    private static void clickAndPress(PreferenceActivity activity, int button) {
        // Runs pending main-looper tasks before the click and after the button press, so the
        // dialog is up and the listener has run before the next step reads the results.
        shadowOf(Looper.getMainLooper()).idle();
        // Clicks list position 0, which the test takes to be clear_recent_searches; the dialog
        // this opens is then the latest dialog.
        activity.getPreferenceScreen().onItemClick(activity.getListView(), null, 0, 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
