/*
 * Keeps its whole JSON content in the GenericJson map, having no declared keys; the two overrides
 * only cast inherited results to this type.
 */
package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;

/**
 * Contain the data for a live TV source
 *
 */
@SuppressWarnings("javadoc")
public final class LiveTvSourceDetails extends GenericJson {

  @Override
  public LiveTvSourceDetails set(String fieldName, Object value) {
    return (LiveTvSourceDetails) super.set(fieldName, value);
  }

  @Override
  public LiveTvSourceDetails clone() {
    return (LiveTvSourceDetails) super.clone();
  }

}
