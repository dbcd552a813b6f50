package com.google.tv.house.search;

import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

import com.google.api.services.house.model.CastMember;
import com.google.api.services.house.model.MovieDetails;
import com.google.api.services.house.model.QsbSearchResponse;
import com.google.api.services.house.model.SearchResult;
import com.google.api.services.house.model.SearchResultGroup;
import com.google.api.services.house.model.SeriesDetails;
import com.google.common.collect.Lists;
import com.google.tv.contentsearch.ContentSearchProto;
import com.google.tv.contentsearch.ContentSearchProto.ChannelInfo;
import com.google.tv.contentsearch.ContentSearchProto.CompositeId;
import com.google.tv.contentsearch.ContentSearchProto.CompositeId.ContentType;
import com.google.tv.contentsearch.ContentSearchProto.ImagePreference;
import com.google.tv.contentsearch.ContentSearchProto.PersonRole;
import com.google.tv.contentsearch.ContentSearchProto.PersonRole.RoleType;
import com.google.tv.contentsearch.ContentSearchProto.SearchCandidates;
import com.google.tv.contentsearch.ContentSearchProto.SearchRequest;
import com.google.tv.contentsearch.ContentSearchProto.SearchResponse;
import com.google.tv.contentsearch.ContentSearchProto.StructuredSearchData;
import com.google.tv.contentsearch.ContentSearchProto.VideoQuality;
import com.google.tv.dataitem.DataItem;
import com.google.tv.house.search.DataSourceInterface.SearchResultType;
import com.google.tv.jarvis.localranking.CorpusScorer;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Interface to a Content Search Service (Local Search Provider) for the Unified Local Search
 * Pipeline.
 */
public abstract class ContentSearch {
  /**
   * Log tag shared by every log call in this class and its subclasses.
   */
  private static final String TAG = ContentSearch.class.getSimpleName();

  // Read timeout in milliseconds.
  protected long mReadTimeOut = 1500;

  /**
   * Owns the binder connection; every search and capability check goes through it.
   */
  protected ContentSearchDelegate mContentSearchDelegate;

  /** Preferred dimension of image to return. */
  protected final ImagePreference mImagePreference;

  /**
   * Initializes the search interface to given content search provider.
   *
   * @param context Context in which this instance is running.
   * @param serviceComponentName Component name of service to bind
   * @param preferredImageWidth Preferred width of images (in pixels) for search results.
   * @param preferredImageHeight Preferred height of images (in pixels) for search results.
   */
  public ContentSearch(
      Context context,
      ComponentName serviceComponentName,
      int preferredImageWidth,
      int preferredImageHeight) {
    // Only builds the delegate; no bind happens until initialize() is called.
    mContentSearchDelegate = new ContentSearchDelegate(context, serviceComponentName);
    mImagePreference =
        ImagePreference.newBuilder()
            .setWidth(preferredImageWidth)
            .setHeight(preferredImageHeight)
            .build();
  }

  /** Default and extra initialization. */
  public void initialize(final AbstractDataSource dataSource, long readTimeoutMs) {
    // Set before binding so a search issued right after connection already uses the new timeout.
    setReadTimeout(readTimeoutMs);

    final ContentSearch search = this;
    ContentSearchDelegate.ServiceConnectionListener listener =
        new ContentSearchDelegate.ServiceConnectionListener() {
          @Override
          public void onConnected() {
            // Runs on the connection callback, which may fire again after the service reconnects,
            // so the data source can be told more than once.
            Log.d(TAG, "service is connected!");
            // Notify to the AbstractDataSource that the connection is established.
            dataSource.updateLocalSearchCapability(search);
          }
        };

    // Binds asynchronously; this returns before the service is connected.
    mContentSearchDelegate.initialize(listener);
  }

  /** Disconnect from the search service. */
  public void clear() {
    mContentSearchDelegate.clear();
  }

  public void setConnectionCheckTimeout(long msec) {
    mContentSearchDelegate.setConnectionCheckTimeout(msec);
  }

