package com.google.tv.libraries.leonardo;

import android.os.Handler;
import android.os.Looper;

/**
 * A task that runs once on the main thread after a delay, unless it is cancelled first.
 */
public abstract class DelayedTask {

  private final Handler handler = new Handler(Looper.getMainLooper());
  private final Runnable run = new Runnable() {
    @Override public void run() { execute(); }
  };
  private boolean isCancelled;

  /**
   * Schedules the task to run {@code delay} seconds from now.
   */
  public DelayedTask(LeonardoContext context, float delay) {
    // Seconds are rounded to milliseconds: a delay of 0.25 becomes 250. The task is posted here,
    // so no start call is needed.
    handler.postDelayed(run, Math.round(delay * 1000));
  }

  protected abstract void execute();

  public final void cancel() {
    // The flag is set even when the task has already run; removing the callback then does nothing.
    isCancelled = true;
    handler.removeCallbacks(run);
  }

  protected final boolean isCancelled() {
    return isCancelled;
  }
}
