package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;

/**
 * A person taking part in programming. Its data is kept in the generic map.
 *
 */
@SuppressWarnings("javadoc")
public final class Person extends GenericJson {

  @Override
  public Person set(String fieldName, Object value) {
    // Narrows the return type; with no declared fields, every key lands in the generic map.
    return (Person) super.set(fieldName, value);
  }

  @Override
  public Person clone() {
    return (Person) super.clone();
  }

}
