/*
 * Runs searches through SearchScreen and checks the resulting screen text and the intents the app
 * started. Most tests use the search helper, then read either the described shelves and hovercard
 * or the last started intent. One test sets the intro-splash Gservices property, and tearDown
 * clears it after each test because system properties outlive a test.
 */
package com.google.tv.quicksearchbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import devicehost.DeviceHost;
import devicehost.ReadOnlyProvider;
import devicehost.ShadowGlobalSearchManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Searches and their results on the search screen: shelves, suggestions, opening results. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = SearchScreen.TV, shadows = ShadowGlobalSearchManager.class)
public class SearchResultsTest {
  private static final String SPLASH = "gservices.gtv_qsb_enable_intro_splash_screen";

  @After
  public void tearDown() {
    System.clearProperty(SPLASH);
  }

  @Test
  public void enterRunsTheSearchWithAProgressBarThenShowsRankedShelves() throws Exception {
    SearchScreen screen = new SearchScreen("launcher");
    screen.perform("type=harbor");
    // press is used instead of perform because it does not settle the screen, so the running
    // search's progress bar is still visible.
    screen.press(KeyEvent.KEYCODE_ENTER);
    assertEquals(View.VISIBLE,
        ((View) SearchScreen.field(screen.activity(), "mProgressBar")).getVisibility());

    // wait settles repeatedly until 2500 ms of wall time pass. The hovercard lines are then
    // stripped so that only the box and shelves are compared.
    screen.perform("wait=2500");
    assertEquals("query box: [harbor]\nshelves:\n"
        + "  > TV Shows: > Harbor Patrol\n"
        + "    Movies: The Harbor Lights | Harbor of Thieves\n"
        + "    On TV: Harbor Patrol\n", screen.describe().replaceAll("hovercard.*\n", ""));
  }

  @Test
  public void siteAndUnmatchedQueriesGetWebOneBoxesThatOpenTheirPages() throws Exception {
    SearchScreen screen = search(new SearchScreen("launcher"), "library");
    // The one-box row holds focus, so DPAD_CENTER opens it. For "library" that opens the site's
    // page, and for the unmatched "zebra" it opens a web search URL ending in the query.
    assertTrue(screen.describe().contains("> Web: (one-box)"));
    screen.perform("key=DPAD_CENTER");
    assertEquals(Uri.parse("http://library.example.com/"), last(screen).getData());

    search(screen, "zebra");
    screen.perform("key=DPAD_CENTER");
    assertTrue(last(screen).getDataString().endsWith("/web?q=zebra"));
  }

  @Test
  public void aChosenSuggestionRunsAndIsStoredInHistory() throws Exception {
    SearchScreen screen = new SearchScreen("launcher");
    screen.perform("type=harb");
    // Typing "harb" shows title suggestions. DPAD_DOWN moves focus out of the box onto the first
    // row, and centre runs that suggestion as the query.
    screen.perform("key=DPAD_DOWN");
    screen.perform("key=DPAD_CENTER");
    assertTrue(screen.describe().startsWith("query box: [Harbor of Thieves]\nshelves:\n"));

    // Emptying the box shows history again, which now holds the chosen suggestion.
    box(screen).setText("");
    screen.settle();
    assertTrue(screen.describe().contains("Harbor of Thieves  (query_history)"));
  }

  @Test
  public void applicationsShelfFallsBackToInstalledAppsWhenTheProviderGivesNothing()
      throws Exception {
    SearchScreen screen = new SearchScreen("launcher");
    // This is registered under the applications authority after setUpDevice ran. Its null answers
    // leave the Apps shelf to the installed-apps fallback.
    Robolectric.setupContentProvider(SilentProvider.class, "applications");
    search(screen, "weather");
    assertTrue(screen.describe().contains("  > Apps: > Weather\n"));
  }

  @Test
  public void instructionOverlayShowsOnceAndAKeyHidesIt() throws Exception {
    // The property is set before the screen opens so that the first search shows the overlay. A
    // key hides it, and the later "copper" search does not show it again.
    System.setProperty(SPLASH, "1");
    SearchScreen screen = search(new SearchScreen("launcher"), "harbor");
    assertTrue(screen.describe().contains("instruction overlay: "));
    screen.perform("key=DPAD_DOWN");
    assertFalse(screen.describe().contains("instruction overlay: "));
    assertTrue(screen.describe().contains("  > TV Shows: > Harbor Patrol"));

    search(screen, "copper");
    assertFalse(screen.describe().contains("instruction overlay: "));
  }

  @Test
  public void centreOnAResultOpensItsAppOrToastsWhenNoneCan() throws Exception {
    SearchScreen screen = search(new SearchScreen("launcher"), "harbor");
    // DPAD_DOWN moves from the TV Shows shelf to the Movies shelf, whose focused item, The Harbor
    // Lights, fills the hovercard. Centre then starts the player on its /watch/m01 URL.
    screen.perform("key=DPAD_DOWN");
    assertTrue(screen.describe().contains("hovercard: The Harbor Lights 2009 - A lighthouse"));
    screen.perform("key=DPAD_CENTER");
    assertEquals(DeviceHost.PLAYER_PACKAGE, last(screen).getPackage());
    assertTrue(last(screen).getDataString().endsWith("/watch/m01"));

    search(screen, "weather");
    screen.perform("key=DPAD_CENTER");
    assertEquals(DeviceHost.APPLICATIONS_PACKAGE, last(screen).getComponent().getPackageName());
    // DPAD_RIGHT moves to the next item on the Apps shelf. The test expects no app to handle it,
    // so centre shows the launch-error toast.
    screen.perform("key=DPAD_RIGHT");
    screen.perform("key=DPAD_CENTER");
    assertEquals(screen.activity().getString(R.string.error_launching_intent),
        ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void aDirectLinkAnswerLaunchesTheItemAtOnce() throws Exception {
    // A direct-link answer launches the item during the search itself, and no shelves are shown.
    SearchScreen screen = search(new SearchScreen("launcher"), "play paper boats");
    assertTrue(last(screen).getDataString().endsWith("/watch/m04"));
    assertTrue(screen.describe().contains("shelves: none"));
  }

  /** Types the query into the box and presses Enter there; the step waits for the shelves. */
  private static SearchScreen search(SearchScreen screen, String query) throws Exception {
    box(screen).setText(query);
    // Focus is put on the box so that Enter goes to it and not to a shelf still focused from an
    // earlier search.
    box(screen).requestFocus();
    screen.perform("key=ENTER");
    return screen;
  }

  private static TextView box(SearchScreen screen) throws Exception {
    return (TextView) SearchScreen.field(screen.activity(), "mQueryTextView");
  }

  private static Intent last(SearchScreen screen) {
    // This is the most recent intent the app started. With none started, get(-1) throws
    // IndexOutOfBoundsException.
    return screen.started.get(screen.started.size() - 1);
  }

  /** An applications provider that is listed but answers no query. */
  public static class SilentProvider extends ReadOnlyProvider {
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
        String sortOrder) {
      // It returns null, not an empty cursor, so the app gets no answer at all from this provider.
      return null;
    }
  }
}
