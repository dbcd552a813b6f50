/*
 * Answers search queries from two places: the remote House backend, for full results and
 * suggestions, and the device's package manager, for installed launcher apps whose labels match
 * the query. Both backend calls build the same SearchRequest in constructSearchQuery from
 * inherited lineup, channel, filtering and limit settings plus the size set by
 * setImagePreferences. They then get the client through getHouse, narrow the response fields,
 * apply any overridden region code, report download and errors through the handler, and return the
 * parsed response or null. App matching relies on queryTitle, and getApplicationIcon turns the
 * metadata written by doShortcutQuery back into an icon.
 */
package com.google.tv.house.search;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpResponse;
import com.google.api.services.house.House;
import com.google.api.services.house.model.ClientLineupConfiguration;
import com.google.api.services.house.model.ImagePreference;
import com.google.api.services.house.model.LineupId;
import com.google.api.services.house.model.QsbSearchResponse;
import com.google.api.services.house.model.SearchRequest;
import com.google.api.services.house.model.SuggestResponse;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.tv.dataitem.DataItem;
import com.google.tv.house.HouseApiWrapper;
import com.google.tv.preference.Preferences;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * Data source based on GTV Backend for searching for clips, TV shows and movies.
 */
public class DataSource extends AbstractDataSource implements HouseApiWrapper.OnBackendRequest {
  private static final String TAG = DataSource.class.getSimpleName();

  /** Wrapper for the House API client. */
  private final HouseApiWrapper mHouse;

  /** Preferred image sizes for returned thumbnails. */
  private final List<ImagePreference> mImagePreferences;

  /**
   * Constructs a DataSource using the provided HouseApiWrapper.
   *
   * @param houseApi The wrapper for the House API Client.
   */
  public DataSource(HouseApiWrapper houseApi, Context context) {
    super(context);
    mHouse = houseApi;
    // Starts empty, so requests carry an empty image-preference list until setImagePreferences is
    // called.
    mImagePreferences = Lists.newArrayList();
  }

  public void setImagePreferences(int width, int height) {
    // Clearing first keeps at most one preferred size; constructSearchQuery hands this same list
    // to each request it builds.
    mImagePreferences.clear();
    mImagePreferences.add(new ImagePreference().setWidth(width).setHeight(height));
  }

  @Override
  protected QsbSearchResponse doHouseQuery(
      String query, DataResponseHandlerInterface dataResponseHandlerInterface) {
    // Wait for connection with local search services.
    for (ContentSearch cs : mContentSearchList) {
      // Each local content search is awaited in turn; one that times out is only logged and the
      // backend query still runs.
      if (!cs.waitUntilConnected()) {
        Log.w(TAG, "One of content search services is not connected until timeouts.");
      }
    }
    SearchRequest searchRequest = constructSearchQuery(query);
    QsbSearchResponse searchResponse = null;

    Log.d(TAG, "Search Request:\n" + searchRequest);
    try {
      House.Search.QsbQuery qsbQuery = getHouse().search().qsbQuery(searchRequest);
      // Partial-response field mask: only these fields are requested, so anything omitted here
      // stays unset in the parsed QsbSearchResponse.
      qsbQuery.setFields(
          "directLaunch,onebox,localRankingData,movieSeriesForOpenEndedQuery,"
          + "resultGroup(displayName,id,corpusScore,"
              + "searchResult(actionUrl,availabilityCount,clipDetails,contentRating,description,"
                  + "preferredPackageDetails/preferredPackages,truncatedDescription/value,"
                  + "imageInfos/uri,liveTvDetails,movieDetails,seriesDetails,title,type,"
                  + "videoQuality,youtubeChannelDetails))");

      // Use the overridden region code if one is set.
      String regionCode = RequestUtil.getOverriddenRegionCode(mContext);
      // Null and empty both mean no override, so no region code is set on the query.
      if ((regionCode != null) && !regionCode.isEmpty()) {
        qsbQuery.setRegionCode(regionCode);
      }

      HttpResponse response = qsbQuery.executeUnparsed();
      // onDownloaded fires before parsing, so if parseAs throws an IOException the handler sees
      // onBackendError after onDownloaded.
      dataResponseHandlerInterface.onDownloaded();

      searchResponse = response.parseAs(QsbSearchResponse.class);
      Log.d(TAG, "Search Response:\n" + searchResponse);
    } catch (IOException e) {
      Log.e(TAG, "Error when performing a QSB query: " + e.getMessage());
      dataResponseHandlerInterface.onBackendError(e);
    }
    // Null whenever an IOException was caught; other exceptions propagate to the caller.
    return searchResponse;
  }

