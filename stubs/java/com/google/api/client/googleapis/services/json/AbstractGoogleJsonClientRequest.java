package com.google.api.client.googleapis.services.json;

import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.googleapis.services.AbstractGoogleClientRequest;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.json.JsonGenerator;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for google-api-client's AbstractGoogleJsonClientRequest: the content goes out as a JSON
 * body, the response is read as JSON, and an error status throws a
 * {@link GoogleJsonResponseException} with the error the body describes.
 */
public abstract class AbstractGoogleJsonClientRequest<T> extends AbstractGoogleClientRequest<T> {
  private final Object jsonContent;

  protected AbstractGoogleJsonClientRequest(AbstractGoogleJsonClient client, String requestMethod,
      String uriTemplate, Object jsonContent, Class<T> responseClass) {
    super(client, requestMethod, uriTemplate, jsonContent, responseClass);
    this.jsonContent = jsonContent;
  }

  @Override
  public AbstractGoogleJsonClient getAbstractGoogleClient() {
    return (AbstractGoogleJsonClient) super.getAbstractGoogleClient();
  }

  @Override
  public AbstractGoogleJsonClientRequest<T> set(String fieldName, Object value) {
    return (AbstractGoogleJsonClientRequest<T>) super.set(fieldName, value);
  }

  @Override
  protected HttpRequest buildHttpRequest() throws IOException {
    HttpRequest request = super.buildHttpRequest();
    request.setJsonFactory(getAbstractGoogleClient().getJsonFactory());
    // The body is serialized now, as the request is built, so later changes to the content object
    // are not sent; the library's JSON HTTP content is written only as the request goes out.
    if (jsonContent != null) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      JsonGenerator generator = getAbstractGoogleClient().getJsonFactory()
          .createJsonGenerator(out, StandardCharsets.UTF_8);
      generator.serialize(jsonContent);
      generator.close();
      request.setContent("application/json; charset=UTF-8", out.toByteArray());
    }
    return request;
  }

  @Override
  protected IOException newExceptionOnError(HttpResponse response) throws IOException {
    return GoogleJsonResponseException.from(getAbstractGoogleClient().getJsonFactory(), response);
  }
}
