package com.google.api.services.house;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.util.Key;
import com.google.api.services.house.model.QsbSearchResponse;
import com.google.api.services.house.model.SearchRequest;
import com.google.api.services.house.model.SuggestResponse;

import java.io.IOException;

/**
 * Client of the House REST API: searches and query suggestions for the search box.
 *
 * Each request is a POST of a {@link SearchRequest} to the root URL plus the service path plus
 * {@code search/qsbQuery} or {@code search/suggestQuery}.
 */
public class House extends AbstractGoogleJsonClient {

  /** Root URL used until the builder is given another one. */
  public static final String DEFAULT_ROOT_URL = "https://www.googleapis.com/";

  /** Service path used until the builder is given another one. */
  public static final String DEFAULT_SERVICE_PATH = "house/v1/";

  /**
   * Package-private, so a client comes only from Builder.build, with root URL and service path
   * already set.
   */
  House(Builder builder) {
    super(builder);
  }

  /**
   * Returns the resource holding the search requests.
   */
  public Search search() {
    // Creates a new Search on each call; it holds nothing but the enclosing client, so there is
    // nothing to cache.
    return new Search();
  }

  /**
   * The search resource.
   */
  public class Search {

    /**
     * Creates a request for the result shelves of a query. The client's request initializer has
     * already run on it, so the API key is set.
     */
    public QsbQuery qsbQuery(SearchRequest content) throws IOException {
      QsbQuery result = new QsbQuery(content);
      initialize(result);
      return result;
    }

    /**
     * Creates a request for query suggestions, initialized like {@link #qsbQuery}.
     */
    public SuggestQuery suggestQuery(SearchRequest content) throws IOException {
      SuggestQuery result = new SuggestQuery(content);
      initialize(result);
      return result;
    }

    /**
     * Searches for result shelves.
     */
    public class QsbQuery extends HouseRequest<QsbSearchResponse> {

      /**
       * Appended to the root URL and service path, so with the defaults the path ends in
       * house/v1/search/qsbQuery.
       */
      private static final String REST_PATH = "search/qsbQuery";

      /**
       * Region the results are for, overriding the one the server derives.
       */
      @Key
      private String regionCode;

      protected QsbQuery(SearchRequest content) {
        super(House.this, "POST", REST_PATH, content, QsbSearchResponse.class);
      }

      public QsbQuery setRegionCode(String regionCode) {
        this.regionCode = regionCode;
        return this;
      }

      @Override
      public QsbQuery set(String parameterName, Object value) {
        // Overridden only to narrow the return type, so chained calls keep QsbQuery.
        return (QsbQuery) super.set(parameterName, value);
      }
    }

    /**
     * Completes a typed query into suggestions.
     */
    public class SuggestQuery extends HouseRequest<SuggestResponse> {

      private static final String REST_PATH = "search/suggestQuery";

      /**
       * Region the suggestions are for, overriding the one the server derives.
       */
      @Key
      private String regionCode;

      protected SuggestQuery(SearchRequest content) {
        super(House.this, "POST", REST_PATH, content, SuggestResponse.class);
      }

      public SuggestQuery setRegionCode(String regionCode) {
        this.regionCode = regionCode;
        return this;
      }

      @Override
      public SuggestQuery set(String parameterName, Object value) {
        return (SuggestQuery) super.set(parameterName, value);
      }
    }
  }

  /**
   * Builder for {@link House}.
   */
  public static final class Builder extends AbstractGoogleJsonClient.Builder {

    public Builder(HttpTransport transport, JsonFactory jsonFactory,
        HttpRequestInitializer httpRequestInitializer) {
      // The defaults are fixed here; a different root URL or service path must be set on the
      // builder before build.
      super(transport, jsonFactory, DEFAULT_ROOT_URL, DEFAULT_SERVICE_PATH,
          httpRequestInitializer);
    }

    @Override
    public House build() {
      return new House(this);
    }
  }
}
