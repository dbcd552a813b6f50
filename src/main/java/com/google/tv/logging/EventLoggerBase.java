package com.google.tv.logging;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.EventLog;
import android.util.Log;

import com.google.android.gsf.Gservices;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.ObjectArrays;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class EventLoggerBase {
  private static final String TAG = LogUtil.logTagFor(EventLoggerBase.class);

  /**
   * Only these three boxed types pass through unchanged; an Integer subclass cannot exist, so an
   * exact class match is enough.
   */
  private static final List<Class<?>> LOGGABLE_TYPES =
      Arrays.asList(Integer.class, Long.class, String.class);
  /**
   * Shared by every caller of replaceUnloggableWithStrings, which is public and static, so
   * concurrent formatting from several threads uses this one instance.
   */
  private static final NumberFormat FLOAT_FORMAT = NumberFormat.getNumberInstance();
  // Log float values with at most 3 decimal places.
  static {
    FLOAT_FORMAT.setMaximumFractionDigits(3);
  }

  /**
   * A single worker thread writes events one at a time in submission order, so events logged from
   * one thread reach the event log in the order they were logged.
   */
  private final Executor mExecutor = Executors.newSingleThreadExecutor();

  protected EventLoggerBase() {
  }

  /**
   * Returns a single boolean value stored in a String in the provided column of
   * the {@link ContentResolver}.  The String value must be either "true" or
   * "false" to return either true or false, respectively.  Any other value
   * (e.g., {@code null}) results in returning {@code defaultValue}.
   *
   * See {@link Gservices#getBoolean(ContentResolver, String, boolean)}.
   */
  private static boolean getSettingsBoolean(ContentResolver resolver, String name,
      boolean defValue) {
    final String valString = Settings.Secure.getString(resolver, name);
    // Only the exact lowercase strings match; "TRUE" or " true" fall through to defValue.
    return "true".equals(valString) ? true
            : "false".equals(valString) ? false
            : defValue;
  }

  /**
   * The main method to use when logging an event with the system log manager.
   *
   * Asynchronously logs an "other"-category event with the system log manager,
   * appending the application version code (if available) as a log value.
   *
   * Does nothing if the secure setting checkin_usage_logging_enabled is not
   * "true" or if the Gservices flag returned by
   * {@link #getLogEventsGservicesFlag()} is false.
   *
   * {@link #safeAppendApplicationVersion(Context, Object...)}
   * does the appending to the log value list.
   *
   * @param values list of values to log, excluding the application
   *        version code, which is appended before calling
   *        {@link android.util.EventLog#writeEvent(int, Object[])}
   */
  protected void logOtherEvent(Context context, Object... values) {
    Preconditions.checkNotNull(context, "context");

    // The steps below rewrite the items in place, so they get a copy and the caller's array
    // stays as it was.
    final Object[] valuesCopy = values == null ? null : values.clone();
    // Make sure the log write doesn't block.
    mExecutor.execute(new Runnable() {
      @Override
      public void run() {
        asyncLogEvent(context, 1290713, valuesCopy);
      }
    });
  }

  /**
   * Logs an event to the {@link EventLog}.
   *
   * Returns silently if checks indicate logging should be disabled.
   *
   * Replaces any unloggable values in the provided values array so that
   * values of unloggable type are still logged as a String representation of
   * the object.
   *
   * Takes any List that is the last item in values array and "flattens" it
   * (ie, inserts each of the items in the list into the values array at the
   * position occupied by the List containing them).
   *
   * Appends the application version code log value for the application that is
   * currently running.  If that version code cannot be retrieved, silently does
   * not add the version code to the array.
   *
   * @param context
   *          the Context necessary for retrieving the version code
   *
   * @param aggregateTag
   *          the event tag
   *
   * @param values
   *          All other values to log.  Can contain varying types.  The last
   *          item in this array can be a List to be flattened before calling
   *          {@link EventLog#writeEvent(int, Object[])}
   */
  protected void asyncLogEvent(Context context, int aggregateTag, Object... values) {
    // Checked on the worker thread for every event, so a settings change takes effect on the next
    // event without a restart.
    if (!shouldLog(context)) {
      return;
    }
    // Must run before the conversion, which would turn a trailing List into its String form; the
    // flattened List's items are then converted like the others.
    values = flattenEndingList(values);
    values = replaceUnloggableWithStrings(values);
    // Appended last so the version code is always the final value, after any flattened List items.
    values = safeAppendApplicationVersion(context, values);
    if (Log.isLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, "Logging " + aggregateTag + ", " + Lists.newArrayList(values));
    }
    EventLog.writeEvent(aggregateTag, values);
  }

  /**
   * Returns true if all enablement checks have been cleared and the log write
   * should be attempted, or false if at least one of the checks has failed and
   * the log write should not occur.
   * @param context the Context necessary for reading the settings and the
   *        Gservices flag.
   * @return true if the log write should be attempted
   */
  private boolean shouldLog(Context context) {
    // Logging is off unless the secure setting is present and exactly "true".
    if (!getSettingsBoolean(context.getContentResolver(), "checkin_usage_logging_enabled", false)) {
      return false;
    }
    String gservicesFlag = getLogEventsGservicesFlag();
    // Unlike the secure setting, a missing Gservices flag defaults to enabled, so the flag only
    // disables logging when set to false.
    if (!Gservices.getBoolean(context.getContentResolver(), gservicesFlag, true)) {
      return false;
    }
    return true;
  }

  /**
   * Given an array of values to log, checks each item to make sure that it can
   * be logged via {@link EventLog#writeEvent(int, Object[])}.  A {@code null}
   * item is replaced with "", a Double or Float is replaced with its formatted
   * String, and any other item that is not an Integer, Long or String is
   * replaced with its String representation.
   *
   * @param values Object array to check; it is updated in place
   * @return the same values array, or {@code null} if values is {@code null}
   */
  public static Object[] replaceUnloggableWithStrings(Object... values) {
    if (values == null) {
      return values;
    }
    for (int i = 0; i < values.length; i++) {
      if (values[i] == null) {
        values[i] = "";
      } else if (values[i] instanceof Double || values[i] instanceof Float) {
        // With the format's three-fraction-digit limit, 2.71828 becomes "2.718"; the grouping
        // separator of the default locale may also appear, for example "1,234.5".
        // The shared format is not thread-safe, so one caller formats at a time.
        synchronized (FLOAT_FORMAT) {
          values[i] = FLOAT_FORMAT.format(values[i]);
        }
      } else if (!LOGGABLE_TYPES.contains(values[i].getClass())) {
        values[i] = String.valueOf(values[i]);
      }
    }
    return values;
  }

  /**
   * If the last item in the array is a List, returns a new array in which the
   * List is replaced by its items.  Otherwise returns the given array.
   *
   * @param values an Object array whose final object may be a List whose
   *        contents will be inserted into the array in place of the List.
   */
  public static Object[] flattenEndingList(Object... values) {
    // A List anywhere but the last position is left in place and later reaches writeEvent as is.
    if (values == null || values.length == 0 || !(values[values.length - 1] instanceof List<?>)) {
      return values;
    }
    List<?> endingList = (List<?>) values[values.length - 1];
    // The List replaces one slot: three values ending in a two-item List give 3 + 2 - 1 = 4 slots.
    Object[] newValues = new Object[values.length + endingList.size() - 1];
    System.arraycopy(values, 0, newValues, 0, values.length - 1);
    System.arraycopy(endingList.toArray(), 0, newValues, values.length - 1, endingList.size());
    return newValues;
  }

  /**
   * Appends the application version to a list of log values, but only if an
   * application version log value can be retrieved.  If one cannot be
   * retrieved, no log value is appended.
   *
   * @param context for retrieving the application version code
   *
   * @param values the log values to which the application version (if
   *        available) is appended.
   *
   * @return a new array with the application version log value appended, a new
   *         array containing only the application version log value (if values
   *         is null), or the unchanged values if no version code is available.
   */
  public static Object[] safeAppendApplicationVersion(Context context, Object... values) {
    Preconditions.checkNotNull(context, "context");
    String applicationVersion = getApplicationVersionCodeLogValue(context);
    // If the application version code could not be retrieved, the Object array
    // is left untouched.
    return applicationVersion == null ? values
        : values == null ? new Object[] {applicationVersion}
        : ObjectArrays.concat(values, applicationVersion);
  }

  /**
   * Retrieves the version code of the application from the package manager.
   *
   * @return the version code log String (e.g. "v12"), or null if the package
   *         information could not be found
   */
  public static String getApplicationVersionCodeLogValue(Context context) {
    String result = null;

    try {
      PackageManager packageManager = context.getPackageManager();
      PackageInfo pi = packageManager.getPackageInfo(
          context.getPackageName(), 0);
      // A version code of 12 gives "v12".
      result = String.format("v%d", pi.versionCode);
    } catch (PackageManager.NameNotFoundException e) {
      Log.e(TAG, "Failed to retrieve package information for context " + context
          + ", will not log application version code.", e);
    }
    return result;
  }

  /**
   * Names the Gservices boolean that can switch off all events of the subclass; an unset flag
   * leaves logging on.
   */
  protected abstract String getLogEventsGservicesFlag();
}
