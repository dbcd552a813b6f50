package com.google.api.client.googleapis.json;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for google-api-client's GoogleJsonError: the "error" object of a JSON error response.
 */
public class GoogleJsonError extends GenericJson {
  @Key
  private int code;

  @Key
  private List<ErrorInfo> errors;

  public final int getCode() {
    return code;
  }

  /** The detailed errors; empty, never null, when the body lists none. */
  public final List<ErrorInfo> getErrors() {
    // Google-api-client returns null here when the body lists no errors.
    return errors == null ? Collections.<ErrorInfo>emptyList() : errors;
  }

  /** One detailed error. */
  public static class ErrorInfo extends GenericJson {
    @Key
    private String location;

    public final String getLocation() {
      return location;
    }
  }
}
