/*
 * Models a JSON object as a keyless GenericJson with nested keyless types for offer-type details
 * and availability restrictions, the latter nesting types for preferred packages and for operator,
 * hardware and country restrictions. All members therefore live in inherited maps. The static
 * blocks of OnDemandProvider and AvailabilityRestriction pass OfferTypeDetails and
 * PreferredPackages to Data.nullOf when each outer class initializes.
 */
package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;

/**
 * Basic information about an on-demand provider.
 *
 */
@SuppressWarnings("javadoc")
public final class OnDemandProvider extends GenericJson {

  static {
    // keeps OfferTypeDetails referenced
    Data.nullOf(OfferTypeDetails.class);
  }

  /**
   * GenericJson.set stores the value under fieldName; the cast lets chained calls keep this type.
   */
  @Override
  public OnDemandProvider set(String fieldName, Object value) {
    return (OnDemandProvider) super.set(fieldName, value);
  }

  /**
   * The class is final, so the copy is exactly an OnDemandProvider and the cast cannot fail.
   */
  @Override
  public OnDemandProvider clone() {
    return (OnDemandProvider) super.clone();
  }

  /**
   * Information about an offer type.
   */
  public static final class OfferTypeDetails extends GenericJson {

    /**
     * Like the outer class, it holds its members only in the inherited map.
     */
    @Override
    public OfferTypeDetails set(String fieldName, Object value) {
      return (OfferTypeDetails) super.set(fieldName, value);
    }

    @Override
    public OfferTypeDetails clone() {
      return (OfferTypeDetails) super.clone();
    }

  }

  /**
   * Restriction status for an offer type.
   */
  public static final class AvailabilityRestriction extends GenericJson {

    static {
      // keeps PreferredPackages referenced
      Data.nullOf(PreferredPackages.class);
    }

    /**
     * Returns this same object typed as AvailabilityRestriction.
     */
    @Override
    public AvailabilityRestriction set(String fieldName, Object value) {
      return (AvailabilityRestriction) super.set(fieldName, value);
    }

    @Override
    public AvailabilityRestriction clone() {
      return (AvailabilityRestriction) super.clone();
    }

    /**
     * The details about preferred packages.
     */
    public static final class PreferredPackages extends GenericJson {

      /**
       * Nested one level deeper, it keeps the same keyless map-backed form.
       */
      @Override
      public PreferredPackages set(String fieldName, Object value) {
        return (PreferredPackages) super.set(fieldName, value);
      }

      @Override
      public PreferredPackages clone() {
        return (PreferredPackages) super.clone();
      }

    }

    /**
     * Restriction by operator.
     */
    public static final class OperatorRestriction extends GenericJson {

      /**
       * Each of the three restriction types below declares no keys and differs only in the type
       * its overrides return.
       */
      @Override
      public OperatorRestriction set(String fieldName, Object value) {
        return (OperatorRestriction) super.set(fieldName, value);
      }

      @Override
      public OperatorRestriction clone() {
        return (OperatorRestriction) super.clone();
      }

    }

    /**
     * Restriction by hardware.
     */
    public static final class HardwareRestriction extends GenericJson {

      @Override
      public HardwareRestriction set(String fieldName, Object value) {
        return (HardwareRestriction) super.set(fieldName, value);
      }

      @Override
      public HardwareRestriction clone() {
        return (HardwareRestriction) super.clone();
      }

    }

    /**
     * Restriction by country.
     */
    public static final class CountryRestriction extends GenericJson {

      @Override
      public CountryRestriction set(String fieldName, Object value) {
        return (CountryRestriction) super.set(fieldName, value);
      }

      @Override
      public CountryRestriction clone() {
        return (CountryRestriction) super.clone();
      }

    }

  }

}
