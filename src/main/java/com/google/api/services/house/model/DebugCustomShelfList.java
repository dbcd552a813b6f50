/*
 * A GenericJson object with no declared keys whose static block passes DebugCustomShelf.class to
 * Data.nullOf on first initialization; set and clone cast the inherited results back to this type.
 */
package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;

/**
 * List of debug custom shelves.
 *
 */
@SuppressWarnings("javadoc")
public final class DebugCustomShelfList extends GenericJson {

  static {
    // keeps DebugCustomShelf referenced
    Data.nullOf(DebugCustomShelf.class);
  }

  @Override
  public DebugCustomShelfList set(String fieldName, Object value) {
    return (DebugCustomShelfList) super.set(fieldName, value);
  }

  @Override
  public DebugCustomShelfList clone() {
    return (DebugCustomShelfList) super.clone();
  }

}
