package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;

/**
 * Each group of search result for queries like movie type search.
 */
public final class SearchResultGroup extends GenericJson {

    /**
     * Related corpus score.
     */
    @com.google.api.client.util.Key
    private Double corpusScore;

    /**
     * If applicable, This is a display name for the type of result group.
     */
    @com.google.api.client.util.Key
    private String displayName;

    /**
     * Id is used to identify the entity type for the group of the results.
     */
    @com.google.api.client.util.Key
    private String id;

    /**
     * All the search results returned for this group.
     */
    @com.google.api.client.util.Key
    private java.util.List<SearchResult> searchResult;

    static {
        // Caches the null placeholder instance of SearchResult.
        com.google.api.client.util.Data.nullOf(SearchResult.class);
    }

    /**
     * Related corpus score.
     * @return value or {@code null} for none
     */
    public Double getCorpusScore() {
        // A boxed Double; null means no score was sent, not a score of 0.0.
        return corpusScore;
    }

    /**
     * If applicable, This is a display name for the type of result group.
     * @return value or {@code null} for none
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Id is used to identify the entity type for the group of the results.
     * @return value or {@code null} for none
     */
    public String getId() {
        // Names the entity type of the group's results, not a single result.
        return id;
    }

    /**
     * All the search results returned for this group.
     * @return value or {@code null} for none
     */
    public java.util.List<SearchResult> getSearchResult() {
        // The stored list itself. It is null when the group had no results field, and empty when
        // it held [].
        return searchResult;
    }

    @Override
    public SearchResultGroup set(String fieldName, Object value) {
        // The key must be the JSON name, here the same as the field name, e.g. "searchResult".
        return (SearchResultGroup) super.set(fieldName, value);
    }

    @Override
    public SearchResultGroup clone() {
        return (SearchResultGroup) super.clone();
    }

}
