/*
 * JSON model object with no declared fields; set and clone are overridden only to return this type
 * for chaining.
 */
package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;

public final class ProgramNotificationFilter extends GenericJson {
    @Override
    public ProgramNotificationFilter set(String fieldName, Object value) {
        return (ProgramNotificationFilter) super.set(fieldName, value);
    }

    @Override
    public ProgramNotificationFilter clone() {
        return (ProgramNotificationFilter) super.clone();
    }
}
