/*
 * Checks that the settings resolver, built on the Robolectric application, turns a provider answer
 * that has the column but no rows into settings whose device id and lineup id are both the empty
 * string. The stub provider is registered under the resolver's authority before resolving, so that
 * the resolver's query reaches it.
 */
package com.google.tv.quicksearchbox;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import com.google.tv.tvsearch.proto.ApiRequests.DeviceSettings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaDeviceSettingsResolverTest {
  /** Answers the device-settings query with no row: a device with nothing set up. */
  public static class SettingsProvider extends ContentProvider {
    @Override public boolean onCreate() { return true; }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args,
        String sortOrder) {
      // The cursor has the column but zero rows, so moveToFirst on it returns false and no value
      // can be read.
      return new MatrixCursor(new String[] {"device_settings"});
    }

    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
      return 0;
    }
  }

  private static DeviceSettings resolve() {
    return new MediaDeviceSettingsResolver(RuntimeEnvironment.getApplication())
        .getMediaDeviceSettings();
  }

  @Test
  public void anEmptyAnswerGivesTheEmptySettings() {
    Robolectric.setupContentProvider(SettingsProvider.class, "com.google.tv.tvsearch");

    DeviceSettings settings = resolve();

    // These are empty strings and not null because protobuf getters return the default value for
    // unset string fields.
    assertEquals("", settings.getDeviceId());
    assertEquals("", settings.getLineupId());
  }
}
