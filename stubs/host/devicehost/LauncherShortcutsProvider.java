package devicehost;

import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/**
 * Stand-in for the TV launcher's shortcuts provider
 * (content://com.google.tv.launcher.settings/shortcuts): the shortcuts the user pinned, one to an
 * installed app and one to a web page. The launcher hands out its whole table.
 */
public class LauncherShortcutsProvider extends ReadOnlyProvider {
  public static final String AUTHORITY = "com.google.tv.launcher.settings";

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {
    MatrixCursor cursor = new MatrixCursor(
        new String[] {"_id", "title", "icon_resource", "icon_bitmap", "intent"});
    Intent app = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setComponent(new ComponentName(DeviceHost.WEATHER_PACKAGE,
            DeviceHost.WEATHER_PACKAGE + ".MainActivity"));
    cursor.addRow(new Object[] {"1", "Weather", null, null, app.toUri(Intent.URI_INTENT_SCHEME)});
    Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("http://radar.example.com/"));
    cursor.addRow(new Object[] {
        "2", "Weather Radar", null, null, page.toUri(Intent.URI_INTENT_SCHEME)});
    return cursor;
  }
}
