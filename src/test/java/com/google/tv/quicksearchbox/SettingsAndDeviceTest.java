/*
 * Tests that drive the search screen through SearchScreen's string actions ("key=", "type=",
 * "click=") and check either its text description or internal fields read by name through
 * SearchScreen.field. Gservices values are set as system properties named "gservices." plus the
 * key before a screen is built, and clearGservices removes them after every test. Two helpers
 * shape most tests: inSettings opens the settings with MENU, runs the given steps and presses BACK
 * until the search activity is on top again, and search types a query, presses ENTER and returns
 * the description.
 */
package com.google.tv.quicksearchbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.tv.quicksearchbox.config.QsbPreferenceActivity;
import com.google.tv.quicksearchbox.data.QueryHistory;

import devicehost.ShadowGlobalSearchManager;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The settings screens, the guide / recordings / on-demand shelves and the device's lineup. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = SearchScreen.TV, shadows = ShadowGlobalSearchManager.class)
public class SettingsAndDeviceTest {
  /**
   * A perform step that clicks the search-sources entry named by this provider's suggest URI; the
   * test below expects that click to turn the podcasts source on, so its results then show on the
   * "Other" shelf.
   */
  private static final String PODCASTS =
      "click=content://com.example.podcasts.search/search_suggest_query";

  /**
   * Removes every Gservices property a test here may set, so a blocked package or a country
   * override from one test cannot change the results of a later test in the same JVM.
   */
  @After
  public void clearGservices() {
    System.clearProperty("gservices.gtv_qsb_blocked_local_search_providers");
    System.clearProperty("gservices.gtv_device_country");
    System.clearProperty("gservices.gtv_overridden_region_code");
  }

  /** MENU, the steps on the settings screens, then BACK to the search screen. */
  private static void inSettings(SearchScreen screen, String... steps) throws Exception {
    screen.perform("key=MENU");
    for (String step : steps) {
      screen.perform(step);
    }
    // After MENU at least the settings activity sits over the search screen, and each step may
    // open more screens or dialogs; each BACK closes one until the search activity is on top
    // again.
    while (screen.top() != screen.activity()) {
      screen.perform("key=BACK");
    }
  }

  private static String search(SearchScreen screen, String query) throws Exception {
    screen.perform("type=" + query);
    screen.perform("key=ENTER");
    // The description lists one line per shelf, such as "TV guide: Wild Coast\n", and the tests
    // search it for those lines.
    return screen.describe();
  }

  @Test
  public void theGuideRecordingsAndOnDemandShelvesShowWithTheProviderLogo() throws Exception {
    SearchScreen screen = new SearchScreen("launcher");

    String shown = search(screen, "coast");

    // Each expected line ends in \n, so the match covers the whole shelf line and fails if more
    // titles follow.
    assertTrue(shown, shown.contains("On demand: > Coast Guard Stories | Wild Coast: The Film\n"));
    assertTrue(shown, shown.contains("TV guide: Wild Coast\n"));
    assertTrue(shown, shown.contains("Recordings: Wild Coast\n"));
    // Walks from the activity's result list to row 0 and that row's shelf; the on-demand shelf is
    // expected to be that first row.
    Object onDemand = SearchScreen.field(((List<?>) SearchScreen.field(
        SearchScreen.field(screen.activity(), "mResultListElement"), "mRows")).get(0), "row");
    Object logo = SearchScreen.field(SearchScreen.field(onDemand, "mShelfElement"), "mLogoImage");
    assertEquals(true, SearchScreen.field(logo, "mIsVisible"));
  }

  @Test
  public void menuOpensSettingsWhoseAboutShowsTheVersionAndTheLicences() throws Exception {
    SearchScreen screen = new SearchScreen("launcher");

    screen.perform("key=MENU");
    screen.perform("click=about_dialog");

    // The about entry opens a dialog over the settings, so the settings activity is expected to
    // stay on top.
    assertTrue(screen.top() instanceof QsbPreferenceActivity);
    AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
    assertEquals("Version 1.0-o",
        ((TextView) about.findViewById(R.id.about_header_version)).getText().toString());
    // Item 0 of the about dialog is expected to open a second dialog, which becomes the latest one
    // and holds the licence web view.
    shadowOf(about).clickOnItem(0);
    WebView licences = ShadowDialog.getLatestDialog().findViewById(R.id.license_text_webview);
    assertEquals("file:///android_asset/open_source_licenses.html",
        shadowOf(licences).getLastLoadedUrl());
  }

  @Test
  public void aSourceCheckedInSettingsAnswersInTheOtherShelfUntilItsPackageIsBlocked()
      throws Exception {
    SearchScreen screen = new SearchScreen("launcher");
    inSettings(screen, "click=search_sources", PODCASTS);
    assertTrue(search(screen, "bread").contains("Other: Bread at Home\n"));
    ((TextView) SearchScreen.field(screen.activity(), "mQueryTextView")).setText("");
    // Blocks the provider by its package name while the source is still checked in settings.
    System.setProperty("gservices.gtv_qsb_blocked_local_search_providers", "com.example.podcasts");

    screen.perform("key=MENU");
    screen.perform("click=search_sources");
    assertFalse(screen.describe().contains("Podcasts"));
    // With no steps this only presses BACK until the search screen is on top again.
    inSettings(screen);

    assertFalse(search(screen, "bread").contains("Other:"));
  }

  @Test
  public void clearingRecentSearchesEmptiesTheHistoryOnOkOnly() throws Exception {
    SearchScreen screen = new SearchScreen("launcher");
    search(screen, "harbor");
    // Reads the stored history that the search wrote to; after one search it is expected to hold
    // only "harbor".
    QueryHistory history = new QueryHistory(RuntimeEnvironment.getApplication(), "qsb", "");

    inSettings(screen, "click=recent_search_settings", "click=clear_recent_searches", "cancel");
    assertEquals(List.of("harbor"), history.getRecentQueries(6));
    inSettings(screen, "click=recent_search_settings", "click=clear_recent_searches", "ok");
    // After OK the history is expected to give null, not an empty list.
    assertNull(history.getRecentQueries(6));
  }

  @Test
  public void contentSearchesTakeTheCountryOverrideBeforeTheDeviceCountry() throws Exception {
    System.setProperty("gservices.gtv_device_country", "CA");
    // A new screen is built for each setting; the override set next is expected to win while the
    // device country is still CA.
    Object dataSource = SearchScreen.field(new SearchScreen("launcher").activity(), "mDataSource");
    assertEquals("CA", SearchScreen.field(dataSource, "mCountryCode"));

    System.setProperty("gservices.gtv_overridden_region_code", "GB");
    dataSource = SearchScreen.field(new SearchScreen("launcher").activity(), "mDataSource");
    assertEquals("GB", SearchScreen.field(dataSource, "mCountryCode"));
  }
}
