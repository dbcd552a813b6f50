/*
 * Holds its JSON members only in the GenericJson map, since it declares no keys; set and clone
 * just cast the inherited results to this type.
 */
package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;

/**
 * Parameters to indicate the client capabilities.
 *
 */
@SuppressWarnings("javadoc")
public final class OnDemandAvailabilityOptions extends GenericJson {

  @Override
  public OnDemandAvailabilityOptions set(String fieldName, Object value) {
    return (OnDemandAvailabilityOptions) super.set(fieldName, value);
  }

  @Override
  public OnDemandAvailabilityOptions clone() {
    return (OnDemandAvailabilityOptions) super.clone();
  }

}
