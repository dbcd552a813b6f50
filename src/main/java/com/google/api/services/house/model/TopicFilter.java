/*
 * Holds a topic filter as a JSON object with no declared fields, so set and clone only narrow
 * their return type.
 */
package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;

/**
 * Filter used for Topic queries
 */
public final class TopicFilter extends GenericJson {

    @Override
    public TopicFilter set(String fieldName, Object value) {
        return (TopicFilter) super.set(fieldName, value);
    }

    @Override
    public TopicFilter clone() {
        return (TopicFilter) super.clone();
    }

}
