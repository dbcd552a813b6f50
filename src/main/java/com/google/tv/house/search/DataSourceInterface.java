package com.google.tv.house.search;

/**
 * Interface that serves as an abstraction over all the different datasources
 * being used (e.g. House, mocks, etc.).
 */
public interface DataSourceInterface {

  /**
   * Starts a search for {@code searchTerm}; the results reach {@code callback}.
   *
   * @return false if nothing was started, e.g. for an empty term.
   */
  boolean query(String searchTerm, DataResponseHandlerInterface callback);

  /**
   * Starts fetching query suggestions for {@code searchTerm}; they reach {@code callback}.
   *
   * @return false if nothing was started, e.g. for an empty term.
   */
  boolean querySuggestions(String searchTerm, DataResponseHandlerInterface callback);

  /* Types of search results */
  public enum SearchResultType {
    UNKNOWN,
    APPLICATION,
    MOVIE,
    SERIES,
    LIVE_TV,
    CLIP,
    PERSON,
    NAV_SUGGEST,
    TV_SEARCH_LINK,
    WEB_SEARCH_LINK,
    YOUTUBE_CHANNEL,
    EPISODE,
    PROGRAM,
  }

  /* expresses actuality of live content */
  public enum Actuality {
    NEW,
    DELAY,
    LIVE
  }

  /* content quality */
  public enum Quality {
    HD,
    SD
  }

}
