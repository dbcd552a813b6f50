/*
 * JSON object with no declared fields; set and clone cast the superclass result to UserRated so
 * calls chain.
 */
package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;

public final class UserRated extends GenericJson {

    @Override
    public UserRated set(String fieldName, Object value) {
        return (UserRated) super.set(fieldName, value);
    }

    @Override
    public UserRated clone() {
        return (UserRated) super.clone();
    }

}
