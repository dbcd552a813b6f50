package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;

/**
 * Resource returned for station details requests.
 */
public final class Stations extends GenericJson {

    static {
        // Caches the null placeholder instance of Station.
        com.google.api.client.util.Data.nullOf(Station.class);
    }

    @Override
    public Stations set(String fieldName, Object value) {
        return (Stations) super.set(fieldName, value);
    }

    @Override
    public Stations clone() {
        // The copy is of the same class, so the cast holds, and it can be edited apart from this
        // one.
        return (Stations) super.clone();
    }

}
