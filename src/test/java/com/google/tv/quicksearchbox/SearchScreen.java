package com.google.tv.quicksearchbox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.preference.TwoStatePreference;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.tv.dataitem.DataItem;
import com.google.tv.house.server.HouseServer;
import com.google.tv.house.server.TinyServer;

import devicehost.DeviceHost;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the search screen inside Robolectric as a TV user would, for the start and the tests:
 * the House backend stand-in and the device's other apps are set going first, keys go to the
 * focused view and then along the focus, and the screen is read back from the app's own objects.
 * Run it with {@code @Config(qualifiers = SearchScreen.TV, shadows = ShadowGlobalSearchManager.class)}.
 */
public final class SearchScreen {
  /** A 1280x720 landscape TV screen. */
  public static final String TV = "w1280dp-h720dp-land-mdpi";

  /**
   * Static: the servers start once per JVM and are shared by every screen and test.
   */
  private static HouseServer sServer;
  private static TinyServer sTimeServer;

  /** The app's screens, the search screen first and the one on top last. */
  private final List<ActivityController<? extends Activity>> mScreens = new ArrayList<>();
  /** Every intent the app started, in order. */
  public final List<Intent> started = new ArrayList<>();
  private String mLastToast;

  /** Opens the search screen with {@code open}: launcher, search, voice:TEXT or query:TEXT. */
  public SearchScreen(String open) throws Exception {
    this(openIntent(open));
  }

  public SearchScreen(Intent intent) throws Exception {
    setUpDevice();
    ActivityController<SearchActivity> controller =
        Robolectric.buildActivity(SearchActivity.class, intent).create();
    // An activity that finishes in onCreate, as the search screen does when it forwards to the
    // opaque one, is not started on a device either.
    if (!controller.get().isFinishing()) {
      // The full start-up, ending with the window focus, which key delivery and focus moves depend
      // on.
      controller.start().postCreate(null).resume().visible().windowFocusChanged(true);
    }
    // Kept even when finishing, so settle can see it finished and drop it once its forwarded
    // screen opens.
    mScreens.add(controller);
    settle();
  }

  /**
   * Starts the House backend and time server stand-ins (once a run), points the app's Gservices
   * settings at them and switches the guide, recordings and on-demand services on (where the run
   * or the test set no other value), and installs the device's other apps.
   */
  public static HouseServer setUpDevice() throws IOException {
    if (sServer == null) {
      sServer = HouseServer.start();
      // The time server's clock is off by the run's timeserver.clock_offset_ms, if given.
      sTimeServer = new TinyServer(200, "", Long.getLong("timeserver.clock_offset_ms", 0));
    }
    // Written on every call, not only the first; setIfUnset lets a value from the run or the test
    // win.
    setIfUnset("gtv_apiary_backend_override_scheme_app_qsb2", "http");
    setIfUnset("gtv_apiary_backend_override_host_app_qsb2", sServer.getHost());
    setIfUnset("gtv_qsb_system_time_check_url", "http://" + sTimeServer.host() + "/");
    for (String kind : new String[] {"epg", "dvr", "vod"}) {
      // Gives gtv_epg_search_provider_enabled, gtv_dvr_… and gtv_vod_….
      setIfUnset("gtv_" + kind + "_search_provider_enabled", "true");
    }
    Application app = RuntimeEnvironment.getApplication();
    // The usage setting is "true" unless the run gives device.usage_logging (empty: unset).
    String usageLogging = System.getProperty("device.usage_logging", "true");
    if (!usageLogging.isEmpty()) {
      Settings.Secure.putString(app.getContentResolver(), "checkin_usage_logging_enabled",
          usageLogging);
    }
    // Runs on every call: each test gets a fresh application, so apps installed for an earlier one
    // are gone.
    DeviceHost.install(app);
    return sServer;
  }

  /** Gives a Gservices setting its value unless the run or the test already set one. */
  private static void setIfUnset(String key, String value) {
    if (System.getProperty("gservices." + key) == null) {
      System.setProperty("gservices." + key, value);
    }
  }

