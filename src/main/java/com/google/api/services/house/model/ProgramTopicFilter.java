/*
 * JSON model object with no declared fields; set and clone are overridden only to return this
 * type.
 */
package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;

public final class ProgramTopicFilter extends GenericJson {
    @Override
    public ProgramTopicFilter set(String fieldName, Object value) {
        return (ProgramTopicFilter) super.set(fieldName, value);
    }

    @Override
    public ProgramTopicFilter clone() {
        return (ProgramTopicFilter) super.clone();
    }
}
