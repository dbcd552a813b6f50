/*
 * A GenericJson object with no declared keys; its static block passes ChannelInfo.class to
 * Data.nullOf during class initialization, and set and clone narrow their return type.
 */
package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;

/**
 * Holds information regarding a lineup.
 *
 */
@SuppressWarnings("javadoc")
public final class Lineup extends GenericJson {

  static {
    // keeps ChannelInfo referenced
    Data.nullOf(ChannelInfo.class);
  }

  @Override
  public Lineup set(String fieldName, Object value) {
    return (Lineup) super.set(fieldName, value);
  }

  @Override
  public Lineup clone() {
    return (Lineup) super.clone();
  }

}