  @Override
  protected SuggestResponse doHouseSuggestionQuery(
      String query, DataResponseHandlerInterface dataResponseHandlerInterface) {
    // Suggestions reuse the full search request, so lineup, safe-search, image and limit settings
    // are sent with them too.
    SearchRequest searchRequest = constructSearchQuery(query);
    SuggestResponse suggestResponse = null;

    try {
      House.Search.SuggestQuery suggestQuery = getHouse().search().suggestQuery(searchRequest);
      // Only the suggest field is requested, leaving the rest of SuggestResponse unset.
      suggestQuery.setFields("suggest");

      // Use the overridden region code if one is set.
      String regionCode = RequestUtil.getOverriddenRegionCode(mContext);
      if ((regionCode != null) && !regionCode.isEmpty()) {
        suggestQuery.setRegionCode(regionCode);
      }
      HttpResponse response = suggestQuery.executeUnparsed();
      // Same order as the full search: onDownloaded precedes parsing, and an IOException in either
      // step reaches onBackendError and leaves the result null.
      dataResponseHandlerInterface.onDownloaded();

      suggestResponse = response.parseAs(SuggestResponse.class);
    } catch (IOException e) {
      Log.e(TAG, "Error when performing a QSB query: " + e.getMessage());
      dataResponseHandlerInterface.onBackendError(e);
    }
    return suggestResponse;
  }

  protected SearchRequest constructSearchQuery(String query) {
    ClientLineupConfiguration clientLineupConfiguration = null;
    // Live TV is excluded by default; the view switches to TV_QSB_VIEW only when a lineup ID or
    // channel numbers give the backend a lineup.
    String groupListView = "TV_QSB_NO_LIVE_TV_VIEW";
    if ((mLineupId != null) ||
        (mChannelNumbers != null)) {
      clientLineupConfiguration = new ClientLineupConfiguration();
      // A lineup ID wins: station callsigns are sent only when the ID is null, that is when
      // channel numbers alone created the configuration; channel numbers are set in both cases,
      // possibly null.
      if (mLineupId != null) {
        LineupId lineupId = new LineupId().setId(mLineupId);
        clientLineupConfiguration.setLineupId(lineupId);
      }
      else {
        clientLineupConfiguration.setStationCallsigns(mStationCallsigns);
      }
      clientLineupConfiguration.setChannelNumbers(mChannelNumbers);
      groupListView = "TV_QSB_VIEW";
    }
    SearchRequest qsbSearchRequest = new SearchRequest()
        .setGroupListView(groupListView)
        .setSafeSearchLevel(getSafeSearchSetting(mContext))
        .setImagePreferences(mImagePreferences)  // Size of thumbs we want back.
        .setQuery(query)
        .setStandardFields(RequestUtil.getStandardFields())
        .setIncludeLocalRankingData(true)
        .setIncludeMovieSeriesForOpenEndedQuery(mIncludeMovieSeriesForOpenEndedQuery);
    if (clientLineupConfiguration != null) {
      qsbSearchRequest.setClientLineupConfig(clientLineupConfiguration);
    }
    // Hiding HD channels is done by asking the backend for SD video quality only.
    if (mExcludeHdChannels) {
      qsbSearchRequest.setVideoQuality("SD");
    }
    // Optional limits are left off the request entirely when null.
    if (mBackendSearchLimitPerShelf != null) {
      qsbSearchRequest.setMaxResultsPerGroup(mBackendSearchLimitPerShelf);
    }
    if (mMaxDescriptionLengthLimit != null) {
      qsbSearchRequest.setMaxDescriptionLength(mMaxDescriptionLengthLimit);
    }
    if (mVerboseHouse) {
      Log.v(TAG, "VERBOSE: House request: " + qsbSearchRequest.toString());
    }
    return qsbSearchRequest;
  }