  public static Intent openIntent(String open) {
    // The text after the first ':', underscores as spaces: "query:harbor_lights" gives "harbor
    // lights"; null without a ':'.
    String text = open.contains(":") ? open.substring(open.indexOf(':') + 1).replace('_', ' ')
        : null;
    if (open.startsWith("voice")) {
      Intent intent = new Intent("android.speech.action.VOICE_SEARCH_RESULTS");
      intent.putStringArrayListExtra("android.speech.extras.VOICE_SEARCH_RESULT_STRINGS",
          new ArrayList<>(Arrays.asList(text)));
      return intent;
    } else if (open.startsWith("search") || open.startsWith("query")) {
      Intent intent = new Intent(SearchManager.INTENT_ACTION_GLOBAL_SEARCH);
      // "search" carries no text, so the intent gets no QUERY extra.
      if (text != null) {
        intent.putExtra(SearchManager.QUERY, text);
      }
      return intent;
    }
    // Any other name, unknown ones included, opens as the launcher.
    return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
  }

  public SearchActivity activity() {
    // After a forward, settle replaces the finished first screen, so this returns the screen it
    // forwarded to.
    return (SearchActivity) mScreens.get(0).get();
  }

  public Activity top() {
    return mScreens.get(mScreens.size() - 1).get();
  }

  /**
   * Runs one step: type=TEXT, key=NAME (a KeyEvent name without KEYCODE_), click=PREFERENCE_KEY,
   * item=N (a dialog's list item), ok, cancel, wait=MS, search_again (the window manager's search
   * intent for the search key pressed again, to the screen on top) or close_overlays=REASON
   * (another app's broadcast); in TEXT an underscore stands for a space. Then lets the screen
   * settle.
   */
  public void perform(String step) throws Exception {
    // The text after the first '='; empty for steps with none (ok, cancel, search_again).
    String value = step.contains("=") ? step.substring(step.indexOf('=') + 1) : "";
    if (step.startsWith("type=")) {
      // Typed keys go to the query box wherever the focus is, and bring the focus there.
      TextView box = (TextView) field(top(), "mQueryTextView");
      box.requestFocus();
      // Appended, so successive type steps add to what the box holds.
      box.append(value.replace('_', ' '));
    } else if (step.startsWith("key=")) {
      press(KeyEvent.keyCodeFromString("KEYCODE_" + value));
    } else if (step.startsWith("click=")) {
      PreferenceActivity settings = (PreferenceActivity) top();
      // performClick(PreferenceScreen) is not public; calling it by reflection clicks as the
      // settings screen itself would.
      Method click = Preference.class.getDeclaredMethod("performClick", PreferenceScreen.class);
      click.setAccessible(true);
      click.invoke(settings.findPreference(value), settings.getPreferenceScreen());
    } else if (step.startsWith("item=")) {
      ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
      int position = Integer.parseInt(value);
      // The row view at that position, with the position also passed as its id.
      items.performItemClick(items.getChildAt(position), position, position);
    } else if (step.equals("ok") || step.equals("cancel")) {
      ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(
          step.equals("ok") ? Dialog.BUTTON_POSITIVE : Dialog.BUTTON_NEGATIVE).performClick();
    } else if (step.equals("search_again")) {
      Bundle appData = new Bundle();
      appData.putString("reason", "tv_window_manager");
      // Delivered to the screen on top, as a new intent to a running activity.
      mScreens.get(mScreens.size() - 1).newIntent(
          openIntent("search").putExtra(SearchManager.APP_DATA, appData));
    } else if (step.startsWith("close_overlays=")) {
      RuntimeEnvironment.getApplication().sendBroadcast(
          new Intent("com.google.android.tv.intent.action.CLOSE_APPLICATION_OVERLAYS")
              .putExtra("reason", value));
    } else if (step.startsWith("wait=")) {
      // Measured in real time; each settle pass also moves the main looper's clock, which runs
      // ahead of it.
      long end = System.currentTimeMillis() + Long.parseLong(value);
      while (System.currentTimeMillis() < end) {
        settle();
      }
    } else {
      // An unknown step fails the run instead of being skipped.
      throw new IllegalArgumentException("Unknown step: " + step);
    }
    settle();
  }

