/*
 * Builds a settings screen with one checkbox per local search provider and writes each toggle back
 * to the providers database. onCreate loads the preference XML and reads every provider from a
 * freshly opened LocalProvidersDatabase. It skips providers whose package is in the Gservices
 * block set, adds a checkbox keyed by the provider's map key, and then shuts the database down.
 * When a checkbox changes, onPreferenceChange broadcasts a change notice, then opens another
 * database instance to mark the provider and shuts it down again.
 */
package com.google.tv.quicksearchbox.config;

import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.util.Log;

import com.google.tv.logging.LogUtil;
import com.google.tv.preference.PreferenceActivity;
import com.google.tv.quicksearchbox.R;
import com.google.tv.quicksearchbox.SearchActivity;
import com.google.tv.quicksearchbox.data.LocalProvidersDatabase;

import java.util.Map;
import java.util.Set;

/**
 * Screen that lets users show or hide Local Search providers.
 */
public class ProviderPreferenceActivity extends PreferenceActivity
        implements Preference.OnPreferenceChangeListener {

    private static final String TAG = LogUtil.logTagFor(ProviderPreferenceActivity.class);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.preferences_providers);
        // The "search_providers" group must exist in preferences_providers, since providers are
        // added to it directly below.
        PreferenceGroup preferenceGroup = (PreferenceGroup)
                getPreferenceManager().findPreference("search_providers");

        LocalProvidersDatabase localProviders = createProvidersDatabase();
        Set<String> blacklistedProviderPackages =
                SearchActivity.getBlockedLocalSearchProvidersFromGservices(this);

        // Providers blocked through Gservices are not listed.
        Map<String, LocalProvidersDatabase.Provider> allProviders =
                localProviders.getListOfProviders();
        for (Map.Entry<String, LocalProvidersDatabase.Provider> e : allProviders.entrySet()) {
            if (blacklistedProviderPackages.contains(e.getValue().getPackageName())) {
                continue;
            }
            preferenceGroup.addPreference(createProviderPreference(e.getKey(), e.getValue()));
        }
        localProviders.shutdown();
    }

    /**
     * Package-private factory; each call returns a new instance, and both callers shut it down
     * once they are done.
     */
    LocalProvidersDatabase createProvidersDatabase() {
        return new LocalProvidersDatabase(this, "qsb", "");
    }

    private Preference createProviderPreference(String key, LocalProvidersDatabase.Provider provider) {
        CheckBoxPreference preference = new CheckBoxPreference(this);
        // The provider's suggest URI is the preference key, and onPreferenceChange uses it to
        // identify the provider.
        preference.setKey(key);
        // As a preference default, the stored enabled flag only applies while no saved value
        // exists for this key.
        preference.setDefaultValue(provider.isEnabled());
        preference.setOnPreferenceChangeListener(this);

        preference.setTitle(provider.getName());
        // The same description is used for both states, so the summary does not change when the
        // box is toggled.
        preference.setSummaryOn(provider.getDescription());
        preference.setSummaryOff(provider.getDescription());
        return preference;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Any non-Boolean value is rejected, and returning false leaves the checkbox in its
        // previous state.
        if (!(newValue instanceof Boolean)) {
            Log.e(TAG, "Unexpected preference type: " + newValue);
            return false;
        }

        notifyProviderPreferencesChanged();
        LocalProvidersDatabase providers = createProvidersDatabase();
        // The preference key is the map key set in createProviderPreference, so it selects which
        // provider gets the new flag.
        providers.markProvider(preference.getKey(), (Boolean)newValue);
        providers.shutdown();

        return true;
    }

    private void notifyProviderPreferencesChanged() {
        Intent intent = new Intent(
                "com.google.tv.quicksearchbox.NOTIFY_PROVIDER_PREFERENCES_CHANGED");
        sendBroadcast(intent);
    }
}
