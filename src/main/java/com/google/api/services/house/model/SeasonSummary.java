/*
 * Holds a season summary as a JSON object with no declared fields, so every value lives in
 * GenericJson's generic key map.
 */
package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;

/**
 * Season specific summary.
 */
public final class SeasonSummary extends GenericJson {

    @Override
    public SeasonSummary set(String fieldName, Object value) {
        return (SeasonSummary) super.set(fieldName, value);
    }

    @Override
    public SeasonSummary clone() {
        return (SeasonSummary) super.clone();
    }

}
