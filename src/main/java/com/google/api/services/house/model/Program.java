/*
 * JSON model object with no declared fields; when the class loads, it asks Data.nullOf for the
 * null marker of its related model classes and discards the results.
 */
package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;

public final class Program extends GenericJson {

    static {
        Data.nullOf(CastMember.class);
        Data.nullOf(ContentRating.class);
        Data.nullOf(CrewMember.class);
        Data.nullOf(Genre.class);
        Data.nullOf(ImageInfo.class);
        Data.nullOf(ProviderIds.class);
        Data.nullOf(ImageInfo.class);
    }

    @Override
    public Program set(String fieldName, Object value) {
        // super.set returns this same object, so the cast holds; with no @Key fields declared,
        // every name is stored in the unknown-keys map.
        return (Program) super.set(fieldName, value);
    }

    @Override
    public Program clone() {
        return (Program) super.clone();
    }

    /**
     * Nested JSON object with no declared fields; its values live only in the inherited key map.
     */
    public static final class ProviderIds extends GenericJson {
        @Override
        public ProviderIds set(String fieldName, Object value) {
            return (ProviderIds) super.set(fieldName, value);
        }

        @Override
        public ProviderIds clone() {
            return (ProviderIds) super.clone();
        }
    }
}
