package com.google.tv.libraries.leonardo.impl.util;

import android.os.Handler;
import android.os.Looper;

/**
 * A queue of tasks run one by one on the main thread, each in a later turn of its looper.
 */
public final class TaskQueue {

  /**
   * Bound to the main looper whichever thread builds the queue, so every task runs on the main
   * thread.
   */
  private final Handler handler = new Handler(Looper.getMainLooper());

  /**
   * A task is queued when it is created, and runs once unless it is cancelled first.
   */
  public abstract class Task {
    /**
     * Each task has its own runnable, so cancel removes only this task.
     */
    private final Runnable runnable = new Runnable() {
      @Override public void run() { execute(); }
    };

    public Task() {
      // Creating a task is what queues it. A task cannot be built without being posted.
      handler.post(runnable);
    }

    protected abstract void execute();

    public final void cancel() {
      // Has no effect once the task has run.
      handler.removeCallbacks(runnable);
    }
  }
}
