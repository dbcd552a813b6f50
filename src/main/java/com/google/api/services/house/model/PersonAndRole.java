/*
 * JSON model object with no declared fields; set and clone narrow GenericJson's return types so
 * callers can chain calls without casting.
 */
package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;

public final class PersonAndRole extends GenericJson {
    @Override
    public PersonAndRole set(String fieldName, Object value) {
        return (PersonAndRole) super.set(fieldName, value);
    }

    @Override
    public PersonAndRole clone() {
        return (PersonAndRole) super.clone();
    }

    /**
     * Nested JSON object built the same way, holding its values only in the inherited key map.
     */
    public static final class PersonId extends GenericJson {
        @Override
        public PersonId set(String fieldName, Object value) {
            return (PersonId) super.set(fieldName, value);
        }

        @Override
        public PersonId clone() {
            return (PersonId) super.clone();
        }
    }
}
