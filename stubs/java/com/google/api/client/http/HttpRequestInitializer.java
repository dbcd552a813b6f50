package com.google.api.client.http;

import java.io.IOException;

/** Stand-in for google-http-client's HttpRequestInitializer: sets up each new request. */
public interface HttpRequestInitializer {
  void initialize(HttpRequest request) throws IOException;
}
