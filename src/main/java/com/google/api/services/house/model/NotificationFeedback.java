/*
 * Declares no fields of its own; JSON members live in the GenericJson map, and set and clone
 * narrow their return type to NotificationFeedback.
 */
package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;

/**
 * Represents user feedback about notifications.
 *
 */
@SuppressWarnings("javadoc")
public final class NotificationFeedback extends GenericJson {

  @Override
  public NotificationFeedback set(String fieldName, Object value) {
    return (NotificationFeedback) super.set(fieldName, value);
  }

  @Override
  public NotificationFeedback clone() {
    return (NotificationFeedback) super.clone();
  }

}
