package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;

/**
 * A device of a user. Its data is kept in the generic map.
 *
 */
@SuppressWarnings("javadoc")
public final class Device extends GenericJson {

  @Override
  public Device set(String fieldName, Object value) {
    // Narrows the return type; with no declared fields, every key lands in the generic map.
    return (Device) super.set(fieldName, value);
  }

  @Override
  public Device clone() {
    return (Device) super.clone();
  }

}
