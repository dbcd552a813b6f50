package com.google.tv.house;

import android.content.Context;
import android.util.Log;

import com.google.android.gsf.Gservices;
import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.googleapis.json.GoogleJsonError;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.googleapis.services.AbstractGoogleClientRequest;
import com.google.api.client.googleapis.services.GoogleClientRequestInitializer;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpExecuteInterceptor;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.jackson.JacksonFactory;
import com.google.api.services.house.House;
import com.google.api.services.house.HouseRequest;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Maps;
import com.google.tv.common.Authenticator;
import com.google.tv.logging.LogUtil;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Provides access to the Apiary House service.
 */
public class HouseApiWrapper {
  private static final String TAG = LogUtil.logTagFor(HouseApiWrapper.class);

  /**
   * A default timeout for http connections.
   */
  public static final long DEFAULT_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(20);

  /**
   * A time period threshold of the last House request from which we would check
   * to see if an HTTP backend update is needed.
   */
  private static final long LAST_REQUEST_TIME_THRESHOLD = TimeUnit.SECONDS.toMillis(10);

  /**
   * Appended to Gservices keys for application specific backend overrides.
   */
  private final String mApplicationGservicesName;

  /**
   * An application specific key to override the scheme configuration.
   */
  private final String mAppBackendOverrideSchemeKey;

  /**
   * An application specific key to override the host configuration.
   */
  private final String mAppBackendOverrideHostKey;

  /**
   * An application specific key to override the service configuration.
   */
  private final String mAppBackendOverrideServiceKey;

  /**
   * The handler is called from the interceptor before every request, and is skipped while null.
   */
  private OnBackendRequest mOnBackendRequestHandler;

  /**
   * Timestamp for last HTTP request.
   */
  private long mLastRequestTimeStamp;

  /**
   * The connection timeout for RPCs.
   */
  private long mConnectTimeout = DEFAULT_TIMEOUT_MILLIS;

  /**
   * The read timeout for RPCs.
   */
  private long mReadTimeout = DEFAULT_TIMEOUT_MILLIS;

  /**
   * Enable to retry when IOException occurs during connecting to House
   * service.
   */
  private boolean mRetryOnExecuteIOException = false;

  /**
   * The user's credential from the OAuth token given to setApplication, or null.
   */
  private GoogleCredential mCredential;

  /**
   * The following variables are used to specify and override the House backend.
   */
  private String mOverrideHost;
  private String mOverrideScheme;
  private String mOverrideService;

  /**
   * The context is used to reach the content resolver for the Gservices lookups.
   */
  protected final Context mContext;

  private final House.Builder mHouseBuilder;
  private House mHouse;

  private final Authenticator mAuthenticator = new Authenticator();

  /**
   * Constructs a HouseApiWrapper instance.
   */
  public HouseApiWrapper(Context context, String applicationGservicesName) {
    mApplicationGservicesName = applicationGservicesName;

    if (mApplicationGservicesName == null) {
      mAppBackendOverrideSchemeKey = null;
      mAppBackendOverrideHostKey = null;
      mAppBackendOverrideServiceKey = null;
    } else {
      // Each per-application key is the global key with "_app_" and the application name appended.
      // It is checked before the global key.
      mAppBackendOverrideSchemeKey =
          "gtv_apiary_backend_override_scheme_app_"
          + mApplicationGservicesName;
      mAppBackendOverrideHostKey =
          "gtv_apiary_backend_override_host_app_" + mApplicationGservicesName;
      mAppBackendOverrideServiceKey =
          "gtv_apiary_backend_override_service_app_"
          + mApplicationGservicesName;

      // The debug logs print adb commands that set each override to its default value.
      GenericUrl defaultUrl = new GenericUrl("https://www.googleapis.com/");
      Log.d(TAG, "Set House scheme using:  adb shell am broadcast -a "
          + "'com.google.gservices.intent.action.GSERVICES_OVERRIDE' "
          + "-e '" + mAppBackendOverrideSchemeKey + "' '"
          + defaultUrl.getScheme() + "'");
      Log.d(TAG, "Set House host using:    adb shell am broadcast -a "
          + "'com.google.gservices.intent.action.GSERVICES_OVERRIDE' "
          + "-e '" + mAppBackendOverrideHostKey + "' '"
          + defaultUrl.getHost() + "'");
      Log.d(TAG, "Set House service using: adb shell am broadcast -a "
          + "'com.google.gservices.intent.action.GSERVICES_OVERRIDE' "
          + "-e '" + mAppBackendOverrideServiceKey + "' '"
          + DEFAULT_SERVICE + "'");
    }

    // The check comes after the override keys are built. A null context still fails before the
    // builder is created.
    mContext = Preconditions.checkNotNull(context);

    // Initialize House builder.
    mHouseBuilder = initializeHouseBuilder();

    // With 0, the first call to getHouse always reads the backend settings, because the elapsed
    // time far exceeds the threshold.
    mLastRequestTimeStamp = 0;
  }

