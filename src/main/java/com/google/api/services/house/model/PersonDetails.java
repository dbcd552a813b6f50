/*
 * JSON model object with no declared fields; set and clone are overridden only to return this
 * type.
 */
package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;

public final class PersonDetails extends GenericJson {
    @Override
    public PersonDetails set(String fieldName, Object value) {
        return (PersonDetails) super.set(fieldName, value);
    }

    @Override
    public PersonDetails clone() {
        return (PersonDetails) super.clone();
    }
}
