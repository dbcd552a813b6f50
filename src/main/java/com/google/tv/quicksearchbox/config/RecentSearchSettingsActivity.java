/*
 * Settings screen for recent searches. When the "clear_recent_searches" confirmation is accepted,
 * it opens the query history store, deletes every entry and shuts the store down; cancelling does
 * nothing.
 */
package com.google.tv.quicksearchbox.config;

import android.os.Bundle;
import android.util.Log;

import com.google.tv.logging.LogUtil;
import com.google.tv.preference.PreferenceActivity;
import com.google.tv.quicksearchbox.R;
import com.google.tv.quicksearchbox.data.QueryHistory;

/**
 * Settings related to recent search queries and suggestions.
 */
public class RecentSearchSettingsActivity extends PreferenceActivity {

    private static final String TAG = LogUtil.logTagFor(RecentSearchSettingsActivity.class);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.preferences_recent_searches);

        // The "clear_recent_searches" entry in preferences_recent_searches must be an
        // OkCancelPreference, or this cast fails.
        OkCancelPreference preference = (OkCancelPreference)
                findPreference("clear_recent_searches");

        preference.setListener(new OkCancelPreference.Listener() {
            @Override
            public void onDialogClosed(boolean positiveResult) {
                if (positiveResult) {
                    // User clicked 'OK'
                    QueryHistory history = null;
                    // The finally block shuts the history down even if removal throws; if the
                    // constructor throws, history stays null and shutdown is skipped.
                    try {
                        history = new QueryHistory(
                                RecentSearchSettingsActivity.this, "qsb", "");
                        Log.d(TAG, "Clearing all history entries");
                        history.removeAllEntries();
                    } finally {
                        if (history != null) {
                            history.shutdown();
                        }
                    }
                }
            }
        });
    }
}
