package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;

/**
 * An object that contains a list of device info objects for a user.
 *
 */
@SuppressWarnings("javadoc")
public final class Devices extends GenericJson {

  static {
    // keeps Device referenced
    Data.nullOf(Device.class);
  }

  @Override
  public Devices set(String fieldName, Object value) {
    // Narrows the return type; the static block keeps Device referenced.
    return (Devices) super.set(fieldName, value);
  }

  @Override
  public Devices clone() {
    // The cast holds because the clone keeps the runtime class.
    return (Devices) super.clone();
  }

}
