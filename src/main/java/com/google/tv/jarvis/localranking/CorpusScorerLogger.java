package com.google.tv.jarvis.localranking;

/**
 * An interface for logging CorpusScorer results
 */
public interface CorpusScorerLogger {
  /**
   * Receives one log entry per call.
   */
  public void log(String logEntry);
}