  private House.Builder initializeHouseBuilder() {
    // Notifies the backend request handler before each request is executed.
    final HttpExecuteInterceptor interceptor = new HttpExecuteInterceptor() {
      @Override
      public void intercept(HttpRequest httpRequest) throws IOException {
        if (mCredential != null) {
          mCredential.intercept(httpRequest);
        }
        if (mOnBackendRequestHandler != null) {
          mOnBackendRequestHandler.onBackendRequestCallback(httpRequest);
        }
      }
    };

    // Configures logging, timeouts and retries of HTTP requests.
    HttpRequestInitializer httpRequestInitializer = new HttpRequestInitializer() {
      @Override
      public void initialize(HttpRequest httpRequest) throws IOException {
        // The credential adds its handlers first; its interceptor is called by the one set below.
        if (mCredential != null) {
          mCredential.initialize(httpRequest);
        }
        httpRequest.setLoggingEnabled(true);
        // The timeouts are read when each request is built, so later changes to the fields apply
        // to new requests. The long values are cast to int milliseconds.
        httpRequest.setConnectTimeout((int) mConnectTimeout);
        httpRequest.setReadTimeout((int) mReadTimeout);
        httpRequest.setInterceptor(interceptor);
        httpRequest.setRetryOnExecuteIOException(
            mRetryOnExecuteIOException);
      }
    };

    // Construct the base class for the API.
    HttpTransport transport = new NetHttpTransport();
    JsonFactory jsonFactory = new JacksonFactory();
    return new House.Builder(transport, jsonFactory, httpRequestInitializer);
  }

  public void setOnBackendRequestHandler(
      OnBackendRequest onBackendRequestHandler) {
    mOnBackendRequestHandler = onBackendRequestHandler;
  }

  /**
   * Sets the application details needed for authentication.
   *
   * @param applicationVersion which can be a readable version of a versionCode.
   * @param applicationApiKey which is the Google API key for the developers
   *          account, e.g. "YOUR_API_KEY".
   */
  public void setApplication(
      final String applicationVersion, final String applicationApiKey) {
    setApplication(applicationVersion, applicationApiKey, null);
  }


  /**
   * Enable to retry when IOException occurs during connecting to House
   * service.
   *
   * @param retryOnExecuteIOException Whether to retry when IOException occurs.
   */
  public void setRetryOnExecuteIOException(boolean retryOnExecuteIOException) {
    // Make sure that we have the latest object and the settings.
    resetHouseObject();
    // The House object is reset before the flag is written. The initializer reads the field on
    // each request, so the new value still applies.
    mRetryOnExecuteIOException = retryOnExecuteIOException;
  }

  private synchronized void resetHouseObject() {
    mHouse = null;
  }

  /**
   * Sets the application details needed for authentication.
   *
   * @param applicationVersion which can be a readable version of a versionCode.
   * @param applicationApiKey which is the Google API key for the developers
   *          account, e.g. "YOUR_API_KEY".
   * @param oauthToken is the oauth token of the users account, e.g.
   *          "YOUR_OAUTH_TOKEN".
   */
  public void setApplication(
      final String applicationVersion, final String applicationApiKey,
      final String oauthToken) {
    // Make sure that we have the latest object and the settings.
    resetHouseObject();

    // Changes to the builder apply only to the next House object built. Clearing mHouse first
    // makes getHouse rebuild it with these settings.
    mHouseBuilder.setApplicationName(applicationVersion);
    if (oauthToken != null) {
      // The HTTP request initializer set in initializeHouseBuilder adds the credential to each
      // request and keeps the custom logging, timeouts, interceptor and retry settings.
      mCredential = new GoogleCredential().setAccessToken(oauthToken);
    }

    // Add Authentication information.
    mHouseBuilder.setGoogleClientRequestInitializer(
        new GoogleClientRequestInitializer() {
          @Override
          public void initialize(AbstractGoogleClientRequest<?> request)
              throws IOException {
            Preconditions.checkNotNull(request);
            ((HouseRequest) request).setKey(applicationApiKey);
          }
        });
  }

