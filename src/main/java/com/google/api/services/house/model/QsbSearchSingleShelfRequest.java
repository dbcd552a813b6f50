/*
 * JSON request model that, on class load, asks Data.nullOf for the ImagePreference and
 * OnDemandProviderOptions null markers; set and clone return this type.
 */
package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;

public final class QsbSearchSingleShelfRequest extends GenericJson {

    static {
        Data.nullOf(ImagePreference.class);
        Data.nullOf(OnDemandProviderOptions.class);
    }

    @Override
    public QsbSearchSingleShelfRequest set(String fieldName, Object value) {
        return (QsbSearchSingleShelfRequest) super.set(fieldName, value);
    }

    @Override
    public QsbSearchSingleShelfRequest clone() {
        return (QsbSearchSingleShelfRequest) super.clone();
    }
}
