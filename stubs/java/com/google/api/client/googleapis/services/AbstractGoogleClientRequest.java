package com.google.api.client.googleapis.services;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.util.GenericData;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Stand-in for google-api-client's AbstractGoogleClientRequest: one call of a service. It is sent
 * to root URL + service path + URI template (one '/' between each), with each non-null
 * {@link com.google.api.client.util.Key} field and other key set on it as a query parameter.
 */
public abstract class AbstractGoogleClientRequest<T> extends GenericData {
  private final AbstractGoogleClient abstractGoogleClient;
  private final String requestMethod;
  private final String uriTemplate;

  /** The content and the response are encoded by subclasses, which know their classes. */
  protected AbstractGoogleClientRequest(AbstractGoogleClient abstractGoogleClient,
      String requestMethod, String uriTemplate, Object content, Class<T> responseClass) {
    this.abstractGoogleClient = abstractGoogleClient;
    this.requestMethod = requestMethod;
    this.uriTemplate = uriTemplate;
  }

  public AbstractGoogleClient getAbstractGoogleClient() {
    return abstractGoogleClient;
  }

  @Override
  public AbstractGoogleClientRequest<T> set(String fieldName, Object value) {
    return (AbstractGoogleClientRequest<T>) super.set(fieldName, value);
  }

  /** The HTTP request for this call, set up by the client's HTTP request initializer. */
  protected HttpRequest buildHttpRequest() throws IOException {
    // This stub appends the template as it stands. Google-api-client expands its {name} parts from
    // the request's keys and sends only the other keys as query parameters.
    StringBuilder url = new StringBuilder(join(join(abstractGoogleClient.getRootUrl(),
        abstractGoogleClient.getServicePath()), uriTemplate));
    char separator = url.indexOf("?") < 0 ? '?' : '&';
    for (Map.Entry<String, Object> parameter : entrySet()) {
      url.append(separator).append(encode(parameter.getKey())).append('=')
          .append(encode(String.valueOf(parameter.getValue())));
      separator = '&';
    }
    return abstractGoogleClient.buildHttpRequest(requestMethod, new GenericUrl(url.toString()));
  }

  /** The exception for a response whose status is not 2xx. */
  protected IOException newExceptionOnError(HttpResponse response) throws IOException {
    return new IOException(response.getStatusCode() + " " + response.getStatusMessage());
  }

  /** Sends the request and returns the response once it has arrived, without reading its body. */
  public HttpResponse executeUnparsed() throws IOException {
    HttpResponse response = buildHttpRequest().execute();
    if (!response.isSuccessStatusCode()) {
      throw newExceptionOnError(response);
    }
    return response;
  }

  private static String join(String first, String second) {
    if (first == null || first.isEmpty()) {
      return second;
    }
    String tail = second.startsWith("/") ? second.substring(1) : second;
    return first.endsWith("/") ? first + tail : first + "/" + tail;
  }

  private static String encode(String text) throws IOException {
    return URLEncoder.encode(text, "UTF-8").replace("+", "%20");
  }
}
