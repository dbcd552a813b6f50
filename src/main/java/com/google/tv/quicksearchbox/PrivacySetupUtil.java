package com.google.tv.quicksearchbox;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Utility class to do the privacy setup checks.
 */
public class PrivacySetupUtil {

    private PrivacySetupUtil() {
    }

    /**
     * Checks if the privacy setup (i.e. activation by the end user with a confirmation
     * dialog) was completed, and starts it otherwise.
     */
    public static void checkPrivacySetup(Context context) {
        // A null value for this secure setting is taken to mean the user never finished privacy
        // setup.
        if (Settings.Secure.getString(context.getContentResolver(),
                "checkin_usage_logging_enabled") == null) {
            try {
                // The activity may not exist on every device; the exception is swallowed so
                // startup continues without the setup step.
                context.startActivity(new Intent("android.intent.action.PRIVACY_SETUP"));
            } catch (ActivityNotFoundException e) {
            }
        }
    }
}
