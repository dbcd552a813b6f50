/*
 * Checks CheckSystemTime.asyncCheck against a local TinyServer whose address is set through a
 * Gservices system property. The callback must report a difference from 0 up to 2 seconds, even
 * with a German default locale. The test waits on a latch, then restores the locale and the
 * property and closes the server in finally.
 */
package com.google.tv.quicksearchbox;

import static org.junit.Assert.assertTrue;

import com.google.tv.house.server.TinyServer;

import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CheckSystemTimeTest {

  @Test
  public void reportsTheDifferenceToTheConfiguredServersDateInAnyLocale() throws Exception {
    Locale locale = Locale.getDefault();
    // A non-English default locale; the server's date must still be read correctly.
    Locale.setDefault(Locale.GERMANY);
    TinyServer server = new TinyServer(200, "", 0);
    System.setProperty("gservices." + CheckSystemTime.TIME_URL_KEY,
        "http://" + server.host() + "/");
    // Stays -1 if onError is called instead, which then fails the range check.
    final AtomicLong difference = new AtomicLong(-1);
    final CountDownLatch done = new CountDownLatch(1);
    try {
      new CheckSystemTime().asyncCheck(RuntimeEnvironment.getApplication(),
          new CheckSystemTime.Callback() {
            @Override
            public void onSuccess(long differenceMillis) {
              difference.set(differenceMillis);
              done.countDown();
            }

            @Override
            public void onError() {
              done.countDown();
            }
          });
      // Fails if neither callback arrives within 30 seconds.
      assertTrue(done.await(30, TimeUnit.SECONDS));
    } finally {
      Locale.setDefault(locale);
      System.clearProperty("gservices." + CheckSystemTime.TIME_URL_KEY);
      server.close();
    }
    // The Date header has whole seconds, so the clocks of this machine agree within two.
    assertTrue("difference " + difference.get(), difference.get() >= 0 && difference.get() < 2000);
  }
}
