/*
 * JSON model object that, on class load, asks Data.nullOf for ProgramRating's null marker and
 * discards it; set and clone return this type.
 */
package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;

public final class ProgramRatings extends GenericJson {

    static {
        Data.nullOf(ProgramRating.class);
    }

    @Override
    public ProgramRatings set(String fieldName, Object value) {
        return (ProgramRatings) super.set(fieldName, value);
    }

    @Override
    public ProgramRatings clone() {
        return (ProgramRatings) super.clone();
    }
}
