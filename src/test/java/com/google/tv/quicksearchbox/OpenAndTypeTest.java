package com.google.tv.quicksearchbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import com.google.tv.quicksearchbox.data.QueryHistory;

import devicehost.ShadowGlobalSearchManager;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Opening the search screen (launcher, search key, voice, query intents), typing in it, the
 * privacy check and closing the other overlays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = SearchScreen.TV, shadows = ShadowGlobalSearchManager.class)
public class OpenAndTypeTest {
  private static final String CLOSE_OVERLAYS =
      "com.google.android.tv.intent.action.CLOSE_APPLICATION_OVERLAYS";

  private final Application mApp = RuntimeEnvironment.getApplication();

  @After
  public void tearDown() {
    // System properties persist across tests in the same JVM, so the opaque setting would
    // otherwise leak into later tests.
    System.clearProperty("gservices.gtv_qsb_transparent_background");
  }

  private static EditText box(SearchScreen screen) throws Exception {
    return (EditText) SearchScreen.field(screen.activity(), "mQueryTextView");
  }

  /** The box and the list below it, without the focus marks. */
  private static String shown(SearchScreen screen) throws Exception {
    // A row's "  > " focus marker becomes four spaces, so focused and unfocused rows read alike.
    // For example, "  > lights  (query_history)" becomes "    lights  (query_history)".
    return screen.describe().replace("query box: ", "").replace(" (focused)", "")
        .replace("  > ", "    ");
  }

  private static Object recentQueries(SearchScreen screen) throws Exception {
    // This reads the activity's private history object and asks it for up to 6 queries. The voice
    // and query-intent tests assert null here for searches that should leave no history.
    QueryHistory history = (QueryHistory) SearchScreen.field(screen.activity(), "mQueryHistory");
    return history.getRecentQueries(6);
  }

  @Test
  public void launcherShowsAnEmptyBoxAndTheRecentQueries() throws Exception {
    // The first screen submits "harbor" so that history holds it. The second screen then shows it
    // under suggestions, with the empty box focused.
    SearchScreen first = new SearchScreen("launcher");
    first.perform("type=harbor");
    first.perform("key=ENTER");

    SearchScreen screen = new SearchScreen("launcher");

    assertEquals("query box: [] (focused)\nsuggestions:\n    harbor  (query_history)\n",
        screen.describe());
  }

  @Test
  public void opaqueSettingForwardsTheLauncherIntentToTheOpaqueScreen() throws Exception {
    SearchScreen.setUpDevice();
    System.setProperty("gservices.gtv_qsb_transparent_background", "false");

    // Only create() runs, because the transparent activity finishes in onCreate after starting
    // another. That started intent is taken from the application's shadow and used to build the
    // opaque activity.
    Activity transparent = Robolectric.buildActivity(SearchActivity.class,
        SearchScreen.openIntent("launcher")).create().get();
    Intent forwarded = shadowOf(mApp).getNextStartedActivity();
    Activity opaque = Robolectric.buildActivity(NonTransparentSearchActivity.class, forwarded)
        .setup().get();

    assertTrue(transparent.isFinishing());
    assertEquals(Intent.ACTION_MAIN, forwarded.getAction());
    assertFalse(opaque.isFinishing());
    assertEquals("", ((EditText) SearchScreen.field(opaque, "mQueryTextView")).getText().toString());
  }

  @Test
  public void searchKeyPressAndReleaseClosesTheScreen() throws Exception {
    SearchScreen screen = new SearchScreen("search");

    screen.perform("key=SEARCH");

    assertEquals("screen closed\n", screen.describe());
  }

  @Test
  public void searchKeyAgainFromTheWindowManagerClosesTheScreen() throws Exception {
    SearchScreen.setUpDevice();
    // The activity is built directly instead of through SearchScreen, so that the controller is at
    // hand for newIntent.
    ActivityController<SearchActivity> screen = Robolectric.buildActivity(SearchActivity.class,
        SearchScreen.openIntent("search")).setup().windowFocusChanged(true);
    // The APP_DATA bundle with reason tv_window_manager marks the second search intent as the
    // search key pressed again. The screen finishes on it.
    Bundle appData = new Bundle();
    appData.putString("reason", "tv_window_manager");

    screen.newIntent(SearchScreen.openIntent("search").putExtra(SearchManager.APP_DATA, appData));

    assertTrue(screen.get().isFinishing());
  }

