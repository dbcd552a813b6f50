/*
 * JSON model object that, when its class loads, asks Data.nullOf for Person's null marker and
 * discards it; set and clone return this type.
 */
package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;

public final class Persons extends GenericJson {

    static {
        Data.nullOf(Person.class);
    }

    @Override
    public Persons set(String fieldName, Object value) {
        return (Persons) super.set(fieldName, value);
    }

    @Override
    public Persons clone() {
        return (Persons) super.clone();
    }
}
