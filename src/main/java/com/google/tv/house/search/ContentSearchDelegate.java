package com.google.tv.house.search;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.ConditionVariable;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.tv.contentsearch.ContentSearchProto.SearchRequest;
import com.google.tv.contentsearch.ContentSearchProto.SearchResponse;
import com.google.tv.contentsearch.ContentSearchProto.ServiceInfo;
import com.google.tv.contentsearch.IContentSearchService;

/**
 * Wraps the binder connection to a content search service and the proto-over-bytes calls made
 * across it.
 */
public class ContentSearchDelegate {
  private static final String TAG = ContentSearchDelegate.class.getSimpleName();

  // Service Connection related variables.
  protected ServiceConnection mConnection;
  /**
   * Used for bind and unbind, so it must outlive the connection.
   */
  Context mContext;
  protected IContentSearchService mContentSearchService;
  /**
   * Open while connected; waiters block on it until the service binds or their timeout expires.
   */
  protected ConditionVariable mServiceConnected = new ConditionVariable();

  protected final ComponentName mServiceComponentName;
  protected Bitmap mProviderBitmap;

  // Milliseconds to wait for the connection to the IContentSearchService.
  protected long mConnectionCheckTimeoutMs = 2000;

  public interface ServiceConnectionListener {
    /** It is called when the connection to the service is established. */
    void onConnected();
  }

  /**
   * Initializes the search interface to given content search provider.
   *
   * @param context Context in which this instance is running.
   * @param serviceComponentName Component name of service to bind
   */
  public ContentSearchDelegate(Context context, ComponentName serviceComponentName) {
    mContext = context;
    mServiceComponentName = serviceComponentName;
  }

  /** Default and extra initialization. */
  public void initialize(final ServiceConnectionListener listener) {
    // Cleared first so no search uses a service proxy left from an earlier bind.
    mContentSearchService = null;

    // A null component leaves mConnection unset, so searches wait out the timeout and clear() does
    // nothing.
    if (mServiceComponentName != null) {
      mConnection =
          new ServiceConnection() {
            public void onServiceConnected(ComponentName className, IBinder service) {
              // The proxy is assigned before the condition is opened, so a released waiter sees a
              // non-null service.
              mContentSearchService = IContentSearchService.Stub.asInterface(service);
              mServiceConnected.open();

              // The listener runs on each connection, reconnects included.
              listener.onConnected();
            }

            public void onServiceDisconnected(ComponentName className) {
              // Closed before nulling the proxy so new waiters block instead of using a dead
              // service.
              mServiceConnected.close();
              mContentSearchService = null;
              // The cached logo is dropped, not recycled, since callers may still draw it; the next
              // getProviderLogo fetches it again from the reconnected service.
              mProviderBitmap = null;
            }
          };

      try {
        // On SecurityException the condition never opens, so every later wait fails after the
        // timeout.
        mContext.bindService(
            new Intent().setComponent(mServiceComponentName), mConnection, Context.BIND_AUTO_CREATE);
      } catch (SecurityException ex) {
        Log.e(TAG, "Failed to bind to content search service", ex);
      }
    }
  }

  /** Disconnect from the search service. */
  public void clear() {
    if (mConnection != null) {
      // mConnection stays set after unbind, so calling clear() twice unbinds twice.
      mContext.unbindService(mConnection);
    }
  }

  public void setConnectionCheckTimeout(long msec) {
    mConnectionCheckTimeoutMs = msec;
  }

  /**
   * Waits until connected.
   *
   * @return true if it is connected.
   */
  public boolean waitUntilConnected() {
    // Blocks the calling thread for up to the timeout; do not call it on the main thread.
    return mServiceConnected.block(mConnectionCheckTimeoutMs);
  }

  /**
   * Handler of query.
   *
   * @param request Search request.
   * @param requestStatus Request status to use for handling requests.
   * @param resultFactory Factory to use for creating result.
   * @return a result from a query.
   */
  public Result handleQuery(
      SearchRequest request, RequestStatus requestStatus, ResultFactory resultFactory) {
    // Blocks the caller up to the connection timeout before giving up with null.
    if (!mServiceConnected.block(mConnectionCheckTimeoutMs)) {
      return null;
    }

    // The service can disconnect between the wait and this check, so the null test is still
    // needed.
    if (requestStatus.isCancelled() || mContentSearchService == null) {
      return null;
    }

    try {
      // Remote service call made here.
      byte[] responseBytes = mContentSearchService.search(request.toByteArray());
      SearchResponse response = SearchResponse.parseFrom(responseBytes);
      // Any non-OK status, including NO_OP for an empty query, yields a null result.
      if (response.getStatus() != SearchResponse.SearchStatus.OK) {
        logErrorMessage(response.getStatus());
        return null;
      }

      return resultFactory.createResult(request, response);
    } catch (RemoteException ex) {
      Log.e(TAG, "RemoteException occurred. It means that content search service failed.", ex);
    } catch (InvalidProtocolBufferException ex) {
      Log.e(TAG, "Failed to parse search results from content search provider.", ex);
    } catch (RuntimeException ex) {
      Log.e(TAG, "A content search provider crashed unexpectedly", ex);
    }

    return null;
  }

