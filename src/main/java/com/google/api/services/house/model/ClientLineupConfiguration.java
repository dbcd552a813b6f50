package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Configuration for a lineup.
 *
 */
@SuppressWarnings("javadoc")
public final class ClientLineupConfiguration extends GenericJson {

  /**
   * Channel numbers to include in the lineup.
   * The value may be {@code null}.
   */
  @Key
  private java.util.List<String> channelNumbers;

  /**
   * Identifies the lineup.
   * The value may be {@code null}.
   */
  @Key
  private LineupId lineupId;

  /**
   * Station call signs to include in the lineup.
   * The value may be {@code null}.
   */
  @Key
  private java.util.List<String> stationCallsigns;

  /**
   * @param channelNumbers channelNumbers or {@code null} for none
   */
  public ClientLineupConfiguration setChannelNumbers(java.util.List<String> channelNumbers) {
    // The list is stored as given, so later changes to it by the caller show up here.
    this.channelNumbers = channelNumbers;
    return this;
  }

  /**
   * @param lineupId lineupId or {@code null} for none
   */
  public ClientLineupConfiguration setLineupId(LineupId lineupId) {
    // Null clears the lineup id.
    this.lineupId = lineupId;
    return this;
  }

  /**
   * @param stationCallsigns stationCallsigns or {@code null} for none
   */
  public ClientLineupConfiguration setStationCallsigns(java.util.List<String> stationCallsigns) {
    // The list is stored as given, so later changes to it by the caller show up here.
    this.stationCallsigns = stationCallsigns;
    return this;
  }

  @Override
  public ClientLineupConfiguration set(String fieldName, Object value) {
    // Narrows the return type for chaining.
    return (ClientLineupConfiguration) super.set(fieldName, value);
  }

  @Override
  public ClientLineupConfiguration clone() {
    // The cast holds because the clone keeps the runtime class.
    return (ClientLineupConfiguration) super.clone();
  }

}
