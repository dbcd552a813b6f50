/*
 * JSON model object with no declared fields; set and clone are overridden only to return this
 * type.
 */
package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;

public final class SavedQueries extends GenericJson {
    @Override
    public SavedQueries set(String fieldName, Object value) {
        return (SavedQueries) super.set(fieldName, value);
    }

    @Override
    public SavedQueries clone() {
        return (SavedQueries) super.clone();
    }
}
