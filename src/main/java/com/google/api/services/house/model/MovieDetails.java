package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

/**
 * Attributes exclusive to a movie.
 *
 */
@SuppressWarnings("javadoc")
public final class MovieDetails extends GenericJson {

  /**
   * A summary of the availability/offers status for a piece of programming.
   * The value may be {@code null}.
   */
  @Key
  private AvailabilitySummary availabilitySummary;

  /**
   * Duration in seconds
   * The value may be {@code null}.
   */
  @Key
  private Integer durationSec;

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
   * Year of release
   * The value may be {@code null}.
   */
  @Key
  private Integer releaseYear;

  static {
    // keeps ProviderIds referenced
    Data.nullOf(ProviderIds.class);
  }

  /**
   * @return value or {@code null} for none
   */
  public AvailabilitySummary getAvailabilitySummary() {
    // Null when no availability summary was present in the response.
    return availabilitySummary;
  }

  /**
   * @param availabilitySummary availabilitySummary or {@code null} for none
   */
  public MovieDetails setAvailabilitySummary(AvailabilitySummary availabilitySummary) {
    // Stores the given summary as is; null clears it.
    this.availabilitySummary = availabilitySummary;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getDurationSec() {
    // Duration is in whole seconds, so a 90-minute movie is 5400.
    return durationSec;
  }

  /**
   * @param durationSec durationSec or {@code null} for none
   */
  public MovieDetails setDurationSec(Integer durationSec) {
    // The value is not range-checked; null clears it.
    this.durationSec = durationSec;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getProgramId() {
    // Identifies the logical program, which may have several variants each with its own
    // programVariantId.
    return programId;
  }

  /**
   * @param programId programId or {@code null} for none
   */
  public MovieDetails setProgramId(String programId) {
    // Null clears the id; returns this for chaining.
    this.programId = programId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getProgramVariantId() {
    // Null when the response named no variant.
    return programVariantId;
  }

  /**
   * @param programVariantId programVariantId or {@code null} for none
   */
  public MovieDetails setProgramVariantId(String programVariantId) {
    // Null clears the id; returns this for chaining.
    this.programVariantId = programVariantId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getReleaseYear() {
    // Null when the release year is unknown.
    return releaseYear;
  }

  /**
   * @param releaseYear releaseYear or {@code null} for none
   */
  public MovieDetails setReleaseYear(Integer releaseYear) {
    // The value is not range-checked; null clears it.
    this.releaseYear = releaseYear;
    return this;
  }

  @Override
  public MovieDetails set(String fieldName, Object value) {
    // Narrows the return type for chaining.
    return (MovieDetails) super.set(fieldName, value);
  }

  @Override
  public MovieDetails clone() {
    // The cast holds because the clone keeps the runtime class.
    return (MovieDetails) super.clone();
  }

  /**
   * Provider ids.
   */
  public static final class ProviderIds extends GenericJson {

    /**
     * A separate class from EpisodeDetails.ProviderIds, so the two are not interchangeable.
     */
    @Override
    public ProviderIds set(String fieldName, Object value) {
      return (ProviderIds) super.set(fieldName, value);
    }

    @Override
    public ProviderIds clone() {
      // The cast holds because the clone keeps the runtime class.
      return (ProviderIds) super.clone();
    }

  }

}
