package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Ranking information for a search result.
 *
 */
@SuppressWarnings("javadoc")
public final class Ranking extends GenericJson {

  /**
   * Score of the result within its group; higher ranks first.
   * The value may be {@code null}.
   */
  @Key
  private Double secondaryLevel;

  /**
   * @return value or {@code null} for none
   */
  public Double getSecondaryLevel() {
    // Boxed: null when the result has no score, so sort with a null-aware comparator, since
    // unboxing null throws.
    return secondaryLevel;
  }

  /**
   * @param secondaryLevel secondaryLevel or {@code null} for none
   */
  public Ranking setSecondaryLevel(Double secondaryLevel) {
    this.secondaryLevel = secondaryLevel;
    return this;
  }

  @Override
  public Ranking set(String fieldName, Object value) {
    // Narrows the return type for chained calls.
    return (Ranking) super.set(fieldName, value);
  }

  @Override
  public Ranking clone() {
    return (Ranking) super.clone();
  }

}
