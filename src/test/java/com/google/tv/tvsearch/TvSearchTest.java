/*
 * Checks the lineup lookup URI that TvSearch builds. The backend host and path are put into
 * Settings.Global under the requestutil Config keys, and the URI is expected to use that
 * authority, that path followed by "lineup", the given lineup id and include_channel_info=true.
 * The time and sig parameters are checked only for presence.
 */
package com.google.tv.tvsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;

import com.google.tv.requestutil.Config;
import com.google.tv.requestutil.UriRewriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TvSearchTest {

  @Test
  public void lineupUriIsSignedAndOnTheConfiguredHostAndPath() {
    Context context = RuntimeEnvironment.getApplication();
    Settings.Global.putString(context.getContentResolver(), Config.TV_SEARCH_BACKEND_HOST,
        "127.0.0.1:8123");
    Settings.Global.putString(context.getContentResolver(), Config.TV_SEARCH_BACKEND_PATH,
        "/tv/");
    TvSearch search = new TvSearch(context, null, null, null, TvSearch.DEFAULT_SALT_PROVIDER,
        new UriRewriter("secret"), context.getContentResolver());

    Uri uri = search.getFindLineupByLineupId("lineup-ca-94043-cable");

    assertEquals("127.0.0.1:8123", uri.getEncodedAuthority());
    // The configured path "/tv/" is expected to be followed directly by "lineup".
    assertEquals("/tv/lineup", uri.getPath());
    assertEquals("lineup-ca-94043-cable", uri.getQueryParameter("lineup_id"));
    assertEquals("true", uri.getQueryParameter("include_channel_info"));
    // Only presence is checked, since the time value changes from run to run.
    assertNotNull(uri.getQueryParameter("time"));
    assertNotNull(uri.getQueryParameter("sig"));
  }
}
