package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;

/**
 * A topic that programming is about. Its data is kept in the generic map.
 *
 */
@SuppressWarnings("javadoc")
public final class Topic extends GenericJson {

  @Override
  public Topic set(String fieldName, Object value) {
    // Narrows the return type; with no declared fields, every key lands in the generic map.
    return (Topic) super.set(fieldName, value);
  }

  @Override
  public Topic clone() {
    return (Topic) super.clone();
  }

}
