/*
 * A GenericJson record without @Key fields: every JSON member is kept in its map, and set and
 * clone return ClientLog for chaining.
 */
package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;

/**
 * Client log record.
 *
 */
@SuppressWarnings("javadoc")
public final class ClientLog extends GenericJson {

  @Override
  public ClientLog set(String fieldName, Object value) {
    return (ClientLog) super.set(fieldName, value);
  }

  @Override
  public ClientLog clone() {
    return (ClientLog) super.clone();
  }

}
