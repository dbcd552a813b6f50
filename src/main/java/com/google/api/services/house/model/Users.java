package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;

/**
 * Resource returned for user details requests.
 */
public final class Users extends GenericJson {

    static {
        // Caches the null placeholder instance of User.
        com.google.api.client.util.Data.nullOf(User.class);
    }

    @Override
    public Users set(String fieldName, Object value) {
        return (Users) super.set(fieldName, value);
    }

    @Override
    public Users clone() {
        // The copy is of this same class, so the cast cannot fail.
        return (Users) super.clone();
    }

}
