/*
 * JSON model object that, on class load, asks Data.nullOf for ProgramViewEvent's null marker and
 * discards it; set and clone return this type.
 */
package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;

public final class ProgramViewEvents extends GenericJson {

    static {
        Data.nullOf(ProgramViewEvent.class);
    }

    @Override
    public ProgramViewEvents set(String fieldName, Object value) {
        return (ProgramViewEvents) super.set(fieldName, value);
    }

    @Override
    public ProgramViewEvents clone() {
        return (ProgramViewEvents) super.clone();
    }
}
