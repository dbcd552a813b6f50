package com.google.tv.quicksearchbox;

import android.content.Context;
import android.content.Intent;

import com.google.common.base.Joiner;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.tv.dataitem.DataItem;
import com.google.tv.house.search.QuerySuggestion;
import com.google.tv.logging.EventLoggerBase;
import com.google.tv.logging.LogUtil;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public class EventLogger extends EventLoggerBase {
  private static final String TAG = LogUtil.logTagFor(EventLogger.class);
  /**
   * Created eagerly when the class loads; all search statistics live in this one shared instance.
   */
  private static EventLogger sInstance = new EventLogger();
  public static enum AverageTag {
    IMAGE_LOAD_TIME;
  }
  public static class RunningAverage {
    private long mTotal;
    private int mCount;

    RunningAverage() {
      mTotal = 0;
      mCount = 0;
    }

    synchronized void add(long total) {
      mTotal += total;
      ++mCount;
    }

    synchronized long getAverage() {
      // -1 marks that no sample was added since the last reset, so it is logged instead of a
      // division by zero.
      return mCount == 0 ? -1 : mTotal / mCount;
    }

    synchronized void reset() {
      mTotal = 0;
      mCount = 0;
    }
  }

  private final Map<String, Integer> mSuggestionProviders = Maps.newHashMap();
  private final Map<String, Integer> mSearchProviders = Maps.newHashMap();
  private final Set<Integer> mVisitedShelves = Sets.newHashSet();
  /**
   * Filled for every tag in the constructor, so get never returns null.
   */
  private final Map<AverageTag, RunningAverage> mAverages = Maps.newEnumMap(AverageTag.class);
  private int mNumberOfKeyPresses;
  private int mSuggestionNumberOfKeyPresses;
  private long mStartTimeStamp;
  private long mBackendRequestTimeStamp;
  private long mBackendResponseTimeStamp;
  private long mDisplayTimeStamp;
  private boolean mLogSent;

  public enum QueryStringSource {
    /**
     * The query was manually entered into the search box.
     */
    DIRECT,

    /**
     * The query was entered externally, perhaps by another application on the
     * device.
     */
    EXTERNAL,

    /**
     * The query came from the history shelf.
     */
    HISTORY,

    /**
     * The query came from a suggestion.
     */
    SUGGEST,

    /**
     * The query came from voice recognition.
     */
    VOICE
  }

  public static EventLogger getInstance() {
    return sInstance;
  }

  private EventLogger() {
    for (AverageTag tag : AverageTag.values()) {
      mAverages.put(tag, new RunningAverage());
    }
    resetTimers();
    mNumberOfKeyPresses = 0;
    mSuggestionNumberOfKeyPresses = 0;
  }

  public synchronized void resetVisitedShelves() {
    mVisitedShelves.clear();
  }

  public synchronized void resetAverages(AverageTag tag) {
    mAverages.get(tag).reset();
  }

  /**
   * Not synchronized on EventLogger; RunningAverage synchronizes on itself.
   */
  public void addAverage(AverageTag tag, long ms) {
    mAverages.get(tag).add(ms);
  }

  public synchronized void resetTimers() {
    mStartTimeStamp = System.currentTimeMillis();
    mBackendRequestTimeStamp = 0;
    mBackendResponseTimeStamp = 0;
    mDisplayTimeStamp = 0;
    mLogSent = false;
  }

  public synchronized void resetLogSent() {
    mLogSent = false;
  }

  public synchronized void resetSuggestionProviders() {
    mSuggestionProviders.clear();
  }

  public synchronized void resetSearchProviders() {
    mSearchProviders.clear();
  }

  public synchronized void resetKeyPressCounts() {
    mNumberOfKeyPresses = 0;
    mSuggestionNumberOfKeyPresses = 0;
  }

  public synchronized void onKeyPress() {
    mNumberOfKeyPresses++;
    mSuggestionNumberOfKeyPresses++;
  }

  public synchronized void onBackendRequest() {
    mBackendRequestTimeStamp = System.currentTimeMillis();
  }

  public synchronized void onBackendResponse() {
    mBackendResponseTimeStamp = System.currentTimeMillis();
  }

  public synchronized void onShelvesDisplayed() {
    mDisplayTimeStamp = System.currentTimeMillis();
  }

  /** Adds search providers to internal tracking map. */
  public synchronized void addSearchProviders(List<DataItem> searchResults) {
    for (DataItem search : searchResults) {
      String searchProvider = search.getMetadataString("search_provider");
      if (searchProvider != null && !searchProvider.isEmpty()) {
        // Counts how many results each provider contributed; results with no or an empty provider
        // are skipped.
        int count = mSearchProviders.containsKey(searchProvider)
              ? mSearchProviders.get(searchProvider) + 1
              : 1;
        mSearchProviders.put(searchProvider, count);
      }
    }
  }

  /** Constructs a summary of visited shelves. */
  private synchronized String constructVisitedShelvesSummary() {
    return Joiner.on(":").join(mVisitedShelves);
  }

  /** Constructs a sumary of search-results by Search Provider. */
  private synchronized String constructSearchResultsSummary() {
    // Produces for example "web:3;video:1"; map iteration order is not fixed.
    return Joiner.on(";").withKeyValueSeparator(":").join(mSearchProviders);
  }

  /** Adds suggestions to the internal tracked map */
  public synchronized void addSuggestions(List<QuerySuggestion> suggestions) {
    for (QuerySuggestion suggestion : suggestions) {
      String provider = suggestion.provider;
      if (provider != null && !provider.isEmpty()) {
        int count = mSuggestionProviders.containsKey(provider)
            ? mSuggestionProviders.get(provider) + 1
            : 1;
        mSuggestionProviders.put(provider, count);
      }
    }
  }

  /**
   * Constructs a summary of the suggestions by provider.
   */
  private synchronized String constructSuggestionsSummary() {
    return Joiner.on(";").withKeyValueSeparator(":").join(mSuggestionProviders);
  }

  /**
   * Logs a search event.
   *
   * @param searchString the actual text of the query
   * @param contentType the type of the content of the selected data item
   * @param id the unique ID of the data-item that was selected
   * @param corpus the corpus for the data item that was selected
   * @param corpusId the corpus ID from which the user selected the data item
   * @param column the index of the position selected
   * @param searchProvider the identifier of the backend used
   * @param intent the intent that was launched
   * @param source the source of the launch
   */
  public synchronized void logSearchEvent(Context context, String searchString,
      QueryStringSource searchStringSource, String contentType, String id, String corpus,
      String corpusId, int column, String searchProvider, String intent, String source) {
    // Search and abort share mLogSent, so only the first of them after resetTimers or resetLogSent
    // is logged.
    if (!mLogSent) {
      long roundTripTime = mBackendResponseTimeStamp - mBackendRequestTimeStamp;
      long timeInApplication = System.currentTimeMillis() - mStartTimeStamp;
      // Both timestamps are 0 after resetTimers; a missing request or response gives a raw epoch
      // time or a negative duration.
      long timeToShelfDisplay = mDisplayTimeStamp - mBackendRequestTimeStamp;
      String searchResultsSummary = constructSearchResultsSummary();
      logSearchEvent(context, searchString, searchStringSource, contentType, id, corpus,
          corpusId, column, searchProvider, searchResultsSummary, intent, source,
          mNumberOfKeyPresses, roundTripTime, timeToShelfDisplay, timeInApplication);
      // Only the search key count is cleared here; the suggestion count and visited shelves keep
      // accumulating.
      mNumberOfKeyPresses = 0;
      resetSearchProviders();
      resetSuggestionProviders();
      mLogSent = true;
    }
  }

  /**
   * Logs a selection of a search query and its data item.
   */
  private void logSearchEvent(Context context, String searchString,
      QueryStringSource searchStringSource,
      String contentType, String id, String corpus, String corpusId, int column,
      String searchProvider, String searchResultsSummary, String intent,
      String source, int numKeypresses, long roundTripTime,
      long timeToShelfDisplay, long timeInApp) {
    String provider = searchProvider == null ? "" : searchProvider;

    String visitedShelves = constructVisitedShelvesSummary();
    long averageImageLoadingTime = mAverages.get(AverageTag.IMAGE_LOAD_TIME).getAverage();
    // The first value names the event inside the single "other" event tag shared by all events of
    // this logger.
    logOtherEvent(context, "qsb_search", searchString, contentType, id,
        corpus, corpusId, column, provider, searchResultsSummary, intent,
        source, numKeypresses, roundTripTime, timeToShelfDisplay, timeInApp, visitedShelves,
        searchStringSource, averageImageLoadingTime);
  }

  /**
   * Logs an abort event and its statistics.
   */
  public synchronized void logAbortEvent(Context context, String searchString,
      QueryStringSource queryStringSource) {
    if (!mLogSent) {
      long roundTripTime = mBackendResponseTimeStamp - mBackendRequestTimeStamp;
      long timeInApplication = System.currentTimeMillis() - mStartTimeStamp;
      long timeToShelfDisplay = mDisplayTimeStamp - mBackendRequestTimeStamp;
      logAbortEvent(context, searchString, queryStringSource, mNumberOfKeyPresses,
          roundTripTime, timeToShelfDisplay, timeInApplication);
      mNumberOfKeyPresses = 0;
      mLogSent = true;
    }
  }

  private void logAbortEvent(Context context, String searchString,
      QueryStringSource searchStringSource, int numKeypresses, long roundTripTime,
      long timeToShelfDisplay, long timeInApp) {
    String visitedShelves = constructVisitedShelvesSummary();
    long averageImageLoadingTime = mAverages.get(AverageTag.IMAGE_LOAD_TIME).getAverage();
    logOtherEvent(context, "qsb_abort", searchString, numKeypresses, roundTripTime,
        timeToShelfDisplay, timeInApp, visitedShelves, searchStringSource,
        averageImageLoadingTime);
  }

  /**
   * No mLogSent guard: every suggestion selection is logged.
   */
  public synchronized void logSuggestionEvent(Context context, QuerySuggestion selection,
      int suggestionItem) {
      long roundTripTime = mBackendResponseTimeStamp - mBackendRequestTimeStamp;
      long timeInApplication = System.currentTimeMillis() - mStartTimeStamp;
      long timeToShelfDisplay = mDisplayTimeStamp - mBackendRequestTimeStamp;
      String suggestionsSummary = constructSuggestionsSummary();
      logSuggestionEvent(context, selection, suggestionItem, suggestionsSummary,
          mSuggestionNumberOfKeyPresses, roundTripTime, timeToShelfDisplay, timeInApplication);
      mSuggestionNumberOfKeyPresses = 0;
  }

  public void logSuggestionEvent(Context context, QuerySuggestion selection, int suggestionItem,
      String suggestionsSummary, int numKeypresses, long roundTripTime, long timeToShelfDisplay,
      long timeInApplication) {
      String provider = selection.provider;
      if (provider == null) {
        provider = "";
      }
      logOtherEvent(context, "qsb_suggestion", selection.query, suggestionItem, provider,
          suggestionsSummary, numKeypresses, roundTripTime, timeToShelfDisplay, timeInApplication);
  }

  /**
   * Logs an event for a particular shelf being displayed.
   */
  public synchronized void logShelfDisplayedEvent(Context context, int shelfRow,
      String shelfDisplayed, String extra) {
    // A set, so revisiting a row is recorded once.
    mVisitedShelves.add(shelfRow);
    logOtherEvent(context, "qsb_shelf_displayed", shelfRow, shelfDisplayed, extra);
  }

  public void logBackendError(Context context, String searchString, String responseMessage) {
    DateFormat df = DateFormat.getInstance();
    // Formats the current time in GMT, then appends the device's default zone ID, for example
    // "1/2/12 3:04 PM;America/Los_Angeles".
    df.setTimeZone(TimeZone.getTimeZone("gmt"));
    String gmtTime = df.format(new Date()) + ";" + TimeZone.getDefault().getID();
    logOtherEvent(context, "qsb_backend_exception", searchString,
        gmtTime, responseMessage);
  }

  /**
   * Logs an event for an intent that could not be launched.
   */
  public void logUnlaunchableIntent(Context context, String searchString, String item,
      String corpus, String categoryId, Intent intent) {

    String uri = null;
    if (intent != null) {
      // A null intent is logged as "" after replaceUnloggableWithStrings.
      uri = intent.toURI();
      if (uri == null) {
        uri = intent.toString();
      }
    }

    logOtherEvent(context, "qsb_unlaunchable_intent", searchString, corpus, categoryId,
        uri, item);
  }

  @Override
  protected String getLogEventsGservicesFlag() {
    return "gtv_log_qsb_events";
  }
}