  private void logErrorMessage(SearchResponse.SearchStatus status) {
    switch (status) {
      case NO_OP:
        Log.w(TAG, "Empty query is ignored.");
        break;

      case INVALID_QUERY:
        Log.e(TAG, "Failed on query processing.");
        break;

      case FETCH_FAILURE:
        Log.e(TAG, "Failed on fetching results due to some network or IO errors.");
        break;

      case OK:
        break;

      default:
        Log.e(TAG, "Undefined status code is returned.");
    }
  }

  /**
   * Returns provider logo bitmap.
   *
   * @param width Preferred width (in pixels) of the provider logo.
   * @param height Preferred height (in pixels) of the provider logo.
   * @return Logo Bitmap.
   */
  public Bitmap getProviderLogo(int width, int height) {
    // The cached logo is returned whatever size is asked for, so only the first call's width and
    // height take effect.
    if (mProviderBitmap != null) {
      return mProviderBitmap;
    }

    // With no service bound yet, or after a disconnect, there is no logo.
    IContentSearchService service = mContentSearchService;
    if (service == null) {
      return null;
    }

    try {
      mProviderBitmap = service.getProviderLogo(width, height);
    } catch (RemoteException ex) {
      Log.e(TAG, "RemoteException occured in getProviderLogo().", ex);
    }

    return mProviderBitmap;
  }

  /**
   * Checks whether this service can handle the search query with candidates.
   *
   * @return true if this service can handle the search query with candidates. Otherwise, return
   *     false.
   */
  public boolean canSearchWithCandidates() {
    // Capability checks fetch the service info on every call; nothing is cached.
    if (!mServiceConnected.block(mConnectionCheckTimeoutMs)) {
      Log.e(TAG, "Failed to call getServiceInfo. Service is not connected yet.");
      return false;
    }

    try {
      byte[] byteStreamInfo = mContentSearchService.getServiceInfo();
      if (byteStreamInfo == null || byteStreamInfo.length == 0) {
        return false;
      }

      ServiceInfo serviceInfo = ServiceInfo.parseFrom(byteStreamInfo);
      if (!serviceInfo.hasCapability()) {
        return false;
      }

      // An unset flag falls through to false, the same as an explicit false.
      if (serviceInfo.getCapability().hasCandidateSearchEnabled()) {
        return serviceInfo.getCapability().getCandidateSearchEnabled();
      }
    } catch (RemoteException ex) {
      Log.e(TAG, "RemoteException occurred. It means that getServiceInfo() failed.", ex);
    } catch (InvalidProtocolBufferException ex) {
      Log.e(TAG, "Failed to parse service information from content search provider.", ex);
    } catch (RuntimeException ex) {
      Log.e(TAG, "A content search provider crashed unexpectedly.", ex);
    }

    return false;
  }

  /**
   * Checks whether this service can handle the search query with structured data.
   *
   * @return true if this service can handle the search query with structured data. Otherwise,
   *     return false.
   */
  public boolean canSearchWithStructuredData() {
    if (!mServiceConnected.block(mConnectionCheckTimeoutMs)) {
      Log.e(TAG, "Failed to call getServiceInfo. Service is not connected yet.");
      return false;
    }

    try {
      byte[] byteStreamInfo = mContentSearchService.getServiceInfo();
      if (byteStreamInfo == null || byteStreamInfo.length == 0) {
        return false;
      }

      ServiceInfo serviceInfo = ServiceInfo.parseFrom(byteStreamInfo);
      if (!serviceInfo.hasCapability()) {
        return false;
      }

      // An unset structured-search flag is treated as unsupported.
      if (serviceInfo.getCapability().hasStructuredSearchEnabled()) {
        return serviceInfo.getCapability().getStructuredSearchEnabled();
      }
    } catch (RemoteException ex) {
      Log.e(TAG, "RemoteException occurred. It means that getServiceInfo() failed.", ex);
    } catch (InvalidProtocolBufferException ex) {
      Log.e(TAG, "Failed to parse service information from content search provider.", ex);
    } catch (RuntimeException ex) {
      Log.e(TAG, "A content search provider crashed unexpectedly.", ex);
    }

    return false;
  }

  /**
   * Marker type; ContentSearch casts it back to its own Result.
   */
  public interface Result {}

  public interface ResultFactory {
    public Result createResult(SearchRequest request, SearchResponse response);
  }

  public interface RequestStatus {
    public boolean isCancelled();
  }
}
