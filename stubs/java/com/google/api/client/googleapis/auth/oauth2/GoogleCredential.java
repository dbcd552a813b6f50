package com.google.api.client.googleapis.auth.oauth2;

import com.google.api.client.http.HttpExecuteInterceptor;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;

/**
 * Stand-in for google-api-client's GoogleCredential, a sign-in service that is not rebuilt here:
 * it takes an access token and adds nothing to requests.
 */
public class GoogleCredential implements HttpExecuteInterceptor, HttpRequestInitializer {
  /**
   * This stub ignores the token; google-api-client keeps it and sends it as a Bearer Authorization
   * header.
   */
  public GoogleCredential setAccessToken(String accessToken) {
    return this;
  }

  @Override
  public void initialize(HttpRequest request) {
    // no sign-in here: requests go out without credentials
  }

  @Override
  public void intercept(HttpRequest request) {
    // no sign-in here: no header is added
  }
}
