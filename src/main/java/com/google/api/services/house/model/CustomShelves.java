/*
 * A keyless GenericJson object plus a nested keyless ProgramId type; the static block hands
 * ProgramId.class to Data.nullOf when CustomShelves initializes. In both classes set and clone
 * just cast the inherited result to their own type, so chained calls need no casts.
 */
package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;

/**
 * Custom shelves.
 *
 */
@SuppressWarnings("javadoc")
public final class CustomShelves extends GenericJson {

  static {
    // keeps ProgramId referenced
    Data.nullOf(ProgramId.class);
  }

  @Override
  public CustomShelves set(String fieldName, Object value) {
    return (CustomShelves) super.set(fieldName, value);
  }

  @Override
  public CustomShelves clone() {
    return (CustomShelves) super.clone();
  }

  /**
   * Collection/show id
   */
  public static final class ProgramId extends GenericJson {

    @Override
    public ProgramId set(String fieldName, Object value) {
      return (ProgramId) super.set(fieldName, value);
    }

    @Override
    public ProgramId clone() {
      return (ProgramId) super.clone();
    }

  }

}
