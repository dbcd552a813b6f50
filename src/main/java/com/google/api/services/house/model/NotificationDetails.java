/*
 * A keyless GenericJson object, so members are read and written through the inherited map; set and
 * clone return NotificationDetails rather than the base class.
 */
package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;

/**
 * Details about a notification
 *
 */
@SuppressWarnings("javadoc")
public final class NotificationDetails extends GenericJson {

  @Override
  public NotificationDetails set(String fieldName, Object value) {
    return (NotificationDetails) super.set(fieldName, value);
  }

  @Override
  public NotificationDetails clone() {
    return (NotificationDetails) super.clone();
  }

}
