package com.google.tv.house.search;

import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;

import com.google.common.collect.Maps;
import com.google.tv.contentsearch.ContentSearchProto;
import com.google.tv.dataitem.DataItem;
import com.google.tv.jarvis.localranking.CorpusScorer;

import java.util.Map;

/**
 * Local EPG search service to query for live TV programs relevant to a
 * search query.
 */
public class EpgSearch extends ContentSearch {
  private static final String TAG = EpgSearch.class.getSimpleName();

  public EpgSearch(Context context,
                   ComponentName componentName,
                   int preferredImageWidth,
                   int preferredImageHeight) {
    super(context, componentName, preferredImageWidth, preferredImageHeight);
  }

  /**
   * Return the unique category identifier of the live TV (EPG) in the
   * QSB system.
   *
   * @see ContentSearch#getCategoryId()
   */
  @Override
  public String getCategoryId() {
    return "special_group_epg";
  }

  /**
   * Create an TV SearchResult Dataitem with the specified metadata.
   */
  @Override
  protected DataItem createDataItem(ContentSearchProto.SearchResult resultPb) {
    Map<String, String> metadata = Maps.newHashMap();
    // Mark the item's id so that the client can recognize this is a
    // local EPG result.
    metadata.put("id", "EPG");
    extractGeneralInfoFromResult(resultPb, metadata);
    // General fields are written first, so live TV details overwrite any key they share.
    extractLiveTvDetailsFromResult(resultPb, metadata);
    // Create a tv search result dataitem.
    Uri actionUrl = Uri.parse(resultPb.getActionUrl());
    return new DataItem(DataSourceInterface.SearchResultType.LIVE_TV.ordinal(),
                        resultPb.getTitle(),
                        actionUrl,
                        null,
                        metadata);
  }

  @Override
  protected double score(CorpusScorer scorer, String query,
                         ContentSearchProto.SearchRequest req,
                         ContentSearchProto.SearchResponse resp) {
    return scorer.scoreEpgSearchResults(query, req, resp);
  }

  /**
   * Extract live TV information from SearchResult Proto
   */
  private void extractLiveTvDetailsFromResult(
      ContentSearchProto.SearchResult resultPb,
      Map<String, String> metadata) {
    // Times are UTC seconds stored as decimal strings; channel info is added only when present.
    if (resultPb.hasLiveTvDetails()) {
      ContentSearchProto.LiveTvDetails liveTvDetailsPb =
          resultPb.getLiveTvDetails();
      metadata.put("start_time_secs",
                   Long.toString(liveTvDetailsPb.getStartTimeUtcSec()));
      metadata.put("end_time_secs",
                   Long.toString(liveTvDetailsPb.getEndTimeUtcSec()));
      if (liveTvDetailsPb.hasChannelInfo()) {
        ContentSearchProto.ChannelInfo channelInfoPb =
            liveTvDetailsPb.getChannelInfo();
        extractChannelInfo(channelInfoPb, metadata);
      }
    }
  }
}