  /**
   * The callback is re-registered on every call, so toggling mVerboseHouse takes effect on the
   * next request; when set, each outgoing request URL is logged via onBackendRequestCallback.
   */
  private House getHouse() {
    if (mVerboseHouse) {
      mHouse.setOnBackendRequestHandler(this);
    } else {
      mHouse.setOnBackendRequestHandler(null);
    }
    return mHouse.getHouse();
  }

  @Override
  protected List<DataItem> doShortcutQuery(
      String query,
      Integer maxResults,
      DataResponseHandlerInterface dataResponseHandlerInterface) {
    // Null, not an empty list, means nothing was searched: empty query, cancellation, no launcher
    // activities or a whitespace-only query; an empty list means apps were scanned without a
    // match.
    if ((query == null) || query.isEmpty()) { return null; }
    if (dataResponseHandlerInterface.isCanceled()) { return null; }
    // This one intent is reused: setClassName overwrites its component per match and it is
    // serialized at once, so each item's URI holds only its own activity.
    Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
        Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
    PackageManager pm = mContext.getPackageManager();
    List<ResolveInfo> pkgAppsList = pm.queryIntentActivities(mainIntent,
        /* flags */ 0);
    if (pkgAppsList.size() == 0) { return null; }
    List<DataItem> results = Lists.newArrayList();
    // queryTitle expects a lowercase query; trimming can leave nothing, e.g. a query of three
    // spaces, which the next check rejects.
    String lowerQuery = query.toLowerCase().trim();
    if (lowerQuery.length() == 0) { return null; }
    for (ResolveInfo info : pkgAppsList) {
      // Checked per app so a long list stops early; matches gathered so far are discarded.
      if (dataResponseHandlerInterface.isCanceled()) { return null; }
      String title = info.loadLabel(pm).toString();
      if (queryTitle(lowerQuery, title)) {
        mainIntent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Uri deviceLaunchUri = Uri.parse(mainIntent.toURI());
        ActivityInfo activityInfo = info.activityInfo;
        HashMap<String, String> metadata = Maps.newHashMap();
        metadata.put("title", title);
        metadata.put("application_package_name", activityInfo.packageName);
        // Stored as a decimal string, 0 when the activity has no icon of its own;
        // getApplicationIcon reads it back as an int.
        metadata.put("application_icon_resource", Integer.toString(info.getIconResource()));
        metadata.put("id", activityInfo.name);
        metadata.put("launch_intent_url", deviceLaunchUri.toString());
        metadata.put("uri", deviceLaunchUri.toString());
        DataItem item = new DataItem(dataResponseHandlerInterface.mapDataItemType(
            DataSourceInterface.SearchResultType.APPLICATION), title, deviceLaunchUri,
            null /* secondary URI */, metadata);
        results.add(item);
        // With maxResults 3, scanning stops right after the third match; a null limit keeps every
        // match.
        if (maxResults != null && results.size() >= maxResults) {
          break;
        }
      }
    }
    return results;
  }

  private static String desegment(String inputString) {
    // Example: "you tube" becomes "youtube".
    return inputString.replaceAll("\\s", "");
  }

