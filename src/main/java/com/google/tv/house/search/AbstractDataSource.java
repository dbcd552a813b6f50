package com.google.tv.house.search;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Joiner;
import com.google.api.services.house.model.AvailabilitySummary;
import com.google.api.services.house.model.Channel;
import com.google.api.services.house.model.ClipDetails;
import com.google.api.services.house.model.ContentRating;
import com.google.api.services.house.model.LiveTvDetails;
import com.google.api.services.house.model.MovieDetails;
import com.google.api.services.house.model.Offer;
import com.google.api.services.house.model.QsbSearchResponse;
import com.google.api.services.house.model.Ranking;
import com.google.api.services.house.model.SearchResult;
import com.google.api.services.house.model.SearchResultGroup;
import com.google.api.services.house.model.SearchSuggestResource;
import com.google.api.services.house.model.SeriesDetails;
import com.google.api.services.house.model.SuggestResponse;
import com.google.api.services.house.model.TruncatedString;
import com.google.api.services.house.model.YoutubeChannelDetails;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.tv.contentsearch.ContentSearchProto;
import com.google.tv.dataitem.DataItem;
import com.google.tv.jarvis.localranking.CorpusScorer;
import com.google.tv.jarvis.localranking.CorpusScorerFactory;
import com.google.tv.jarvis.localranking.SearchDataParser;
import com.google.tv.logging.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * The base class for Data Sources. It combines results from the House backend
 * with results from local content search, shortcut and other search providers.
 */
public abstract class AbstractDataSource implements DataSourceInterface {
    /** String for logging. */
    private static final String TAG = LogUtil.logTagFor(AbstractDataSource.class);

    /** Timeout after which asynchronous task is cancelled */
    private static final long MAX_CONNECTIONTIME = 1500;

    // Local Search override values
    private static final Double DEBUG_DOUBLE_VALUE = null;
    private static final String DEBUG_STRING_VALUE = null;
    private static final Integer DEBUG_INTEGER_VALUE = null;
    private static final Long DEBUG_LONG_VALUE = null;
    private static final Boolean DEBUG_BOOLEAN_VALUE = null;

    /**
     * This boolean indicates if verbose logging of House responses is enabled.
     * The setting of this does not influence whether warnings will be generated.
     */
    protected boolean mVerboseHouse = false;

    /**
     * Station id of the active lineup.
     */
    protected String mLineupId = null;

    /**
     * Indicates if source should filter out HD channels.
     */
    boolean mExcludeHdChannels = false;

    /**
     * Station number of the active lineup
     */
    protected List<String> mChannelNumbers = null;

    /**
     * Station callsigns of the active lineup
     */
    protected List<String> mStationCallsigns = null;

    /**
     * Enables search in the House backend.
     */
    private boolean mIncludeBackendContent = true;

    /**
     * Enables search for shortcuts.
     */
    private boolean mIncludeShortcuts = true;

    /**
     * Limit how many results will be retrieved
     */
    protected Integer mBackendSearchLimitPerShelf;

    /**
     * List of all registered ContentSearch components
     */
    protected List<ContentSearch> mContentSearchList = Lists.newArrayList();

    /**
     * Stores maximum length of description words.
     */
    protected Integer mMaxDescriptionLengthLimit;

    /**
     * Country ID to limit local search
     */
    private String mCountryCode;

    /**
     * Holds the registered {@code SearchProvider}s
     */
    private final List<SearchProvider> mOtherSearchProviders;

    /**
     * Limit how many results will be retrieved
     */
    private Integer mOtherSearchLimit;

    /**
     * Limit how many results will be retrieved
     */
    private Integer mContentSearchLimit;

    /**
     * The Android context.
     */
    protected final Context mContext;

    /**
     * To decide whether it should send movie/series type priority message or not.
     */
    protected boolean mIncludeMovieSeriesForOpenEndedQuery;

    /**
     * The constructor for the Data Source.
     */
    public AbstractDataSource(Context context) {
        mContext = context;
        mOtherSearchProviders = Lists.newArrayList();
        mMaxDescriptionLengthLimit = null;
        mCountryCode = "";
        mIncludeMovieSeriesForOpenEndedQuery = false;
    }

