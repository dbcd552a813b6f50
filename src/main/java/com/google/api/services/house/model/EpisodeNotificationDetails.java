package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;

/**
 * Represents a notification to let the user know about a new episode
 * available in a program.
 *
 */
@SuppressWarnings("javadoc")
public final class EpisodeNotificationDetails extends GenericJson {

  @Override
  public EpisodeNotificationDetails set(String fieldName, Object value) {
    // Has no typed fields, so all notification data goes through this generic setter.
    return (EpisodeNotificationDetails) super.set(fieldName, value);
  }

  @Override
  public EpisodeNotificationDetails clone() {
    // The cast holds because the clone keeps the runtime class.
    return (EpisodeNotificationDetails) super.clone();
  }

}
