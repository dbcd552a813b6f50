package com.google.tv.jarvis.localranking;

import com.google.tv.contentsearch.ContentSearchProto;

/**
 * An interface for corpus-specific scorers
 */
public interface CorpusScorer {
  /**
   * Find the scoring of DVR search results based on the query and the search request.
   */
  public double scoreDvrSearchResults(String originalQuery,
      ContentSearchProto.SearchRequest searchRequest,
      ContentSearchProto.SearchResponse searchResponse);

  /**
   * Find the scoring of VOD search results based on the query and the search request.
   */
  public double scoreVodSearchResults(String originalQuery,
      ContentSearchProto.SearchRequest searchRequest,
      ContentSearchProto.SearchResponse searchResponse);

  /**
   * Score EPG search results.
   */
  public double scoreEpgSearchResults(String originalQuery,
      ContentSearchProto.SearchRequest searchRequest,
      ContentSearchProto.SearchResponse searchResponse);
}
