package devicehost;

import android.app.SearchManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/**
 * Stand-in for the device's applications suggest provider
 * (content://applications/search_suggest_query/<query>): the launchable apps the package manager
 * lists whose label matches the query.
 */
public class ApplicationsProvider extends ReadOnlyProvider {
  public static final String AUTHORITY = "applications";

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {
    String query = uri.getLastPathSegment();
    String limit = uri.getQueryParameter("limit");
    int left = limit != null ? Integer.parseInt(limit) : Integer.MAX_VALUE;
    MatrixCursor cursor = new MatrixCursor(new String[] {
        "_id", SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_INTENT_DATA});
    if (SearchManager.SUGGEST_URI_PATH_QUERY.equals(query)) {
      return cursor;
    }
    PackageManager pm = getContext().getPackageManager();
    Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
      String label = info.loadLabel(pm).toString();
      if (left > 0 && DeviceHost.matches(query, label)) {
        String component = info.activityInfo.packageName + "/" + info.activityInfo.name;
        cursor.addRow(new Object[] {
            component, label, "content://applications/applications/" + component});
        left--;
      }
    }
    return cursor;
  }
}
