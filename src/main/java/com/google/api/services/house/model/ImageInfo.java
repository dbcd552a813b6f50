package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Holds information about images.
 *
 */
@SuppressWarnings("javadoc")
public final class ImageInfo extends GenericJson {

  /**
   * Used to indicate if an image could be used as a background image for a client.
   * The value may be {@code null}.
   */
  @Key
  private String background;

  /**
   * The category of the image.
   * The value may be {@code null}.
   */
  @Key
  private String category;

  /**
   * The height of the image in pixels.
   * The value may be {@code null}.
   */
  @Key
  private Integer height;

  /**
   * The URI of the image.
   * The value may be {@code null}.
   */
  @Key
  private String uri;

  /**
   * The width of the image in pixels.
   * The value may be {@code null}.
   */
  @Key
  private Integer width;

  /**
   * @return value or {@code null} for none
   */
  public String getBackground() {
    // Returned as a string as sent, not parsed into a boolean.
    return background;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getCategory() {
    // Null when the response carried no category.
    return category;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getHeight() {
    // Height in pixels; null means unknown, not zero.
    return height;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getUri() {
    // Null when the response carried no URI.
    return uri;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getWidth() {
    // Width in pixels; null means unknown, not zero.
    return width;
  }

  @Override
  public ImageInfo set(String fieldName, Object value) {
    // Narrows the return type for chaining.
    return (ImageInfo) super.set(fieldName, value);
  }

  @Override
  public ImageInfo clone() {
    // The cast holds because the clone keeps the runtime class.
    return (ImageInfo) super.clone();
  }

}
