package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * A summary of offer statistics for a given piece of programing.
 *
 */
@SuppressWarnings("javadoc")
public final class AvailabilitySummary extends GenericJson {

  /**
   * The cheapest offer for the piece of programming.
   * The value may be {@code null}.
   */
  @Key
  private Offer cheapestOffer;

  /**
   * The number of offers with no price for the program.
   * The value may be {@code null}.
   */
  @Key
  private Integer noAdditionalCostCount;

  /**
   * The number of content sources offering this content.
   * The value may be {@code null}.
   */
  @Key
  private Integer sourceCount;

  /**
   * The total number of offers for this program.
   * The value may be {@code null}.
   */
  @Key
  private Integer totalCount;

  /**
   * @return value or {@code null} for none
   */
  public Offer getCheapestOffer() {
    // Null when the response carried no cheapest offer.
    return cheapestOffer;
  }

  /**
   * @param cheapestOffer cheapestOffer or {@code null} for none
   */
  public AvailabilitySummary setCheapestOffer(Offer cheapestOffer) {
    // Passing null clears the field; returns this for chaining.
    this.cheapestOffer = cheapestOffer;
    return this;
  }

  /**
   * @param noAdditionalCostCount noAdditionalCostCount or {@code null} for none
   */
  public AvailabilitySummary setNoAdditionalCostCount(Integer noAdditionalCostCount) {
    // There is no getter for this count; read it through the generic map if needed.
    this.noAdditionalCostCount = noAdditionalCostCount;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getSourceCount() {
    // Null means the count was absent, not zero.
    return sourceCount;
  }

  /**
   * @param sourceCount sourceCount or {@code null} for none
   */
  public AvailabilitySummary setSourceCount(Integer sourceCount) {
    this.sourceCount = sourceCount;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getTotalCount() {
    // Null means the count was absent, not zero.
    return totalCount;
  }

  /**
   * @param totalCount totalCount or {@code null} for none
   */
  public AvailabilitySummary setTotalCount(Integer totalCount) {
    this.totalCount = totalCount;
    return this;
  }

  @Override
  public AvailabilitySummary set(String fieldName, Object value) {
    // Narrows the return type so chained calls keep this type.
    return (AvailabilitySummary) super.set(fieldName, value);
  }

  @Override
  public AvailabilitySummary clone() {
    // The cast holds because the clone keeps this object's runtime class.
    return (AvailabilitySummary) super.clone();
  }

}
