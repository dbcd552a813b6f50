package com.google.tv.tvsearch;

import android.net.Uri;

import com.google.tv.requestutil.UriRewriter;

/**
 * Builds the URI of a TV Search back-end call: host, path and endpoint, then the query
 * parameters.
 */
public class TvUrlBuilder {

  /** Signs the URIs; the callers sign after building, through buildWithoutRewrite. */
  private final UriRewriter mUriRewriter;

  /**
   * Every URI uses https; the one builder is kept, so each setter adds to the same URI.
   */
  private final Uri.Builder mBuilder = new Uri.Builder().scheme("https");

  public TvUrlBuilder(UriRewriter uriRewriter) {
    mUriRewriter = uriRewriter;
  }

  /**
   * @param host back-end host, with an optional ":port"
   * @param path path of the API on the host, such as "/tvsearch"
   * @param endpoint the call, such as "/lineup"
   */
  public TvUrlBuilder setLocation(String host, String path, String endpoint) {
    // Trailing slashes of the path are dropped before the endpoint is joined, e.g. "/tvsearch/"
    // and "/lineup" give "/tvsearch/lineup". Host and path are taken as already encoded.
    mBuilder.encodedAuthority(host).encodedPath(path.replaceAll("/+$", "") + endpoint);
    return this;
  }

  public TvUrlBuilder setOutputFormat(String outputFormat) {
    // A second call appends the parameter again rather than replacing it.
    mBuilder.appendQueryParameter("output", outputFormat);
    return this;
  }

  public TvUrlBuilder setZipCode(String zipCode) {
    mBuilder.appendQueryParameter("zip", zipCode);
    return this;
  }

  public TvUrlBuilder setIncludeChannelInfo(boolean includeChannelInfo) {
    mBuilder.appendQueryParameter("include_channel_info", Boolean.toString(includeChannelInfo));
    return this;
  }

  public TvUrlBuilder setLineupId(String lineupId) {
    mBuilder.appendQueryParameter("lineup_id", lineupId);
    return this;
  }

  /**
   * Returns the URI as built, unsigned.
   */
  public Uri buildWithoutRewrite() {
    return mBuilder.build();
  }
}
