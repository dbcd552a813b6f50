/*
 * JSON model object with no declared fields; set and clone are overridden only to return this
 * type.
 */
package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;

public final class ProgramDescriptor extends GenericJson {
    @Override
    public ProgramDescriptor set(String fieldName, Object value) {
        return (ProgramDescriptor) super.set(fieldName, value);
    }

    @Override
    public ProgramDescriptor clone() {
        return (ProgramDescriptor) super.clone();
    }
}
