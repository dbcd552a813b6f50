/*
 * JSON model object with no declared fields; set and clone are overridden only to return this
 * type.
 */
package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;

public final class ResponseContext extends GenericJson {
    @Override
    public ResponseContext set(String fieldName, Object value) {
        return (ResponseContext) super.set(fieldName, value);
    }

    @Override
    public ResponseContext clone() {
        return (ResponseContext) super.clone();
    }
}
