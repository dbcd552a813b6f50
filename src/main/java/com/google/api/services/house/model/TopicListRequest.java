package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;

/**
 * Request to list topics
 */
public final class TopicListRequest extends GenericJson {

    static {
        // Caches the null placeholder instance of ImagePreference.
        com.google.api.client.util.Data.nullOf(ImagePreference.class);
    }

    static {
        // Caches the null placeholder instance of ImagePreference.
        com.google.api.client.util.Data.nullOf(ImagePreference.class);
    }

    @Override
    public TopicListRequest set(String fieldName, Object value) {
        // Names must match JSON keys; a name with no field is kept as an unknown key.
        return (TopicListRequest) super.set(fieldName, value);
    }

    @Override
    public TopicListRequest clone() {
        // The cast holds since the copy has this class.
        return (TopicListRequest) super.clone();
    }

}
