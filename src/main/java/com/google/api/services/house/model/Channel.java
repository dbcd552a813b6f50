package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * A channel of a TV lineup.
 *
 */
@SuppressWarnings("javadoc")
public final class Channel extends GenericJson {

  /**
   * Call sign of the station.
   * The value may be {@code null}.
   */
  @Key
  private String callSign;

  /**
   * Channel number in the lineup.
   * The value may be {@code null}.
   */
  @Key
  private String number;

  /**
   * Short display name of the channel.
   * The value may be {@code null}.
   */
  @Key
  private String shortName;

  /**
   * Name of the source that carries the channel.
   * The value may be {@code null}.
   */
  @Key
  private String sourceName;

  /**
   * Id of the station.
   * The value may be {@code null}.
   */
  @Key
  private String stationId;

  /**
   * @return value or {@code null} for none
   */
  public String getCallSign() {
    // Each field maps by @Key to the JSON key of the same name; a key missing from the response
    // leaves it null.
    return callSign;
  }

  /**
   * @param callSign callSign or {@code null} for none
   */
  public Channel setCallSign(String callSign) {
    this.callSign = callSign;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getNumber() {
    return number;
  }

  /**
   * @param number number or {@code null} for none
   */
  public Channel setNumber(String number) {
    // Kept as text and not parsed, so whatever form the server sends comes back unchanged.
    this.number = number;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getShortName() {
    return shortName;
  }

  /**
   * @param shortName shortName or {@code null} for none
   */
  public Channel setShortName(String shortName) {
    this.shortName = shortName;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getSourceName() {
    return sourceName;
  }

  /**
   * @param sourceName sourceName or {@code null} for none
   */
  public Channel setSourceName(String sourceName) {
    this.sourceName = sourceName;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getStationId() {
    return stationId;
  }

  /**
   * @param stationId stationId or {@code null} for none
   */
  public Channel setStationId(String stationId) {
    this.stationId = stationId;
    return this;
  }

  @Override
  public Channel set(String fieldName, Object value) {
    // Narrows the return type; a name matching no @Key field is kept in the generic map rather
    // than rejected.
    return (Channel) super.set(fieldName, value);
  }

  @Override
  public Channel clone() {
    // Narrows the return type of GenericJson.clone for chained use.
    return (Channel) super.clone();
  }

}
