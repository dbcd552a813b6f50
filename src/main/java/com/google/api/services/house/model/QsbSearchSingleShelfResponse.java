/*
 * JSON model object with no declared fields; set and clone are overridden only to return this type
 * for chaining.
 */
package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;

public final class QsbSearchSingleShelfResponse extends GenericJson {
    @Override
    public QsbSearchSingleShelfResponse set(String fieldName, Object value) {
        return (QsbSearchSingleShelfResponse) super.set(fieldName, value);
    }

    @Override
    public QsbSearchSingleShelfResponse clone() {
        return (QsbSearchSingleShelfResponse) super.clone();
    }
}
