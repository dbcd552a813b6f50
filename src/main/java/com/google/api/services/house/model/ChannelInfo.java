/*
 * Wraps a JSON object with no declared keys, so each member lands in the inherited GenericJson
 * map; set and clone only narrow the return type.
 */
package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;

/**
 * Information about the channel
 *
 */
@SuppressWarnings("javadoc")
public final class ChannelInfo extends GenericJson {

  @Override
  public ChannelInfo set(String fieldName, Object value) {
    return (ChannelInfo) super.set(fieldName, value);
  }

  @Override
  public ChannelInfo clone() {
    return (ChannelInfo) super.clone();
  }

}
