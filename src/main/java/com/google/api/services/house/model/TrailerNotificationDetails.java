package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;

/**
 * A type that contains the details for the trailer notification event.
 */
public final class TrailerNotificationDetails extends GenericJson {

    @Override
    public TrailerNotificationDetails set(String fieldName, Object value) {
        // No fields are declared, so set(...) stores each value under its name as an unknown key.
        return (TrailerNotificationDetails) super.set(fieldName, value);
    }

    @Override
    public TrailerNotificationDetails clone() {
        return (TrailerNotificationDetails) super.clone();
    }

}
