package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Attributes exclusive to an airing on live TV.
 *
 */
@SuppressWarnings("javadoc")
public final class LiveTvDetails extends GenericJson {

  /**
   * NEW, DELAY or LIVE.
   * The value may be {@code null}.
   */
  @Key
  private String actuality;

  /**
   * The channel the program airs on.
   * The value may be {@code null}.
   */
  @Key
  private Channel channel;

  /**
   * Duration in seconds
   * The value may be {@code null}.
   */
  @Key
  private Integer durationSec;

  /**
   * Episode number within the season.
   * The value may be {@code null}.
   */
  @Key
  private Integer episodeNum;

  /**
   * Title of the episode.
   * The value may be {@code null}.
   */
  @Key
  private String episodeTitle;

  /**
   * First air date in seconds since the epoch (UTC).
   * The value may be {@code null}.
   */
  @Key
  private Integer originalAirDateUtcSec;

  /**
   * Id of the logical program.
   * The value may be {@code null}.
   */
  @Key
  private String programId;

  /**
   * Id of the variant of the program.
   * The value may be {@code null}.
   */
  @Key
  private String programVariantId;

  /**
   * Season number.
   * The value may be {@code null}.
   */
  @Key
  private Integer seasonNum;

  /**
   * Start of the airing in seconds since the epoch (UTC).
   * The value may be {@code null}.
   */
  @Key
  private Integer startTimeUtcSec;

  /**
   * @return value or {@code null} for none
   */
  public String getActuality() {
    // Compare with equals; a value other than the three listed, or null, is passed through
    // unchecked.
    return actuality;
  }

  /**
   * @param actuality actuality or {@code null} for none
   */
  public LiveTvDetails setActuality(String actuality) {
    this.actuality = actuality;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Channel getChannel() {
    // Parsed from the nested channel object; null when absent, so check it before reading its
    // fields.
    return channel;
  }

  /**
   * @param channel channel or {@code null} for none
   */
  public LiveTvDetails setChannel(Channel channel) {
    this.channel = channel;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getDurationSec() {
    // Start plus duration gives the end: startTimeUtcSec 3600 with durationSec 1800 ends at 5400.
    return durationSec;
  }

  /**
   * @param durationSec durationSec or {@code null} for none
   */
  public LiveTvDetails setDurationSec(Integer durationSec) {
    this.durationSec = durationSec;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getEpisodeNum() {
    // episodeNum and seasonNum are separate keys; either may be null while the other is set.
    return episodeNum;
  }

  /**
   * @param episodeNum episodeNum or {@code null} for none
   */
  public LiveTvDetails setEpisodeNum(Integer episodeNum) {
    this.episodeNum = episodeNum;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getEpisodeTitle() {
    return episodeTitle;
  }

  /**
   * @param episodeTitle episodeTitle or {@code null} for none
   */
  public LiveTvDetails setEpisodeTitle(String episodeTitle) {
    this.episodeTitle = episodeTitle;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getOriginalAirDateUtcSec() {
    // Seconds held in an Integer; multiply by 1000L, not 1000, so the conversion to milliseconds
    // is computed in long.
    return originalAirDateUtcSec;
  }

  /**
   * @param originalAirDateUtcSec originalAirDateUtcSec or {@code null} for none
   */
  public LiveTvDetails setOriginalAirDateUtcSec(Integer originalAirDateUtcSec) {
    this.originalAirDateUtcSec = originalAirDateUtcSec;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getProgramId() {
    // programId and programVariantId are independent strings; nothing here checks that one belongs
    // to the other.
    return programId;
  }

  /**
   * @param programId programId or {@code null} for none
   */
  public LiveTvDetails setProgramId(String programId) {
    this.programId = programId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getProgramVariantId() {
    return programVariantId;
  }

  /**
   * @param programVariantId programVariantId or {@code null} for none
   */
  public LiveTvDetails setProgramVariantId(String programVariantId) {
    this.programVariantId = programVariantId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getSeasonNum() {
    return seasonNum;
  }

  /**
   * @param seasonNum seasonNum or {@code null} for none
   */
  public LiveTvDetails setSeasonNum(Integer seasonNum) {
    this.seasonNum = seasonNum;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getStartTimeUtcSec() {
    // Null when absent; compare start times only after checking that both are non-null.
    return startTimeUtcSec;
  }

  /**
   * @param startTimeUtcSec startTimeUtcSec or {@code null} for none
   */
  public LiveTvDetails setStartTimeUtcSec(Integer startTimeUtcSec) {
    this.startTimeUtcSec = startTimeUtcSec;
    return this;
  }

  @Override
  public LiveTvDetails set(String fieldName, Object value) {
    // Narrows the return type; names matching no field go to the generic map.
    return (LiveTvDetails) super.set(fieldName, value);
  }

  @Override
  public LiveTvDetails clone() {
    return (LiveTvDetails) super.clone();
  }

}
