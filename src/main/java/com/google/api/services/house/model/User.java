package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;

/**
 * A user of the service. Its data is kept in the generic map.
 *
 */
@SuppressWarnings("javadoc")
public final class User extends GenericJson {

  @Override
  public User set(String fieldName, Object value) {
    // Narrows the return type; with no declared fields, every key lands in the generic map.
    return (User) super.set(fieldName, value);
  }

  @Override
  public User clone() {
    return (User) super.clone();
  }

}
