/*
 * Shows a badge of up to two text fields with a separator between them, for a program's start
 * time, its recording date or its duration. Each display method fills the first and second fields
 * through setters that hide a field when its text is null or empty. Both setters also set the
 * separator, so its visibility follows whichever setter ran last. The DVR label and the date
 * format are static, loaded once from the resources of the first badge built, and shared by every
 * instance.
 */
package com.google.tv.quicksearchbox.ui;

import android.content.Context;
import android.content.res.Resources;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.tv.logging.LogUtil;
import com.google.tv.quicksearchbox.R;
import com.google.tv.raffaello.util.TextUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * A thin view encapsulating a stylized badge containing:
 * - relative start time
 * - full start time
 * - recorded date
 * - program duration.
 */
public class DateTimeBadge extends LinearLayout {

  private static final String TAG = LogUtil.logTagFor(DateTimeBadge.class);

  private TextView mFirstTextView;

  private TextView mSecondTextView;

  private View mSeparatorView;

  private static String sDvrLabel;
  private static String sFormatDateString;

  public DateTimeBadge(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Both strings are loaded only while null, so each later badge reuses them.
    if (sDvrLabel == null) {
      sDvrLabel = context.getResources().getString(R.string.dvr);
    }
    if (sFormatDateString == null) {
      sFormatDateString = context.getResources().getString(R.string.recorded_date);
    }
  }

  /**
   * Looks up the child views once inflation is done; the display methods rely on these fields, so
   * they must be called only after inflation.
   */
  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    mFirstTextView = (TextView) findViewById(R.id.future_day);
    mSecondTextView = (TextView) findViewById(R.id.future_time);

    mSeparatorView = findViewById(R.id.separator);

    /* Attempt to apply the light weight font to the text field */
    TextUtil.setTextViewFont(getContext(), R.string.font_light_weight, mFirstTextView,
        mSecondTextView);
  }

  /**
   * An empty or null text hides both this field and the separator. A non-empty text shows both.
   */
  private void setFirstTextField(CharSequence textContent) {
    if (textContent != null && textContent.length() != 0) {
      mFirstTextView.setText(textContent);
      mFirstTextView.setVisibility(VISIBLE);
      mSeparatorView.setVisibility(VISIBLE);
    } else {
      mFirstTextView.setVisibility(GONE);
      mSeparatorView.setVisibility(GONE);
    }
  }

  private void setSecondTextField(CharSequence textContent) {
    if (textContent != null && textContent.length() != 0) {
      mSecondTextView.setText(textContent);
      mSecondTextView.setVisibility(VISIBLE);
      mSeparatorView.setVisibility(VISIBLE);
    } else {
      mSecondTextView.setVisibility(GONE);
      mSeparatorView.setVisibility(GONE);
    }
  }

  /**
   *  Displays the start time in the locale's time format and, if not today, the day of the week.
   */
  public void displayStartTime(long startTimeInSecs) {
    Date startTime = new Date(TimeUnit.SECONDS.toMillis(startTimeInSecs));

    // Regionalized time
    java.text.DateFormat dateFormat = DateFormat.getTimeFormat(getContext());
    String formatTimeText = dateFormat.format(startTime);
    // The time is set before the day, so the separator ends up following whether a weekday is
    // shown.
    setSecondTextField(formatTimeText);

    Calendar startTimeCalendar = Calendar.getInstance();
    startTimeCalendar.setTime(startTime);

    Date current = new Date();
    Calendar currentTimeCalendar = Calendar.getInstance();
    currentTimeCalendar.setTime(current);

    // The weekday is shown whenever the start falls on another day than today.
    if (startTimeCalendar.get(Calendar.DAY_OF_YEAR) !=
        currentTimeCalendar.get(Calendar.DAY_OF_YEAR)
        || startTimeCalendar.get(Calendar.YEAR) != currentTimeCalendar.get(Calendar.YEAR)) {
      /*
       * TODO: When date = tomorrow, display "Tomorrow" instead of the day of
       * the week.
       */
      String dayOfWeek = startTimeCalendar.getDisplayName(Calendar.DAY_OF_WEEK,
          Calendar.SHORT, Locale.getDefault());
      setFirstTextField(dayOfWeek);
    } else {
      setFirstTextField(null);
    }
  }

  /**
   * Displays the recording time.
   * @param startTimeInSecs in Unix time.
   */
  public void displayRecordedTime(long startTimeInSecs) {
    long startTimeInMillis = TimeUnit.SECONDS.toMillis(startTimeInSecs);

    Calendar startTime = Calendar.getInstance();
    startTime.setTimeInMillis(startTimeInMillis);

    String month = startTime.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault());
    int day = startTime.get(Calendar.DAY_OF_MONTH);

    // Both fields get non-empty text, so the separator is always shown. The date format receives
    // the short month name and then the day of the month.
    setFirstTextField(sDvrLabel);
    setSecondTextField(String.format(sFormatDateString, month, day));
  }

  /**
   * Only the first field is set, and the second field keeps whatever it held before. If the
   * duration cannot be formatted, the text stays null, which hides the first field and the
   * separator.
   */
  public void displayDuration(long durationInSecs) {
    String formatDurationText = null;

    try {
      Resources resources = getContext().getResources();

      formatDurationText = TextUtil.formatDuration(durationInSecs, TimeUnit.SECONDS,
          resources.getString(R.string.clip_duration_format_hours_minutes_seconds),
          resources.getString(R.string.clip_duration_format_minutes_seconds));
    } catch (IllegalArgumentException ex) {
      Log.e(TAG, "Duration parsing failed", ex);
    }

    setFirstTextField(formatDurationText);
  }

}
