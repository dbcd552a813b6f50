package com.google.api.client.googleapis.services.json;

import com.google.api.client.googleapis.services.AbstractGoogleClient;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;

/**
 * Stand-in for google-api-client's AbstractGoogleJsonClient: a client whose requests and responses
 * are JSON, read and written with its JSON factory.
 */
public abstract class AbstractGoogleJsonClient extends AbstractGoogleClient {
  private final JsonFactory jsonFactory;

  protected AbstractGoogleJsonClient(Builder builder) {
    super(builder);
    jsonFactory = builder.jsonFactory;
  }

  public final JsonFactory getJsonFactory() {
    return jsonFactory;
  }

  /** Collects the settings of a JSON client. */
  public abstract static class Builder extends AbstractGoogleClient.Builder {
    private final JsonFactory jsonFactory;

    protected Builder(HttpTransport transport, JsonFactory jsonFactory, String rootUrl,
        String servicePath, HttpRequestInitializer httpRequestInitializer) {
      super(transport, rootUrl, servicePath, httpRequestInitializer);
      this.jsonFactory = jsonFactory;
    }

    @Override
    public abstract AbstractGoogleJsonClient build();
  }
}
