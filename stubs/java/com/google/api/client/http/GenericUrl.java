package com.google.api.client.http;

import java.net.URI;

/**
 * Stand-in for google-http-client's GenericUrl: a URL as scheme, host, path and query. The host
 * keeps its port ("127.0.0.1:8080"), and a URL of scheme and host alone prints as
 * {@code scheme://host}.
 */
public class GenericUrl {
  private String scheme;
  private String host;
  private String rawPath = "";
  private String rawQuery;

  public GenericUrl() {}

  public GenericUrl(String encodedUrl) {
    URI uri = URI.create(encodedUrl);
    scheme = uri.getScheme();
    // Keeps the port in the host, unlike the library.
    host = uri.getRawAuthority();
    rawPath = uri.getRawPath() == null ? "" : uri.getRawPath();
    rawQuery = uri.getRawQuery();
  }

  public String getScheme() {
    return scheme;
  }

  public void setScheme(String scheme) {
    this.scheme = scheme;
  }

  public String getHost() {
    return host;
  }

  public void setHost(String host) {
    this.host = host;
  }

  @Override
  public String toString() {
    return scheme + "://" + host + rawPath + (rawQuery == null ? "" : "?" + rawQuery);
  }
}