  /** Sets read timeout */
  public void setReadTimeout(long msec) {
    mReadTimeOut = msec;
  }

  /**
   * Waits until connected.
   *
   * @return true if it is connected.
   */
  public boolean waitUntilConnected() {
    return mContentSearchDelegate.waitUntilConnected();
  }

  /** Returns read timeout, in milliseconds */
  public long getReadTimeout() {
    return mReadTimeOut;
  }

  /** Returns the unique ID of the category of search results returned by this content search. */
  public abstract String getCategoryId();

  /**
   * Handler of query.
   *
   * @param query Search query.
   * @param resultsPerSource Number of results to fetch from each source.
   * @param countryID The country ID.
   * @param responseHandler Handler to use for handling responses.
   * @return a result from a query.
   */
  public Result handleQuery(
      String query,
      Integer resultsPerSource,
      String countryID,
      DataResponseHandlerInterface responseHandler) {
    SearchRequest request =
        SearchRequest.newBuilder()
            .setQuery(query)
            .setNumResults(resultsPerSource)
            .setLanguage(Locale.getDefault().getLanguage())
            .setCountry(countryID)
            .setImagePreference(mImagePreference)
            .build();
    // The delegate returns null on timeout, cancellation, a non-OK status or any remote or parse
    // failure, so callers must handle a null Result.
    return (Result) mContentSearchDelegate.handleQuery(
        request, new RequestStatusAdapter(responseHandler), new ResultFactory(query));
  }

  /**
   * Searches a server-supplied candidate list instead of free text, so the request carries no
   * query string and scoring uses the handler's original query.
   */
  public Result handleQuery(
      QsbSearchResponse qsbSearchResponse,
      Integer resultsPerSource,
      String countryID,
      DataResponseHandlerInterface responseHandler) {
    // QSB search candiates sent as SearchResultGroups.
    SearchResultGroup candidateGroup = qsbSearchResponse.getMovieSeriesForOpenEndedQuery();
    // Assumes the response has a movie and series group; a missing group or result list throws
    // here.
    List<SearchResult> results = candidateGroup.getSearchResult();

    // Construct the proto version of search candidates:
    SearchCandidates.Builder searchCandidatesBuilder = SearchCandidates.newBuilder();
    // Candidate order is kept, so the service receives them in the server's ranking order.
    for (SearchResult result : results) {
      CompositeId compositeId = convertHouseCandidateToCompositeId(result);
      searchCandidatesBuilder.addCompositeId(compositeId);
    }

    SearchRequest request =
        SearchRequest.newBuilder()
            .setNumResults(resultsPerSource)
            .setLanguage(Locale.getDefault().getLanguage())
            .setCountry(countryID)
            .setImagePreference(mImagePreference)
            .setSearchCandidates(searchCandidatesBuilder)
            .build();
    // Scoring needs the user's text, which is taken from the handler because this request has
    // none.
    return (Result) mContentSearchDelegate.handleQuery(
        request,
        new RequestStatusAdapter(responseHandler),
        new ResultFactory(responseHandler.getOriginalQuery()));
  }

  /**
   * Structured search still sends the original text as the query alongside the structured data.
   */
  public Result handleQuery(
      StructuredSearchData structuredSearchData,
      Integer resultsPerSource,
      String countryID,
      DataResponseHandlerInterface responseHandler) {
    SearchRequest request =
        SearchRequest.newBuilder()
            .setQuery(responseHandler.getOriginalQuery())
            .setNumResults(resultsPerSource)
            .setLanguage(Locale.getDefault().getLanguage())
            .setCountry(countryID)
            .setImagePreference(mImagePreference)
            .setStructuredSearchData(structuredSearchData)
            .build();
    return (Result) mContentSearchDelegate.handleQuery(
        request,
        new RequestStatusAdapter(responseHandler),
        new ResultFactory(responseHandler.getOriginalQuery()));
  }

