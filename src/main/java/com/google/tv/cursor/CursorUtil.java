/*
 * Reads typed values out of a Cursor by column name and dumps cursor contents to the debug log.
 * Every getter resolves its column through one per-cursor cache of name-to-index results. The
 * cache means repeated reads of a column on the same cursor skip the cursor's own lookup. Each
 * OrNull getter then checks for a missing column (-1) and an SQL null before reading.
 */
package com.google.tv.cursor;

import android.database.Cursor;
import android.util.Log;

import com.google.common.base.Function;
import com.google.common.collect.MapMaker;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Convenience static functions for working with {@link Cursor}s.
 * Methods suffixed with "OrNull" return {@code null} when the column
 * does not exist or its value is null.
 */
public class CursorUtil {
  private CursorUtil() {
  }

  /**
   * Maps each cursor to its own name-to-index map, which the computing function creates empty on
   * first get. Weak keys are compared by identity and let an unreferenced cursor drop out. Entries
   * expire a minute after creation, and the next lookup then starts from a fresh empty map.
   */
  static final Map<Cursor, Map<String, Integer>> COLUMN_POSITION_CACHE =
      new MapMaker()
          .concurrencyLevel(5)
          .weakKeys()
          .expiration(1, TimeUnit.MINUTES)
          .makeComputingMap(new Function<Cursor, Map<String, Integer>>() {
            @Override public Map<String, Integer> apply(Cursor from) {
              return new ConcurrentHashMap<String, Integer>();
            }
          });

  /**
   * Prints the contents of the cursor to debug.
   */
  public static void printToDebug(String tag, Cursor cursor) {
    if (cursor == null) {
      Log.d(tag, "=== CURSOR: null.");
    } else {
      int startPos = cursor.getPosition();

      Log.d(tag, "=== CURSOR with " + cursor.getCount() + " rows.");
      Log.d(tag, "=== CURSOR currently at position " + startPos + ".");

      // Position -1 is before the first row, so the first moveToNext lands on row 0. An empty
      // cursor logs only the two header lines.
      cursor.moveToPosition(-1);

      while (cursor.moveToNext()) {
        Log.d(tag, "=== ROW " + cursor.getPosition());
        printCurrentRowToDebug(tag, cursor);
      }

      // Put cursor back to starting position.
      cursor.moveToPosition(startPos);
    }
  }

  /**
   * Prints the current row to debug.
   */
  public static void printCurrentRowToDebug(String tag, Cursor cursor) {
    for (int i = 0; i < cursor.getColumnCount(); i++) {
      String value;

      // A blob is logged as its byte count only; a 16-byte blob shows as "blob (16 b)".
      if (cursor.getType(i) != Cursor.FIELD_TYPE_BLOB) {
        value = cursor.getString(i);
      } else {
        byte[] blobValue = cursor.getBlob(i);
        value = "blob (" + blobValue.length + " b)";
      }
      Log.d(tag, "--- " + cursor.getColumnName(i) + ": " + value);
    }
  }

  /**
   * Stores whatever the cursor answers, including -1 for an absent column, so a missing column is
   * also looked up only once per cache entry.
   */
  public static int getColumnIndex(Cursor cursor, String optionalColumnName) {
    Map<String, Integer> cursorColumnPositionCache = COLUMN_POSITION_CACHE.get(cursor);
    Integer position = cursorColumnPositionCache.get(optionalColumnName);
    if (position == null) {
      position = cursor.getColumnIndex(optionalColumnName);
      cursorColumnPositionCache.put(optionalColumnName, position);
    }
    return position;
  }

  public static Integer getIntOrNull(Cursor cursor, String optionalColumnName) {
    int position = getColumnIndex(cursor, optionalColumnName);
    // isNull is tested before reading so an SQL null yields null rather than whatever getInt
    // returns for a null field.
    return position != -1 && !cursor.isNull(position)
        ? cursor.getInt(position)
        : null;
  }

  public static Long getLongOrNull(Cursor cursor, String optionalColumnName) {
    int position = getColumnIndex(cursor, optionalColumnName);
    return position != -1 && !cursor.isNull(position)
        ? cursor.getLong(position)
        : null;
  }

  public static Float getFloatOrNull(Cursor cursor, String optionalColumnName) {
    int position = getColumnIndex(cursor, optionalColumnName);
    return position != -1 && !cursor.isNull(position)
        ? cursor.getFloat(position)
        : null;
  }

  public static Double getDoubleOrNull(Cursor cursor, String optionalColumnName) {
    int position = getColumnIndex(cursor, optionalColumnName);
    return position != -1 && !cursor.isNull(position)
        ? cursor.getDouble(position)
        : null;
  }

  public static String getStringOrNull(Cursor cursor, String optionalColumnName) {
    int position = getColumnIndex(cursor, optionalColumnName);
    return position != -1 && !cursor.isNull(position)
        ? cursor.getString(position)
        : null;
  }

  public static byte[] getBlobOrNull(Cursor cursor, String optionalColumnName) {
    int position = getColumnIndex(cursor, optionalColumnName);
    return position != -1 && !cursor.isNull(position)
        ? cursor.getBlob(position)
        : null;
  }

  public static <T extends Enum<T>> T getEnumOrNull(
      Cursor cursor, String optionalColumnName, Class<T> enumClass) {
    String name = getStringOrNull(cursor, optionalColumnName);
    // Enum.valueOf needs the exact constant name and throws IllegalArgumentException when none
    // matches.
    return name == null ? null : Enum.valueOf(enumClass, name);
  }
}
