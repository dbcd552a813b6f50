/*
 * JSON model object with no declared fields; every value sits in GenericJson's key map, and set
 * and clone return this type.
 */
package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;

public final class OnDemandSourceDetails extends GenericJson {
    @Override
    public OnDemandSourceDetails set(String fieldName, Object value) {
        return (OnDemandSourceDetails) super.set(fieldName, value);
    }

    @Override
    public OnDemandSourceDetails clone() {
        return (OnDemandSourceDetails) super.clone();
    }
}
