/*
 * Drives SearchScreen in its TV configuration through typed queries and key presses to check the
 * error screen's message and buttons, the intents those buttons start, how start-up builds the
 * backend, what goes to the event log, and the feature flag rules. The backend is a TinyServer or
 * a closed port, named through "gservices." system properties. set records each key's first
 * previous value, and restore puts those values back after every test and closes the server.
 * search, press and choose wrap screen actions. errorScreen builds the expected description from
 * string resources, and events polls the event log for one fixed tag.
 */
package com.google.tv.quicksearchbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.EventLog;

import androidx.test.platform.app.InstrumentationRegistry;

import com.google.tv.house.server.TinyServer;
import com.google.tv.quicksearchbox.config.Feature;

import devicehost.ShadowGlobalSearchManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEventLog;

/** The error screen, start-up, event logging and feature flags, through the search screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = SearchScreen.TV, shadows = ShadowGlobalSearchManager.class)
public class ErrorAndLoggingTest {
  /**
   * The Gservices key that the tests set to the backend's host and port.
   */
  private static final String HOST = "gtv_apiary_backend_override_host_app_qsb2";
  /**
   * JSON error body that the 500 servers return.
   */
  private static final String SERVER_ERROR = "{\"error\":{\"code\":500,\"message\":\"Backend"
      + " failure\",\"errors\":[{\"domain\":\"global\",\"reason\":\"backendError\"}]}}";

  /**
   * The first previous value of each key set in this test, null when it had none.
   */
  private final Map<String, String> mPrevious = new HashMap<>();
  private TinyServer mServer;

  /** Sets a Gservices value for this test; {@link #restore} puts the previous one back. */
  private void set(String key, String value) {
    // System.setProperty returns the old value, or null if there was none.
    String previous = System.setProperty("gservices." + key, value);
    // Only the first previous value is kept, so a key set twice is still restored to what it was
    // before the test.
    if (!mPrevious.containsKey(key)) {
      mPrevious.put(key, previous);
    }
  }

  @After
  public void restore() throws IOException {
    for (Map.Entry<String, String> entry : mPrevious.entrySet()) {
      if (entry.getValue() == null) {
        System.clearProperty("gservices." + entry.getKey());
      } else {
        System.setProperty("gservices." + entry.getKey(), entry.getValue());
      }
    }
    // The lineup test sets this property directly instead of through set, so it is cleared here.
    System.clearProperty("device.lineup_id");
    if (mServer != null) {
      mServer.close();
    }
  }

  private static SearchScreen search(String query) throws Exception {
    return search(new SearchScreen("launcher"), query);
  }

  /** Types the query, presses Enter and waits for the search to end. */
  private static SearchScreen search(SearchScreen screen, String query) throws Exception {
    screen.perform("type=" + query);
    return press(screen, "ENTER");
  }

  /** Presses the key; the step waits for a search it starts to end. */
  private static SearchScreen press(SearchScreen screen, String key) throws Exception {
    screen.perform("key=" + key);
    return screen;
  }

  /**
   * For example, (error_message, retry, check_network) gives "error: <message>\nbuttons: <retry> |
   * <check network>  (selected: 1)\n"; the first button is always the selected one.
   */
  private static String errorScreen(int message, int... buttons) {
    StringBuilder out = new StringBuilder("error: ")
        .append(RuntimeEnvironment.getApplication().getString(message)).append("\nbuttons: ");
    for (int i = 0; i < buttons.length; i++) {
      out.append(i > 0 ? " | " : "")
          .append(RuntimeEnvironment.getApplication().getString(buttons[i]));
    }
    return out.append("  (selected: 1)\n").toString();
  }

  /** Presses D-pad down {@code downs} times, then centre, and returns the intent it started. */
  private static Intent choose(SearchScreen screen, int downs) throws Exception {
    // With no downs, centre presses the first button, Retry; each down moves one button further.
    // Centre must start exactly one intent, and that intent is returned.
    for (int i = 0; i < downs; i++) {
      screen.perform("key=DPAD_DOWN");
    }
    int before = screen.started.size();
    screen.perform("key=DPAD_CENTER");
    assertEquals(before + 1, screen.started.size());
    return screen.started.get(before);
  }

  /** The events logged so far, waiting up to ten seconds for at least {@code count}. */
  private static List<Object[]> events(int count) throws Exception {
    List<EventLog.Event> events = new ArrayList<>();
    // Reads up to 100 times, 100 ms apart with no wait before the first, clearing and refilling
    // the list each time until at least count events are there.
    for (int i = 0; i < 100 && events.size() < count; i++) {
      Thread.sleep(i == 0 ? 0 : 100);
      events.clear();
      EventLog.readEvents(new int[] {1290713}, events);
    }
    List<Object[]> values = new ArrayList<>();
    for (EventLog.Event event : events) {
      // Each event's data is the array of values logged with it.
      values.add((Object[]) event.getData());
    }
    return values;
  }

  @Test
  public void noNetworkShowsTheErrorAndOpensNetworkSettings() throws Exception {
    SearchScreen screen = new SearchScreen("launcher");
    // The port was bound and is closed again at once, so nothing listens on it and the search
    // fails as if the network were down.
    try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
      set(HOST, "127.0.0.1:" + closed.getLocalPort());
    }
    search(screen, "harbor");

    assertEquals("query box: [harbor]\n" + errorScreen(R.string.error_message, R.string.retry,
        R.string.check_network), screen.describe());
    // One down, then centre, starts the wireless settings.
    assertEquals(Settings.ACTION_WIRELESS_SETTINGS, choose(screen, 1).getAction());
  }

  @Test
  public void backendErrorIsLoggedAndOffersNoLineupFix() throws Exception {
    mServer = new TinyServer(500, SERVER_ERROR, 0);
    SearchScreen screen = new SearchScreen("launcher");
    set(HOST, mServer.host());
    search(screen, "harbor");

    assertEquals("query box: [harbor]\n" + errorScreen(R.string.error_message, R.string.retry,
        R.string.check_network), screen.describe());
    Object[] logged = events(1).get(0);
    assertEquals("qsb_backend_exception", logged[0]);
    // The logged message should start with the HTTP status "500 ".
    assertTrue(String.valueOf(logged[3]), ((String) logged[3]).startsWith("500 "));
  }

  @Test
  public void unknownLineupOffersTheLineupSetUp() throws Exception {
    SearchScreen screen = new SearchScreen("launcher");
    // The device's settings now name a lineup the backend doesn't know; the screen reads them
    // again when it comes back.
    System.setProperty("device.lineup_id", "lineup-unknown");
    Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
    // The instrumentation runs the pause and resume callbacks on the screen's activity directly.
    instrumentation.callActivityOnPause(screen.activity());
    instrumentation.callActivityOnResume(screen.activity());
    search(screen, "harbor");

    // A third button for the lineup appears; two downs reach it and start the device configuration
    // action.
    assertEquals("query box: [harbor]\n" + errorScreen(R.string.error_message, R.string.retry,
        R.string.check_network, R.string.lineup_not_found), screen.describe());
    assertEquals("com.google.tv.mediadevices.CONFIGURE_DEVICES", choose(screen, 2).getAction());
  }

  @Test
  public void wrongSystemTimeIsToldAndRetrySearchesAgain() throws Exception {
    // 3 × 24 × 3600 × 1000 = 259,200,000 ms, three days, as TinyServer's third argument; with it
    // the screen is expected to show the system-time message.
    mServer = new TinyServer(500, SERVER_ERROR, 3 * 24 * 3600 * 1000L);
    SearchScreen screen = new SearchScreen("launcher");
    set(HOST, mServer.host());
    set(CheckSystemTime.TIME_URL_KEY, "http://" + mServer.host() + "/");
    // Centre right after the failed search presses Retry.
    press(search(screen, "harbor"), "DPAD_CENTER");

    // Exactly two search requests: the first search and the retry.
    assertEquals(2, mServer.requests.stream().filter(r -> r.contains("qsbQuery")).count());
    assertEquals("query box: [harbor]\n" + errorScreen(R.string.error_message_system_time,
        R.string.retry, R.string.check_network, R.string.check_system_time), screen.describe());
    assertEquals(Settings.ACTION_DATE_SETTINGS, choose(screen, 2).getAction());
  }

  @Test
  public void startUpBuildsTheBackendWithAppNameKeyAndOverrides() throws Exception {
    mServer = new TinyServer(500, SERVER_ERROR, 0);
    set("gtv_qsb_google_api_key", "test-key");
    set("gtv_apiary_backend_override_service", "house/v2/");
    // Running onCreate again after setting the key and the service applies them to the backend
    // that the app builds.
    RuntimeEnvironment.getApplication().onCreate(); // the start, with these settings
    SearchScreen screen = new SearchScreen("launcher");
    set(HOST, mServer.host());
    search(screen, "harbor");

    assertEquals("com.google.tv.quicksearchbox,v1", QsbApplication.getQsbApplication(
        screen.activity()).getHouseApiWrapper().getHouse().getApplicationName());
    String search = mServer.requests.get(mServer.requests.size() - 1);
    // The service override becomes the path prefix, and the API key becomes a query parameter.
    assertTrue(search, search.startsWith("POST /house/v2/search/qsbQuery?"));
    assertTrue(search, search.contains("key=test-key"));
  }

  @Test
  public void searchesAndTheirShelvesAreLoggedWhenUsageLoggingIsOn() throws Exception {
    // Clears earlier events, so the events read at indices 0 and 1 come from this test.
    ShadowEventLog.clearAll();
    search("harbor").perform("key=DPAD_CENTER");

    List<Object[]> events = events(2);
    assertEquals("qsb_shelf_displayed", events.get(0)[0]);
    assertEquals("TV Shows", events.get(0)[2]);
    assertEquals("qsb_search", events.get(1)[0]);
    assertEquals("harbor", events.get(1)[1]);
    assertEquals("v1", events.get(1)[events.get(1).length - 1]);
  }

  @Test
  public void nothingIsLoggedWhenTheGservicesFlagOrTheUsageSettingIsOff() throws Exception {
    ShadowEventLog.clearAll();
    set("gtv_log_qsb_events", "false");
    SearchScreen screen = search("harbor");
    screen.perform("key=DPAD_CENTER");
    assertEquals(0, events(0).size());

    System.clearProperty("gservices.gtv_log_qsb_events");
    Settings.Secure.putString(screen.activity().getContentResolver(),
        "checkin_usage_logging_enabled", "false");
    screen.perform("key=DPAD_CENTER");
    assertEquals(0, events(0).size());
  }

  @Test
  public void dogfoodFeatureShowsTheInstructionOverlayOnDogfoodDevices() throws Exception {
    set("gtv_qsb_dogfood_features_enabled", "true");
    assertTrue(search("harbor").describe().contains("instruction overlay: "));
  }

  @Test
  public void featureRulesFollowGservicesVersionAndThrottle() {
    Context context = RuntimeEnvironment.getApplication();
    assertFalse(Feature.INTRO_SPLASH_SCREEN.isEnabled(context)); // "dogfood" in resources
    set("gtv_qsb_enable_intro_splash_screen", "1");
    assertTrue(Feature.INTRO_SPLASH_SCREEN.isEnabled(context));
    Locale locale = Locale.getDefault();
    // In Turkish, lower-casing "I" gives a dotless i; the rule must still read the same.
    Locale.setDefault(new Locale("tr", "TR"));
    try {
      assertTrue(Feature.INTRO_SPLASH_SCREEN.isEnabled(context));
    } finally {
      Locale.setDefault(locale);
    }
    set("gtv_qsb_enable_intro_splash_screen_throttle_percent", "0");
    assertFalse(Feature.INTRO_SPLASH_SCREEN.isEnabled(context));
    set("gtv_qsb_enable_intro_splash_screen_throttle_percent", "100");
    for (String off : new String[] {"2", "disabled", "sometimes"}) {
      set("gtv_qsb_enable_intro_splash_screen", off);
      assertFalse(off, Feature.INTRO_SPLASH_SCREEN.isEnabled(context));
    }
  }
}
