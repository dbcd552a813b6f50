package com.google.tv.quicksearchbox;

import android.util.EventLog;

import devicehost.ShadowGlobalSearchManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start: opens the search screen under Robolectric, the app's host here, with the House
 * backend stand-in and the device's other apps set going, runs the steps given as arguments and
 * prints what the screen shows after each one. Not a test; the README gives the command.
 *
 * <pre>[gservices.KEY=VALUE... device.usage_logging=VALUE device.lineup_id=ID
 * timeserver.clock_offset_ms=MS] open=launcher|search|voice:TEXT|query:TEXT, then any of:
 * type=TEXT key=NAME click=PREFERENCE_KEY item=N ok cancel wait=MS search_again
 * close_overlays=REASON</pre>
 */
public final class QsbStart {
  private QsbStart() {}

  public static void main(String[] args) {
    List<String> steps = new ArrayList<>();
    for (String arg : args) {
      // gservices., device. and timeserver. settings become system properties for the device
      // set-up; anything else is a step. The split is at the first '=', so "gservices.a=b=c" gives
      // key gservices.a and value b=c.
      if (arg.matches("(gservices|device|timeserver)\\..*=.*")) {
        System.setProperty(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
      } else {
        steps.add(arg);
      }
    }
    // JUnitCore runs Session with no arguments, so the steps reach the sandbox as a system
    // property.
    System.setProperty("qsb.start.args", String.join(" ", steps));
    Result result = new JUnitCore().run(Session.class);
    result.getFailures().forEach(f -> System.out.println("failed: " + f.getTrace()));
    // Exit code 0 only when the session passed, 1 otherwise.
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  /** The run itself, inside Robolectric's sandbox. */
  @RunWith(RobolectricTestRunner.class)
  @Config(qualifiers = SearchScreen.TV, shadows = ShadowGlobalSearchManager.class)
  public static class Session {
    @Test
    public void run() throws Exception {
      List<String> steps = new ArrayList<>(
          Arrays.asList(System.getProperty("qsb.start.args", "").trim().split("\\s+")));
      String open = "launcher";
      if (!steps.isEmpty() && steps.get(0).startsWith("open=")) {
        // Only the first step may be open=; "open=" is 5 characters. Without it the screen opens
        // as from the launcher.
        open = steps.remove(0).substring(5);
      }
      SearchScreen screen = new SearchScreen(open);
      print(screen, "open=" + open);
      for (String step : steps) {
        if (!step.isEmpty()) {
          screen.perform(step);
          print(screen, step);
        }
      }
    }

    /**
     * Static so that each print shows only the intents and events that are new since the previous
     * step.
     */
    private static int sPrintedIntents;
    private static int sPrintedEvents;

    private static void print(SearchScreen screen, String step) throws Exception {
      System.out.println("== after " + step);
      for (; sPrintedIntents < screen.started.size(); sPrintedIntents++) {
        System.out.println("started activity: " + screen.started.get(sPrintedIntents).toUri(0));
      }
      List<EventLog.Event> events = new ArrayList<>();
      // Reads every event of this tag so far; the counter skips those already printed.
      EventLog.readEvents(new int[] {1290713}, events);
      for (; sPrintedEvents < events.size(); sPrintedEvents++) {
        Object data = events.get(sPrintedEvents).getData();
        System.out.println("event log: " + (data instanceof Object[]
            ? Arrays.toString((Object[]) data) : data));
      }
      System.out.print(screen.describe());
    }
  }
}
