package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;

/**
 * Resource of station
 */
public final class Station extends GenericJson {

    static {
        // Caches the null placeholder instance of ImageInfo.
        com.google.api.client.util.Data.nullOf(ImageInfo.class);
    }

    @Override
    public Station set(String fieldName, Object value) {
        // Station declares no fields here, so values set by name go into its key map.
        return (Station) super.set(fieldName, value);
    }

    @Override
    public Station clone() {
        return (Station) super.clone();
    }

}
