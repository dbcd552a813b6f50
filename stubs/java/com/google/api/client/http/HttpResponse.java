package com.google.api.client.http;

import com.google.api.client.json.JsonFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Stand-in for google-http-client's HttpResponse: the status and body of a request. */
public final class HttpResponse {
  private final HttpRequest request;
  private final int statusCode;
  private final String statusMessage;
  private final InputStream content;

  HttpResponse(HttpRequest request, int statusCode, String statusMessage, InputStream content) {
    this.request = request;
    this.statusCode = statusCode;
    this.statusMessage = statusMessage;
    this.content = content;
  }

  public int getStatusCode() {
    return statusCode;
  }

  public String getStatusMessage() {
    return statusMessage;
  }

  public boolean isSuccessStatusCode() {
    return statusCode >= 200 && statusCode < 300;
  }

  /** Reads the whole body as UTF-8 text and closes it; "" when there is none. */
  public String parseAsString() throws IOException {
    if (content == null) {
      return "";
    }
    try (InputStream in = content) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[8192];
      for (int n; (n = in.read(buffer)) != -1;) {
        out.write(buffer, 0, n);
      }
      return out.toString(StandardCharsets.UTF_8.name());
    }
  }

  /** Binds the JSON body to a new instance of the class with the request's JSON factory. */
  public <T> T parseAs(Class<T> dataClass) throws IOException {
    JsonFactory jsonFactory = request.getJsonFactory();
    if (jsonFactory == null) {
      throw new IllegalStateException("the request has no JSON factory");
    }
    if (content == null) {
      throw new IOException("empty response body");
    }
    return jsonFactory.createJsonParser(content, StandardCharsets.UTF_8).parseAndClose(dataClass);
  }
}
