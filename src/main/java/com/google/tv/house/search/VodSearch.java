/*
 * Adapts results from one VOD content search provider into DataItems for the search UI.
 * createDataItem flattens each SearchResult into a string map by running the extract helpers in a
 * fixed order, and each helper writes its own keys only when the matching proto section is
 * present. Date strings are cut down to a four-digit year through getYearFromDate. Ranking goes to
 * the CorpusScorer's VOD scoring, the category id is a constant, and the provider logo comes from
 * the inherited delegate.
 */
package com.google.tv.house.search;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import com.google.common.collect.Maps;
import com.google.tv.contentsearch.ContentSearchProto;
import com.google.tv.dataitem.DataItem;
import com.google.tv.jarvis.localranking.CorpusScorer;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Content search of a VOD content search provider.
 */
public class VodSearch extends ContentSearch {

  private static final String TAG = VodSearch.class.getSimpleName();
  /**
   * Accepts either a bare year or year-month-day, and group 1 captures the year. It is used with
   * matches(), so the whole string must fit: "1999-12-31" gives "1999", but "1999/12/31" or "Dec
   * 1999" fails.
   */
  private final Pattern DATE_PATTERN = Pattern.compile("(\\d{4})(?:-\\d{2}-\\d{2})?");

  /**
   * Creates a {@link VodSearch} for a VOD content search provider
   * identified by the component name.
   *
   * @param context the context for this search
   * @param name the component name of the corresponding VOD content search
   *     provider
   * @param preferredImageWidth the preferred width in pixels of the search
   *     result images
   * @param preferredImageHeight the preferred height in pixels of the search
   *     result images
   */
  public VodSearch(Context context,
                   ComponentName name,
                   int preferredImageWidth,
                   int preferredImageHeight) {
    super(context, name, preferredImageWidth, preferredImageHeight);
  }

  @Override
  public String getCategoryId() {
    return "special_group_vod";
  }

  public Bitmap getProviderLogo(int maxWidth, int maxHeight) {
    return mContentSearchDelegate.getProviderLogo(maxWidth, maxHeight);
  }

  @Override
  protected DataItem createDataItem(ContentSearchProto.SearchResult result) {
    Map<String, String> itemDataMap = Maps.newHashMap();

    // Find the ID.
    // TODO: Replace the hard code by something else.
    itemDataMap.put("id", "VOD");

    // Order matters here. Movie and program details both write duration_secs and year, so program
    // values overwrite movie values when a result carries both sections.
    extractGeneralInfoFromResult(result, itemDataMap);
    extractMovieDetailsFromResult(result, itemDataMap);
    extractProgramDetailsFromResult(result, itemDataMap);
    extractSeriesDetailsFromResult(result, itemDataMap);
    extractCheapestOfferFromResult(result, itemDataMap);

    // The provider's action URL becomes the item's data URI, and the result title becomes the item
    // title.
    Uri itemDataUri = Uri.parse(result.getActionUrl());

    // TODO: Support different content types too, not just movies.
    return new DataItem(DataSourceInterface.SearchResultType.MOVIE.ordinal(),
                        result.getTitle(),
                        itemDataUri,
                        null,
                        itemDataMap);
  }

  /**
   * Copies the cheapest offer's fields as strings; for example, a price of 3990 millis is stored
   * as "3990". Nothing is written when the result has no cheapest offer.
   */
  private void extractCheapestOfferFromResult(ContentSearchProto.SearchResult result,
                                              Map<String, String> itemDataMap) {
    if (result.hasCheapestOffer()) {
      ContentSearchProto.Offer offer = result.getCheapestOffer();
      itemDataMap.put("offer_currency_code", offer.getCurrencyCode());
      itemDataMap.put("offer_price_millis",
          Long.toString(offer.getPriceMillis()));
      itemDataMap.put("offer_rental_duration_secs",
          Long.toString(offer.getRentalDurationSecs()));
      itemDataMap.put("offer_type", offer.getOfferType().toString());
    }
  }

  /**
   * Premiere and finale years are added only when present and parseable. The episode count is
   * written whenever series details exist, using whatever the getter returns when the field is
   * unset.
   */
  private void extractSeriesDetailsFromResult(ContentSearchProto.SearchResult result,
                                              Map<String, String> itemDataMap) {
    if (result.hasSeriesDetails()) {

      ContentSearchProto.SeriesDetails seriesDetails = result.getSeriesDetails();

      if (seriesDetails.hasPremiereDate()) {
        String date = seriesDetails.getPremiereDate();
        putYearStringIntoField(itemDataMap, "series_premiere", date);
      }
      if (seriesDetails.hasFinaleDate()) {
        String date = seriesDetails.getFinaleDate();
        putYearStringIntoField(itemDataMap, "series_finale", date);
      }

      itemDataMap.put("episodes", Long.toString(seriesDetails.getNumEpisodes()));
    }
  }

  /**
   * The season number is stored under the key series_number. Episode and season numbers are copied
   * unchanged, as the strings the proto returns.
   */
  private void extractProgramDetailsFromResult(ContentSearchProto.SearchResult result,
                                               Map<String, String> itemDataMap) {
    if (result.hasProgramDetails()) {

      ContentSearchProto.ProgramDetails programDetails = result.getProgramDetails();

      itemDataMap.put("duration_secs", Long.toString(programDetails.getDurationSec()));
      if (programDetails.hasOriginalDate()) {
        String date = programDetails.getOriginalDate();
        putYearStringIntoField(itemDataMap, "year", date);
      }
      if (programDetails.hasEpisodeNumber()) {
        itemDataMap.put("episode_number", programDetails.getEpisodeNumber());
      }
      if (programDetails.hasSeasonNumber()) {
        itemDataMap.put("series_number", programDetails.getSeasonNumber());
      }
    }
  }

  private void extractMovieDetailsFromResult(ContentSearchProto.SearchResult result,
                                             Map<String, String> itemDataMap) {
    if (result.hasMovieDetails()) {

      ContentSearchProto.MovieDetails movieDetails = result.getMovieDetails();

      itemDataMap.put("duration_secs", Long.toString(movieDetails.getDurationSec()));
      if (movieDetails.hasOriginalDate()) {
        String date = movieDetails.getOriginalDate();
        putYearStringIntoField(itemDataMap, "year", date);
      }

    }
  }

  /**
   * Leaves the map untouched when no year can be extracted, so a malformed date drops the field
   * instead of storing a partial value.
   */
  private void putYearStringIntoField(Map<String, String> map, String field, String dateString) {
    String year = getYearFromDate(dateString);
    if (year != null) {
      map.put(field, year);
    }
  }

  /**
   * Returns null and logs at debug level when the string is neither a bare year nor yyyy-mm-dd.
   * Month and day digits are not range checked, so "2001-99-99" still yields "2001".
   */
  private String getYearFromDate(String date) {
    Matcher matcher = DATE_PATTERN.matcher(date);
    String retVal = null;
    if (matcher.matches()) {
      retVal = matcher.group(1);
    } else {
      Log.d(TAG, "\"" + date + "\" is not a proper date string. It should be yyyy or yyyy-mm-dd");
    }
    return retVal;
  }

  @Override
  protected double score(CorpusScorer scorer, String originalQuery,
      ContentSearchProto.SearchRequest req, ContentSearchProto.SearchResponse resp) {
    // Scoring is handed to the scorer's VOD-specific method, together with the request and the
    // full response.
    return scorer.scoreVodSearchResults(originalQuery, req, resp);
  }
}