    @Override
    public boolean query(String searchTerm, DataResponseHandlerInterface callback) {
        if (searchTerm.isEmpty()) {
            return false;
        }
        callback.setOriginalQuery(searchTerm);
        new BackgroundTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, searchTerm,
                callback, QueryType.QSB);
        return true;
    }

    @Override
    public boolean querySuggestions(String searchTerm, DataResponseHandlerInterface callback) {
        if (searchTerm.isEmpty()) {
            return false;
        }
        callback.setOriginalQuery(searchTerm);
        new BackgroundTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, searchTerm,
                callback, QueryType.SUGGESTION);
        return true;
    }

    /**
     * Adds contentSearch component to the list
     */
    public void addContentSearchComponent(ContentSearch contentSearch) {
        mContentSearchList.add(contentSearch);
    }

    /**
     * Updates local search capability if given content search component can search with candidates.
     */
    public void updateLocalSearchCapability(ContentSearch contentSearch) {
        if (contentSearch.canSearchWithCandidates()) {
            mIncludeMovieSeriesForOpenEndedQuery = true;
        }
    }

    /**
     * Sets limit for search results from backend.
     */
    public void setBackendSearchLimitPerShelf(Integer backendSearchLimitPerShelf) {
        mBackendSearchLimitPerShelf = backendSearchLimitPerShelf;
    }

    /**
     * Sets limit for length of description words.
     */
    public void setMaxDescriptionLengthLimit(Integer maxDescriptionLengthLimit) {
        mMaxDescriptionLengthLimit = maxDescriptionLengthLimit;
    }

    /**
     * Device Country ID to limit local search based on device region
     */
    public void setDeviceCountryCode(String deviceCountryCode) {
        mCountryCode = deviceCountryCode;
    }

    /**
     * Clears the registered {@code SearchProvider} list.
     */
    public void removeOtherSearchProviders() {
        synchronized (mOtherSearchProviders) {
            mOtherSearchProviders.clear();
        }
    }

    /**
     * Adds the given {@link SearchProvider} to the list.
     */
    public void addOtherSearchProvider(SearchProvider otherSearchProvider) {
        synchronized (mOtherSearchProviders) {
            mOtherSearchProviders.add(otherSearchProvider);
        }
    }

    /**
     * Sets limit for search results from other search providers
     */
    public void setOtherProvidersLimit(Integer otherSearchLimit) {
        mOtherSearchLimit = otherSearchLimit;
    }

    /**
     * Sets limit for search results from content search providers
     */
    public void setContentProvidersLimit(Integer contentSearchLimit) {
        mContentSearchLimit = contentSearchLimit;
    }

    /**
     * Lineup parameters
     */
    public void setLineup(String stationId,
            boolean excludeHdChannels,
            List<String> channelNumber,
            List<String> stationCallsign) {

        // Set station ID to null (i.e., unset) if empty string or null
        if (stationId == null || stationId.isEmpty()) {
            mLineupId = null;
        } else {
            mLineupId = stationId;
        }

        mExcludeHdChannels = excludeHdChannels;

        if (channelNumber == null || channelNumber.isEmpty()) {
            mChannelNumbers = null;
        } else {
            mChannelNumbers = channelNumber;
        }

        if (stationCallsign == null || stationCallsign.isEmpty()) {
            mStationCallsigns = null;
        } else {
            mStationCallsigns = stationCallsign;
        }
    }

    /**
     * Creates and adds a data item for the given House result.
     */
    private DataItem createDataItem(
            SearchResult result,
            DataResponseHandlerInterface callback) {
        // Data Item Preparation. Extract Information for later use
        SearchResultType resultType;
        HashMap<String, String> values = Maps.newHashMap();
        String title = result.getTitle();
        String uri = result.getActionUrl();

        // Items without an action URL are dropped, because the URL becomes the DataItem's launch
        // Uri and is stored under "uri".
        if (isEmpty(uri)) {
            Log.e(TAG, "Action URL not specified. Item removed: " + result.toString());
            return null;
        }

        // Parse all relevant information additional information for creating a data item
        // A missing type or one with no matching constant drops the item, like a missing action
        // URL; the default branch only sees constants that have no case here.
        try {
            resultType = SearchResultType.valueOf(result.getType());
        } catch (IllegalArgumentException | NullPointerException e) {
            Log.e(TAG, "Unknown result type. Item removed: " + result.toString());
            return null;
        }
        switch (resultType) {
            case APPLICATION:
                extractApplicationDataItem(values, result, resultType, callback);
                break;
            case WEB_SEARCH_LINK:
                extractWebDataItem(values, result, resultType, callback);
                break;
            case CLIP:
                extractClipDataItem(values, resultType, result, result.getClipDetails(), callback);
                break;
            case MOVIE:
                extractMovieDataItem(values, resultType, result, result.getMovieDetails(), callback);
                break;
            case LIVE_TV:
                extractLiveTvDataItem(values, resultType, result, result.getLiveTvDetails(),
                        callback);
                break;
            case SERIES:
                extractSeriesDataItem(values, resultType, result, result.getSeriesDetails(),
                        callback);
                break;
            case YOUTUBE_CHANNEL:
                extractYouTubeChannelDataItem(values, resultType, result,
                        result.getYoutubeChannelDetails(), callback);
                break;
            case NAV_SUGGEST: {
                extractNavSuggestDataItem(values, result, resultType, callback);
                break;
            }
            default:
                Log.d(TAG, "Unhandled: " + result);
                break;
        }
        // The etag is stored even when null, unlike fields that go through extractValue, which are
        // skipped when null or empty.
        values.put("id", result.getEtag());

        // Handle description value.
        TruncatedString truncatedDescription = result.getTruncatedDescription();
        if (truncatedDescription != null && truncatedDescription.getValue() != null) {
            // Prefer description from truncatedDescription when available.
            values.put("description", truncatedDescription.getValue());
        } else {
            // Use description field otherwise:
            values.put("description", result.getDescription());
        }

        // Launch info and payload
        values.put("uri", uri);

        List<String> preferredPackages = null;
        if (result.getPreferredPackageDetails() != null) {
            preferredPackages = result.getPreferredPackageDetails().getPreferredPackages();
        }
        if (preferredPackages != null && !preferredPackages.isEmpty()) {
            // Preferred packages are joined with ';', e.g. ["a.b", "c.d"] becomes "a.b;c.d".
            values.put("preferred_packages", Joiner.on(';').join(preferredPackages));
        }

        // Extract Generic Components equal for all data item types
        extractValue(values, "availability_count", result.getAvailabilityCount());
        extractValue(values, "quality", result.getVideoQuality());

        // Extract Images
        extractImage(values, result);

        // extract qsb_score from ranking
        if (result.getRanking() != null) {
            extractValue(values, "qsb_score", result.getRanking().getSecondaryLevel());
        }

        // Extract parental rating
        boolean cleanContentRatings = false;
        if (result.getContentRating() != null) {
            // Compose parental rating display string as value:body, e.g. "TV-Y7:FCC".
            // Multiple ratings are separated by | (e.g. "TV-G|TV-Y7:FCC")
            StringBuffer parentalRating = new StringBuffer();
            for (ContentRating rating : result.getContentRating()) {
                String ratingBody = rating.getRatingBody();
                String ratingValue = rating.getRatingValue();
                // Ratings without a value are skipped entirely, even if they carry a body, so
                // "TV-G" plus a body-only entry still yields just "TV-G".
                if (!isEmpty(ratingValue)) {
                    if (parentalRating.length() > 0) {
                        parentalRating.append("|");
                    }

                    parentalRating.append(ratingValue);
                    if (!isEmpty(ratingBody)) {
                        parentalRating.append(":").append(ratingBody);
                    }
                }
                // clean parental rating data
                rating.setRatingBody(DEBUG_STRING_VALUE);
                rating.setRatingValue(DEBUG_STRING_VALUE);
                // A rating that still holds any other field after its body and value are cleared
                // keeps the whole list alive; the list is dropped only when every rating ended up
                // empty.
                if (!rating.isEmpty()) {
                    cleanContentRatings = true;
                }
            }
            values.put("parental_rating", parentalRating.toString());
            if (!cleanContentRatings) {
                result.setContentRating(null);
            }
        }

        // data item parsed, now we should modify it to be smaller (without the metadata)
        result.setEtag(DEBUG_STRING_VALUE);
        result.setTitle(DEBUG_STRING_VALUE);
        if (result.getTruncatedDescription() != null) {
            result.getTruncatedDescription().setValue(
                    DEBUG_STRING_VALUE);
            result.getTruncatedDescription().setIsTruncated(
                    DEBUG_BOOLEAN_VALUE);
        }
        // Runs after the inner value and flag are cleared, so a truncated description with no
        // other fields becomes null and does not trip the leftover check.
        result.setTruncatedDescription(getNullIfEmpty(result.getTruncatedDescription()));
        result.setDescription(DEBUG_STRING_VALUE);
        result.setType(DEBUG_STRING_VALUE);
        result.setKind(DEBUG_STRING_VALUE);
        result.setActionUrl(DEBUG_STRING_VALUE);
        result.setVideoQuality(DEBUG_STRING_VALUE);
        result.setAvailabilityCount(DEBUG_INTEGER_VALUE);
        if (result.getRanking() != null) {
            // The ranking is replaced by a fresh object holding only the secondary level, so any
            // other ranking fields are discarded here and are not reported by the leftover check
            // below.
            result.setRanking(new Ranking().setSecondaryLevel(DEBUG_DOUBLE_VALUE));
        }
        result.setRanking(getNullIfEmpty(result.getRanking()));
        result.setYoutubeChannelDetails(getNullIfEmpty(result.getYoutubeChannelDetails()));
        result.setClipDetails(getNullIfEmpty(result.getClipDetails()));
        result.setLiveTvDetails(getNullIfEmpty(result.getLiveTvDetails()));
        result.setSeriesDetails(getNullIfEmpty(result.getSeriesDetails()));
        result.setMovieDetails(getNullIfEmpty(result.getMovieDetails()));
        // After stripping, any non-null field left in the result is one no extractor consumed;
        // this only logs, and the data item is still built.
        if (getNullIfEmpty(result) != null) {
            Log.e(TAG, "Not all values handled: " + resultType + " ITEM: " + result.toString());
        }

        // Create data item
        return new DataItem(callback.mapDataItemType(resultType),
                title, Uri.parse(uri), null, values);
    }

    // ------------------------------------------------------------------------
    // Utilities for extracting and converting information from House results
    // ------------------------------------------------------------------------

    /**
     * @return True if the given object is null or its string form is empty.
     */
    private <T> boolean isEmpty(T object) {
        // Null or empty string
        return object == null || String.valueOf(object).isEmpty();
    }

    /**
     * @return Returns null if the given json object doesn't contain any data.
     */
    private <T extends GenericJson> T getNullIfEmpty(T json) {
        if (json == null) {
            return null;
        }
        boolean isEmpty = true;
        // Only top-level values are checked; a nested empty object still counts as data and keeps
        // the parent non-null.
        for (Object value : json.values()) {
            if (value != null) {
                isEmpty = false;
            }
        }
        return (isEmpty) ? null : json;
    }

    /**
     * Extracts a value from a House result and stores it in the given
     * HashMap if it is not empty. Provides security against missing
     * data / keys.
     */
    private <T> void extractValue(
            HashMap<String, String> values,
            String valueKey,
            T houseValue) {
        if (!isEmpty(houseValue)) {
            values.put(valueKey, String.valueOf(houseValue));
        }
    }

    /**
     * Extract metadata for web search.
     *
     * @param values Hash map which packs the metadata.
     * @param result From search backend.
     * @param resultType Static value used for web search.
     */
    private void extractWebDataItem(
            HashMap<String, String> values,
            SearchResult result, SearchResultType resultType,
            DataResponseHandlerInterface callback) {
        // No additional meta-data for web search
    }

    /**
     * Extract metadata for application search.
     *
     * @param values Hash map which packs the metadata.
     * @param result From search backend.
     * @param resultType Static value used for application search.
     */
    private void extractApplicationDataItem(
            HashMap<String, String> values,
            SearchResult result,
            SearchResultType resultType,
            DataResponseHandlerInterface callback) {
        // No additional meta-data for application search
    }

    /**
     * Extract metadata for navsuggestion search.
     *
     * @param values Hash map which packs the metadata.
     * @param result From search backend.
     * @param resultType Static value used for navsuggestion search.
     */
    private void extractNavSuggestDataItem(
            HashMap<String, String> values,
            SearchResult result,
            SearchResultType resultType,
            DataResponseHandlerInterface callback) {
        // No additional meta-data for navsuggestion search
    }

    /**
     * Extract metadata for YouTube results.
     *
     * @param values Hash map which packs the metadata.
     * @param result From search backend.
     * @param resultType Static value used for YouTube result.
     * @param ytDetails Details about the YouTube result.
     */
    private void extractYouTubeChannelDataItem(
            HashMap<String, String> values,
            SearchResultType resultType,
            SearchResult result,
            YoutubeChannelDetails ytDetails,
            DataResponseHandlerInterface callback) {
        // Additional Data, not available for universal corpuses
        if (ytDetails != null) {
            extractValue(values, "subscriber_count", ytDetails.getNumSubscribers());
            extractValue(values, "videos_count", ytDetails.getNumVideos());
            extractValue(values, "author", ytDetails.getYoutubeId());

            ytDetails.setNumSubscribers(DEBUG_INTEGER_VALUE);
            ytDetails.setNumVideos(DEBUG_INTEGER_VALUE);
            ytDetails.setYoutubeId(DEBUG_STRING_VALUE);
        }
    }

    /**
     * Extract metadata for series.
     *
     * @param values Hash map which packs the metadata.
     * @param resultType Series.
     * @param result From search backend.
     * @param seriesDetails Details about series.
     */
    private void extractSeriesDataItem(
            HashMap<String, String> values,
            SearchResultType resultType,
            SearchResult result,
            SeriesDetails seriesDetails,
            DataResponseHandlerInterface callback) {
        // Extract Movie / Series Info. Not available for universal corpuses
        if (seriesDetails != null) {
            extractValue(values, "series_premiere", seriesDetails.getPremiereYear());
            extractValue(values, "series_finale", seriesDetails.getFinaleYear());
            extractValue(values, "program_id", seriesDetails.getProgramId());
            extractValue(values, "program_variant_id", seriesDetails.getProgramVariantId());
            extractAvailabilitySummary(values, seriesDetails.getAvailabilitySummary());

            // Remove no longer needed data
            seriesDetails.setPremiereYear(DEBUG_INTEGER_VALUE);
            seriesDetails.setFinaleYear(DEBUG_INTEGER_VALUE);
            seriesDetails.setProgramId(DEBUG_STRING_VALUE);
            seriesDetails.setProgramVariantId(DEBUG_STRING_VALUE);
            seriesDetails.setAvailabilitySummary(
                    getNullIfEmpty(seriesDetails.getAvailabilitySummary()));
        }
    }

    /**
     * Extracts data from the AvailabilitySummary part of a House result due to its frequent use in
     * other data sets (series, movies).
     *
     * @param values Hash map which packs the metadata.
     * @param availabilitySummary Data about the availability of some material.
     */
    private void extractAvailabilitySummary(
            HashMap<String, String> values,
            AvailabilitySummary availabilitySummary) {
        if (availabilitySummary != null) {
            Offer offer = availabilitySummary.getCheapestOffer();
            if (offer != null) {
                extractValue(values, "offer_currency_code", offer.getCurrencyCode());
                extractValue(values, "offer_type", offer.getOfferType());
                extractValue(values, "offer_price_millis", offer.getPriceMillis());
                extractValue(values, "offer_rental_duration_secs", offer
                        .getRentalDurationSecs());
            }
            extractValue(values, "availability_source_count",
                    availabilitySummary.getSourceCount());
            extractValue(values, "availability_total_count",
                    availabilitySummary.getTotalCount());

            // Remove no longer needed data
            if (offer != null) {
                offer.setCurrencyCode(DEBUG_STRING_VALUE);
                offer.setOfferType(DEBUG_STRING_VALUE);
                offer.setPriceMillis(DEBUG_LONG_VALUE);
            }

            // The no-additional-cost count is cleared without ever being extracted into the values
            // map.
            availabilitySummary.setNoAdditionalCostCount(DEBUG_INTEGER_VALUE);
            availabilitySummary.setSourceCount(DEBUG_INTEGER_VALUE);
            availabilitySummary.setTotalCount(DEBUG_INTEGER_VALUE);

            availabilitySummary.setCheapestOffer(
                    getNullIfEmpty(availabilitySummary.getCheapestOffer()));
        }
    }

    /**
     * Extract metadata for live TV channel.
     *
     * @param values Hash map which packs the metadata.
     * @param resultType Live TV.
     * @param result From search backend.
     * @param liveTvDetails Details about Live TV channel.
     */
    private void extractLiveTvDataItem(
            HashMap<String, String> values,
            SearchResultType resultType,
            SearchResult result,
            LiveTvDetails liveTvDetails,
            DataResponseHandlerInterface callback) {
        // extract programInfo
        if (liveTvDetails != null) {
            // extract values from program info
            extractValue(values, "air_date_secs", liveTvDetails.getOriginalAirDateUtcSec());
            extractValue(values, "duration_secs", liveTvDetails.getDurationSec());
            extractValue(values, "episode_number", liveTvDetails.getEpisodeNum());
            extractValue(values, "episode_title", liveTvDetails.getEpisodeTitle());
            extractValue(values, "series_number", liveTvDetails.getSeasonNum());
            extractValue(values, "start_time_secs", liveTvDetails.getStartTimeUtcSec());
            extractValue(values, "program_id", liveTvDetails.getProgramId());
            extractValue(values, "program_variant_id",
                    liveTvDetails.getProgramVariantId());
            // An unknown actuality maps to null, which extractValue skips, so the key is left out.
            extractValue(values, "actuality", getActuality(liveTvDetails.getActuality()));

            // Compute end time for easy access
            if (liveTvDetails.getDurationSec() != null &&
                    liveTvDetails.getStartTimeUtcSec() != null) {
                // Computed only when both start and duration are present; e.g. start 1000 and
                // duration 1800 give "2800". The Integer sum wraps on overflow.
                values.put("end_time_secs",
                        Integer.toString(liveTvDetails.getStartTimeUtcSec()
                                + liveTvDetails.getDurationSec()));
            }
            // extract channel info
            if (liveTvDetails.getChannel() != null) {
                Channel channel = liveTvDetails.getChannel();
                extractValue(values, "channel_callsign", channel.getCallSign());
                extractValue(values, "channel_number", channel.getNumber());
                extractValue(values, "channel_short_name", channel.getShortName());
                extractValue(values, "channel_source_name", channel.getSourceName());
                extractValue(values, "channel_station_id", channel.getStationId());
            }

            // Remove no longer needed data
            liveTvDetails.setEpisodeTitle(DEBUG_STRING_VALUE);
            liveTvDetails.setOriginalAirDateUtcSec(DEBUG_INTEGER_VALUE);
            liveTvDetails.setDurationSec(DEBUG_INTEGER_VALUE);
            liveTvDetails.setStartTimeUtcSec(DEBUG_INTEGER_VALUE);
            liveTvDetails.setSeasonNum(DEBUG_INTEGER_VALUE);
            liveTvDetails.setEpisodeNum(DEBUG_INTEGER_VALUE);
            liveTvDetails.setProgramId(DEBUG_STRING_VALUE);
            liveTvDetails.setProgramVariantId(DEBUG_STRING_VALUE);
            liveTvDetails.setActuality(DEBUG_STRING_VALUE);

            if (liveTvDetails.getChannel() != null) {
                liveTvDetails.getChannel().setCallSign(DEBUG_STRING_VALUE);
                liveTvDetails.getChannel().setNumber(DEBUG_STRING_VALUE);
                liveTvDetails.getChannel().setShortName(DEBUG_STRING_VALUE);
                liveTvDetails.getChannel().setSourceName(DEBUG_STRING_VALUE);
                liveTvDetails.getChannel().setStationId(DEBUG_STRING_VALUE);
            }

            liveTvDetails.setChannel(getNullIfEmpty(liveTvDetails.getChannel()));
        }
    }

    /**
     *
     * Parses actuality value used in livetv details to make it consistent to operator style naming
     *
     * @param actuality string to be parsed
     * @return parsed value, or null if the value is not a known actuality
     */
    private String getActuality(String actuality) {
        if (actuality == null) {
            return null;
        }
        String result = null;
        try {
            // Check if actuality corresponds to a supported value; unknown values leave
            // the result null
            result = Actuality.valueOf(actuality).toString();
        } catch (IllegalArgumentException | NullPointerException e) {
        }
        return result;
    }

    /**
     * Extracts metadata for movie results.
     *
     * @param values Hash map which packs the metadata.
     * @param resultType Movie.
     * @param result From search backend.
     * @param movieDetails Detauls about movie.
     */
    private void extractMovieDataItem(
            HashMap<String, String> values,
            SearchResultType resultType,
            SearchResult result,
            MovieDetails movieDetails,
            DataResponseHandlerInterface callback) {
        // extract movie details
        if (movieDetails != null) {
            extractValue(values, "duration_secs", movieDetails.getDurationSec());
            extractValue(values, "year", movieDetails.getReleaseYear());
            extractValue(values, "program_id", movieDetails.getProgramId());
            extractValue(values, "program_variant_id", movieDetails.getProgramVariantId());
            extractAvailabilitySummary(values, movieDetails.getAvailabilitySummary());

            // Remove data which is no longer needed
            movieDetails.setDurationSec(DEBUG_INTEGER_VALUE);
            movieDetails.setReleaseYear(DEBUG_INTEGER_VALUE);
            movieDetails.setProgramId(DEBUG_STRING_VALUE);
            movieDetails.setProgramVariantId(DEBUG_STRING_VALUE);
            movieDetails.setAvailabilitySummary(getNullIfEmpty(movieDetails
                    .getAvailabilitySummary()));
        }
    }

    /**
     * Extracts metadata for clip results.
     *
     * @param values Hash map which packs the metadata.
     * @param result From search backend.
     * @param resultType CLip.
     * @param clipDetails Details about clip.
     */
    private void extractClipDataItem(
            HashMap<String, String> values,
            SearchResultType resultType,
            SearchResult result,
            ClipDetails clipDetails,
            DataResponseHandlerInterface callback) {
        // extract clip details
        if (clipDetails != null) {
            extractValue(values, "duration_secs", clipDetails.getDurationSec());
            extractValue(values, "author", clipDetails.getOwner());
            extractValue(values, "view_count", clipDetails.getViewCount());
            extractValue(values, "upload_date_secs", clipDetails.getUploadDate());

            // Remove data which is no longer needed
            clipDetails.setDurationSec(DEBUG_INTEGER_VALUE);
            clipDetails.setOwner(DEBUG_STRING_VALUE);
            clipDetails.setViewCount(DEBUG_LONG_VALUE);
            clipDetails.setUploadDate(DEBUG_LONG_VALUE);
        }
    }

    /**
     * Figures out the image URI from the json returned by house and stores it in the values map.
     *
     * @param values Hash map which packs the metadata.
     * @param result From search backend.
     */
    private void extractImage(Map<String, String> values, SearchResult result) {
        if (result != null
            && result.getImageInfos() != null
            && !result.getImageInfos().isEmpty()) {
            if (result.getImageInfos() != null && result.getImageInfos().size() != 0) {
                // Always true inside the surrounding size check.
                Preconditions.checkState(result.getImageInfos().size() >= 1,
                        "Got images: " + result.toString());
                String uri = result.getImageInfos().get(0).getUri();
                values.put("thumbnail_url", uri);
                // Only the first image is used
                result.setImageInfos(null);
            }
        }
    }

    /**
     * A helper to extract the score in the double format.
     *
     * @param candidate A Double as input.
     * @return double The original value, if Double is not null; 0 otherwise.
     */
    private double getScore(Double candidate) {
        // Missing corpus scores rank as 0.
        return candidate != null ? candidate : 0;
    }

    /**
     * Method to create query included in QSB request
     * @param queryStr
     * @param callback
     * @return QsbSearchResponse Response received from House
     */
    abstract protected QsbSearchResponse doHouseQuery(String queryStr,
            DataResponseHandlerInterface callback);

    /**
     * Method to create query included in Suggestion request
     */
    abstract protected SuggestResponse doHouseSuggestionQuery(String queryStr,
            DataResponseHandlerInterface callback);

    /**
     * Abstract method to request search from local search providers.
     */
    abstract protected List<DataItem> doShortcutQuery(final String query, Integer searchLimit,
            DataResponseHandlerInterface callback);

    /**
     * Background task to handle all requests asynchronously.
     */
    private class BackgroundTask extends AsyncTask<Object, Void, Void> {

        @Override
        protected Void doInBackground(Object... params) {
            // AsyncTask passes varargs as Object[], so argument types are checked at runtime: the
            // query, the callback, then the QueryType, in that order.
            Preconditions.checkState(params.length >= 3,
                    "Require three arguments");
            Preconditions.checkState(params[0] instanceof String,
                    "Argument should be string");
            Preconditions.checkState(params[1] instanceof DataResponseHandlerInterface,
                    "Argument should be DataResponseHandlerInterface");
            Preconditions.checkState(params[2] instanceof QueryType,
                    "Argument should be QueryType");
            String query = (String) params[0];
            QueryType type = (QueryType) params[2];
            final DataResponseHandlerInterface callback = (DataResponseHandlerInterface) params[1];
            // Checked again after each blocking step, so a cancel during the backend call or
            // result building ends with onCanceled instead of a post.
            if (callback.isCanceled()) {
                callback.onCanceled();
                return null;
            }

            /*
             * Signal the callback that we are starting a request.
             * This and onError, onCanceled or later onSuccess should
             * normally be called for every request to ensure that the
             * appropriate callbacks can be executed before new callbacks
             * are assigned.
             */
            callback.onStartRequest();


            // Handle suggestion requests seperately
            if (type == QueryType.QSB) {
                ResultCollector collector = searchQsbQuery(query, callback);
                if (collector == null) {
                    return null;
                }

                // Posting happens inside doInBackground, on the worker thread, not in
                // onPostExecute.
                collector.post(callback);
            } else {
                // Send query and post back result if successful
                SuggestResponse response = doHouseSuggestionQuery(query, callback);

                if (mVerboseHouse) {
                    Log.v(TAG, "VERBOSE: House QSB response: " + response);
                }

                if (callback.isCanceled()) {
                    callback.onCanceled();
                    return null;
                }

                if (response == null) {
                    callback.onError();
                    return null;
                }

                // Build up suggestions and post back if successful
                List<SearchSuggestResource> suggestions = response.getSuggest();
                List<QuerySuggestion> data = Lists.newArrayList();

                if (suggestions != null && !suggestions.isEmpty()) {
                    for (SearchSuggestResource suggestion : suggestions) {
                        if (callback.isCanceled()) {
                            callback.onCanceled();
                            return null;
                        }
                        data.add(new QuerySuggestion(suggestion.getSuggest(),
                                suggestion.getLoggingHint()));
                    }
                }
                callback.onSuggestion(data);
            }

            // Post back that query was executed successfully
            callback.onSuccess();
            return null;
        }

        private ResultCollector searchQsbQuery(String originalQuery, DataResponseHandlerInterface
                callback) {
            // Shortcuts and other providers get the lower-cased query; content search and the
            // backend get the original casing.
            String query = originalQuery.toLowerCase();

            ShortcutsBackgroundTask shortcutsTask = null;
            // Local tasks start before the blocking backend call so they run alongside it; each
            // result is only waited for after the backend response arrives.
            if (mIncludeShortcuts) {
                shortcutsTask = new ShortcutsBackgroundTask();
                shortcutsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, query,
                        mOtherSearchLimit, callback);
            }

            List<ContentSearchBackgroundTask> contentSearchTasks = Lists.newArrayList();
            synchronized (mContentSearchList) {
                for (ContentSearch contentSearch : mContentSearchList) {
                    ContentSearchBackgroundTask contentSearchTask =
                            new ContentSearchBackgroundTask(contentSearch);
                    contentSearchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, originalQuery,
                            mContentSearchLimit, callback);
                    contentSearchTasks.add(contentSearchTask);
                }
            }

            List<OtherSearchBackgroundTask> otherTasks = Lists.newArrayList();
            synchronized (mOtherSearchProviders) {
                for (SearchProvider searchProvider : mOtherSearchProviders) {
                    OtherSearchBackgroundTask otherTask =
                            new OtherSearchBackgroundTask(searchProvider);
                    otherTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, query,
                            mOtherSearchLimit, callback);
                    otherTasks.add(otherTask);
                }
            }

            // Send query and post back result if successful
            QsbSearchResponse response = null;
            if (mIncludeBackendContent) {
                response = doHouseQuery(originalQuery, callback);
                if (mVerboseHouse) {
                    Log.v(TAG, "VERBOSE: House QSB response: " + response);
                }
            }

            if (callback.isCanceled()) {
                callback.onCanceled();
                return null;
            }

            // Backend failure fails the whole request, even if local tasks would have returned
            // results; when backend search is off a null response is expected.
            if (mIncludeBackendContent && response == null) {
                callback.onError();
                return null;
            }

            ResultCollector collector = new ResultCollector();

            if (mIncludeBackendContent) {

                // Build each result group
                collectResultsFromHouseResponse(callback, response, collector);

                if (callback.isCanceled()) {
                    callback.onCanceled();
                    return null;
                }

                // skip other local results if statically-linked response is there.
                if (shouldLaunchResultDirectly(response)) {
                    return collector;
                }
            }
            // Build results from content search task
            aggregateResultsFromContentSearchTasks(contentSearchTasks, callback, response,
                    collector);

            // Build results from shortcuts search task
            collectResultsFromShortcutSearchTask(shortcutsTask, collector);

            // Build results from other search providers task
            collectResultsFromOtherSearchTasks(otherTasks, collector);

            if (callback.isCanceled()) {
                callback.onCanceled();
                collector = null;
            }

            return collector;
        }

        private void collectResultsFromHouseResponse(final DataResponseHandlerInterface callback,
                QsbSearchResponse response, ResultCollector collector) {
            // With a direct launch, the first usable item, from the onebox if present and
            // otherwise from the groups in order, becomes the only direct link and the method
            // returns at once.
            boolean directLink = shouldLaunchResultDirectly(response);
            // Handle onebox separately
            if (response.getOnebox() != null) {
                SearchResultGroup oneBox = response.getOnebox();
                if (oneBox.getSearchResult() != null && oneBox.getSearchResult().size() >= 1) {
                    DataItem dataItem = createDataItem(oneBox.getSearchResult().get(0), callback);
                    if (dataItem != null) {
                        if (directLink) {
                            collector.addDirectLink(getScore(oneBox.getCorpusScore()),
                                    oneBox.getId(), oneBox.getDisplayName(), dataItem);
                            return;
                        }
                        collector.addOneBox(getScore(oneBox.getCorpusScore()),
                                oneBox.getId(), oneBox.getDisplayName(), dataItem);
                    }
                }
            }

            // Get results
            List<SearchResultGroup> houseResult = response.getResultGroup();
            // Returning early on cancel leaves the collector partly filled; the caller's cancel
            // check discards it.
            if (houseResult == null || houseResult.isEmpty()) {
                return;
            }

            for (SearchResultGroup result : houseResult) {
                if (callback.isCanceled()) {
                    return;
                }

                // Collect all data items and only push corpus if it is not empty
                List<DataItem> values = Lists.newLinkedList();

                if (result.getSearchResult() != null) {
                    for (SearchResult payload : result.getSearchResult()) {
                        if (callback.isCanceled()) {
                            return;
                        }

                        DataItem dataItem = createDataItem(payload, callback);
                        if (dataItem != null) {
                            if (directLink) {
                                collector.addDirectLink(getScore(result.getCorpusScore()),
                                        result.getId(), result.getDisplayName(), dataItem);
                                return;
                            }

                            values.add(dataItem);
                        }
                    }
                }

                if (values.size() > 0) {
                    collector.addGroupList(getScore(result.getCorpusScore()),
                            result.getId(),
                            result.getDisplayName(),
                            values);
                }
            }
        }

        private void aggregateResultsFromContentSearchTasks(
                List<ContentSearchBackgroundTask> contentSearchTasks,
                final DataResponseHandlerInterface callback, QsbSearchResponse response,
                ResultCollector collector) {
            // Ranking data is included in QSB response
            String searchCorpusResultLog = null;
            if (response != null) {
                searchCorpusResultLog = response.getLocalRankingData();
            }

            if (searchCorpusResultLog == null) {
                Log.w(TAG, "Failed to load ranking data. Using built in ranking logic for local "
                        + "results.");
            }

            List<ContentSearchWithStructuredData> structuredContentSearchTasks =
                    Lists.newArrayList();
            List<ContentSearchWithCandidatesTask> candidateSearchTasks = Lists.newArrayList();

            ContentSearchProto.StructuredSearchData structuredSearchData = getStructuredSearchData(
                    searchCorpusResultLog, callback.getOriginalQuery());
            if (structuredSearchData != null && structuredSearchData.hasSearchRestriction()) {
                Log.d(TAG, "search restriction is found from localranking data.");
                for (ContentSearchBackgroundTask contentSearchTask : contentSearchTasks) {
                    ContentSearch contentSearch = contentSearchTask.getContentSearchObject();
                    if (contentSearch.canSearchWithStructuredData()) {
                        ContentSearchWithStructuredData structuredDataTask =
                                new ContentSearchWithStructuredData(contentSearch);
                        structuredDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                structuredSearchData, mContentSearchLimit, callback);
                        structuredContentSearchTasks.add(structuredDataTask);
                    }
                }
            }

            // The response may be null when backend search is off; this call then throws a
            // NullPointerException.
            if (foundSearchCandidatesFromBackendResponse(response)) {
                Log.d(TAG, "search candidates are found from house response.");
                for (ContentSearchBackgroundTask contentSearchTask : contentSearchTasks) {
                    ContentSearch contentSearch = contentSearchTask.getContentSearchObject();
                    if (contentSearch.canSearchWithCandidates()) {
                        ContentSearchWithCandidatesTask contentSearchWithCandidate =
                                new ContentSearchWithCandidatesTask(contentSearch);
                        contentSearchWithCandidate.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                response, mContentSearchLimit, callback);
                        candidateSearchTasks.add(contentSearchWithCandidate);
                    }
                }
            }

            // Candidate tasks are collected first, then structured search tasks, then plain
            // content search tasks. Once a content search is done, later tasks for it are skipped.
            List<ContentSearch> contentSearchesAggregationDone = Lists.newArrayList();
            CorpusScorer corpusScoreManager = CorpusScorerFactory.createQsbCorpusScorer(
                    searchCorpusResultLog, new CorpusScorerLogger());

            collectResultsFromContentSearchTasks(collector, contentSearchesAggregationDone,
                    candidateSearchTasks, corpusScoreManager);

            collectResultsFromContentSearchTasks(collector, contentSearchesAggregationDone,
                    structuredContentSearchTasks, corpusScoreManager);

            collectResultsFromContentSearchTasks(collector, contentSearchesAggregationDone,
                    contentSearchTasks, corpusScoreManager);
        }

        private void collectResultsFromContentSearchTasks(ResultCollector collector,
                List<ContentSearch> contentSearchesAggregationDone,
                List<? extends ContentSearchBackgroundTask> contentSearchTasks,
                CorpusScorer corpusScoreManager) {
            for (ContentSearchBackgroundTask contentSearchTask : contentSearchTasks) {
                ContentSearch contentSearch = contentSearchTask.getContentSearchObject();
                if (contentSearchesAggregationDone.contains(contentSearch)) {
                    continue;
                }
                try {
                    // Blocks for up to the provider's own read timeout; all tasks run in parallel,
                    // so the waits overlap.
                    contentSearchTask.get(contentSearchTask.getReadTimeout(),
                            TimeUnit.MILLISECONDS);
                    List<DataItem> values =
                            contentSearchTask.getDataItems(corpusScoreManager);
                    if (values != null && values.size() > 0) {
                        collector.addGroupList(contentSearchTask.getScore(corpusScoreManager),
                                contentSearchTask.getCategoryId(), null, values);
                        contentSearchesAggregationDone.add(contentSearch);
                    } else if (contentSearchTask.finalizeAggregationProcess()) {
                        contentSearchesAggregationDone.add(contentSearch);
                    }
                } catch (TimeoutException e) {
                    Log.w(TAG, "contentSearchTask timed out", e);
                    contentSearchTask.cancel(true);
                } catch (InterruptedException | ExecutionException e) {
                }
            }
        }

        private ContentSearchProto.StructuredSearchData getStructuredSearchData(
                String searchCorpusResultLog, String originalQuery) {
            SearchDataParser searchDataParser = CorpusScorerFactory.createSearchDataParser(
                    searchCorpusResultLog, new CorpusScorerLogger());
            if (searchDataParser != null && originalQuery != null) {
                ContentSearchProto.SearchData searchData =
                        searchDataParser.getSearchData(originalQuery);
                if (searchData != null && searchData.hasStructuredSearchData()) {
                    return searchData.getStructuredSearchData();
                }
            }

            return null;
        }

        private boolean foundSearchCandidatesFromBackendResponse(QsbSearchResponse response) {
            SearchResultGroup candidateResultGroup = response
                    .getMovieSeriesForOpenEndedQuery();
            if (candidateResultGroup == null) {
                return false;
            }

            List<SearchResult> candidates = candidateResultGroup.getSearchResult();
            return (candidates == null || candidates.isEmpty()) ? false : true;
        }

        private void collectResultsFromShortcutSearchTask(ShortcutsBackgroundTask shortcutsTask,
                ResultCollector collector) {
            List<DataItem> shortcutResults = Lists.newArrayList();
            collectDataItemsFromLocalSearchTask(shortcutsTask, shortcutResults, "shortcutsTask");
            if (shortcutResults.size() > 0) {
                // Positive infinity ranks shortcut results above every scored group.
                collector.addGroupList(Double.POSITIVE_INFINITY,
                        "special_group_applications", null, shortcutResults);
            }
        }

        private void collectResultsFromOtherSearchTasks(List<OtherSearchBackgroundTask> otherTasks,
                ResultCollector collector) {
            List<DataItem> otherResults = Lists.newArrayList();
            for (OtherSearchBackgroundTask otherTask : otherTasks) {
                collectDataItemsFromLocalSearchTask(otherTask, otherResults, "otherTask");
            }
            if (otherResults.size() > 0) {
                // Negative infinity ranks other-provider results below every scored group.
                collector.addGroupList(Double.NEGATIVE_INFINITY,
                        "special_group_other", null, otherResults);
            }
        }

        private void collectDataItemsFromLocalSearchTask(
                AsyncTask<Object, Void, List<DataItem>> asyncTask,
                List<DataItem> results,
                String taskNameInLog) {
            // Each task gets its own 1500 ms wait, so several slow providers can add up to a
            // multiple of that.
            final long READ_TIMEOUT = 1500;
            if (asyncTask != null) {
                try {
                    List<DataItem> items = asyncTask.get(
                            READ_TIMEOUT, TimeUnit.MILLISECONDS);
                    if (items != null && items.size() > 0) {
                        results.addAll(items);
                    }
                } catch (TimeoutException e) {
                    Log.w(TAG, taskNameInLog + " timed out", e);
                    asyncTask.cancel(true);
                } catch (InterruptedException e) {
                    Log.w(TAG, taskNameInLog + " interrupted", e);
                    Thread.currentThread().interrupt();
                } catch (ExecutionException e) {
                    Log.w(TAG, taskNameInLog + " failed", e);
                }
            }
        }

        /** Returns true if there is statically-linked response. */
        private boolean shouldLaunchResultDirectly(QsbSearchResponse response) {
            // Guards against a null Boolean, which would throw when unboxed.
            return response != null && response.getDirectLaunch() != null
                    && response.getDirectLaunch();
        }
    }

    /**
     * Results are read through mResult once get() returns; cancelling before that leaves mResult
     * null, giving no items and a score of 0.
     */
    private class ContentSearchBackgroundTask extends AsyncTask<Object, Void, Void> {
        protected final ContentSearch mContentSearch;
        protected ContentSearch.Result mResult;

        public ContentSearchBackgroundTask(ContentSearch contentSearch) {
            super();
            mContentSearch = contentSearch;
        }

        public String getCategoryId() {
            return mContentSearch.getCategoryId();
        }

        public double getScore(CorpusScorer corpusScoreManager) {
            return (mResult != null) ? mResult.getScore(corpusScoreManager) : 0;
        }

        public List<DataItem> getDataItems(CorpusScorer corpusScoreManager) {
            return (mResult != null) ? mResult.getDataItems(corpusScoreManager) : null;
        }

        public ContentSearch getContentSearchObject() {
            return mContentSearch;
        }

        @Override
        protected Void doInBackground(Object... params) {
            Preconditions.checkState(params.length >= 3,
                    "Require three arguments");
            Preconditions.checkState(params[0] instanceof String,
                    "Argument should be string");
            Preconditions.checkState(params[1] instanceof Integer || params[1] == null,
                    "Argument should be Integer");
            Preconditions.checkState(params[2] instanceof DataResponseHandlerInterface,
                    "Argument should be DataResponseHandlerInterface");

            String query = (String) params[0];
            Integer searchLimit = (Integer) params[1];
            final DataResponseHandlerInterface callback = (DataResponseHandlerInterface) params[2];
            if (!callback.isCanceled()) {
                try {
                    // MAX_CONNECTIONTIME (1500 ms) bounds the provider's connection check,
                    // separate from the read timeout the collector waits on.
                    mContentSearch.setConnectionCheckTimeout(MAX_CONNECTIONTIME);
                    mResult = mContentSearch.handleQuery(query, searchLimit,
                            mCountryCode, callback);
                } catch (RuntimeException e) {
                    Log.e(TAG, "A local content search provider crashed unexpectedly", e);
                }
            }
            return null;
        }

        public long getReadTimeout() {
            return mContentSearch.getReadTimeout();
        }

        public boolean finalizeAggregationProcess() {
            return true;
        }
    }

    private class ContentSearchWithStructuredData extends ContentSearchBackgroundTask {

        public ContentSearchWithStructuredData(ContentSearch contentSearch) {
            super(contentSearch);
        }

        @Override
        protected Void doInBackground(Object... params) {
            Preconditions.checkState(params.length >= 3,
                    "Require three arguments");
            Preconditions.checkState(params[0] instanceof ContentSearchProto.StructuredSearchData,
                    "Argument should be StructuredSearchData");
            Preconditions.checkState(params[1] instanceof Integer || params[1] == null,
                    "Argument should be Integer");
            Preconditions.checkState(params[2] instanceof DataResponseHandlerInterface,
                    "Argument should be DataResponseHandlerInterface");

            ContentSearchProto.StructuredSearchData data =
                    (ContentSearchProto.StructuredSearchData) params[0];
            Integer searchLimit = (Integer) params[1];
            DataResponseHandlerInterface callback = (DataResponseHandlerInterface) params[2];
            if (!callback.isCanceled()) {
                try {
                    mContentSearch.setConnectionCheckTimeout(MAX_CONNECTIONTIME);
                    mResult = mContentSearch.handleQuery(data, searchLimit,
                            mCountryCode, callback);
                } catch (RuntimeException e) {
                    Log.e(TAG, "A local content search provider crashed unexpectedly", e);
                }
            }

            return null;
        }
    }

    private class ContentSearchWithCandidatesTask extends ContentSearchBackgroundTask {

        public ContentSearchWithCandidatesTask(ContentSearch contentSearch) {
            super(contentSearch);
        }

        @Override
        public boolean finalizeAggregationProcess() {
            // An empty candidate result does not finish aggregation for this content search;
            // later tasks for the same content search may still contribute.
            return false;
        }

        @Override
        protected Void doInBackground(Object... params) {
            Preconditions.checkState(params.length >= 3,
                    "Require three arguments");
            Preconditions.checkState(params[0] instanceof QsbSearchResponse,
                    "Argument should be QsbSearchResponse");
            Preconditions.checkState(params[1] instanceof Integer || params[1] == null,
                    "Argument should be Integer");
            Preconditions.checkState(params[2] instanceof DataResponseHandlerInterface,
                    "Argument should be DataResponseHandlerInterface");

            QsbSearchResponse data = (QsbSearchResponse) params[0];
            Integer searchLimit = (Integer) params[1];
            DataResponseHandlerInterface callback = (DataResponseHandlerInterface) params[2];
            if (!callback.isCanceled()) {
                try {
                    mContentSearch.setConnectionCheckTimeout(MAX_CONNECTIONTIME);
                    mResult = mContentSearch.handleQuery(data, searchLimit,
                            mCountryCode, callback);
                } catch (RuntimeException e) {
                    Log.e(TAG, "A local content search provider crashed unexpectedly", e);
                }
            }

            return null;
        }
    }

    /**
     * Background task to handle shortcuts requests asynchronously.
     */
    private class ShortcutsBackgroundTask extends AsyncTask<Object, Void, List<DataItem>> {

        @Override
        protected List<DataItem> doInBackground(Object... params) {
            Preconditions.checkState(params.length >= 3,
                    "Require three arguments");
            Preconditions.checkState(params[0] instanceof String,
                    "Argument should be string");
            Preconditions.checkState(params[1] instanceof Integer || params[1] == null,
                    "Argument should be Integer");
            Preconditions.checkState(params[2] instanceof DataResponseHandlerInterface,
                    "Argument should be DataResponseHandlerInterface");

            String query = (String) params[0];
            Integer searchLimit = (Integer) params[1];
            final DataResponseHandlerInterface callback = (DataResponseHandlerInterface) params[2];
            // Returns null when cancelled; the collector treats null the same as no results.
            return callback.isCanceled() ? null : doShortcutQuery(query, searchLimit, callback);
        }
    }

    private class OtherSearchBackgroundTask extends AsyncTask<Object, Void, List<DataItem>> {

        private final SearchProvider mSearchProvider;

        public OtherSearchBackgroundTask(SearchProvider searchProvider) {
            super();
            mSearchProvider = searchProvider;
        }

        @Override
        protected List<DataItem> doInBackground(Object... params) {
            Preconditions.checkState(params.length >= 3,"Require three arguments");
            Preconditions.checkState(params[0] instanceof String,"Argument should be String");
            Preconditions.checkState(params[1] instanceof Integer || params[1] == null,
                    "Argument should be Integer");
            Preconditions.checkState(params[2] instanceof DataResponseHandlerInterface,
                    "Argument should be DataResponseHandlerInterface");

            String query = (String) params[0];
            Integer searchLimit = (Integer) params[1];
            DataResponseHandlerInterface callback = (DataResponseHandlerInterface) params[2];
            if (callback.isCanceled()) {
                return null;
            }

            List<DataItem> results = null;
            try {
                results = mSearchProvider.search(query, searchLimit);
            } catch (RuntimeException e) {
                // Defense against app crashes.
                Log.e(TAG, "A local search provider crashed unexpectedly", e);
            }
            return results;
        }
    }

    /** Search provider that provides data items. */
    public interface SearchProvider {
        List<DataItem> search(String query, Integer searchLimit);
    }

    /**
     * There are two types of queries: QSB and suggestions.
     */
    enum QueryType {
        QSB,        // query for search results.
        SUGGESTION // query for search suggestions.
    };
}
