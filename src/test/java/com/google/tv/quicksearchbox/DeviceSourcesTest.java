/*
 * Checks how the search screen and the search-sources settings use what DeviceHost installs into
 * the test application: launcher shortcuts, the lineup and channel numbers in the backend request,
 * and a third-party searchable queried through LocalProvidersDatabase. Each test installs
 * DeviceHost first, and ShadowGlobalSearchManager replaces the system search manager. The first
 * two tests build SearchActivity. The third ticks a box in ProviderPreferenceActivity, then opens
 * the database itself and runs a search through the stored provider.
 */
package com.google.tv.quicksearchbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceGroup;

import com.google.api.services.house.model.ClientLineupConfiguration;
import com.google.api.services.house.model.LineupId;
import com.google.api.services.house.model.SearchRequest;
import com.google.tv.dataitem.DataItem;
import com.google.tv.house.search.DataResponseHandlerInterface;
import com.google.tv.house.search.DataSourceInterface.SearchResultType;
import com.google.tv.house.search.QuerySuggestion;
import com.google.tv.quicksearchbox.config.ProviderPreferenceActivity;
import com.google.tv.quicksearchbox.data.LocalProvidersDatabase;

import devicehost.DeviceHost;
import devicehost.ShadowGlobalSearchManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The device's other apps as the search screen and the search-sources settings read them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGlobalSearchManager.class)
public class DeviceSourcesTest {
  /**
   * The podcasts searchable's suggestion URI; it serves as the preference key and as the provider
   * key in the database.
   */
  private static final String PODCASTS =
      "content://com.example.podcasts.search/search_suggest_query";

  private Application mApp;

  @Before
  public void setUp() {
    mApp = RuntimeEnvironment.getApplication();
    // Installed before any activity is built, so each activity reads the device's apps and
    // settings from the start.
    DeviceHost.install(mApp);
  }

  @Test
  public void shortcutsHoldEachMatchingAppOnceWithTheLauncherShortcuts() {
    SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();

    // The handler ignores every callback; only the returned list is checked.
    List<DataItem> items = activity.getShortcuts("wea", 1, new DataResponseHandlerInterface() {
      @Override public void onError() {}
      @Override public void onGroupList(String id, String name, List<DataItem> items) {}
      @Override public void onOneBox(String id, String name, DataItem item) {}
      @Override public void onSuccess() {}
      @Override public void onSuggestion(List<QuerySuggestion> suggestions) {}
    });

    Set<String> titles = new HashSet<String>();
    for (DataItem item : items) {
      titles.add(item.getName());
    }
    // A size of two together with two distinct titles shows that no app appears twice.
    assertEquals(2, items.size());
    assertEquals(Set.of("Weather", "Weather Radar"), titles);
  }

  @Test
  public void deviceSettingsAndStreamsGiveTheSearchItsLineup() {
    SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();

    // The data source's constructSearchQuery is reached by reflection, through the activity's
    // mDataSource field, to inspect the request before it is sent.
    SearchRequest request = ReflectionHelpers.callInstanceMethod(
        ReflectionHelpers.getField(activity, "mDataSource"), "constructSearchQuery",
        ReflectionHelpers.ClassParameter.from(String.class, "news"));

    // The request model is read as generic fields by name.
    ClientLineupConfiguration lineup = (ClientLineupConfiguration) request.get("clientLineupConfig");
    assertEquals(DeviceHost.LINEUP_ID, ((LineupId) lineup.get("lineupId")).get("id"));
    // The channel numbers come as strings, "4" and "9".
    assertEquals(List.of("4", "9"), lineup.get("channelNumbers"));
    assertEquals("SD", request.get("videoQuality"));
  }

  @Test
  public void aSearchableCheckedInSettingsAnswersThroughTheDatabase() throws Exception {
    ProviderPreferenceActivity settings =
        Robolectric.buildActivity(ProviderPreferenceActivity.class).setup().get();
    PreferenceGroup group =
        (PreferenceGroup) settings.getPreferenceManager().findPreference("search_providers");
    CheckBoxPreference podcasts = (CheckBoxPreference) group.findPreference(PODCASTS);

    assertEquals("Podcasts", podcasts.getTitle().toString());
    // Calling the change handler directly stands in for ticking the box.
    settings.onPreferenceChange(podcasts, true);

    // A new database object, not the settings screen, reads the provider back as enabled, so the
    // change must have been stored.
    LocalProvidersDatabase database = new LocalProvidersDatabase(mApp, "qsb", "");
    LocalProvidersDatabase.Provider provider = database.getListOfProviders().get(PODCASTS);
    assertTrue(provider.isEnabled());
    List<DataItem> results = provider.getSearchProvider(database,
        SearchResultType.UNKNOWN.ordinal()).search("bread", 1);
    assertEquals("Bread at Home", results.get(0).getName());
    assertEquals("Kitchen Talk", results.get(0).getMetadataString("description"));
    // The launch intent travels as a URI string in the metadata; parsing it back yields the
    // component, the episode URI and the query extra.
    Intent launch = Intent.parseUri(results.get(0).getMetadataString("launch_intent_url"), 0);
    assertEquals("com.example.podcasts.SearchActivity", launch.getComponent().getClassName());
    assertEquals("content://com.example.podcasts.search/episodes/2", launch.getDataString());
    assertEquals("bread", launch.getStringExtra("query"));
  }
}
