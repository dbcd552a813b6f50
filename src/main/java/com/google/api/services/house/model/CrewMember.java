package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;

/**
 * Crew member of a movie or TV program.
 *
 */
@SuppressWarnings("javadoc")
public final class CrewMember extends GenericJson {

  @Override
  public CrewMember set(String fieldName, Object value) {
    // Has no typed fields, so all data goes through this generic setter.
    return (CrewMember) super.set(fieldName, value);
  }

  @Override
  public CrewMember clone() {
    // The cast holds because the clone keeps the runtime class.
    return (CrewMember) super.clone();
  }

}
