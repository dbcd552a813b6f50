package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;

/**
 * Response for voice search command mode.
 */
public final class VoiceSearchResponse extends GenericJson {

    static {
        // Caches the null placeholder instance of VoiceResult.
        com.google.api.client.util.Data.nullOf(VoiceResult.class);
    }

    @Override
    public VoiceSearchResponse set(String fieldName, Object value) {
        return (VoiceSearchResponse) super.set(fieldName, value);
    }

    @Override
    public VoiceSearchResponse clone() {
        // Copies this object, its nested values included, into one of the same class.
        return (VoiceSearchResponse) super.clone();
    }

}
