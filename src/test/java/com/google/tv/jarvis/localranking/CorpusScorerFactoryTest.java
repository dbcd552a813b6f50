package com.google.tv.jarvis.localranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.tv.contentsearch.ContentSearchProto.ChannelInfo;
import com.google.tv.contentsearch.ContentSearchProto.DvrDetails;
import com.google.tv.contentsearch.ContentSearchProto.LiveTvDetails;
import com.google.tv.contentsearch.ContentSearchProto.MovieDetails;
import com.google.tv.contentsearch.ContentSearchProto.PersonRole;
import com.google.tv.contentsearch.ContentSearchProto.SearchData;
import com.google.tv.contentsearch.ContentSearchProto.SearchRequest;
import com.google.tv.contentsearch.ContentSearchProto.SearchResponse;
import com.google.tv.contentsearch.ContentSearchProto.SearchResult;
import com.google.tv.contentsearch.ContentSearchProto.SearchResult.ResultType;
import com.google.tv.localranking.RankingDataProto.CastCrewRestriction;
import com.google.tv.localranking.RankingDataProto.Corpus;
import com.google.tv.localranking.RankingDataProto.CorpusScore;
import com.google.tv.localranking.RankingDataProto.CorpusTypeRestriction;
import com.google.tv.localranking.RankingDataProto.QualityLevel;
import com.google.tv.localranking.RankingDataProto.QualityScore;
import com.google.tv.localranking.RankingDataProto.QueryAnalysis;
import com.google.tv.localranking.RankingDataProto.RankingData;
import com.google.tv.localranking.RankingDataProto.RankingScores;
import com.google.tv.localranking.RankingDataProto.ScoringParams;
import com.google.tv.localranking.RankingDataProto.SearchRestriction;
import java.nio.charset.StandardCharsets;
import org.junit.Test;

public class CorpusScorerFactoryTest {
  private static final String QUERY = "tom hanks movies";
  private static final CorpusScorerLogger NO_LOG = message -> {};

  /** Ranking data as the House backend sends it: the serialized bytes as ISO-8859-1 chars. */
  private static String backendRankingData() {
    RankingData data = RankingData.newBuilder()
        .addQueryAnalysis(QueryAnalysis.newBuilder()
            .setOriginalQuery(QUERY)
            .addSearchCorpus(Corpus.VOD)
            .setSearchRestriction(SearchRestriction.newBuilder()
                .addType(CorpusTypeRestriction.newBuilder()
                    .setType(CorpusTypeRestriction.CorpusType.MOVIE).build())
                .addCastCrew(CastCrewRestriction.newBuilder()
                    .setCastCrewString("Tom Hanks").addSynonym("T. Hanks").build())
                .build())
            .build())
        .setRankingScores(RankingScores.newBuilder()
            .addPriorityScore(corpusScore(Corpus.VOD, 1.0))
            .addPriorityScore(corpusScore(Corpus.DVR, 0.5))
            .addPriorityScore(corpusScore(Corpus.LOCAL_EPG, 0.25))
            .addQualityScore(qualityScore(QualityLevel.MODERATE, 1.0))
            .addQualityScore(qualityScore(QualityLevel.HIGH, 2.0))
            .build())
        .setScoringParams(ScoringParams.newBuilder()
            .setMaxResultsToEvaluate(5)
            .setQsbMatchedLengthThresholdForTitlePrefixMatching(3)
            .setMatchedLengthThresholdForChannelPrefixMatching(3)
            .setAgeThresholdForOldDvrInSec(86400)
            .setPointsForCorpusTypeMatching(1.0)
            .setPointsForCastCrewMatching(2.0)
            .setPointsForGenreMatching(1.0)
            .setPointsRatioThresholdForNonTitleMatchings(0.6)
            .setPointsRatioThresholdForNonTitlePartialMatchings(0.3)
            .build())
        .build();
    return new String(data.toByteArray(), StandardCharsets.ISO_8859_1);
  }

  private static CorpusScore corpusScore(Corpus corpus, double score) {
    return CorpusScore.newBuilder().setCorpus(corpus).setScore(score).build();
  }

  private static QualityScore qualityScore(QualityLevel level, double score) {
    return QualityScore.newBuilder().setQualityLevel(level).setScore(score).build();
  }

  /** A service's answer, passed through its wire form as ContentSearchDelegate receives it. */
  private static SearchResponse response(SearchResult result) throws Exception {
    byte[] bytes = SearchResponse.newBuilder().addResult(result).build().toByteArray();
    return SearchResponse.parseFrom(bytes);
  }

