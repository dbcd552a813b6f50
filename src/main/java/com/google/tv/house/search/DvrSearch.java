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
 * Local DVR search service to query for recorded content relevant to a
 * search query.
 */
public class DvrSearch extends ContentSearch {
  private static final String TAG = DvrSearch.class.getSimpleName();

  public DvrSearch(Context context,
                   ComponentName componentName,
                   int preferredImageWidth,
                   int preferredImageHeight) {
    super(context, componentName, preferredImageWidth, preferredImageHeight);
  }

  /**
   * Return the unique category identifier of recorded content in the
   * QSB system.
   *
   * @see ContentSearch#getCategoryId()
   */
  @Override
  public String getCategoryId() {
    return "special_group_dvr";
  }

  /**
   * Create an TV SearchResult Dataitem with the specified metadata.
   */
  @Override
  protected DataItem createDataItem(ContentSearchProto.SearchResult resultPb) {
    Map<String, String> metadata = Maps.newHashMap();
    // Mark the item's id so that the client can recognize this is a
    // local DVR result.
    metadata.put("id", "DVR");
    extractGeneralInfoFromResult(resultPb, metadata);
    // General fields are written first, so DVR details overwrite any key they share.
    extractDvrDetailsFromResult(resultPb, metadata);
    // Create a tv search result dataitem.
    Uri actionUrl = Uri.parse(resultPb.getActionUrl());
    return new DataItem(DataSourceInterface.SearchResultType.CLIP.ordinal(),
                        resultPb.getTitle(),
                        actionUrl,
                        null,
                        metadata);
  }

  @Override
  protected double score(CorpusScorer scorer, String query,
                         ContentSearchProto.SearchRequest req,
                         ContentSearchProto.SearchResponse resp) {
    return scorer.scoreDvrSearchResults(query, req, resp);
  }

  /**
   * Extract recorded DVR information from SearchResult Proto
   */
  private void extractDvrDetailsFromResult(
      ContentSearchProto.SearchResult resultPb,
      Map<String, String> metadata) {
    // Without DVR details the item carries only the general fields; channel info is added only
    // when present.
    if (resultPb.hasDvrDetails()) {
      ContentSearchProto.DvrDetails dvrDetailsPb = resultPb.getDvrDetails();
      metadata.put("recorded_date_secs",
                   Long.toString(dvrDetailsPb.getRecordTimeUtcSec()));
      metadata.put("duration_secs",
                   Long.toString(dvrDetailsPb.getDurationSec()));
      if (dvrDetailsPb.hasChannelInfo()) {
        ContentSearchProto.ChannelInfo channelInfoPb =
            dvrDetailsPb.getChannelInfo();
        extractChannelInfo(channelInfoPb, metadata);
      }
    }
  }
}
