package com.google.tv.house.search;

import android.util.Log;

/**
 * Wrapper class around {@link Log} which log messages with predefined priority and tag.
 */
public class CorpusScorerLogger implements com.google.tv.jarvis.localranking.CorpusScorerLogger {
  /**
   * Android log priority, such as Log.INFO, passed straight to println.
   */
  private int mLevel;
  private String mTag;

  public CorpusScorerLogger() {
    // By default, scorer messages are logged at INFO under the "CorpusScorer" tag.
    this(Log.INFO, "CorpusScorer");
  }

  public CorpusScorerLogger(int priority, String tag) {
    this.mLevel = priority;
    this.mTag = tag;
  }

  @Override
  public void log(String message) {
    // println writes whatever priority is given, so verbose or debug levels are not filtered here.
    android.util.Log.println(mLevel, mTag, message);
  }
}
