/*
 * Base for House service requests. The constructor passes the client, HTTP method, URI template,
 * body and response class to the generic Google JSON request, and the @Key fields fields and key
 * travel as query parameters. Setters return this for chaining, and the overrides only narrow
 * return types.
 */
package com.google.api.services.house;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;
import com.google.api.client.util.Key;

/**
 * {@link AbstractGoogleJsonClientRequest} for the {@link House} service.
 *
 */
public abstract class HouseRequest<T> extends AbstractGoogleJsonClientRequest<T> {

  public HouseRequest(House client, String method, String uriTemplate, Object content,
      Class<T> responseClass) {
    super(client, method, uriTemplate, content, responseClass);
  }
  
  /**
   * Selector specifying which fields to include in a partial response.
   */
  @Key
  private String fields;

  public HouseRequest<T> setFields(String fields) {
    this.fields = fields;
    return this;
  }
  
  /**
   * API key.
   */
  @Key
  private String key;

  public HouseRequest<T> setKey(String key) {
    this.key = key;
    return this;
  }
  
  @Override
  public final House getAbstractGoogleClient() {
    // The cast holds because the constructor accepts only a House client.
    return (House) super.getAbstractGoogleClient();
  }

  @Override
  public HouseRequest<T> set(String parameterName, Object value) {
    return (HouseRequest<T>) super.set(parameterName, value);
  }
}
