/*
 * Request body for voice search, as a JSON object with no declared fields, so set stores every
 * name as a generic key.
 */
package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;

/**
 * Request message for VoiceSearch
 */
public final class VoiceSearchRequest extends GenericJson {

    @Override
    public VoiceSearchRequest set(String fieldName, Object value) {
        return (VoiceSearchRequest) super.set(fieldName, value);
    }

    @Override
    public VoiceSearchRequest clone() {
        return (VoiceSearchRequest) super.clone();
    }

}