  @Test
  public void backendRankingDataOrdersTheLocalShelves() throws Exception {
    QsbCorpusScorer scorer =
        CorpusScorerFactory.createQsbCorpusScorer(backendRankingData(), NO_LOG);
    SearchRequest request = SearchRequest.newBuilder().setQuery(QUERY).setNumResults(15).build();

    // A movie whose cast holds the two-word name of the analysis: corpus type and cast match.
    SearchResponse vod = response(SearchResult.newBuilder()
        .setType(ResultType.MOVIE).setTitle("Cast Away")
        .setMovieDetails(MovieDetails.newBuilder()
            .addCastCrew(PersonRole.newBuilder().setRealName("Tom Hanks").build()).build())
        .build());
    // A fresh recording whose title starts with the query.
    SearchResponse dvr = response(SearchResult.newBuilder()
        .setType(ResultType.DVR).setTitle("Tom Hanks Movies Marathon")
        .setDvrDetails(DvrDetails.newBuilder().setRecordTimeUtcSec(999000L).build())
        .build());
    // A programme that matches neither by title nor by channel.
    SearchResponse epg = response(SearchResult.newBuilder()
        .setType(ResultType.LIVE_TV).setTitle("Evening News")
        .setLiveTvDetails(LiveTvDetails.newBuilder()
            .setChannelInfo(ChannelInfo.newBuilder().setChannelName("Movie Channel").build())
            .build())
        .build());

    assertEquals(3.0, scorer.scoreVodSearchResults(QUERY, request, vod), 1e-9);
    assertEquals(2.5, scorer.scoreDvrSearchResults(QUERY, request, dvr, 1000000L), 1e-9);
    assertEquals(0.25, scorer.scoreEpgSearchResults(QUERY, request, epg), 1e-9);
  }

  @Test
  public void searchDataParserGivesTheAnalysisAsStructuredSearchData() {
    SearchData data = CorpusScorerFactory.createSearchDataParser(backendRankingData(), NO_LOG)
        .getSearchData(QUERY);

    assertEquals(SearchData.SearchCorpus.VOD, data.getSearchCorpus(0));
    assertEquals("Tom Hanks",
        data.getStructuredSearchData().getSearchRestriction().getCastCrew(0).getName());
    assertEquals("T. Hanks",
        data.getStructuredSearchData().getSearchRestriction().getCastCrew(0).getAliasList().get(0));
  }

  @Test
  public void missingOrUnparseableRankingDataFallsBackToTheDefault() throws Exception {
    RankingData fallback = CorpusScorerFactory.parseRankingData(null, NO_LOG);
    assertEquals(0, fallback.getQueryAnalysisCount());
    // A zero tag, and a string field longer than the bytes that follow it.
    assertSame(fallback, CorpusScorerFactory.parseRankingData("\u0000", NO_LOG));
    assertSame(fallback, CorpusScorerFactory.parseRankingData("\n\u0005ab", NO_LOG));

    // With no analysis, a local shelf keeps the neutral score.
    QsbCorpusScorer scorer = CorpusScorerFactory.createQsbCorpusScorer("\u0000", NO_LOG);
    SearchRequest request = SearchRequest.newBuilder().setQuery(QUERY).build();
    SearchResponse vod = response(SearchResult.newBuilder().setTitle("Cast Away").build());
    assertEquals(0.0, scorer.scoreVodSearchResults(QUERY, request, vod), 0.0);
  }

  @Test
  public void fieldsUnknownToTheMessageAreSkipped() {
    String unknown = "\u0078\u0096\u0001" // field 15, varint
        + "\u0081\u0001" + "\u0001\u0002\u0003\u0004\u0005\u0006\u0007\u0008" // field 16, fixed64
        + "\u008a\u0001\u0002xy" // field 17, length-delimited
        + "\u0095\u0001" + "\u0001\u0002\u0003\u0004" // field 18, fixed32
        + "\u009b\u0001\u0008\u0001\u009c\u0001"; // field 19, a group holding a varint

    RankingData data = CorpusScorerFactory.parseRankingData(unknown + backendRankingData(), NO_LOG);

    assertEquals(QUERY, data.getQueryAnalysis(0).getOriginalQuery());
    assertEquals(5, data.getScoringParams().getMaxResultsToEvaluate());
  }
}
