/*
 * Shows the current time in caller-supplied TextViews, plus an AM/PM label when the system uses
 * 12-hour time. initialize must run before the view is attached, and onAttachedToWindow checks
 * this. Attaching or becoming visible registers a receiver for time tick, time change and zone
 * change broadcasts and an observer on system settings. Each of these events calls updateTime,
 * which reads the injectable Clock and applies the 24-hour or 12-hour format. Detaching or hiding
 * unregisters them, and mIsRegistered stops both double registration and updates while inactive.
 */
package com.google.tv.raffaello.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.google.tv.raffaello.util.Clock;

import java.util.TimeZone;

/**
 * A LinearLayout which displays the time with an optional AM/PM marker, automatically updating
 * when the system time changes.  This will be updated only if the view is visible.
 */
public class DigitalClock extends LinearLayout {
  /**
   * The package-private constructor can put another Clock in place of Clock.SYSTEM, and updateTime
   * reads the current millis from it.
   */
  Clock mTimeSource;
  Time mTime;
  private BroadcastReceiver mTimeIntentReceiver;
  private ContentObserver mFormatChangeObserver;
  private boolean mIsRegistered;
  private boolean mIsInitialized;
  private TextView mTimeText;
  private TextView mAmPmText;
  private String mTimeFormat24;
  private String mTimeFormatAmPm;
  private String mAmPmFormat;

  public DigitalClock(Context context) {
    super(context);
    initClock(context, Clock.SYSTEM);
  }

  DigitalClock(Context context, Clock timeSource) {
    super(context);
    initClock(context, timeSource);
  }

  public DigitalClock(Context context, AttributeSet attrs) {
    super(context, attrs);
    initClock(context, Clock.SYSTEM);
  }

  private void initClock(Context context, Clock timeSource) {
    mTimeSource = timeSource;
    mIsRegistered = false;
    mTimeIntentReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_TIMEZONE_CHANGED)) {
          // A zone change replaces mTime with a Time in the broadcast's zone, so later formatting
          // shows the new local time.
          String tz = intent.getStringExtra("time-zone");
          mTime = new Time(TimeZone.getTimeZone(tz).getID());
        }
        updateTime();
      }
    };

    // Watching all of Settings.System, descendants included, catches a switch between 12- and
    // 24-hour display, which changes the format updateTime picks.
    mFormatChangeObserver = new ContentObserver(new Handler()) {
      @Override
      public void onChange(boolean selfChange) {
        updateTime();
      }
    };

    // initClock runs from a constructor, where mTime is still null, so it gets a Time in the
    // default zone.
    if (mTime == null) {
      mTime = new Time();
    }
  }

  /**
   * Sets the views to update and the time formats used for 12-hour and 24-hour display.  Must
   * be called before the clock is attached to a window.
   */
  public void initialize(
      TextView timeText,
      TextView amPmText,
      String timeFormatAmPm,
      String timeFormat24,
      String amPmFormat) {
    mTimeFormatAmPm = timeFormatAmPm;
    mTimeFormat24 = timeFormat24;
    mAmPmFormat = amPmFormat;
    mTimeText = timeText;
    mAmPmText = amPmText;
    mIsInitialized = true;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // This throws IllegalStateException if initialize was not called, because updateTime formats
    // with the strings that initialize sets.
    Preconditions.checkState(mIsInitialized, "Clock attached to window before being initialized");
    activateClock();
  }

  @Override
  protected void onDetachedFromWindow() {
    deactivateClock();
    super.onDetachedFromWindow();
  }

  /**
   * Hidden or gone clocks stop listening, and becoming visible while attached starts listening
   * again and redraws at once; a detached clock starts when it is attached.
   */
  @Override
  public void setVisibility(int visibility) {
    super.setVisibility(visibility);
    // getWindowToken is null while detached, so a clock made visible before it is attached stays
    // inactive until onAttachedToWindow starts it.
    if (visibility == View.VISIBLE && getWindowToken() != null) {
      activateClock();
    } else {
      deactivateClock();
    }
  }

  private synchronized void activateClock() {
    // Both attachment and setVisibility call this, so the flag keeps the receiver and the observer
    // from being registered twice.
    if (!mIsRegistered) {
      final IntentFilter filter = new IntentFilter();
      filter.addAction(Intent.ACTION_TIME_TICK);
      filter.addAction(Intent.ACTION_TIME_CHANGED);
      filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
      getContext().registerReceiver(mTimeIntentReceiver, filter);
      getContext().getContentResolver().registerContentObserver(
          Settings.System.CONTENT_URI, true, mFormatChangeObserver);
      mIsRegistered = true;
      // Refreshing here shows the right time at once instead of waiting for the next per-minute
      // tick.
      updateTime();
    }
  }

  private synchronized void deactivateClock() {
    // This does nothing when the clock is not registered, for example on setVisibility(GONE) for a
    // clock that was never attached.
    if (mIsRegistered && getContext() != null) {
      getContext().unregisterReceiver(mTimeIntentReceiver);
      getContext().getContentResolver().unregisterContentObserver(mFormatChangeObserver);
      mIsRegistered = false;
    }
  }

  boolean is24HourFormat() {
    return DateFormat.is24HourFormat(getContext());
  }

  void updateTime() {
    // Events that arrive after deactivation change nothing.
    if (mIsRegistered && getContext() != null) {
      mTime.set(mTimeSource.currentTimeMillis());
      boolean is24HourFormat = is24HourFormat();
      if (mTimeText != null) {
        if (is24HourFormat) {
          mTimeText.setText(mTime.format(mTimeFormat24));
        } else {
          mTimeText.setText(mTime.format(mTimeFormatAmPm));
        }
      }

      if (mAmPmText != null) {
        if (is24HourFormat) {
          mAmPmText.setVisibility(View.GONE);
        } else {
          mAmPmText.setVisibility(View.VISIBLE);
          // The AM/PM text is upper-cased, so a format that yields "pm" is shown as "PM".
          mAmPmText.setText(mTime.format(mAmPmFormat).toUpperCase());
        }
      }
    }
  }
}
