/*
 * JSON model object that, on class load, asks Data.nullOf for ImageInfo's null marker and discards
 * it; set and clone return this type.
 */
package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;

public final class ProviderDisplayDetails extends GenericJson {

    static {
        Data.nullOf(ImageInfo.class);
    }

    @Override
    public ProviderDisplayDetails set(String fieldName, Object value) {
        return (ProviderDisplayDetails) super.set(fieldName, value);
    }

    @Override
    public ProviderDisplayDetails clone() {
        return (ProviderDisplayDetails) super.clone();
    }
}
