package com.google.tv.libraries.leonardo;

import com.google.tv.libraries.leonardo.impl.util.TaskQueue;

import java.util.Objects;

/**
 * A task scheduled by the application on the context's {@link TaskQueue}.
 *
 * A task may be cancelled with {@link #cancel()}.
 */
public abstract class Task {

  private final LeonardoContext context;
  private final TaskQueue.Task underlyingTask;

  public Task(LeonardoContext leonardoContext) {
    this.context = leonardoContext;
    // Fails at construction if the context has no task queue. The inner task forwards execute to
    // this wrapper.
    this.underlyingTask = Objects.requireNonNull(context.taskQueue).new Task() {
      @Override protected void execute() { Task.this.execute(); } };
  }

  /**
   * Cancels through the queue's own task object, which this wrapper holds.
   */
  public final void cancel() { underlyingTask.cancel(); }
  protected abstract void execute();
}