  /**
   * Returns a House object. The method must be called after the correct
   * application details are set.
   * @see #setApplication(String, String)
   */
  public synchronized House getHouse() {
    // Make sure that we have the latest settings.
    updateRootAndServicePath();

    if (mHouse == null) {
      Log.d(TAG, "Build house object.");

      Log.i(TAG, "Use House root: " + mHouseBuilder.getRootUrl());
      Log.i(TAG, "Use House service: " + mHouseBuilder.getServicePath());

      // The object is built lazily and kept until a settings change or a backend change resets it.
      mHouse = mHouseBuilder.build();
    }
    return mHouse;
  }

  public static class BackendConfiguration
      implements Comparable<BackendConfiguration> {
    /** URL scheme, such as "http" or "https". */
    public final String mScheme;
    /** The host, such as "www.googleapis.com". */
    public final String mHost;
    /** The service without leading '/', such as "house/v1/". */
    public final String mService;

    public BackendConfiguration(
        final String scheme, final String host, final String service) {
      this.mScheme = scheme;
      this.mHost = host;
      this.mService = service;
    }

    /**
     * @return The URL for usage with the Apiary REST APIs.
     */
    @Override
    public String toString() {
      return mScheme
          + "://"
          + mHost
          + '/'
          + mService;
    }

    @Override
    public int compareTo(BackendConfiguration other) {
      // Compares scheme, then host, then service, so equals matches on all three fields. A null
      // field makes compareTo throw.
      return ComparisonChain.start()
          .compare(mScheme, other.mScheme)
          .compare(mHost, other.mHost)
          .compare(mService, other.mService)
          .result();
    }

    @Override
    public boolean equals(Object obj) {
      return obj != null
          && obj instanceof BackendConfiguration
          && compareTo((BackendConfiguration) obj) == 0;
    }

    @Override
    public int hashCode() {
      return Objects.hashCode(mScheme, mHost, mService);
    }
  }

  /**
   * Returns the backend configuration that is used by the House HTTP API in
   * this app. It is important that the values returned here correspond to the
   * values set in {@link #getHouse()}.
   *
   * @return The {@link BackendConfiguration} built from the root URL and
   *         service path of the current House object.
   */
  public BackendConfiguration getBackendDescription() {
    // getHouse first refreshes the root and service from Gservices, so the configuration returned
    // matches the object in use.
    House house = getHouse();

    GenericUrl url = new GenericUrl(house.getRootUrl());
    return new BackendConfiguration(
        url.getScheme(), url.getHost(), house.getServicePath());
  }

  /**
   * This class holds the known Apiary House backends. It is possible
   * to force the backend of this application by setting the Gservices.
   */
  public static class HouseBackends {
    public enum Backend {
      NIGHTLY,
      STAGING,
      DOGFOOD,
      PRODUCTION;
    }

    public static final Map<Backend, BackendConfiguration> BACKENDS =
        Maps.newHashMap();

    static {
      BACKENDS.put(
          Backend.NIGHTLY,
          new BackendConfiguration(
              "http", "www-googleapis-test.sandbox.google.com", "house/v1/"));
      BACKENDS.put(
          Backend.STAGING,
          new BackendConfiguration(
              "https", "www-googleapis-staging.sandbox.google.com", "house/v1staging/"));
      BACKENDS.put(
          Backend.DOGFOOD,
          new BackendConfiguration(
              "https", "www.googleapis.com", "house/v1dogfood/"));
      BACKENDS.put(
          Backend.PRODUCTION,
          new BackendConfiguration(
              "https", "www.googleapis.com", "house/v1/"));
    }
  }

  /**
   * DEFAULT_SERVICE is declared after HouseBackends. It still resolves to the PRODUCTION service,
   * because the nested class initialises its map before this read.
   */
  private static final String DEFAULT_SERVICE =
      HouseBackends.BACKENDS.get(HouseBackends.Backend.PRODUCTION).mService;

