/*
 * A GenericJson object with no declared keys, so its members are stored in the inherited map; the
 * overrides only return OnDemandProviderOptions.
 */
package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;

/**
 * Parameters describing the redirect capabilities of the client device.
 *
 */
@SuppressWarnings("javadoc")
public final class OnDemandProviderOptions extends GenericJson {

  @Override
  public OnDemandProviderOptions set(String fieldName, Object value) {
    return (OnDemandProviderOptions) super.set(fieldName, value);
  }

  @Override
  public OnDemandProviderOptions clone() {
    return (OnDemandProviderOptions) super.clone();
  }

}
