/*
 * Keeps all JSON members in the GenericJson map; its static block passes OnDemandProvider.class to
 * Data.nullOf when this class first initializes, and set and clone return OnDemandProviders.
 */
package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;

/**
 * A wrapper for a list of providers.
 *
 */
@SuppressWarnings("javadoc")
public final class OnDemandProviders extends GenericJson {

  static {
    // keeps OnDemandProvider referenced
    Data.nullOf(OnDemandProvider.class);
  }

  @Override
  public OnDemandProviders set(String fieldName, Object value) {
    return (OnDemandProviders) super.set(fieldName, value);
  }

  @Override
  public OnDemandProviders clone() {
    return (OnDemandProviders) super.clone();
  }

}
