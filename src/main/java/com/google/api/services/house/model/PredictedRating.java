/*
 * JSON model object with no declared fields; set and clone are overridden only to return this
 * type.
 */
package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;

public final class PredictedRating extends GenericJson {
    @Override
    public PredictedRating set(String fieldName, Object value) {
        return (PredictedRating) super.set(fieldName, value);
    }

    @Override
    public PredictedRating clone() {
        return (PredictedRating) super.clone();
    }
}
