/*
 * Search request body with eleven @Key fields, each written by a fluent setter that stores the
 * argument and returns this, so calls chain. No getters are declared, so values can be read back
 * only through the inherited map view or after serialization. On class load it also asks
 * Data.nullOf for two null markers.
 */
package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

public final class SearchRequest extends GenericJson {

    static {
        // These run once, during class initialization, and their results are discarded.
        Data.nullOf(ImagePreference.class);
        Data.nullOf(OnDemandProviderOptions.class);
    }

    @Key
    private ClientLineupConfiguration clientLineupConfig;
    @Key
    private String groupListView;
    @Key
    private List<ImagePreference> imagePreferences;
    /**
     * Boxed flags and counts let each field stay null; the JSON serializer leaves out null fields,
     * so only the values that were set are sent.
     */
    @Key
    private Boolean includeLocalRankingData;
    @Key
    private Boolean includeMovieSeriesForOpenEndedQuery;
    @Key
    private Integer maxDescriptionLength;
    @Key
    private Integer maxResultsPerGroup;
    @Key
    private String query;
    @Key
    private String safeSearchLevel;
    @Key
    private StandardFields standardFields;
    @Key
    private String videoQuality;

    public SearchRequest setClientLineupConfig(ClientLineupConfiguration clientLineupConfig) {
        this.clientLineupConfig = clientLineupConfig;
        return this;
    }

    public SearchRequest setGroupListView(String groupListView) {
        this.groupListView = groupListView;
        return this;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show up in this
     * request.
     */
    public SearchRequest setImagePreferences(List<ImagePreference> imagePreferences) {
        this.imagePreferences = imagePreferences;
        return this;
    }

    public SearchRequest setIncludeLocalRankingData(Boolean includeLocalRankingData) {
        this.includeLocalRankingData = includeLocalRankingData;
        return this;
    }

    public SearchRequest setIncludeMovieSeriesForOpenEndedQuery(Boolean includeMovieSeriesForOpenEndedQuery) {
        this.includeMovieSeriesForOpenEndedQuery = includeMovieSeriesForOpenEndedQuery;
        return this;
    }

    public SearchRequest setMaxDescriptionLength(Integer maxDescriptionLength) {
        this.maxDescriptionLength = maxDescriptionLength;
        return this;
    }

    public SearchRequest setMaxResultsPerGroup(Integer maxResultsPerGroup) {
        this.maxResultsPerGroup = maxResultsPerGroup;
        return this;
    }

    public SearchRequest setQuery(String query) {
        this.query = query;
        return this;
    }

    public SearchRequest setSafeSearchLevel(String safeSearchLevel) {
        this.safeSearchLevel = safeSearchLevel;
        return this;
    }

    public SearchRequest setStandardFields(StandardFields standardFields) {
        this.standardFields = standardFields;
        return this;
    }

    public SearchRequest setVideoQuality(String videoQuality) {
        this.videoQuality = videoQuality;
        return this;
    }

    @Override
    public SearchRequest set(String fieldName, Object value) {
        return (SearchRequest) super.set(fieldName, value);
    }

    @Override
    public SearchRequest clone() {
        return (SearchRequest) super.clone();
    }
}
