package com.google.tv.quicksearchbox.data;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.Html;
import android.util.Log;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.tv.dataitem.DataItem;
import com.google.tv.house.search.AbstractDataSource;
import com.google.tv.house.search.DataSource;
import com.google.tv.logging.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Backing store for local providers.
 */
public class LocalProvidersDatabase {
    /**
     * Tag shared by every log call in this class, including the static bitmap lookup.
     */
    private static final String TAG = LogUtil.logTagFor(LocalProvidersDatabase.class);

    private final DatabaseHelper dbHelper;
    private final String mDatabaseName;
    private final String mUser;

    private Context mContext;
    /**
     * Static, so shortcut image bytes stored by any instance are visible to getShortcutBitmap and
     * persist for the life of the process; entries are never removed.
     */
    private static ShortcutImages mShortcutImagesInstance = new ShortcutImages();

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
        // Rows are keyed by provider string and user together, so a where clause without the user
        // column would delete rows of every user.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String table = Tables.PROVIDERS;

        return db.delete(table, where, whereArgs);
    }


    private long replace(ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String table = Tables.PROVIDERS;
        // REPLACE deletes any row with the same (_id, user_id) primary key before inserting, so
        // calling it again for a provider overwrites its enabled flag rather than adding a row.
        long rowId = db.replace(table, Columns._ID, values);
        // SQLiteDatabase.replace reports failure as -1 instead of throwing, so the negative id is
        // turned into an exception here.
        if (rowId < 0) {
            throw new SQLException("Failed to replace row " + values);
        }
        return rowId;
    }


    /**
     * Projection for getListOfProviders: the provider key and its stored flag.
     */
    private final static String[] COLUMNS = {Columns._ID, Columns.ENABLED};
    /**
     * Reads the providers table without filtering by user; callers must pass the user clause
     * themselves.
     */
    private Cursor query(String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(Tables.PROVIDERS);

        // Get the database and run the query
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        return qb.query(db, projection, selection, selectionArgs, null, null,
                sortOrder);
    }


    /** Database tables */
    protected interface Tables {
        public static final String PROVIDERS = "local_providers";
    }


    /** Columns in the local providers table */
    protected interface Columns {
        /** Application ID */
        public static final String _ID = "_id";

        /** The user */
        public static final String USER_ID = "user_id";

        /** Indicator to state if the application should be shown (default = false). */
        public static final String ENABLED = "enabled";
    }


    /**
     * Creates a new local providers database.
     * 
     * @param context
     *            the application context
     */
    public LocalProvidersDatabase(Context context, String dbPrefix, String user) {
        // Kept for package manager, search manager and content resolver access in the lookup
        // methods.
        mContext = context;
        // The prefix keeps separate database files apart, e.g. prefix "u1_" gives
        // "u1_local_providers.db".
        mDatabaseName = dbPrefix + "local_providers.db";
        mUser = user;
        // The helper opens the file only on the first getReadableDatabase or getWritableDatabase
        // call.
        dbHelper = new DatabaseHelper(context, mDatabaseName);
    }


    /**
     * Mark an application as visible in the list of searchable items
     * 
     * @param provider
     *            the string identifying the provider
     * @param value
     *            TRUE if ON, FALSE if OFF, and NULL if default state
     */
    public void markProvider(String provider, Boolean value) {
        // Logs the provider string and the requested state.
        Log.d(TAG, "mark: " + provider + " to: " + value);

        // A null value removes the stored row, so getListOfProviders leaves the provider unset and
        // isEnabled reports false.
        if (value == null) {
            // Remove the provider from the database to allow it to assume
            // default value
            String where = Columns._ID + " = ? AND " + Columns.USER_ID + " = ?";
            String[] args = {provider, mUser};
            delete(where, args);
            return;
        }

        ContentValues values = new ContentValues();
        values.put(Columns._ID, provider);
        values.put(Columns.USER_ID, mUser);
        // Stored as 1 or 0; getListOfProviders reads any value above zero as enabled.
        values.put(Columns.ENABLED, value ? 1 : 0);
        replace(values);
    }

    /**
     * Retrieves the fully-qualified URI that this SearchableInfo searches in for suggestions. Also
     * includes the path that SearchManager appends to indicate that this is a suggestion query.
     * 
     * @param searchable
     *            the searchable to examine.
     * 
     * @return the URI string
     */
    private Uri getSuggestUriBase(SearchableInfo searchable) {
        // Stays null when there is no searchable or it declares no suggest authority.
        Uri suggestUri = null;
        if (searchable != null) {
            String authority = searchable.getSuggestAuthority();
            if (authority != null) {
                Uri.Builder uriBuilder = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
                        .authority(authority);

                // if content path provided, insert it now
                final String contentPath = searchable.getSuggestPath();
                if (contentPath != null) {
                    // The path is appended already encoded, so a path with several segments stays
                    // as given.
                    uriBuilder.appendEncodedPath(contentPath);
                }

                // append standard suggestion query path
                uriBuilder.appendPath(SearchManager.SUGGEST_URI_PATH_QUERY);
                suggestUri = uriBuilder.build();
            }
        }
        return suggestUri;
    }


    /**
     * Gets the text for a resource
     * 
     * @param activityInfo
     *            the activity info
     * @param resourceId
     *            the resource ID
     * @return the value of the text
     */
    private String getResourceValue(ActivityInfo activityInfo, int resourceId) {
        // Zero or a negative id means the searchable declared no such string.
        if (resourceId <= 0) {
            return null;
        }

        // May return null when the package has no text for this id.
        CharSequence text = mContext.getPackageManager().getText(activityInfo.packageName,
                resourceId, activityInfo.applicationInfo);
        return text == null ? null : text.toString();
    }


    /**
     * Constructs the URL used to query suggestions
     * 
     * @param searchable
     *            the search
     * @return the URI
     */
    private Uri constructUrl(SearchableInfo searchable) {
        // Null here means the searchable gives no suggest URI, and the caller skips it.
        Uri suggestBaseUri = getSuggestUriBase(searchable);
        if (suggestBaseUri == null) {
            return null;
        }

        // create suggest URI based on the one provided by the search provider
        return suggestBaseUri.buildUpon().build();
    }


    /**
     * Returns the set of enabled/disabled providers from database and the
     * searchable info from Search Manager.
     * 
     * @return a list of searchable providers.
     */
    public Map<String, Provider> getListOfProviders() {
        // Providers are keyed by their suggest URI string, the same string that markProvider
        // stores as _id.
        Uri uri;
        Map<String, Provider> retval = new HashMap<String, Provider>();
        SearchManager searchManager = (SearchManager) mContext
                .getSystemService(Context.SEARCH_SERVICE);

        List<SearchableInfo> searchables = searchManager.getSearchablesInGlobalSearch();

        PackageManager pm = mContext.getPackageManager();

        for (SearchableInfo searchable : searchables) {
            ComponentName providerComponent = searchable.getSearchActivity();
            try {
                // Throws NameNotFoundException when the activity is gone; the catch below skips
                // only that searchable.
                ActivityInfo activityInfo = pm.getActivityInfo(providerComponent, 0);

                String packageName = providerComponent.getPackageName();
                ApplicationInfo appinfo = pm.getApplicationInfo(packageName, 0);

                String selection = searchable.getSuggestSelection();
                uri = constructUrl(searchable);

                String appName = mContext.getPackageManager().getApplicationLabel(appinfo)
                        .toString();
                // A provider with no suggest URI cannot answer queries, so it is left out of the
                // map.
                if (uri == null) {
                    Log.d(TAG, "Unable to construct URI for " + appName);
                    continue;
                }

                Provider entry = new Provider(
                        appName,
                        getResourceValue(activityInfo, searchable.getHintId()),
                        getResourceValue(activityInfo, searchable.getSettingsDescriptionId()), uri,
                        selection, searchable, packageName);
                // Two searchables with the same suggest URI collide; the later one replaces the
                // earlier.
                retval.put(uri.toString(), entry);

            } catch (PackageManager.NameNotFoundException e) {
                Log.d(TAG, "Problem accessing search provider");
            }
        }

        // Only this user's stored flags are applied; other users' rows are ignored.
        Cursor c = query(COLUMNS, Columns.USER_ID + " = ?", new String[] {mUser}, null);
        if (c == null) {
            return retval;
        }
        // With no stored rows every provider keeps its null, unset state.
        if (c.getCount() == 0) {
            c.close();
            return retval;
        }
        int providerColIdx = c.getColumnIndex(Columns._ID);
        int enableColIdx = c.getColumnIndex(Columns.ENABLED);

        for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
            String id = c.getString(providerColIdx);
            Boolean enable = (c.getInt(enableColIdx) > 0);
            // Stored rows for providers that are no longer searchable find no entry and are
            // ignored.
            Provider entry = retval.get(id);
            if (entry != null) {
                entry.setEnabled(enable);
            }
        }
        c.close();
        return retval;
    }


    /**
     * Provides local results for a query from the specified provider associated
     * with this class
     * 
     * @param query
     *            the query
     * @param type
     *            the data type to set in the data items
     * @param limit
     *            the maximum number of items to retrieve
     * @return a list of data items with the local results
     */
    public List<DataItem> getLocalProviderResults(Provider provider, String query,
            Integer limit, int type) {

        // Build the uri
        String[] selectionArgs = {query};
        // Starts from a fresh builder so the stored provider URI is not modified.
        Uri.Builder builder = Uri.parse(provider.getUri().toString()).buildUpon();
        // Without a selection the query goes into the URI path as its last segment; with one it is
        // passed as the single selection argument.
        if (provider.getSelection() == null) {
            selectionArgs = null;
            builder.appendPath(query);
        }

        // Add a limit parameter if the caller wants to limit the number of
        // results
        if (limit != null) {
            // Passed as a "limit" query parameter, which the provider may ignore; the loop below
            // enforces the limit as well.
            builder.appendQueryParameter("limit", String.valueOf(limit));
        }

        List<DataItem> data = null;

        Cursor c = null;

        try {
            c = mContext.getContentResolver().query(builder.build(), null, provider.getSelection(),
                    selectionArgs, null);
            if (c == null) {
                // Null means the provider could not be queried; callers receive null, not an empty
                // list.
                return null;
            }
            int id_idx = c.getColumnIndex("_id");
            int title_idx = c.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1);
            int subtitle_idx = c.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_2);
            int icon_1_idx = c.getColumnIndex(SearchManager.SUGGEST_COLUMN_ICON_1);
            int icon_2_idx = c.getColumnIndex(SearchManager.SUGGEST_COLUMN_ICON_2);
            int action_idx = c.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_ACTION);
            int intent_data_idx = c.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA);

            // Bail out if missing any of the required columns
            if (id_idx < 0 || title_idx < 0 || intent_data_idx < 0) {
                // The cursor is closed here and again in the finally block.
                c.close();
                return null;
            }

            data = Lists.newArrayList();

            int intent_data_id_idx = c.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA_ID);

            for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                String title = stripHtml(c.getString(title_idx));
                String id = c.getString(id_idx);
                // Rows with an empty title or id are skipped and do not count against the limit.
                if (title == null || title.isEmpty() || id == null || id.isEmpty()) {
                    continue;
                }
                HashMap<String, String> attributes = Maps.newHashMap();
                attributes.put("title", title);
                attributes.put("id", id);

                if (subtitle_idx >= 0) {
                    String description = stripHtml(c.getString(subtitle_idx));
                    attributes.put("description", description);
                }
                String icon = null;
                if (icon_1_idx >= 0) {
                    icon = c.getString(icon_1_idx);
                }
                if (icon == null || icon.isEmpty()) {
                    if (icon_2_idx >= 0) {
                        icon = c.getString(icon_2_idx);
                    }
                }
                if (icon != null && !icon.isEmpty()) {
                    try {
                        // A value that Integer.decode accepts, such as "0x7f020001" or "123", is
                        // treated as a resource id in the provider's package; anything else is
                        // taken as a URL.
                        Integer.decode(icon); // Check whether it's a resource ID
                        attributes.put("application_package_name",
                                provider.getPackageName());
                        attributes.put("application_icon_resource", icon);
                    } catch (NumberFormatException e) {
                        // Probably it's a URL
                        attributes.put("thumbnail_url", icon);
                    }
                }
                String launchIntentAction = null;
                SearchableInfo si = provider.mSearchableInfo;
                if (action_idx >= 0) {
                    launchIntentAction = c.getString(action_idx);
                } else {
                    // When the row gives no action column, the searchable's declared suggest
                    // action is used for every row.
                    launchIntentAction = si.getSuggestIntentAction();
                }
                String launchIntentData = c.getString(intent_data_idx);
                if (launchIntentData == null) {
                    // A row with no data of its own uses the searchable's declared intent data.
                    launchIntentData = si.getSuggestIntentData();
                }
                if (launchIntentData != null && intent_data_id_idx != -1) {
                    String s = c.getString(intent_data_id_idx);
                    if (s != null) {
                        launchIntentData += "/" + s;
                    }
                }
                Intent launchIntent = constructLaunchIntent(launchIntentAction,
                        launchIntentData == null ? null : Uri.parse(launchIntentData), query, si);
                // Added to the NEW_TASK flag set in constructLaunchIntent, so an existing instance
                // of the search activity is reused.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The whole intent is serialized into a URI so the item can be relaunched from its
                // string form.
                Uri launchUri = Uri.parse(launchIntent.toURI());
                attributes.put("uri", launchUri.toString());
                attributes.put("launch_intent_url", launchUri.toString());
                DataItem item = new DataItem(type, title, launchUri, null, attributes);
                data.add(item);
                // Limit counts down only for kept rows; a limit of 0 never reaches zero here, so
                // it does not stop the loop.
                if (limit != null && --limit == 0) {
                    break;
                }
            }
        } catch (SecurityException e) {
            Log.e(TAG, "Security exception for the provider");
        } finally {
            if (c != null) {
                c.close();
            }
        }
        // Null if the provider refused access before any row was read; otherwise the items
        // gathered so far.
        return data;
    }

    private static String stripHtml(String html) {
        // Turns HTML markup in provider text into plain text.
        return (html == null) ? null : Html.fromHtml(html).toString();
    }


    private Intent constructLaunchIntent(String action, Uri data, String query, SearchableInfo si) {
        Intent intent = new Intent(action);
        // setFlags replaces any flags set earlier; the caller adds more afterwards.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (query != null) {
            intent.putExtra(SearchManager.QUERY, query);
        }
        if (data != null) {
            intent.setData(data);
        }
        if (si != null) {
            // Sends the intent straight to the provider's search activity.
            intent.setComponent(si.getSearchActivity());
        }
        return intent;
    }


    /**
     * Queries the launcher for installed shortcuts whose titles match the
     * prefix and adds them to the results.
     * 
     * @param context
     *            the context (required to allow access to the content provider)
     * @param prefix
     *            character sequence to search for
     * @param results
     *            where to put the results
     */
    public void getLauncherShortcuts(Context context, String prefix, List<DataItem> results,
            int dataType) {

        // The prefix is lowercased and trimmed; a prefix that is only blanks returns with no
        // results added.
        prefix = prefix.toLowerCase().trim();
        if (prefix.length() == 0) {
            return;
        }

        Cursor c = null;
        try {
            Uri uri = Uri.parse("content://com.google.tv.launcher.settings/shortcuts");

            // A missing provider or a missing permission only means no shortcuts are added.
            c = context.getContentResolver().query(uri, null, null, null, null);
            if (c == null) {
                return;
            }
            int id_idx = c.getColumnIndex("_id");
            int title_idx = c.getColumnIndex("title");
            int icon_resource_idx = c.getColumnIndex("icon_resource");
            int icon_idx = c.getColumnIndex("icon_bitmap");
            int intent_idx = c.getColumnIndex("intent");
            for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                String id = c.getString(id_idx);
                String title = c.getString(title_idx);
                // Titles are compared lowercased, matching the lowercased prefix.
                String titleLower = title.toLowerCase();
                if (DataSource.queryTitle(prefix, titleLower)) {
                    String icon_resource = c.getString(icon_resource_idx);
                    byte[] icon = c.getBlob(icon_idx);
                    String intentString = c.getString(intent_idx);
                    HashMap<String, String> attributes = Maps.newHashMap();
                    attributes.put("title", title);
                    attributes.put("id", id);
                    attributes.put("launch_intent_url", intentString);
                    if (icon_resource != null && !icon_resource.isEmpty()) {
                        String iconUri = "android.resource://"
                                + icon_resource.replace(":", "/");
                        attributes.put("thumbnail_url", iconUri);
                    } else if (icon != null) {
                        // The bitmap is kept in the static store under the intent string, which
                        // the "blob:" URL refers to so getShortcutBitmap can find it later.
                        storeShortcutImage(intentString, icon);
                        attributes.put("thumbnail_url", "blob:"
                                + intentString);
                    }

                    DataItem item = new DataItem(dataType, title, Uri.parse(intentString), null,
                            attributes);
                    results.add(item);
                }
            }
        } catch (SecurityException e) {
            // Proceed if there's no permission
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }


    /**
     * Stores bitmap data for a shortcut.
     * 
     * @param key
     *            the intent URL associated with the shortcut
     * @param data
     *            a byte array containing the bitmap data
     */
    private void storeShortcutImage(String key, byte[] data) {
        mShortcutImagesInstance.mShortcutImages.put(key, data);
    }


    /**
     * Gets bitmap data for a shortcut.
     * 
     * @param key
     *            the intent URL associated with the shortcut
     * @return the bitmap
     */
    public static Bitmap getShortcutBitmap(String key) {
        // Returns null for keys never stored, that is for shortcuts that had a resource icon or no
        // icon.
        if (!mShortcutImagesInstance.mShortcutImages.containsKey(key)) {
            Log.d(TAG, "Cannot find image: " + key);
            return null;
        }
        byte[] data = mShortcutImagesInstance.mShortcutImages.get(key);
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }



    /**
     * This class represents a searchable provider used by the local database.
     */
    public static class Provider {
        /**
         * Holds one searchable's display data, suggest URI and the user's enabled flag.
         */
        private final String mPackageName;
        // Human readable name
        private final String mApplicationName;
        // Hint shown in the search box
        private final String mHint;
        // Short description of the search provider
        private final String mDescription;
        // Extracted URI of application
        private final Uri mUri;
        // Selection column (for suggested queries) if null it would be the
        // appended to URL
        private final String mSelection;
        // Searchable info from search manager
        private final SearchableInfo mSearchableInfo;
        // Enabled status (can be null, i.e., default enabled state)
        private Boolean mEnabled;
        // Search provider, created lazily
        private AbstractDataSource.SearchProvider mSearchProvider;


        public Provider(String appName, String hint, String description, Uri uri,
                String selection, SearchableInfo searchableInfo, String packageName) {
            this.mApplicationName = appName;
            this.mHint = hint;
            this.mDescription = description;
            this.mEnabled = null;
            this.mUri = uri;
            this.mSelection = selection;
            this.mSearchableInfo = searchableInfo;
            this.mPackageName = packageName;
        }


        /**
         * Returns provider's package name.
         * 
         * @return the name
         */
        public String getPackageName() {
            return mPackageName;
        }


        /**
         * Returns provider's name.
         * 
         * @return the name
         */
        public String getName() {
            return mApplicationName;
        }


        /**
         * Returns provider's selection.
         * 
         * @return the selection
         */
        public String getSelection() {
            return mSelection;
        }


        /**
         * Returns provider's URI.
         * 
         * @return the URI
         */
        public Uri getUri() {
            return mUri;
        }


        /**
         * Sets the enabled state of this provider.
         * 
         * @param enabled
         *            if TRUE, then set to ON, else if FALSE, set state to OFF,
         *            else set to previous default state.
         */
        public void setEnabled(Boolean enabled) {
            this.mEnabled = enabled;
        }


        /**
         * Returns the search provider associated with this local provider.
         * 
         * @param parent
         *            the database used to run the queries
         * @return the search provider
         */
        public AbstractDataSource.SearchProvider getSearchProvider(final LocalProvidersDatabase parent,
                final int type) {
            // Created once; later calls return the same instance even if given another parent or
            // type.
            if (mSearchProvider == null) {
                mSearchProvider = new AbstractDataSource.SearchProvider() {
                    @Override
                    public List<DataItem> search(String query, Integer count) {
                        return parent.getLocalProviderResults(Provider.this, query, count, type);
                    }
                };
            }
            return mSearchProvider;
        }


        /**
         * Returns the enabled state of this provider item.
         * 
         * @return TRUE if enabled
         */
        public boolean isEnabled() {
            // Only an explicit TRUE counts; null and FALSE both give false.
            return mEnabled != null && mEnabled;
        }


        /**
         * Returns the description of this provider item.
         * 
         * @return the description
         */
        public String getDescription() {
            return mDescription;
        }


        /**
         * Displays a description
         */
        @Override
        public String toString() {
            return mApplicationName + " (" + mHint + " / " + mDescription + "): " + mUri.toString()
                    + " (" + mSelection + ") -> " + mEnabled;
        }
    }


    /**
     * Helper class to open the local providers database lazily.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {
        private static final int VERSION = 1;

        DatabaseHelper(Context context, String dbName) {
            // Version 1; raising it triggers onUpgrade on existing files.
            super(context, dbName, null, VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The pair (_id, user_id) is the primary key, so each user has at most one flag per
            // provider.
            db.execSQL("CREATE TABLE " + Tables.PROVIDERS + " (" + Columns._ID
                    + " VARCHAR(255) NOT NULL," + Columns.USER_ID + " VARCHAR(255) NOT NULL,"
                    + Columns.ENABLED + " TINYINT, PRIMARY KEY (" + Columns._ID + ", "
                    + Columns.USER_ID + ") );");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Only checks that the version rose; the existing table is kept unchanged.
            Preconditions.checkArgument(oldVersion < newVersion);
        }
    }


    /**
     * Stores bitmap data for shortcuts so they can be made available beyond
     * autoComplete.
     */
    private static class ShortcutImages {
        private final Map<String, byte[]> mShortcutImages = Maps.newHashMap();
    }

}
