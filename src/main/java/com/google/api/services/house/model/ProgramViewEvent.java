/*
 * JSON event model with four nested JSON id types, all of the same shape. Neither the outer class
 * nor any nested type declares fields, so every value is stored in GenericJson's key map. Each
 * type overrides set and clone only to narrow the return type, and set returns the same object it
 * was called on.
 */
package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;

public final class ProgramViewEvent extends GenericJson {
    @Override
    public ProgramViewEvent set(String fieldName, Object value) {
        return (ProgramViewEvent) super.set(fieldName, value);
    }

    @Override
    public ProgramViewEvent clone() {
        return (ProgramViewEvent) super.clone();
    }

    /**
     * Nested id object; its set returns VariantId so a chain of set calls keeps this type.
     */
    public static final class VariantId extends GenericJson {
        @Override
        public VariantId set(String fieldName, Object value) {
            return (VariantId) super.set(fieldName, value);
        }

        @Override
        public VariantId clone() {
            return (VariantId) super.clone();
        }
    }

    /**
     * Nested id object with no declared fields; values go only into the inherited key map.
     */
    public static final class SeriesVariantId extends GenericJson {
        @Override
        public SeriesVariantId set(String fieldName, Object value) {
            return (SeriesVariantId) super.set(fieldName, value);
        }

        @Override
        public SeriesVariantId clone() {
            return (SeriesVariantId) super.clone();
        }
    }

    /**
     * Nested id object built like the others here, narrowing set and clone to SeriesId.
     */
    public static final class SeriesId extends GenericJson {
        @Override
        public SeriesId set(String fieldName, Object value) {
            return (SeriesId) super.set(fieldName, value);
        }

        @Override
        public SeriesId clone() {
            return (SeriesId) super.clone();
        }
    }

    /**
     * Nested id object; clone returns an Id, so callers need no cast on the copy.
     */
    public static final class Id extends GenericJson {
        @Override
        public Id set(String fieldName, Object value) {
            return (Id) super.set(fieldName, value);
        }

        @Override
        public Id clone() {
            return (Id) super.clone();
        }
    }
}
