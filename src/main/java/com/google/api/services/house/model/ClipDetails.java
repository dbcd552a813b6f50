package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Attributes exclusive to a clip.
 *
 */
@SuppressWarnings("javadoc")
public final class ClipDetails extends GenericJson {

  /**
   * Duration in seconds
   * The value may be {@code null}.
   */
  @Key
  private Integer durationSec;

  /**
   * Name of the uploader.
   * The value may be {@code null}.
   */
  @Key
  private String owner;

  /**
   * Number of views.
   * The value may be {@code null}.
   */
  @Key
  private Long viewCount;

  /**
   * Upload time in seconds since the epoch (UTC).
   * The value may be {@code null}.
   */
  @Key
  private Long uploadDate;

  /**
   * @return value or {@code null} for none
   */
  public Integer getDurationSec() {
    // Null when the response omits durationSec; unboxing it to int without a check throws
    // NullPointerException.
    return durationSec;
  }

  /**
   * @param durationSec durationSec or {@code null} for none
   */
  public ClipDetails setDurationSec(Integer durationSec) {
    this.durationSec = durationSec;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getOwner() {
    return owner;
  }

  /**
   * @param owner owner or {@code null} for none
   */
  public ClipDetails setOwner(String owner) {
    this.owner = owner;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getViewCount() {
    // Boxed, so an absent count stays null rather than reading as 0.
    return viewCount;
  }

  /**
   * @param viewCount viewCount or {@code null} for none
   */
  public ClipDetails setViewCount(Long viewCount) {
    this.viewCount = viewCount;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getUploadDate() {
    // Seconds, not milliseconds: multiply by 1000L before building a Date, so 86400 becomes
    // 86400000 ms, one day after the epoch.
    return uploadDate;
  }

  /**
   * @param uploadDate uploadDate or {@code null} for none
   */
  public ClipDetails setUploadDate(Long uploadDate) {
    this.uploadDate = uploadDate;
    return this;
  }

  @Override
  public ClipDetails set(String fieldName, Object value) {
    // Narrows the return type; names matching no field go to the generic map.
    return (ClipDetails) super.set(fieldName, value);
  }

  @Override
  public ClipDetails clone() {
    return (ClipDetails) super.clone();
  }

}
