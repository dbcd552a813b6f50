/*
 * JSON request model with three nested JSON id types of the same shape. When the class loads, it
 * asks Data.nullOf for the null markers of four model classes. Its own set and clone, and those of
 * each nested type, return the declaring type so calls chain without casts.
 */
package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;

public final class ProgramListRequest extends GenericJson {

    static {
        // These calls run once, during class initialization, and their return values are
        // discarded.
        Data.nullOf(ExcludeProgramId.class);
        Data.nullOf(ImagePreference.class);
        Data.nullOf(IncludeProgramId.class);
        Data.nullOf(ProgramDescriptor.class);
    }

    @Override
    public ProgramListRequest set(String fieldName, Object value) {
        return (ProgramListRequest) super.set(fieldName, value);
    }

    @Override
    public ProgramListRequest clone() {
        return (ProgramListRequest) super.clone();
    }

    /**
     * Nested id object with no declared fields; every value goes through the inherited key map.
     */
    public static final class RelatedProgramId extends GenericJson {
        @Override
        public RelatedProgramId set(String fieldName, Object value) {
            return (RelatedProgramId) super.set(fieldName, value);
        }

        @Override
        public RelatedProgramId clone() {
            return (RelatedProgramId) super.clone();
        }
    }

    /**
     * Nested id object with no declared fields; set returns this same object, so the cast holds.
     */
    public static final class IncludeProgramId extends GenericJson {
        @Override
        public IncludeProgramId set(String fieldName, Object value) {
            return (IncludeProgramId) super.set(fieldName, value);
        }

        @Override
        public IncludeProgramId clone() {
            return (IncludeProgramId) super.clone();
        }
    }

    /**
     * Nested id object of the same shape, with values only in the inherited key map.
     */
    public static final class ExcludeProgramId extends GenericJson {
        @Override
        public ExcludeProgramId set(String fieldName, Object value) {
            return (ExcludeProgramId) super.set(fieldName, value);
        }

        @Override
        public ExcludeProgramId clone() {
            return (ExcludeProgramId) super.clone();
        }
    }
}
