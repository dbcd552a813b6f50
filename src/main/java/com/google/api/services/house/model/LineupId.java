package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Information regarding a lineup id
 *
 */
@SuppressWarnings("javadoc")
public final class LineupId extends GenericJson {

  /**
   * Unique identifier for a channel lineup
   * The value may be {@code null}.
   */
  @Key
  private String id;

  /**
   * @param id id or {@code null} for none
   */
  public LineupId setId(String id) {
    // Null clears the id; returns this for chaining.
    this.id = id;
    return this;
  }

  @Override
  public LineupId set(String fieldName, Object value) {
    // Narrows the return type for chaining.
    return (LineupId) super.set(fieldName, value);
  }

  @Override
  public LineupId clone() {
    // The cast holds because the clone keeps the runtime class.
    return (LineupId) super.clone();
  }

}
