/*
 * Holds a JSON object, and a nested ProviderIds object, entirely in GenericJson maps, since
 * neither declares @Key fields. The static block touches ProviderIds through Data.nullOf when
 * EpisodeDetails initializes, and each set and clone override only narrows the return type.
 */
package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;

/**
 * Description of an episode.
 *
 */
@SuppressWarnings("javadoc")
public final class EpisodeDetails extends GenericJson {

  static {
    // keeps ProviderIds referenced
    Data.nullOf(ProviderIds.class);
  }

  @Override
  public EpisodeDetails set(String fieldName, Object value) {
    return (EpisodeDetails) super.set(fieldName, value);
  }

  @Override
  public EpisodeDetails clone() {
    return (EpisodeDetails) super.clone();
  }

  /**
   * Provider ids.
   */
  public static final class ProviderIds extends GenericJson {

    @Override
    public ProviderIds set(String fieldName, Object value) {
      return (ProviderIds) super.set(fieldName, value);
    }

    @Override
    public ProviderIds clone() {
      return (ProviderIds) super.clone();
    }

  }

}
