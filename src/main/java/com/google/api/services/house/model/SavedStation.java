/*
 * JSON model object with no declared fields; set and clone are overridden only to return this
 * type.
 */
package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;

public final class SavedStation extends GenericJson {
    @Override
    public SavedStation set(String fieldName, Object value) {
        return (SavedStation) super.set(fieldName, value);
    }

    @Override
    public SavedStation clone() {
        return (SavedStation) super.clone();
    }
}