  /** Sends a key press as the window would: to the focused view, then along the focus. */
  public void press(int keyCode) {
    Activity activity = top();
    // Back on a screen above the search screen just finishes it, and settle then drops it; on the
    // search screen itself Back goes through key delivery.
    if (keyCode == KeyEvent.KEYCODE_BACK && mScreens.size() > 1) {
      activity.finish();
      return;
    }
    View decor = activity.getWindow().getDecorView();
    View focused = findFocused(decor);
    KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
    // The focused view first; if it does not consume the key, the activity's own key handling gets
    // it.
    boolean consumed = (focused != null && focused.dispatchKeyEvent(down))
        || down.dispatch(activity, decor.getKeyDispatcherState(), activity);
    KeyEvent up = KeyEvent.changeAction(down, KeyEvent.ACTION_UP);
    // The release goes to whatever holds the focus after the press, which may have moved.
    View upTarget = findFocused(decor);
    if (!(upTarget != null && upTarget.dispatchKeyEvent(up))) {
      up.dispatch(activity, decor.getKeyDispatcherState(), activity);
    }
    int direction = keyCode == KeyEvent.KEYCODE_DPAD_DOWN ? View.FOCUS_DOWN
        : keyCode == KeyEvent.KEYCODE_DPAD_UP ? View.FOCUS_UP : 0;
    // Only up and down move the focus here, and only when nothing consumed the press; left and
    // right are left to the views.
    if (!consumed && focused != null && direction != 0) {
      View next = focused.focusSearch(direction);
      if (next != null) {
        next.requestFocus(direction);
      }
    }
  }

  /**
   * Depth first in child order; the first focused view found wins, null when none is.
   */
  private static View findFocused(View view) {
    if (view.isFocused()) {
      return view;
    }
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        View found = findFocused(group.getChildAt(i));
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /**
   * Lets the main thread, the background tasks and a running search (its progress bar shown) go
   * on until all are quiet for three seconds of the main thread's clock, within 30, then opens
   * the app's own screens that were started and drops the finished ones.
   */
  public void settle() throws Exception {
    ThreadPoolExecutor background = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
    // 30 quiet passes of 100 ms looper time are 3 s; at most 300 passes are 30 s. The 20 ms real
    // sleep gives background threads time to run.
    for (int i = 0, quiet = 0; quiet < 30 && i < 300; i++) {
      // Any active background task or a shown progress bar starts the quiet count again.
      quiet = background.getActiveCount() > 0 || searching() ? 0 : quiet + 1;
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      Thread.sleep(20);
    }
    Application app = RuntimeEnvironment.getApplication();
    Intent intent;
    while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
      started.add(intent);
      // Only the app's own screens are built; other apps' intents are just recorded in started.
      if (intent.getComponent() != null
          && intent.getComponent().getPackageName().equals(app.getPackageName())) {
        // As on a device: the screen below pauses and loses the window focus, the new one comes up
        // with it, the one below stops.
        // One that finished in onCreate, having forwarded its intent, is destroyed unpaused.
        ActivityController<? extends Activity> below = mScreens.get(mScreens.size() - 1);
        boolean forwarded = below.get().isFinishing();
        if (forwarded) {
          // Never resumed, so it is destroyed without a pause.
          mScreens.remove(below);
          below.destroy();
        } else {
          below.pause().windowFocusChanged(false);
        }
        mScreens.add(Robolectric.buildActivity(
            Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
            intent).setup().windowFocusChanged(true));
        // Stopped only after the new screen is up, in a device's order.
        if (!forwarded) {
          below.stop();
        }
      }
    }
    // Finished screens are dropped from the top down, and the one below comes back with the focus.
    // Settling again lets it finish what resuming starts, including further screens.
    while (mScreens.size() > 1 && top().isFinishing()) {
      ActivityController<? extends Activity> closed = mScreens.remove(mScreens.size() - 1);
      closed.pause();
      mScreens.get(mScreens.size() - 1).restart().resume().windowFocusChanged(true);
      closed.stop().destroy();
      settle();
    }
  }

  /** Whether the search screen shows its progress bar. */
  private boolean searching() throws Exception {
    View progressBar = (View) field(activity(), "mProgressBar");
    // False while the field is unset.
    return progressBar != null && progressBar.getVisibility() == View.VISIBLE;
  }

