/*
 * Runs a guide search end to end through SearchActivity. A HouseServer is started once for the
 * class and the backend is pointed at it with system properties. search switches guide search on,
 * sets the timeout, builds the activity, takes its data source by reflection and runs a query into
 * HouseBackendTest's Handler, returning its map from group id to titles. One test reads the
 * special_group_epg shelf; the other installs a guide service that sleeps for a second and expects
 * that shelf to be missing.
 */
package com.google.tv.house.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.tv.house.server.HouseServer;
import com.google.tv.quicksearchbox.SearchActivity;

import devicehost.DeviceHost;
import devicehost.GuideSearchService;
import devicehost.ShadowGlobalSearchManager;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Guide results through EpgSearch, ContentSearchDelegate and the search screen's data source. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGlobalSearchManager.class)
public class EpgSearchTest {
  private static HouseServer sServer;
  private Application mApp;

  @BeforeClass
  public static void startServer() throws IOException {
    sServer = HouseServer.start();
    // Sends backend calls over plain HTTP to the local server; stopServer clears both properties.
    System.setProperty("gservices.gtv_apiary_backend_override_scheme_app_qsb2", "http");
    System.setProperty("gservices.gtv_apiary_backend_override_host_app_qsb2", sServer.getHost());
  }

  @AfterClass
  public static void stopServer() {
    System.clearProperty("gservices.gtv_apiary_backend_override_scheme_app_qsb2");
    System.clearProperty("gservices.gtv_apiary_backend_override_host_app_qsb2");
    sServer.stop();
  }

  @Before
  public void setUp() {
    mApp = RuntimeEnvironment.getApplication();
    DeviceHost.install(mApp);
  }

  /** Opens the search screen with the guide search switched on, and searches its data source. */
  private Map<String, List<String>> search(String query, String timeoutMs) throws Exception {
    // These two properties only need to hold while the activity is built; finally clears them even
    // if setup throws, so they can't reach later tests.
    System.setProperty("gservices.gtv_epg_search_provider_enabled", "true");
    System.setProperty("gservices.gtv_qsb_search_timeout_ms", timeoutMs);
    AbstractDataSource dataSource;
    try {
      SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
      dataSource = ReflectionHelpers.getField(activity, "mDataSource");
    } finally {
      System.clearProperty("gservices.gtv_epg_search_provider_enabled");
      System.clearProperty("gservices.gtv_qsb_search_timeout_ms");
    }
    // Runs what the activity posted to the main looper before the query starts.
    ShadowLooper.idleMainLooper();

    HouseBackendTest.Handler handler = new HouseBackendTest.Handler();
    // query returns true once the request has started; await then blocks until onSuccess or
    // onError.
    assertTrue(dataSource.query(query, handler));
    handler.await();
    return handler.mGroups;
  }

  @Test
  public void theGuideShelfHoldsTheMatchingProgrammes() throws Exception {
    List<String> shelf = search("news", "1500").get("special_group_epg");

    assertEquals(List.of("Evening News", "Late News"), shelf);
  }

  @Test
  public void aGuideSlowerThanTheTimeoutIsLeftOut() throws Exception {
    DeviceHost.installService(mApp, DeviceHost.GUIDE_PACKAGE, "EPG", new GuideSearchService() {
      @Override
      public byte[] search(byte[] request) {
        try {
          // 1000 ms is five times this test's 200 ms timeout, so the guide answer comes too late.
          Thread.sleep(1000);
        } catch (InterruptedException e) {
          // Restores the interrupt flag so the interrupt isn't lost.
          Thread.currentThread().interrupt();
        }
        return super.search(request);
      }
    });

    assertFalse(search("news", "200").containsKey("special_group_epg"));
  }
}
