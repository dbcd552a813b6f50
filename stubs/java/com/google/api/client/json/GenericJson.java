package com.google.api.client.json;

import com.google.api.client.util.GenericData;

/** Stand-in for google-http-client's GenericJson: {@link GenericData} read from and written as JSON. */
public class GenericJson extends GenericData implements Cloneable {
  @Override
  public GenericJson set(String fieldName, Object value) {
    return (GenericJson) super.set(fieldName, value);
  }

  @Override
  public GenericJson clone() {
    return (GenericJson) super.clone();
  }
}
