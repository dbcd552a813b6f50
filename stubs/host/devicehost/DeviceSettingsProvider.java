package devicehost;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.google.tv.tvsearch.proto.ApiRequests;

/**
 * Stand-in for the device-settings provider (content://com.google.tv.tvsearch/device_settings):
 * one row holding the DeviceSettings of this set-top box as a serialized blob. Its lineup is
 * {@link DeviceHost#LINEUP_ID} unless the system property {@code device.lineup_id} names another.
 */
public class DeviceSettingsProvider extends ReadOnlyProvider {
  public static final String AUTHORITY = "com.google.tv.tvsearch";

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {
    ApiRequests.DeviceSettings settings = ApiRequests.DeviceSettings.newBuilder()
        .setDeviceId(DeviceHost.DEVICE_ID)
        .setLineupId(System.getProperty("device.lineup_id", DeviceHost.LINEUP_ID))
        .setExcludeHdChannels(true)
        .build();
    MatrixCursor cursor = new MatrixCursor(new String[] {"settings"});
    cursor.addRow(new Object[] {settings.toByteArray()});
    return cursor;
  }
}
