package com.google.api.client.http;

import java.io.IOException;

/** Stand-in for google-http-client's HttpExecuteInterceptor: runs just before each send. */
public interface HttpExecuteInterceptor {
  void intercept(HttpRequest request) throws IOException;
}
