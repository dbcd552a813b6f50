package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;

/**
 * Resource returned for Topic details requests.
 */
public final class Topics extends GenericJson {

    static {
        // Caches the null placeholder instance of Topic.
        com.google.api.client.util.Data.nullOf(Topic.class);
    }

    @Override
    public Topics set(String fieldName, Object value) {
        return (Topics) super.set(fieldName, value);
    }

    @Override
    public Topics clone() {
        // The copy is of this class and can be edited apart from the original.
        return (Topics) super.clone();
    }

}
