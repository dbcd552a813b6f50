package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Parameters for determining the image to be returned to the client device.
 *
 */
@SuppressWarnings("javadoc")
public final class ImagePreference extends GenericJson {

  /**
   * The device's image preference for the height.
   * The value may be {@code null}.
   */
  @Key
  private Integer height;

  /**
   * The device's image preference for the width.
   * The value may be {@code null}.
   */
  @Key
  private Integer width;

  /**
   * @param height height or {@code null} for none
   */
  public ImagePreference setHeight(Integer height) {
    // The value is not range-checked; null leaves the preference unset.
    this.height = height;
    return this;
  }

  /**
   * @param width width or {@code null} for none
   */
  public ImagePreference setWidth(Integer width) {
    // The value is not range-checked; null leaves the preference unset.
    this.width = width;
    return this;
  }

  @Override
  public ImagePreference set(String fieldName, Object value) {
    // Narrows the return type for chaining.
    return (ImagePreference) super.set(fieldName, value);
  }

  @Override
  public ImagePreference clone() {
    // The cast holds because the clone keeps the runtime class.
    return (ImagePreference) super.clone();
  }

}
