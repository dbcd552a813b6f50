package devicehost;

import android.app.SearchManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/**
 * Stand-in for another app on the device, a podcast player, whose searchable suggest provider
 * (content://com.example.podcasts.search/search_suggest_query/<query>) answers with the episodes
 * whose title matches the query. A row gives no intent data of its own, only its id: the
 * searchable declares the data, content://com.example.podcasts.search/episodes.
 */
public class PodcastsProvider extends ReadOnlyProvider {
  public static final String AUTHORITY = DeviceHost.PODCASTS_PACKAGE + ".search";
  public static final String EPISODES_URI = "content://" + AUTHORITY + "/episodes";

  private static final String[][] EPISODES = {
      // title, show
      {"Coastal Birds", "Nature Hour"},
      {"Weather Fronts Explained", "Science Weekly"},
      {"Bread at Home", "Kitchen Talk"},
  };

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
      String sortOrder) {
    String query = uri.getLastPathSegment();
    String limit = uri.getQueryParameter("limit");
    int left = limit != null ? Integer.parseInt(limit) : Integer.MAX_VALUE;
    MatrixCursor cursor = new MatrixCursor(new String[] {"_id", SearchManager.SUGGEST_COLUMN_TEXT_1,
        SearchManager.SUGGEST_COLUMN_TEXT_2, SearchManager.SUGGEST_COLUMN_INTENT_DATA,
        SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID});
    for (int i = 0; i < EPISODES.length; i++) {
      if (left > 0 && DeviceHost.matches(query, EPISODES[i][0])) {
        cursor.addRow(new Object[] {String.valueOf(i), EPISODES[i][0], EPISODES[i][1], null,
            String.valueOf(i)});
        left--;
      }
    }
    return cursor;
  }
}
