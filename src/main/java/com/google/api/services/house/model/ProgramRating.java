/*
 * JSON model object with no declared fields; set and clone are overridden only to return this
 * type.
 */
package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;

public final class ProgramRating extends GenericJson {
    @Override
    public ProgramRating set(String fieldName, Object value) {
        return (ProgramRating) super.set(fieldName, value);
    }

    @Override
    public ProgramRating clone() {
        return (ProgramRating) super.clone();
    }
}
