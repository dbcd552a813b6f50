package com.google.api.client.http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** Stand-in for google-http-client's HttpTransport: the connections requests are sent over. */
public abstract class HttpTransport {
  /** Opens the connection for one attempt of a request. */
  protected abstract HttpURLConnection openConnection(URL url) throws IOException;

  public final HttpRequest buildRequest(String requestMethod, GenericUrl url) {
    return new HttpRequest(this, requestMethod, url);
  }
}
