/*
 * Connects ContentSearchDelegate under Robolectric to search services registered through
 * DeviceHost, and checks what a search and the provider logo give back. connect builds a delegate
 * for a component named after a package, initializes it with an empty callback and idles the main
 * looper; search sends one query and adds each result title to mTitles, returning an empty Result.
 * One test reaches the service through a Binder that forwards each transaction; the other names a
 * package with no service.
 */
package com.google.tv.house.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.tv.contentsearch.ContentSearchProto.SearchRequest;
import com.google.tv.contentsearch.ContentSearchProto.SearchResponse;
import com.google.tv.contentsearch.ContentSearchProto.SearchResult;

import devicehost.DeviceHost;
import devicehost.OnDemandSearchService;
import devicehost.ShadowGlobalSearchManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowGlobalSearchManager.class)
public class ContentSearchDelegateTest {
  private Application mApp;
  private final List<String> mTitles = new ArrayList<String>();

  @Before
  public void setUp() {
    mApp = RuntimeEnvironment.getApplication();
    DeviceHost.install(mApp);
  }

  private ContentSearchDelegate connect(String packageName) {
    ContentSearchDelegate delegate = new ContentSearchDelegate(
        mApp, new ComponentName(packageName, packageName + ".SearchService"));
    // Idling the main looper runs the work initialize posted there before the test searches.
    delegate.initialize(() -> { });
    ShadowLooper.idleMainLooper();
    return delegate;
  }

  private ContentSearchDelegate.Result search(ContentSearchDelegate delegate, String query) {
    return delegate.handleQuery(SearchRequest.newBuilder().setQuery(query).build(), () -> false,
        (SearchRequest request, SearchResponse response) -> {
          for (SearchResult result : response.getResultList()) {
            mTitles.add(result.getTitle());
          }
          return new ContentSearchDelegate.Result() { };
        });
  }

  /** A service in another process is reached through the proxy, which marshals each call. */
  @Test
  public void aRemoteServiceIsCalledThroughTheBinderProxy() {
    OnDemandSearchService store = new OnDemandSearchService();
    DeviceHost.installService(mApp, DeviceHost.ON_DEMAND_PACKAGE, "VOD", new Binder() {
      @Override
      protected boolean onTransact(int code, Parcel data, Parcel reply, int flags)
          throws RemoteException {
        // Hands the code, both parcels and the flags to the store unchanged, and returns its
        // answer on whether the call was handled.
        return store.transact(code, data, reply, flags);
      }
    });
    ContentSearchDelegate delegate = connect(DeviceHost.ON_DEMAND_PACKAGE);

    search(delegate, "coast");
    Bitmap logo = delegate.getProviderLogo(40, 20);

    assertEquals(List.of("Coast Guard Stories", "Wild Coast: The Film"), mTitles);
    assertEquals(40, logo.getWidth());
    assertEquals(20, logo.getHeight());
    // Drops the connection; the logo already returned must not be recycled by that.
    delegate.mConnection.onServiceDisconnected(null);
    assertFalse(logo.isRecycled());
  }

  @Test
  public void aServiceThatIsNotInstalledGivesNoResult() {
    ContentSearchDelegate delegate = connect("com.example.missing");

    // With no service installed, search returns null, candidate search reports false and no logo
    // is made.
    assertNull(search(delegate, "news"));
    assertFalse(delegate.canSearchWithCandidates());
    assertNull(delegate.getProviderLogo(40, 20));
  }
}
