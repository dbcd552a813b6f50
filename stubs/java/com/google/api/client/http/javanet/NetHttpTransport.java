/*
 * Connections open straight from the URL.
 */
package com.google.api.client.http.javanet;

import com.google.api.client.http.HttpTransport;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/** Stand-in for google-http-client's NetHttpTransport: requests over java.net.HttpURLConnection. */
public class NetHttpTransport extends HttpTransport {
  @Override
  protected HttpURLConnection openConnection(URL url) throws IOException {
    return (HttpURLConnection) url.openConnection();
  }
}
