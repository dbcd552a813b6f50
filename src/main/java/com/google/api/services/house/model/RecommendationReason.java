/*
 * JSON model object with no declared fields; set and clone are overridden only to return this
 * type.
 */
package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;

public final class RecommendationReason extends GenericJson {
    @Override
    public RecommendationReason set(String fieldName, Object value) {
        return (RecommendationReason) super.set(fieldName, value);
    }

    @Override
    public RecommendationReason clone() {
        return (RecommendationReason) super.clone();
    }
}
