package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * An offer under which a piece of programming can be watched.
 *
 */
@SuppressWarnings("javadoc")
public final class Offer extends GenericJson {

  /**
   * ISO 4217 code of the price currency.
   * The value may be {@code null}.
   */
  @Key
  private String currencyCode;

  /**
   * Kind of offer: RENTAL, PURCHASE, FREE, SUBSCRIPTION or UNKNOWN.
   * The value may be {@code null}.
   */
  @Key
  private String offerType;

  /**
   * Price in thousandths of the currency unit.
   * The value may be {@code null}.
   */
  @Key
  private Long priceMillis;

  /**
   * How long a rental lasts, in seconds.
   * The value may be {@code null}.
   */
  @Key
  private Long rentalDurationSecs;

  /**
   * @return value or {@code null} for none
   */
  public String getCurrencyCode() {
    return currencyCode;
  }

  /**
   * @param currencyCode currencyCode or {@code null} for none
   */
  public Offer setCurrencyCode(String currencyCode) {
    this.currencyCode = currencyCode;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getOfferType() {
    // A plain string; compare it with equals against the listed kinds, and expect null when
    // absent.
    return offerType;
  }

  /**
   * @param offerType offerType or {@code null} for none
   */
  public Offer setOfferType(String offerType) {
    this.offerType = offerType;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getPriceMillis() {
    // Thousandths of the unit: 3990 with currencyCode EUR is 3.99 EUR, held as a long so no
    // floating-point rounding enters the amount.
    return priceMillis;
  }

  /**
   * @param priceMillis priceMillis or {@code null} for none
   */
  public Offer setPriceMillis(Long priceMillis) {
    this.priceMillis = priceMillis;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getRentalDurationSecs() {
    // Seconds: 172800 is 48 hours; null when the key is missing.
    return rentalDurationSecs;
  }

  @Override
  public Offer set(String fieldName, Object value) {
    // Narrows the return type; names matching no field go to the generic map.
    return (Offer) super.set(fieldName, value);
  }

  @Override
  public Offer clone() {
    return (Offer) super.clone();
  }

}
