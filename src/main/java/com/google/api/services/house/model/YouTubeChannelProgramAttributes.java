/*
 * Holds YouTube channel attributes as a JSON object with no declared fields.
 */
package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;

/**
 * YouTube specific channel attributes.
 */
public final class YouTubeChannelProgramAttributes extends GenericJson {

    @Override
    public YouTubeChannelProgramAttributes set(String fieldName, Object value) {
        // The cast holds because GenericJson.set returns this same instance, so chained calls keep
        // this type.
        return (YouTubeChannelProgramAttributes) super.set(fieldName, value);
    }

    @Override
    public YouTubeChannelProgramAttributes clone() {
        return (YouTubeChannelProgramAttributes) super.clone();
    }

}