  /**
   * Maps one server search result onto the proto candidate id; types other than MOVIE and SERIES
   * keep only title and cast.
   */
  private CompositeId convertHouseCandidateToCompositeId(SearchResult searchResult) {
    CompositeId.Builder compositeIdBuilder = CompositeId.newBuilder();
    // valueOf throws IllegalArgumentException on a type string that names no constant, and throws
    // on null.
    SearchResultType type = SearchResultType.valueOf(searchResult.getType());
    compositeIdBuilder.setTitle(searchResult.getTitle());

    switch (type) {
      case MOVIE:
        compositeIdBuilder.setType(ContentType.MOVIE);
        extractMovieDetails(compositeIdBuilder, searchResult.getMovieDetails());
        break;
      case SERIES:
        compositeIdBuilder.setType(ContentType.SERIES);
        extractSeriesDetails(compositeIdBuilder, searchResult.getSeriesDetails());
        break;
      default:
        // The builder type stays unset here, so the service sees a candidate with no content type.
        Log.d(TAG, "Unhandled: " + searchResult);
    }

    // Cast is added for every type, including unhandled ones.
    extractCastMembers(compositeIdBuilder, searchResult.getCastMembers());
    return compositeIdBuilder.build();
  }

  private void extractMovieDetails(
      CompositeId.Builder compositeIdBuilder, MovieDetails movieDetails) {
    if (movieDetails != null) {
      // The release year is converted to text, so a missing year comes out as whatever its default
      // value prints, such as "null" or "0".
      compositeIdBuilder.setOriginalDate(String.valueOf(movieDetails.getReleaseYear()));
    }
  }

  private void extractSeriesDetails(
      CompositeId.Builder compositeIdBuilder, SeriesDetails seriesDetails) {
    if (seriesDetails != null) {
      compositeIdBuilder.setPremiereYear(String.valueOf(seriesDetails.getPremiereYear()));
      // A series that is still running has no finale year, which is then left unset.
      if (seriesDetails.getFinaleYear() != null) {
        compositeIdBuilder.setFinaleYear(String.valueOf(seriesDetails.getFinaleYear()));
      }
    }
  }

  private void extractCastMembers(
      CompositeId.Builder compositeIdBuilder, List<CastMember> castMembers) {
    // The cast list may be null, in which case no cast entries are added.
    if (castMembers != null && !castMembers.isEmpty()) {
      for (CastMember castMember : castMembers) {
        // Every member is sent with the CAST role; crew roles are not distinguished.
        compositeIdBuilder.addCastCrew(
            PersonRole.newBuilder().setType(RoleType.CAST).setRealName(castMember.getRealName()));
      }
    }
  }

  /**
   * Checks whether this service can handle the search query with candidates.
   *
   * @return true if this service can handle the search query with candidates. Otherwise, return
   *     false.
   */
  public boolean canSearchWithCandidates() {
    return mContentSearchDelegate.canSearchWithCandidates();
  }

  /**
   * Checks whether this service can handle the search query with structured data.
   *
   * @return true if this service can handle the search query with structured data. Otherwise,
   *     return false.
   */
  public boolean canSearchWithStructuredData() {
    return mContentSearchDelegate.canSearchWithStructuredData();
  }

  /** Scores how relevant a content search result is, given the original query. */
  protected abstract double score(
      CorpusScorer scorer,
      String originalQuery,
      SearchRequest request,
      SearchResponse searchResponse);

  /** Creates the DataItem for this content search result */
  protected abstract DataItem createDataItem(ContentSearchProto.SearchResult result);

