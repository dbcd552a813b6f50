/*
 * Every JSON member of this object sits in the inherited GenericJson map, as no @Key fields are
 * declared; the overrides return NotificationFilter for chaining.
 */
package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;

/**
 * Represents a filter to be applied in the notification.
 *
 */
@SuppressWarnings("javadoc")
public final class NotificationFilter extends GenericJson {

  @Override
  public NotificationFilter set(String fieldName, Object value) {
    return (NotificationFilter) super.set(fieldName, value);
  }

  @Override
  public NotificationFilter clone() {
    return (NotificationFilter) super.clone();
  }

}
