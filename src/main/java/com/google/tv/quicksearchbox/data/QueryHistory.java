package com.google.tv.quicksearchbox.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import com.google.common.collect.Lists;
import com.google.tv.logging.LogUtil;

import java.util.List;

/**
 * Stores each user's past search queries with the time they were last entered.
 */
public class QueryHistory {
    private static final String TAG = LogUtil.logTagFor(QueryHistory.class);
    private final DatabaseHelper dbHelper;
    private final String mHistoryDatabaseName;
    private final String mUser;


    /**
     * Tear down the database
     */
    public void shutdown() {
        dbHelper.close();
    }


    /**
     * Deletes the rows matching the given clause from the database
     */
    protected int delete(String where, String[] whereArgs) {
        // Without a user clause this removes the rows of every user.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String table = Tables.HISTORY;

        return db.delete(table, where, whereArgs);
    }


    /**
     * Adds or replaces a row in the database
     */
    private long replace(ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String table = Tables.HISTORY;
        // Re-entering a query replaces its row, so only the newest date for each (query, user) is
        // kept.
        long rowId = db.replace(table, Columns._ID, values);
        // A negative row id means the write failed, and it is raised as an exception.
        if (rowId < 0) {
            throw new SQLException("Failed to replace row " + values);
        }
        return rowId;
    }


    /** Database tables */
    private interface Tables {
        public static final String HISTORY = "history";
    }

    /** Columns in the history table */
    private interface Columns {
        /** Indicates the query string (keywords) used for search */
        public static final String _ID = "_id";

        /** The user */
        public static final String USER_ID = "user_id";

        /** Date query was entered */
        public static final String DATE = "date";

    }

    
    /**
     * Projection for recent queries: the query text and its date.
     */
    public final static String[] COLUMNS = {Columns._ID, Columns.DATE};

    private Cursor query(String[] projection, String selection, String[] selectionArgs,
            String sortOrder, String limit) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(Tables.HISTORY);

        // Get the database and run the query
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The limit string caps the row count in SQL, e.g. "5" returns at most five rows.
        return qb.query(db, projection, selection, selectionArgs, null, null,
                sortOrder, limit);
    }

    /**
     * Creates a new history database.
     * 
     * @param context
     *            the application context
     */
    public QueryHistory(Context context, String dbPrefix, String user) {
        // The prefix keeps separate history files apart, e.g. "u1_query_history.db".
        mHistoryDatabaseName = dbPrefix + "query_history.db";
        mUser = user;
        dbHelper = new DatabaseHelper(context, mHistoryDatabaseName);
    }


    /** Store a query string for the current user. */
    public void storeQuery(String query) {
        Log.d(TAG, "storeQuery: " + query);

        ContentValues values = new ContentValues();
        // The query text itself is the key, so storing it again only updates its date.
        values.put(Columns._ID, query);
        values.put(Columns.USER_ID, mUser);
        // Milliseconds since the epoch, the value recent queries are sorted by.
        values.put(Columns.DATE, System.currentTimeMillis());
        replace(values);
    }

    /** 
     * Return a list of key-words as defined by the parameter
     * @param numberOfQueries - specify the last number of queries to retrieve
     * @return the list of search key words
     */
    public List<String> getRecentQueries(int numberOfQueries) {
        String[] projection = COLUMNS;
        String[] selectionArgs = new String[] {mUser};
        String sortOrder = Columns.DATE + " DESC";
        // A value of zero or less is still passed to SQLite as the limit; SQLite treats a negative
        // limit as no limit.
        String limit = Integer.toString(numberOfQueries);
        Cursor cursor = query(projection, Columns.USER_ID + " = ?", selectionArgs, sortOrder, limit);

        if (cursor == null) {
            return null;
        }
        // No history gives null rather than an empty list, so callers must check for null.
        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        }
        List<String> retval = Lists.newArrayList();
        int queryStringIndex = cursor.getColumnIndex(Columns._ID);
        int dateIndex = cursor.getColumnIndex(Columns.DATE);
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            String queryString = cursor.getString(queryStringIndex);
            // Read but not used; the list holds only the query strings, newest first.
            long date = cursor.getLong(dateIndex);
            retval.add(queryString);
        }
        cursor.close();

        return retval;
    }

    /**
     * Delete all entries in the database.
     */
    public void removeAllEntries() {
        // Clears only the current user's history.
        String[] args = new String[] {mUser};
        delete(Columns.USER_ID + " = ?", args);
    }

    /**
     * Helper class to open the query history database lazily.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {
        private static final int VERSION = 1;

        DatabaseHelper(Context context, String dbName) {
            super(context, dbName, null, VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The pair (_id, user_id) is the primary key, so each user keeps one row per distinct
            // query.
            db.execSQL("CREATE TABLE " + Tables.HISTORY + " ("
                    + Columns._ID + " VARCHAR(255) NOT NULL," + Columns.USER_ID
                    + " VARCHAR(255) NOT NULL," + Columns.DATE + " BIGINT, PRIMARY KEY ("
                    + Columns._ID + ", " + Columns.USER_ID + ") );");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // TODO: implement upgrade
        }
    }
}