  /**
   * Retrieves the configuration of the service of interest from
   * the Gservices framework.
   * Checks also if an application specific key is given and uses this
   * with a higher precedence over a global key.
   *
   * @param overrideValue Returned if not null, without consulting Gservices.
   * @param applicationSpecificKey The (application) specific key.
   * @param globalKey The global key - always necessary.
   * @param defaultValue Returned if no service setting is found in Gservices.
   */
  String getValueFromGservices(
      String overrideValue, final String applicationSpecificKey,
      final String globalKey, final String defaultValue) {
    String value;

    // Precedence: explicit override, then the application key, then the global key, then the
    // default. A later source is consulted only when the earlier one yields null.
    if (overrideValue != null) {
      value = overrideValue;
    } else {
      value = null;

      if (applicationSpecificKey != null) {
        value = getStringFromGservices(applicationSpecificKey, null);
      }

      if (value == null) {
        value = getStringFromGservices(globalKey, null);
      }

      if (value == null) {
        value = defaultValue;
      }
    }
    return value;
  }


  /**
   * Get the string from Gservices for a specified key.
   * @param key The key.
   * @param defaultValue Value which will be returned if the string is not
   *            available.
   * @return The string for the given key.
   */
  String getStringFromGservices(final String key, final String defaultValue) {
    return Gservices.getString(
        mContext.getContentResolver(), key, defaultValue);
  }

  /**
   * Parses and returns the details of an error response.
   *
   * @param e The IOException that is the result of a call of one of the Google
   *          Api clients.
   * @return The error message if possible to extract and null otherwise.
   */
  public static GoogleJsonError parseErrorMessage(IOException e) {
    GoogleJsonError googleJsonErrorMessage = null;
    if (!(e instanceof GoogleJsonResponseException)) {
      Log.e(TAG, "Not a GoogleJsonResponseException: " + e);
    } else {
      GoogleJsonResponseException responseException = (GoogleJsonResponseException) e;
      // getDetails may be null when the response body held no parsable error.
      googleJsonErrorMessage = responseException.getDetails();
    }
    return googleJsonErrorMessage;
  }

  /**
   * Updates the root URI and service path in {@link #mHouseBuilder}. Will not
   * be updated more than once in {@link #LAST_REQUEST_TIME_THRESHOLD}
   * milliseconds.
   */
  private synchronized void updateRootAndServicePath() {
    long current = System.currentTimeMillis();
    // The settings are read again when at least 10 s (10000 ms) have passed since the last check,
    // or when there is no House object. Inside that window, getHouse skips the Gservices lookups.
    if (current - mLastRequestTimeStamp >= LAST_REQUEST_TIME_THRESHOLD
        || mHouse == null) {
      // Check the settings if they still specify the same backend.

      GenericUrl defaultUrl = new GenericUrl("https://www.googleapis.com/");
      String host =
          getValueFromGservices(
              mOverrideHost,
              mAppBackendOverrideHostKey,
              "gtv_apiary_backend_override_host",
              defaultUrl.getHost());
      String scheme =
          getValueFromGservices(
              mOverrideScheme,
              mAppBackendOverrideSchemeKey,
              "gtv_apiary_backend_override_scheme",
              defaultUrl.getScheme());
      String service =
          getValueFromGservices(
              mOverrideService,
              mAppBackendOverrideServiceKey,
              "gtv_apiary_backend_override_service",
              DEFAULT_SERVICE);

      // Only the scheme and host are used to build the root URL. The service path is kept
      // separately in the builder.
      GenericUrl newUrl = new GenericUrl();
      newUrl.setScheme(scheme);
      newUrl.setHost(host);
      String rootUrl = newUrl.toString();

      // The cached object is reset only when the value actually changes, so an unchanged backend
      // keeps the existing House object.
      if (!rootUrl.equals(mHouseBuilder.getRootUrl())) {
        // Set the root URL in house and reset the house object.
        mHouseBuilder.setRootUrl(rootUrl);
        resetHouseObject();
      }
      if (!service.equals(mHouseBuilder.getServicePath())) {
        // Set the service path in house and reset the house object.
        mHouseBuilder.setServicePath(service);
        resetHouseObject();
      }
      // The timestamp is updated even when nothing changed, which keeps the next check at least 10
      // s away.
      mLastRequestTimeStamp = System.currentTimeMillis();
    }
  }

  public interface OnBackendRequest {
    public void onBackendRequestCallback(HttpRequest httpRequest);
  }
}
