/*
 * Search response model with five @Key fields filled in by the JSON parser and exposed through
 * getters. The only way to change them is the generic set by key name.
 */
package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

import java.util.List;

public final class QsbSearchResponse extends GenericJson {
    /**
     * A boxed Boolean, so an absent key reads as null rather than false.
     */
    @Key
    private Boolean directLaunch;
    @Key
    private String localRankingData;
    @Key
    private SearchResultGroup movieSeriesForOpenEndedQuery;
    @Key
    private SearchResultGroup onebox;
    /**
     * Result groups in the order the parser builds them; like every field here, null when the key
     * is absent.
     */
    @Key
    private List<SearchResultGroup> resultGroup;

    public Boolean getDirectLaunch() {
        return directLaunch;
    }

    public String getLocalRankingData() {
        return localRankingData;
    }

    public SearchResultGroup getMovieSeriesForOpenEndedQuery() {
        return movieSeriesForOpenEndedQuery;
    }

    public SearchResultGroup getOnebox() {
        return onebox;
    }

    public List<SearchResultGroup> getResultGroup() {
        return resultGroup;
    }

    @Override
    public QsbSearchResponse set(String fieldName, Object value) {
        return (QsbSearchResponse) super.set(fieldName, value);
    }

    @Override
    public QsbSearchResponse clone() {
        return (QsbSearchResponse) super.clone();
    }
}
