package devicehost;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.google.tv.mediadevices.Streams;

/**
 * Stand-in for the media-devices streams provider (Streams.CONTENT_URI): the channel streams of
 * the device's set-top box and of a second, disabled tuner, in a table that the caller's selection
 * runs against.
 */
public class StreamsProvider extends ReadOnlyProvider {
  public static final String AUTHORITY = Streams.CONTENT_URI.getAuthority();

  private SQLiteDatabase mDatabase;

  @Override
  public boolean onCreate() {
    mDatabase = SQLiteDatabase.create(null);
    mDatabase.execSQL("CREATE TABLE streams (_id INTEGER PRIMARY KEY, deviceId TEXT,"
        + " streamType INTEGER, name TEXT, subName TEXT, uri TEXT, disabled INTEGER,"
        + " logoUri TEXT, channelNumber TEXT)");
    Object[][] rows = {
        // deviceId, streamType, name, subName (callsign), disabled, channelNumber
        {DeviceHost.DEVICE_ID, 0, "News 4", "KNWS", null, "4"},
        {DeviceHost.DEVICE_ID, 0, "Nature 9", "KNAT", 0, "9"},
        {DeviceHost.DEVICE_ID, 0, "Food 12", "KFOD", 1, "12"},
        {DeviceHost.DEVICE_ID, 1, "Input HDMI 2", "HDMI2", null, null},
        {"tuner-2", 0, "Sports 21", "KSPT", null, "21"},
    };
    for (Object[] row : rows) {
      mDatabase.execSQL("INSERT INTO streams (deviceId, streamType, name, subName, disabled,"
          + " channelNumber) VALUES (?, ?, ?, ?, ?, ?)", row);
    }
    return true;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {
    return mDatabase.query("streams", projection, selection, selectionArgs, null, null, sortOrder);
  }
}
