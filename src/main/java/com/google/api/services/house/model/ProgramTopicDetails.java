/*
 * JSON model object with no declared fields; set and clone are overridden only to return this
 * type.
 */
package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;

public final class ProgramTopicDetails extends GenericJson {
    @Override
    public ProgramTopicDetails set(String fieldName, Object value) {
        return (ProgramTopicDetails) super.set(fieldName, value);
    }

    @Override
    public ProgramTopicDetails clone() {
        return (ProgramTopicDetails) super.clone();
    }
}
