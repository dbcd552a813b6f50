/*
 * Runs DataSource queries against a local HouseServer, using the HouseApiWrapper from
 * QsbApplication, and checks what reaches a recording Handler: shelves, suggestions, a backend
 * error, a retry after a dropped request and an item of unknown type. Starting the server and
 * setting the two backend override properties happen once for the class and are undone after it.
 * Each test starts a request with a Handler, waits on its latch, then reads the fields it filled.
 * EpgSearchTest reuses the same Handler.
 */
package com.google.tv.house.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.api.client.googleapis.json.GoogleJsonError;
import com.google.tv.dataitem.DataItem;
import com.google.tv.house.HouseApiWrapper;
import com.google.tv.house.server.HouseServer;
import com.google.tv.quicksearchbox.QsbApplication;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Searches through DataSource and HouseApiWrapper, as SearchActivity joins them. */
@RunWith(RobolectricTestRunner.class)
public class HouseBackendTest {
  private static HouseServer sServer;

  @BeforeClass
  public static void startServer() throws IOException {
    sServer = HouseServer.start();
    System.setProperty("gservices.gtv_apiary_backend_override_scheme_app_qsb2", "http");
    System.setProperty("gservices.gtv_apiary_backend_override_host_app_qsb2", sServer.getHost());
  }

  @AfterClass
  public static void stopServer() {
    System.clearProperty("gservices.gtv_apiary_backend_override_scheme_app_qsb2");
    System.clearProperty("gservices.gtv_apiary_backend_override_host_app_qsb2");
    sServer.stop();
  }

  /**
   * Each call makes a new DataSource, but the wrapper comes from the application, so a setting
   * made on it, such as setApplication, applies to every DataSource made from that application
   * afterwards.
   */
  private static DataSource dataSource() {
    Context context = RuntimeEnvironment.getApplication();
    return new DataSource(QsbApplication.getQsbApplication(context).getHouseApiWrapper(), context);
  }

  @Test
  public void queryPostsTheMatchingShelvesThenSucceeds() throws Exception {
    Handler handler = new Handler();
    assertTrue(dataSource().query("harbor", handler));
    handler.await();
    assertTrue(handler.mSucceeded);
    // Compared as sets, so the order of the two movies doesn't matter; tv_shows holds one title,
    // so a list is enough.
    assertEquals(new HashSet<>(Arrays.asList("The Harbor Lights", "Harbor of Thieves")),
        new HashSet<>(handler.mGroups.get("movies")));
    assertEquals(Arrays.asList("Harbor Patrol"), handler.mGroups.get("tv_shows"));
  }

  @Test
  public void suggestionsCompleteThePrefix() throws Exception {
    Handler handler = new Handler();
    assertTrue(dataSource().querySuggestions("orch", handler));
    handler.await();
    assertEquals(2, handler.mSuggestions.size());
    assertEquals("Orchard Lane", handler.mSuggestions.get(0).query);
    assertEquals("The Last Orchard", handler.mSuggestions.get(1).query);
    // Suggestions keep the server's order, and each names the provider that made it.
    assertEquals("title", handler.mSuggestions.get(0).provider);
  }

  @Test
  public void unknownLineupIsABackendErrorAtLineupId() throws Exception {
    DataSource dataSource = dataSource();
    // Only the lineup id matters here; the other three arguments are false and null.
    dataSource.setLineup("no-such-lineup", false, null, null);
    Handler handler = new Handler();
    dataSource.query("harbor", handler);
    handler.await();
    // The error body is parsed into a GoogleJsonError whose first error names lineupId as its
    // location; the request still ends through onError.
    GoogleJsonError error = HouseApiWrapper.parseErrorMessage(handler.mBackendError);
    assertEquals(404, error.getCode());
    assertEquals("lineupId", error.getErrors().get(0).getLocation());
    assertTrue(handler.mFailed);
  }

  @Test
  public void requestIsRetriedAfterAnIOException() throws Exception {
    // The server drops the next request, so the first attempt fails with an IOException; the retry
    // succeeds and no backend error reaches the handler.
    sServer.dropNextRequests(1);
    Handler handler = new Handler();
    dataSource().query("copper", handler);
    handler.await();
    assertNull(handler.mBackendError);
    assertEquals(Arrays.asList("Copper Canyon Run"), handler.mGroups.get("movies"));
  }

  @Test
  public void anItemOfAnUnknownTypeIsDroppedAndTheSearchSucceeds() throws Exception {
    Handler handler = new Handler();
    dataSource().query("lantern", handler);
    handler.await();
    assertTrue(handler.mSucceeded);
    // The search succeeds, yet no onGroupList call arrives at all.
    assertTrue(handler.mGroups.isEmpty());
  }

  @Test
  public void aRequestWithTheUsersTokenKeepsTheRetry() throws Exception {
    // Sets an application with a user token on the shared wrapper, then drops one request to check
    // that the retry still happens with the token set.
    QsbApplication.getQsbApplication(RuntimeEnvironment.getApplication()).getHouseApiWrapper()
        .setApplication("test", "key", "token");
    sServer.dropNextRequests(1);
    Handler handler = new Handler();
    dataSource().query("copper", handler);
    handler.await();
    assertEquals(Arrays.asList("Copper Canyon Run"), handler.mGroups.get("movies"));
  }

  /** Records what reaches it, and lets the test wait for the end of the request. */
  static class Handler extends DataResponseHandlerInterface {
    /**
     * A LinkedHashMap keeps groups in the order they were posted; a group id posted twice keeps
     * its latest titles.
     */
    final Map<String, List<String>> mGroups = new LinkedHashMap<>();
    List<QuerySuggestion> mSuggestions;
    IOException mBackendError;
    boolean mSucceeded;
    boolean mFailed;
    /**
     * Counted down once, by onSuccess or onError, whichever ends the request; the other callbacks
     * only record.
     */
    private final CountDownLatch mDone = new CountDownLatch(1);

    void await() throws InterruptedException {
      // Fails the test if neither end callback arrives within 30 seconds, instead of hanging.
      assertTrue(mDone.await(30, TimeUnit.SECONDS));
    }

    @Override
    public void onGroupList(String id, String name, List<DataItem> items) {
      List<String> titles = new ArrayList<>();
      for (DataItem item : items) {
        // Only each item's name is kept, in item order.
        titles.add(item.getName());
      }
      mGroups.put(id, titles);
    }

    @Override
    public void onOneBox(String id, String name, DataItem item) {}

    @Override
    public void onSuggestion(List<QuerySuggestion> suggestions) {
      mSuggestions = suggestions;
    }

    @Override
    public void onBackendError(IOException e) {
      mBackendError = e;
    }

    @Override
    public void onSuccess() {
      mSucceeded = true;
      mDone.countDown();
    }

    @Override
    public void onError() {
      mFailed = true;
      mDone.countDown();
    }
  }
}
