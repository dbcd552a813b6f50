package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;

/**
 * Details of the Entity from the voice search.
 */
public final class VoiceResult extends GenericJson {

    @Override
    public VoiceResult set(String fieldName, Object value) {
        // Keys with no matching field are kept as unknown keys.
        return (VoiceResult) super.set(fieldName, value);
    }

    @Override
    public VoiceResult clone() {
        return (VoiceResult) super.clone();
    }

}
