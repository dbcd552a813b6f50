/*
 * Without @Key fields, every JSON member is held in the inherited GenericJson map; set and clone
 * exist only to return LiveTvAvailabilityOptions for chaining.
 */
package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;

/**
 * Parameters to indicate the client capabilities.
 *
 */
@SuppressWarnings("javadoc")
public final class LiveTvAvailabilityOptions extends GenericJson {

  @Override
  public LiveTvAvailabilityOptions set(String fieldName, Object value) {
    return (LiveTvAvailabilityOptions) super.set(fieldName, value);
  }

  @Override
  public LiveTvAvailabilityOptions clone() {
    return (LiveTvAvailabilityOptions) super.clone();
  }

}
