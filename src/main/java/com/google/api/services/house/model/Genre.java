/*
 * Keyless GenericJson: all members go to the inherited map, and set and clone return Genre instead
 * of the base type.
 */
package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;

/**
 * Holds genre information.
 *
 */
@SuppressWarnings("javadoc")
public final class Genre extends GenericJson {

  @Override
  public Genre set(String fieldName, Object value) {
    return (Genre) super.set(fieldName, value);
  }

  @Override
  public Genre clone() {
    return (Genre) super.clone();
  }

}
