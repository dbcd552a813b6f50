/*
 * Sends over the transport, running the interceptor before each attempt and resending after an I/O
 * error when retry is on.
 */
package com.google.api.client.http;

import com.google.api.client.json.JsonFactory;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.logging.Logger;

/**
 * Stand-in for google-http-client's HttpRequest: one HTTP request sent over its transport. The
 * interceptor runs before each attempt; with retry on I/O errors, a failed attempt is repeated up
 * to {@link #MAX_RETRIES} times.
 */
public final class HttpRequest {
  static final int MAX_RETRIES = 3;
  private static final Logger LOGGER = Logger.getLogger(HttpRequest.class.getName());

  private final HttpTransport transport;
  private final String requestMethod;
  private final GenericUrl url;
  private String contentType;
  private byte[] content;
  private JsonFactory jsonFactory;
  private int connectTimeout = 20000;
  private int readTimeout = 20000;
  private boolean loggingEnabled;
  private boolean retryOnExecuteIOException;
  private HttpExecuteInterceptor interceptor;

  HttpRequest(HttpTransport transport, String requestMethod, GenericUrl url) {
    this.transport = transport;
    this.requestMethod = requestMethod;
    this.url = url;
  }

  public GenericUrl getUrl() {
    return url;
  }

  public HttpRequest setContent(String contentType, byte[] content) {
    this.contentType = contentType;
    this.content = content;
    return this;
  }

  /** The factory that {@link HttpResponse#parseAs} reads the body with. */
  public HttpRequest setJsonFactory(JsonFactory jsonFactory) {
    this.jsonFactory = jsonFactory;
    return this;
  }

  JsonFactory getJsonFactory() {
    return jsonFactory;
  }

  public HttpRequest setConnectTimeout(int connectTimeout) {
    this.connectTimeout = connectTimeout;
    return this;
  }

  public HttpRequest setReadTimeout(int readTimeout) {
    this.readTimeout = readTimeout;
    return this;
  }

  public HttpRequest setLoggingEnabled(boolean loggingEnabled) {
    this.loggingEnabled = loggingEnabled;
    return this;
  }

  public HttpRequest setRetryOnExecuteIOException(boolean retryOnExecuteIOException) {
    this.retryOnExecuteIOException = retryOnExecuteIOException;
    return this;
  }

  public HttpRequest setInterceptor(HttpExecuteInterceptor interceptor) {
    this.interceptor = interceptor;
    return this;
  }

  /** Sends the request and returns the response whatever its status. */
  public HttpResponse execute() throws IOException {
    // Four sends at most, as retriesLeft counts 3 down to 0; the library's default number of
    // retries is ten.
    for (int retriesLeft = MAX_RETRIES;; retriesLeft--) {
      if (interceptor != null) {
        interceptor.intercept(this);
      }
      try {
        return send();
      } catch (IOException e) {
        if (!retryOnExecuteIOException || retriesLeft == 0) {
          throw e;
        }
        if (loggingEnabled) {
          LOGGER.info(requestMethod + " " + url + " failed, retrying: " + e);
        }
      }
    }
  }

  private HttpResponse send() throws IOException {
    HttpURLConnection connection = transport.openConnection(new URL(url.toString()));
    connection.setRequestMethod(requestMethod);
    connection.setConnectTimeout(connectTimeout);
    connection.setReadTimeout(readTimeout);
    if (content != null) {
      connection.setDoOutput(true);
      connection.setRequestProperty("Content-Type", contentType);
      connection.setFixedLengthStreamingMode(content.length);
      try (OutputStream out = connection.getOutputStream()) {
        out.write(content);
      }
    }
    int statusCode = connection.getResponseCode();
    if (loggingEnabled) {
      LOGGER.info(requestMethod + " " + url + " -> " + statusCode);
    }
    // Error statuses come back as a response, unlike the library, which by default throws
    // HttpResponseException.
    return new HttpResponse(this, statusCode, connection.getResponseMessage(),
        statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream());
  }
}
