package com.google.tv.house.constants;

/**
 * Type of program for which metadata is available in our data sources.
 */
public enum ProgramType {
  /**
   * Declaration order matters to any code that stores or compares these constants by ordinal, so
   * append new types at the end.
   */
  PROGRAM_SERIES_EPISODE,
  PROGRAM_MOVIE,
  PROGRAM_SERIES,
  PROGRAM_OTHER
}
