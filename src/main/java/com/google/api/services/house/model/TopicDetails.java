package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;

/**
 * extra field for topic_type all values of fields are case insensitive
 */
public final class TopicDetails extends GenericJson {

    @Override
    public TopicDetails set(String fieldName, Object value) {
        // The class declares no fields, so every key set here is kept as an unknown key.
        return (TopicDetails) super.set(fieldName, value);
    }

    @Override
    public TopicDetails clone() {
        return (TopicDetails) super.clone();
    }

}
