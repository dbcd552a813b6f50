package com.google.api.client.googleapis.services;

import java.io.IOException;

/** Stand-in for google-api-client's GoogleClientRequestInitializer: sets up each new request. */
public interface GoogleClientRequestInitializer {
  void initialize(AbstractGoogleClientRequest<?> request) throws IOException;
}
