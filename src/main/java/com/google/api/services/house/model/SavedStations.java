/*
 * JSON model object that, on class load, asks Data.nullOf for SavedStation's null marker and
 * discards it; set and clone return this type.
 */
package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;

public final class SavedStations extends GenericJson {
    static {
        Data.nullOf(SavedStation.class);
    }

    @Override
    public SavedStations set(String fieldName, Object value) {
        return (SavedStations) super.set(fieldName, value);
    }

    @Override
    public SavedStations clone() {
        return (SavedStations) super.clone();
    }
}
