package com.google.tv.preference;

/**
 * Base of the settings screens: the platform's preference screen, loaded from preference XML.
 */
public class PreferenceActivity extends android.preference.PreferenceActivity {
}