  @Test
  public void voiceResultRunsItsFirstStringWithoutHistory() throws Exception {
    // openIntent turns the underscore into a space, so the voice result string is "harbor patrol".
    SearchScreen screen = new SearchScreen("voice:harbor_patrol");

    assertTrue(screen.describe().startsWith("query box: [harbor patrol]\nshelves:\n"
        + "  > TV Shows: > Harbor Patrol\n"));
    assertNull(recentQueries(screen));
  }

  @Test
  public void oneCharacterQueryIntentSuggestsWithTheCursorAfterIt() throws Exception {
    // A one-character query fills the box and gives suggestions instead of shelves. A selection
    // start of 1 puts the cursor after the character.
    SearchScreen screen = new SearchScreen("query:h");

    assertTrue(screen.describe().startsWith(
        "query box: [h] (focused)\nsuggestions:\n    Harbor of Thieves  (title)\n"));
    assertEquals(1, box(screen).getSelectionStart());
  }

  @Test
  public void longerQueryIntentRunsTheSearchWithoutHistory() throws Exception {
    // "harbor" runs the search straight away and shows the Movies shelf. The null history shows
    // that an intent's query is not stored.
    SearchScreen screen = new SearchScreen("query:harbor");

    assertTrue(screen.describe().contains("Movies: The Harbor Lights | Harbor of Thieves\n"));
    assertNull(recentQueries(screen));
  }

  @Test
  public void clearingShowsHistoryAndTypingSuggestsAfterADelay() throws Exception {
    SearchScreen screen = new SearchScreen("launcher");
    screen.perform("type=lights");
    screen.perform("key=ENTER");

    // Emptying the box brings back the history list; settle lets it update before the check.
    box(screen).setText("");
    screen.settle();
    assertEquals("[]\nsuggestions:\n    lights  (query_history)\n", shown(screen));
    box(screen).append("har");
    // After 299 ms of main-looper time the list still shows history, so suggestions for "har" have
    // not appeared yet. The 1500 ms wait then lets them arrive.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(299));
    assertEquals("[har]\nsuggestions:\n    lights  (query_history)\n", shown(screen));
    screen.perform("wait=1500");
    assertEquals("[har]\nsuggestions:\n    Harbor of Thieves  (title)\n    Harbor Patrol  (title)\n"
        + "    Delia Hart  (cast)\n    The Harbor Lights  (title)\n", shown(screen));
  }

  @Test
  public void unsetUsageSettingRequestsThePrivacySetUp() throws Exception {
    SearchScreen.setUpDevice();
    // This overwrites the value setUpDevice stored with null, so the usage setting reads as unset
    // when the screen opens.
    Settings.Secure.putString(mApp.getContentResolver(), "checkin_usage_logging_enabled", null);

    Robolectric.buildActivity(SearchActivity.class, SearchScreen.openIntent("launcher")).setup();

    assertEquals("android.intent.action.PRIVACY_SETUP",
        shadowOf(mApp).getNextStartedActivity().getAction());
  }

  @Test
  public void closesOnAnotherOverlaysBroadcastButNotOnItsOwn() throws Exception {
    SearchScreen screen = new SearchScreen("launcher");
    // Opening the screen itself broadcasts the close-overlays action with reason "qsb". The screen
    // must stay open on that, but close on the same action with another reason such as "launcher".
    Intent own = shadowOf(mApp).getBroadcastIntents().get(0);

    assertEquals(CLOSE_OVERLAYS, own.getAction());
    assertEquals("qsb", own.getStringExtra("reason"));
    assertFalse(screen.activity().isFinishing());
    mApp.sendBroadcast(new Intent(CLOSE_OVERLAYS).putExtra("reason", "launcher"));
    screen.settle();
    assertEquals("screen closed\n", screen.describe());
  }
}
