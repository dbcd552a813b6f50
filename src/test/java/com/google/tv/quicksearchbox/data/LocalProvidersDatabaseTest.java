package com.google.tv.quicksearchbox.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.google.tv.dataitem.DataItem;
import com.google.tv.house.search.DataSourceInterface.SearchResultType;

import devicehost.DeviceHost;
import devicehost.ShadowGlobalSearchManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowGlobalSearchManager.class)
public class LocalProvidersDatabaseTest {
  private static final String PODCASTS =
      "content://com.example.podcasts.search/search_suggest_query";
  private static final String APPLICATIONS = "content://applications/search_suggest_query";

  private Application mApp;
  private LocalProvidersDatabase mDatabase;

  @Before
  public void setUp() {
    mApp = RuntimeEnvironment.getApplication();
    DeviceHost.install(mApp);
    mDatabase = new LocalProvidersDatabase(mApp, "qsb", "");
  }

  private static List<String> titles(List<DataItem> items) {
    List<String> titles = new ArrayList<String>();
    for (DataItem item : items) {
      titles.add(item.getName());
    }
    return titles;
  }

  @Test
  public void aCheckedSearchableAnswersThroughTheDatabase() throws Exception {
    assertFalse(mDatabase.getListOfProviders().get(PODCASTS).isEnabled());

    mDatabase.markProvider(PODCASTS, true);
    LocalProvidersDatabase.Provider podcasts = mDatabase.getListOfProviders().get(PODCASTS);
    List<DataItem> results = podcasts.getSearchProvider(mDatabase,
        SearchResultType.UNKNOWN.ordinal()).search("coast", 1);

    assertTrue(podcasts.isEnabled());
    assertEquals("Podcasts", podcasts.getName());
    assertEquals(List.of("Coastal Birds"), titles(results));
    assertEquals("Nature Hour", results.get(0).getMetadataString("description"));
    Intent launch = Intent.parseUri(results.get(0).getMetadataString("launch_intent_url"), 0);
    assertEquals("com.example.podcasts.SearchActivity", launch.getComponent().getClassName());
    assertEquals("coast", launch.getStringExtra("query"));
  }

  @Test
  public void appsAndLauncherShortcutsMatchTheQuery() {
    LocalProvidersDatabase.Provider applications =
        mDatabase.getListOfProviders().get(APPLICATIONS);
    int type = SearchResultType.APPLICATION.ordinal();

    List<DataItem> results = mDatabase.getLocalProviderResults(applications, "wea", null, type);
    mDatabase.getLauncherShortcuts(mApp, "Wea", results, type);

    assertEquals(List.of("Weather", "Weather", "Weather Radar"), titles(results));
    assertEquals("content://applications/applications/com.example.weather/"
        + "com.example.weather.MainActivity", results.get(0).getUri().toString().split("#")[0]);
  }
}
