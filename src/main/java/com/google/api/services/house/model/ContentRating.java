package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * A parental rating given to a piece of programming by a rating body.
 *
 */
@SuppressWarnings("javadoc")
public final class ContentRating extends GenericJson {

  /**
   * The body that gave the rating, such as "FCC".
   * The value may be {@code null}.
   */
  @Key
  private String ratingBody;

  /**
   * The rating, such as "TV-G".
   * The value may be {@code null}.
   */
  @Key
  private String ratingValue;

  /**
   * @return value or {@code null} for none
   */
  public String getRatingBody() {
    // Both strings come straight from the JSON and are null when missing; nothing here checks them
    // against a known list.
    return ratingBody;
  }

  /**
   * @param ratingBody ratingBody or {@code null} for none
   */
  public ContentRating setRatingBody(String ratingBody) {
    this.ratingBody = ratingBody;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getRatingValue() {
    return ratingValue;
  }

  /**
   * @param ratingValue ratingValue or {@code null} for none
   */
  public ContentRating setRatingValue(String ratingValue) {
    this.ratingValue = ratingValue;
    return this;
  }

  @Override
  public ContentRating set(String fieldName, Object value) {
    // Narrows the return type; names matching neither field go to the generic map.
    return (ContentRating) super.set(fieldName, value);
  }

  @Override
  public ContentRating clone() {
    return (ContentRating) super.clone();
  }

}