  /** Extracts general information such as thumbnail URL or content rating from search result. */
  protected void extractGeneralInfoFromResult(
      ContentSearchProto.SearchResult result, Map<String, String> metadata) {
    // Metadata keys written here are the ones downstream consumers read, so renaming a key breaks
    // readers.
    if (result.hasImageInfo()) {
      metadata.put("thumbnail_url", result.getImageInfo().getUri());
    }
    VideoQuality videoQuality = result.getVideoQuality();
    // Any quality other than SD or HD adds no "quality" entry.
    if (videoQuality == VideoQuality.SD) {
      metadata.put("quality", "SD");
    } else if (videoQuality == VideoQuality.HD) {
      metadata.put("quality", "HD");
    }
    if (result.hasTruncatedDescription()) {
      metadata.put("description", result.getTruncatedDescription().getValue());
    }

    // Keep QSB search score in metadata
    metadata.put("qsb_score", Double.toString(result.getScore()));

    // Ratings are joined as value:body pairs separated by "|", for example two ratings give
    // "PG:MPAA|12:BBFC".
    if (result.getContentRatingList().size() > 0) {
      StringBuilder parentalRating = new StringBuilder();
      for (ContentSearchProto.ContentRating rating : result.getContentRatingList()) {
        if (parentalRating.length() > 0) {
          parentalRating.append("|");
        }
        parentalRating.append(rating.getRatingValue()).append(":").append(rating.getRatingBody());
      }
      metadata.put("parental_rating", parentalRating.toString());
    }
  }

  protected void extractChannelInfo(ChannelInfo channelInfo, Map<String, String> outMetadata) {
    // Only fields the channel proto actually has are written, so absent fields leave no key
    // instead of an empty value.
    if (channelInfo.hasChannelCallsign()) {
      outMetadata.put("channel_callsign", channelInfo.getChannelCallsign());
    }
    if (channelInfo.hasChannelName()) {
      outMetadata.put("channel_short_name", channelInfo.getChannelName());
    }
  }

  /**
   * Captures the original query so each Result can be scored lazily against the user's text.
   */
  private class ResultFactory implements ContentSearchDelegate.ResultFactory {
    String mOriginalQuery;

    public ResultFactory(String originalQuery) {
      mOriginalQuery = originalQuery;
    }

    @Override
    public Result createResult(SearchRequest request, SearchResponse response) {
      return new Result(request, response, mOriginalQuery);
    }
  }

  /*
   * The result of a content search. Includes the request sent to the search service, along with
   * the search results.
   */
  public class Result implements ContentSearchDelegate.Result {
    private final SearchRequest mRequest;
    private final SearchResponse mResponse;
    private final String mOriginalQuery;

    /**
     * Stays null when the score is negative, so getDataItems can return null.
     */
    private List<DataItem> mDataItems; // Lazily constructed.
    private double mScore;
    private boolean mHasResult;

    Result(SearchRequest request, SearchResponse response, String originalQuery) {
      this.mRequest = request;
      this.mResponse = response;
      this.mOriginalQuery = originalQuery;
      this.mDataItems = null;
    }

    public List<DataItem> getDataItems(CorpusScorer scorer) {
      mayCalculateResult(scorer);
      return mDataItems;
    }

    public double getScore(CorpusScorer scorer) {
      mayCalculateResult(scorer);
      return mScore;
    }

    /**
     * Synchronized so concurrent getScore and getDataItems calls score and build items only once.
     */
    private synchronized void mayCalculateResult(CorpusScorer scorer) {
      if (mHasResult) {
        return; // Nothing to do.
      }

      // Calculate score
      mScore = score(scorer, mOriginalQuery, mRequest, mResponse);

      // Calculate data items if available:
      if (mScore >= 0.0) {
        // A negative score marks the response as not relevant, and no items are created for it.
        mDataItems = Lists.newArrayList();
        List<ContentSearchProto.SearchResult> searchResults = mResponse.getResultList();
        for (ContentSearchProto.SearchResult searchResult : searchResults) {
          mDataItems.add(createDataItem(searchResult));
        }
      }

      // Set last so a failure in score or createDataItem leaves the result uncomputed and lets a
      // later call retry.
      mHasResult = true;
    }
  }

  /**
   * Lets the delegate check cancellation without depending on the handler type.
   */
  private class RequestStatusAdapter implements ContentSearchDelegate.RequestStatus {
    private final DataResponseHandlerInterface mHandler;

    private RequestStatusAdapter(DataResponseHandlerInterface handler) {
      this.mHandler = handler;
    }

    @Override
    public boolean isCancelled() {
      return mHandler.isCanceled();
    }
  }
}
