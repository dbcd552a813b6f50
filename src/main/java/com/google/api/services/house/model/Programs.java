/*
 * JSON model object that, on class load, asks Data.nullOf for Program's null marker, twice,
 * discarding both results; set and clone return this type.
 */
package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;

public final class Programs extends GenericJson {

    static {
        Data.nullOf(Program.class);
        Data.nullOf(Program.class);
    }

    @Override
    public Programs set(String fieldName, Object value) {
        return (Programs) super.set(fieldName, value);
    }

    @Override
    public Programs clone() {
        return (Programs) super.clone();
    }
}
