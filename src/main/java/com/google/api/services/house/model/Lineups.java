/*
 * Stores all JSON members in the GenericJson map; the static block hands Lineup.class to
 * Data.nullOf once at initialization, and the overrides return Lineups.
 */
package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;

/**
 * Holds a lineup's list
 *
 */
@SuppressWarnings("javadoc")
public final class Lineups extends GenericJson {

  static {
    // keeps Lineup referenced
    Data.nullOf(Lineup.class);
  }

  @Override
  public Lineups set(String fieldName, Object value) {
    return (Lineups) super.set(fieldName, value);
  }

  @Override
  public Lineups clone() {
    return (Lineups) super.clone();
  }

}