  /**
   * Returns {@code true} if {@code title} matches {@code lowerQuery}: a
   * single-word query must begin some word of the title, a query with spaces
   * must be contained in the title; otherwise the title without whitespace
   * must begin with the query without whitespace.
   */
  public static boolean queryTitle(String lowerQuery, String title) {
    boolean preFiltered = false;
    // Single-word case: only title words are lowercased, so the query must already be lowercase.
    // Example: "yo" matches "My YouTube" since "youtube" starts with it.
    if (!lowerQuery.matches(".*\\s.*")) {
      // Check each word.
      for (String titleWord : title.split("\\s")) {
        if (titleWord.toLowerCase().startsWith(lowerQuery)) {
          preFiltered = true;
          break;
        }
      }
    } else {
      // Multi-word case matches anywhere, e.g. "tube player" is contained in "youtube player".
      preFiltered = title.toLowerCase().contains(lowerQuery);
    }

    if (!preFiltered) {
      // Fall back to matching with all whitespace removed, for app names
      // containing spaces.
      //
      // Check whole string.
      String lowerTitle = title.toLowerCase();
      lowerTitle = desegment(lowerTitle);
      lowerQuery = desegment(lowerQuery);
      // Example: "youtu" fails each word of "You Tube", but "youtube" starts with "youtu", so it
      // matches; query "you tube" also matches title "YouTube" this way.
      if (lowerTitle.startsWith(lowerQuery)) {
        preFiltered = true;
      }
    }
    return preFiltered;
  }

  @Override
  public void onBackendRequestCallback(HttpRequest httpRequest) {
    Log.v(TAG, "VERBOSE: House request to: " + httpRequest.getUrl());
  }

  protected String getSafeSearchSetting(Context context) {
    // Default is "moderate".
    String safeSearch = "moderate";

    // Any level other than NO_FILTERING or STRICT keeps the "moderate" string.
    switch (Preferences.getSafeSearchLevel(context)) {
      case NO_FILTERING:
        safeSearch = "none";
        break;
      case STRICT:
        safeSearch = "strict";
        break;
      default:
        break;
    }

    return safeSearch;
  }

  /**
   * Extract and return the app icon Drawable from an DataItem
   * using the application package name.
   *
   * @param item The DataItem we wish to extract an icon from.
   * @param context The app's context.
   */
  public static Drawable getApplicationIcon(DataItem item, Context context) {
    Preconditions.checkNotNull(item);
    Drawable drawable = null;
    PackageManager pm = context.getPackageManager();
    Resources resources = null;
    String packageName = null;
    // Icon drawable to render.
    Intent.ShortcutIconResource resource = new Intent.ShortcutIconResource();
    // Used as a package name in the fallback below when the item names no package.
    String id = item.getMetadataString("id");
    // Try to get the icon from the application's resources first and if that
    // fails fall back to the icon the package manager reports for the package.
    packageName = item.getMetadataString("application_package_name");
    // The first path needs the package's Resources and a nonzero stored icon ID; an unknown
    // package or an ID of 0 sets resource to null so only the fallback below runs.
    try {
      resources = pm.getResourcesForApplication(packageName);
      resource.packageName = packageName;
      int icon_resource_id = item.getMetadataInt("application_icon_resource");
      if (icon_resource_id != 0) {
        // getResourceName returns the fully qualified package:type/entry name, which is why
        // getIdentifier below can pass null type and package.
        resource.resourceName = resources.getResourceName(icon_resource_id);
      } else {
        resource = null;
      }
    } catch (PackageManager.NameNotFoundException e) {
      resource = null;
    }
    if (resource != null && resources != null) {
      int id_icon = resources.getIdentifier(resource.resourceName, null, null);
      drawable = resources.getDrawable(id_icon);
    }
    if (drawable == null) {
      try {
        // When no package name is stored, the id metadata is tried as the package name; an unknown
        // package leaves the icon null.
        drawable = pm.getApplicationIcon(packageName != null ? packageName : id);
      } catch (PackageManager.NameNotFoundException e) {
        // No icon available.
      }
    }
    // Null when neither path finds an icon.
    return drawable;
  }
}
