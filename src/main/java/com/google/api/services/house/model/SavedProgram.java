/*
 * JSON model object with no declared fields; set and clone are overridden only to return this
 * type.
 */
package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;

public final class SavedProgram extends GenericJson {

    @Override
    public SavedProgram set(String fieldName, Object value) {
        return (SavedProgram) super.set(fieldName, value);
    }

    @Override
    public SavedProgram clone() {
        return (SavedProgram) super.clone();
    }
}
