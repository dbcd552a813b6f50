package com.google.tv.house.search;

/**
 * A query suggested for the text typed so far, with the provider that suggested it.
 */
public final class QuerySuggestion {
  /** The suggested query text. */
  public final String query;

  /** The provider of the suggestion, such as the backend's logging hint or "query_history". */
  public final String provider;

  /**
   * Both values are kept as given; neither is checked for null.
   */
  public QuerySuggestion(String query, String provider) {
    this.query = query;
    this.provider = provider;
  }
}
