/*
 * Carries all JSON members in the inherited GenericJson map, as no @Key fields exist; the
 * overrides only change return types.
 */
package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;

/**
 * Debug details of a custom shelf.
 *
 */
@SuppressWarnings("javadoc")
public final class DebugCustomShelf extends GenericJson {

  @Override
  public DebugCustomShelf set(String fieldName, Object value) {
    return (DebugCustomShelf) super.set(fieldName, value);
  }

  @Override
  public DebugCustomShelf clone() {
    return (DebugCustomShelf) super.clone();
  }

}
