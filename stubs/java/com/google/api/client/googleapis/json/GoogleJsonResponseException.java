package com.google.api.client.googleapis.json;

import com.google.api.client.http.HttpResponse;
import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.util.Key;

import java.io.IOException;

/**
 * Stand-in for google-api-client's GoogleJsonResponseException: a JSON request got an error
 * status. The details are the body's "error" object, or null when the body holds none.
 */
public class GoogleJsonResponseException extends IOException {
  private final transient GoogleJsonError details;

  public GoogleJsonResponseException(String message, GoogleJsonError details) {
    super(message);
    this.details = details;
  }

  public final GoogleJsonError getDetails() {
    return details;
  }

  /** Reads the response's body and builds the exception from its status and error object. */
  public static GoogleJsonResponseException from(JsonFactory jsonFactory, HttpResponse response)
      throws IOException {
    String body = response.parseAsString();
    GoogleJsonError details = null;
    try {
      details = jsonFactory.createJsonParser(body).parseAndClose(ErrorBody.class).error;
    } catch (IOException | IllegalArgumentException e) {
      // not a JSON error body: no details
    }
    return new GoogleJsonResponseException(response.getStatusCode() + " "
        + response.getStatusMessage() + (body.isEmpty() ? "" : "\n" + body), details);
  }

  /** A JSON error body: {"error": {...}}. */
  private static class ErrorBody extends GenericJson {
    @Key
    GoogleJsonError error;
  }
}
