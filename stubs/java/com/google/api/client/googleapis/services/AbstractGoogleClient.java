package com.google.api.client.googleapis.services;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;

import java.io.IOException;

/**
 * Stand-in for google-api-client's AbstractGoogleClient: a service at a root URL and service path,
 * whose requests go over one transport. The HTTP request initializer runs on every HTTP request;
 * subclasses run each new service request through {@link #initialize}.
 */
public abstract class AbstractGoogleClient {
  private final HttpTransport transport;
  private final HttpRequestInitializer httpRequestInitializer;
  private final GoogleClientRequestInitializer googleClientRequestInitializer;
  private final String rootUrl;
  private final String servicePath;
  private final String applicationName;

  /**
   * The root URL and service path are kept as given here, while the library's client rejects a
   * null root URL, adds a missing trailing '/' to the root URL and to a non-empty service path,
   * and drops the path's leading '/'.
   */
  protected AbstractGoogleClient(Builder builder) {
    transport = builder.transport;
    httpRequestInitializer = builder.httpRequestInitializer;
    googleClientRequestInitializer = builder.googleClientRequestInitializer;
    rootUrl = builder.rootUrl;
    servicePath = builder.servicePath;
    applicationName = builder.applicationName;
  }

  public final String getRootUrl() {
    return rootUrl;
  }

  public final String getServicePath() {
    return servicePath;
  }

  public final String getApplicationName() {
    return applicationName;
  }

  /** Applies the client's request initializer, if any, to a new request. */
  protected void initialize(AbstractGoogleClientRequest<?> request) throws IOException {
    if (googleClientRequestInitializer != null) {
      googleClientRequestInitializer.initialize(request);
    }
  }

  final HttpRequest buildHttpRequest(String requestMethod, GenericUrl url) throws IOException {
    HttpRequest request = transport.buildRequest(requestMethod, url);
    if (httpRequestInitializer != null) {
      httpRequestInitializer.initialize(request);
    }
    return request;
  }

  /** Collects the settings of a client; they apply to the clients built after each change. */
  public abstract static class Builder {
    private final HttpTransport transport;
    private HttpRequestInitializer httpRequestInitializer;
    private GoogleClientRequestInitializer googleClientRequestInitializer;
    private String rootUrl;
    private String servicePath;
    private String applicationName;

    protected Builder(HttpTransport transport, String rootUrl, String servicePath,
        HttpRequestInitializer httpRequestInitializer) {
      this.transport = transport;
      this.rootUrl = rootUrl;
      this.servicePath = servicePath;
      this.httpRequestInitializer = httpRequestInitializer;
    }

    public abstract AbstractGoogleClient build();

    public final String getRootUrl() {
      return rootUrl;
    }

    /**
     * A new root URL is stored as given here, while the library's Builder normalizes it the same
     * way.
     */
    public Builder setRootUrl(String rootUrl) {
      this.rootUrl = rootUrl;
      return this;
    }

    public final String getServicePath() {
      return servicePath;
    }

    public Builder setServicePath(String servicePath) {
      this.servicePath = servicePath;
      return this;
    }

    public Builder setHttpRequestInitializer(HttpRequestInitializer httpRequestInitializer) {
      this.httpRequestInitializer = httpRequestInitializer;
      return this;
    }

    public Builder setGoogleClientRequestInitializer(
        GoogleClientRequestInitializer googleClientRequestInitializer) {
      this.googleClientRequestInitializer = googleClientRequestInitializer;
      return this;
    }

    public Builder setApplicationName(String applicationName) {
      this.applicationName = applicationName;
      return this;
    }
  }
}
