/*
 * JSON model object that, on class load, asks Data.nullOf for SavedProgram's null marker and
 * discards it; set and clone return this type.
 */
package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;

public final class SavedPrograms extends GenericJson {

    static {
        Data.nullOf(SavedProgram.class);
    }

    @Override
    public SavedPrograms set(String fieldName, Object value) {
        return (SavedPrograms) super.set(fieldName, value);
    }

    @Override
    public SavedPrograms clone() {
        return (SavedPrograms) super.clone();
    }
}
