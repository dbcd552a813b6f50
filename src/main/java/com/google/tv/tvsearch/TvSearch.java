package com.google.tv.tvsearch;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.google.common.collect.Maps;
import com.google.tv.preference.Preferences;
import com.google.tv.requestutil.Config;
import com.google.tv.requestutil.IHttpProxy;
import com.google.tv.requestutil.UriRewriter;

import java.util.Map;

/**
 * A TvSearch instance represents a connection to the Tv Search back-end through a specific HTTP
 * client.
 */
public final class TvSearch {

  /**
   * Allows subscribers to supply salt values for search back-ends.
   */
  public interface SaltProvider {
  }

  /**
   * Time source.
   */
  public interface Clock {
  }

  /**
   * Maps the safe-search preference level to the string value used for it.
   */
  static final Map<Preferences.SafeSearchLevel, String> SAFE_SEARCH_MAP = Maps.newHashMap();

  static {
    SAFE_SEARCH_MAP.put(Preferences.SafeSearchLevel.STRICT, "strict");
    SAFE_SEARCH_MAP.put(Preferences.SafeSearchLevel.MODERATE, "moderate");
    SAFE_SEARCH_MAP.put(Preferences.SafeSearchLevel.NO_FILTERING, "off");
  }

  public static final SaltProvider DEFAULT_SALT_PROVIDER = new SaltProvider() {
  };

  public static final Clock SYSTEM_CLOCK = new Clock() {
  };

  private final IHttpProxy mClient;
  private final SaltProvider mSaltProvider;
  private final UriRewriter mUriRewriter;
  private final ContentResolver mContentResolver;

  /**
   * TV Search output formats
   */
  private static final String PROTO_BINARY_OUTPUT_FORMAT = "proto-binary";

  /**
   * Constructor.
   * @param context {@link Context}
   * @param client {@link IHttpProxy} An http client that acts as a proxy for all back-end calls.
   * @param tvSearchBackendHost Test-time override for the backend hostname.
   * @param tvSearchBackendPath Test-time override for the backend path.
   */
  public TvSearch(final Context context, final IHttpProxy client,
      String tvSearchBackendHost, String tvSearchBackendPath, SaltProvider saltProvider,
      UriRewriter uriRewriter, ContentResolver contentResolver) {
    this.mClient = client;
    // A null host or path means it is read from Config on each call.
    this.mTvSearchBackendHostForTesting = tvSearchBackendHost;
    this.mTvSearchBackendPathForTesting = tvSearchBackendPath;
    this.mSaltProvider = saltProvider;
    this.mUriRewriter = uriRewriter;
    this.mContentResolver = contentResolver;
  }

  private final String mTvSearchBackendHostForTesting;
  private final String mTvSearchBackendPathForTesting;

  // Read from Config on each call unless overridden for testing.
  private String getBackendHost() {
    return mTvSearchBackendHostForTesting != null ?
        mTvSearchBackendHostForTesting :
        Config.getTvSearchBackendHost(mContentResolver);
  }

  private String getBackendPath() {
    return mTvSearchBackendPathForTesting != null ?
        mTvSearchBackendPathForTesting :
        Config.getTvSearchBackendPath(mContentResolver);
  }

  /**
   * Build the URI for TVSearch /lineup API
   *
   * @param zipCode desired zipcode
   * @param includeChannelDetails true to include channel info
   * @return URI to TVSearch /lineup API
   */
  Uri getFindLineupUri(String zipCode, boolean includeChannelDetails) {
    // Builds the URI with no rewrite and then signs it with HMAC parameters based on the current
    // time. Signing must come last, after all other parameters are added, or they would not be
    // covered.
    TvUrlBuilder tvUrlBuilder = new TvUrlBuilder(mUriRewriter);
    Uri.Builder uriBuilder = tvUrlBuilder
          .setLocation(getBackendHost(), getBackendPath(), "/lineup")
          .setOutputFormat(PROTO_BINARY_OUTPUT_FORMAT)
          .setZipCode(zipCode)
          .setIncludeChannelInfo(includeChannelDetails)
          .buildWithoutRewrite()
          .buildUpon();
    mUriRewriter.addHmacParameters(uriBuilder, System.currentTimeMillis());
    return uriBuilder.build();
  }

  /**
   * Build the URI for TVSearch /lineup API
   *
   * @param lineupId desired TVSearch lineup id
   * @return URI to TVSearch /lineup API
   */
  Uri getFindLineupByLineupId(String lineupId) {
    // Same steps as getFindLineupUri, looked up by lineup id. Channel info is always included.
    TvUrlBuilder tvUrlBuilder = new TvUrlBuilder(mUriRewriter);
    Uri.Builder uriBuilder = tvUrlBuilder
          .setLocation(getBackendHost(), getBackendPath(), "/lineup")
          .setOutputFormat(PROTO_BINARY_OUTPUT_FORMAT)
          .setLineupId(lineupId)
          .setIncludeChannelInfo(true)
          .buildWithoutRewrite()
          .buildUpon();
    // The timestamp comes from System.currentTimeMillis rather than a Clock, so the signature
    // depends on when the URI is built.
    mUriRewriter.addHmacParameters(uriBuilder, System.currentTimeMillis());
    return uriBuilder.build();
  }

}