  /** What the screen on top shows, read from the app's own objects. */
  public String describe() throws Exception {
    StringBuilder out = new StringBuilder();
    String toast = ShadowToast.getTextOfLatestToast();
    // A toast is shown by the first describe after it only, since the latest toast's text stays
    // readable afterwards.
    if (toast != null && !toast.equals(mLastToast)) {
      out.append("toast: ").append(toast).append('\n');
    }
    mLastToast = toast;
    Activity activity = top();
    // A finishing top screen gives only "screen closed", with any new toast.
    if (activity.isFinishing()) {
      out.append("screen closed\n");
    } else if (activity instanceof PreferenceActivity) {
      out.append("settings: ").append(activity.getTitle()).append('\n');
      describePreferences(((PreferenceActivity) activity).getPreferenceScreen(), "  ", out);
      Dialog dialog = ShadowDialog.getLatestDialog();
      if (dialog != null && dialog.isShowing()) {
        out.append("dialog:\n");
        describeTexts(dialog.getWindow().getDecorView(), out);
      }
    } else {
      describeSearchScreen(activity, out);
    }
    return out.toString();
  }

  /** The texts a dialog shows: its views' texts, list items (item=N) and buttons (ok / cancel). */
  private static void describeTexts(View view, StringBuilder out) {
    // Hidden views are skipped together with their children.
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    // Buttons are TextViews, so they print here; empty texts are skipped.
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      out.append("  ").append(((TextView) view).getText()).append('\n');
    } else if (view instanceof WebView) {
      out.append("  page ").append(((WebView) view).getUrl()).append('\n');
    } else if (view instanceof ListView) {
      ListView list = (ListView) view;
      // Read from the adapter, so rows that are not laid out still show.
      for (int i = 0; i < list.getAdapter().getCount(); i++) {
        out.append("  ").append(list.getAdapter().getItem(i)).append("  (item=").append(i)
            .append(")\n");
      }
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        describeTexts(((ViewGroup) view).getChildAt(i), out);
      }
    }
  }

  private static void describePreferences(PreferenceGroup group, String indent,
      StringBuilder out) {
    for (int i = 0; group != null && i < group.getPreferenceCount(); i++) {
      Preference preference = group.getPreference(i);
      String state = preference instanceof TwoStatePreference
          ? (((TwoStatePreference) preference).isChecked() ? " [x]" : " [ ]") : "";
      out.append(indent).append(preference.getTitle()).append(state)
          .append(preference.getKey() != null ? "  (click=" + preference.getKey() + ")" : "")
          .append(preference.getSummary() != null ? " - " + preference.getSummary() : "")
          .append('\n');
      if (preference instanceof PreferenceGroup) {
        describePreferences((PreferenceGroup) preference, indent + "  ", out);
      }
    }
  }

  private static void describeSearchScreen(Activity activity, StringBuilder out)
      throws Exception {
    TextView box = (TextView) field(activity, "mQueryTextView");
    out.append("query box: [").append(box.getText()).append(']')
        .append(box.isFocused() ? " (focused)" : "")
        .append(((View) field(activity, "mProgressBar")).getVisibility() == View.VISIBLE
            ? "  searching..." : "")
        .append('\n');
    if (((View) field(activity, "mInstructionOverlay")).getVisibility() == View.VISIBLE) {
      out.append("instruction overlay: ")
          .append(((TextView) field(activity, "mInstructionOverlay")).getText()).append('\n');
    }
    Object switcher = field(activity, "mMainElementSwitcher");
    Object shown = switcher.getClass().getMethod("getChild").invoke(switcher);
    // The "> " marks show only while the result view holds the focus.
    boolean leonardoFocused = ((View) field(activity, "mLeonardoView")).isFocused();
    if (shown == field(activity, "mQuerySuggestionElement")) {
      List<?> rows = (List<?>) field(shown, "mRows");
      int focusedIndex = (Integer) field(shown, "mFocusedIndex");
      out.append("suggestions:").append(rows.isEmpty() ? " none" : "").append('\n');
      for (int i = 0; i < rows.size(); i++) {
        Object suggestion = field(rows.get(i), "mSuggestion");
        out.append(leonardoFocused && i == focusedIndex ? "  > " : "    ")
            .append(field(suggestion, "query")).append("  (").append(field(suggestion, "provider"))
            .append(")\n");
      }
    } else if (shown == field(activity, "mResultListElement")) {
      describeShelves(shown, leonardoFocused, out);
    } else {
      describeError(activity, shown, out);
    }
  }

  private static void describeShelves(Object list, boolean leonardoFocused, StringBuilder out)
      throws Exception {
    List<?> rows = (List<?>) field(list, "mRows");
    int currentRow = (Integer) field(list, "mCurrentRowIndex");
    out.append("shelves:").append(rows.isEmpty() ? " none" : "").append('\n');
    for (int i = 0; i < rows.size(); i++) {
      Object row = field(rows.get(i), "row");
      StringBuilder items = new StringBuilder();
      // A row without a shelf is a one-box row.
      if (hasField(row, "mShelfElement")) {
        Object shelf = field(row, "mShelfElement");
        List<?> shelfItems = (List<?>) field(shelf, "mItems");
        int focused = (Integer) field(shelf, "mFocusedPosition");
        for (int j = 0; j < shelfItems.size(); j++) {
          DataItem item = (DataItem) field(shelfItems.get(j), "mDataItem");
          boolean here = leonardoFocused && i == currentRow && j == focused;
          items.append(j > 0 ? " | " : "").append(here ? "> " : "").append(item.getName());
        }
      } else {
        // A one-box row opens the web one-box view that it was made from.
        Object oneBox = field(field(row, "mOnClick"), "this$0");
        items.append("(one-box) ").append(((TextView) field(oneBox, "mTitle")).getText())
            .append(" - ").append(((TextView) field(oneBox, "mDescription")).getText());
      }
      out.append(leonardoFocused && i == currentRow ? "  > " : "    ")
          .append(field(rows.get(i), "name")).append(": ").append(items).append('\n');
    }
    Object hovercard = field(list, "mHovercardView");
    // Compared by its name, so any visibility type that prints as VISIBLE counts.
    Object shown = field(field(list, "mHovercardElement"), "mVisibility");
    if (leonardoFocused && hovercard != null && shown.toString().equals("VISIBLE")) {
      out.append("hovercard:").append(shownText(hovercard, "mTitle", " "))
          .append(shownText(hovercard, "mTitleExtra", " "))
          .append(shownText(hovercard, "mDescription", " - "));
      for (Object badge : (List<?>) field(hovercard, "mBadges")) {
        out.append(shownText(badge, null, " | "));
      }
      for (Object extra : (List<?>) field(hovercard, "mInfoExtras")) {
        out.append(shownText(extra, null, " | "));
      }
      out.append('\n');
    }
  }

  /** The text of a hovercard view (or its field {@code name}) after {@code before}, if shown. */
  private static String shownText(Object view, String name, String before) throws Exception {
    TextView text = (TextView) (name == null ? view : field(view, name));
    return text.getVisibility() == View.VISIBLE ? before + text.getText() : "";
  }

  private static void describeError(Activity activity, Object error, StringBuilder out)
      throws Exception {
    // A time-check area means the screen shows the system-time error and its extra button.
    boolean wrongTime = field(error, "mCheckSystemTimeRect") != null;
    out.append("error: ").append(activity.getString(wrongTime
        ? R.string.error_message_system_time : R.string.error_message)).append('\n');
    StringBuilder buttons = new StringBuilder(activity.getString(R.string.retry))
        .append(" | ").append(activity.getString(R.string.check_network));
    if (wrongTime) {
      buttons.append(" | ").append(activity.getString(R.string.check_system_time));
    }
    if (field(error, "mLineupIsWrongRect") != null) {
      buttons.append(" | ").append(activity.getString(R.string.lineup_not_found));
    }
    out.append("buttons: ").append(buttons).append("  (selected: ")
        .append((Integer) field(error, "mSelectedButtonIndex") + 1).append(")\n");
  }

  /**
   * Relies on field() throwing NoSuchFieldException only after every class up the chain was
   * searched.
   */
  private static boolean hasField(Object object, String name) throws Exception {
    try {
      field(object, name);
      return true;
    } catch (NoSuchFieldException e) {
      return false;
    }
  }

  /** Reads a field of one of the app's objects, declared in its class or a superclass. */
  public static Object field(Object object, String name) throws Exception {
    // The subclass is searched first, so its field hides one of the same name in a superclass.
    for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
      try {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(object);
      } catch (NoSuchFieldException e) {
        // Look in the superclass.
      }
    }
    throw new NoSuchFieldException(name);
  }
}
