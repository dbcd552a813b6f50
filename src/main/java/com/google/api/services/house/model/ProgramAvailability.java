/*
 * JSON model object that, on class load, asks Data.nullOf for ContentRating's null marker; set and
 * clone return this type.
 */
package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;

public final class ProgramAvailability extends GenericJson {

    static {
        Data.nullOf(ContentRating.class);
    }

    @Override
    public ProgramAvailability set(String fieldName, Object value) {
        return (ProgramAvailability) super.set(fieldName, value);
    }

    @Override
    public ProgramAvailability clone() {
        return (ProgramAvailability) super.clone();
    }
}
