/*
 * Base for corpus scorers that turns deserialized ranking data into lookup tables once, in the
 * constructor, and offers them to subclasses through getters. Query analyses are keyed by their
 * original query, priority scores by corpus and quality scores by quality level. Looking up an
 * absent key gives null for analyses and 0.0 for scores. Static helpers check scorer input, map
 * result types to corpus types and pull cast, genre and channel strings out of the type-specific
 * parts of a SearchResult. The logging methods print those strings one line per value.
 */
package com.google.tv.jarvis.localranking;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.tv.contentsearch.ContentSearchProto;
import com.google.tv.localranking.RankingDataProto;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public abstract class AbstractCorpusScorer implements CorpusScorer {

  // Deserialized values
  final Map<String, QueryAnalysisData> queryAnalysisDataMap;
  /**
   * Priority per corpus. isValidPriorityScore treats a negative value as disabling that corpus.
   */
  final Map<RankingDataProto.Corpus, Double> priorityScoreMap;
  final Map<RankingDataProto.QualityLevel, Double> qualityScoreMap;
  /**
   * May be null; getScoringParams logs that case but still returns it.
   */
  final RankingDataProto.ScoringParams scoringParams;

  /**
   * Never null after construction, because a no-op logger stands in when none is given.
   */
  private final CorpusScorerLogger logger;

  protected AbstractCorpusScorer(List<RankingDataProto.QueryAnalysis> queryAnalyses,
                                 List<RankingDataProto.CorpusScore> priorityScores,
                                 List<RankingDataProto.QualityScore> qualityScores,
                                 RankingDataProto.ScoringParams scoringParams,
                                 CorpusScorerLogger logger) {
    // Null lists give empty maps, so later lookups never need null checks on the maps themselves.
    this.queryAnalysisDataMap = createQueryAnalysisDataMap(queryAnalyses);
    this.priorityScoreMap = createPriorityScoreMap(priorityScores);
    this.qualityScoreMap = createQualityScoreMap(qualityScores);
    this.scoringParams = scoringParams;
    if (logger == null) {
      this.logger = new CorpusScorerLogger() {
        @Override public void log(String message) {
          // Do nothing
        }
      };
    } else {
      this.logger = logger;
    }
  }

  private static Map<String, QueryAnalysisData> createQueryAnalysisDataMap(
      List<RankingDataProto.QueryAnalysis> queryAnalyses) {
    HashMap<String, QueryAnalysisData> dataMap = Maps.newHashMap();
    if (queryAnalyses != null) {
      for (RankingDataProto.QueryAnalysis queryAnalysis : queryAnalyses) {
        // A later analysis with the same original query replaces an earlier one.
        dataMap.put(queryAnalysis.getOriginalQuery(), new QueryAnalysisData(queryAnalysis));
      }
    }

    return dataMap;
  }

  /*
   * Maps a ResultType to a CorpusType
   */
  static RankingDataProto.CorpusTypeRestriction.CorpusType convertResultTypeToCorpusType(
      ContentSearchProto.SearchResult.ResultType resultType) {
    if (resultType == null) {
      return null;
    }

    // MOVIE maps to MOVIE, and SERIES and PROGRAM both map to TV_SHOW. Other result types, such as
    // DVR or LIVE_TV, fall through to the null below.
    switch(resultType) {
      case MOVIE:
        return RankingDataProto.CorpusTypeRestriction.CorpusType.MOVIE;
      case SERIES:
      case PROGRAM:
        return RankingDataProto.CorpusTypeRestriction.CorpusType.TV_SHOW;
    }

    return null;
  }

  private static Map<RankingDataProto.Corpus, Double> createPriorityScoreMap(
      List<RankingDataProto.CorpusScore> priorityScores) {
    HashMap<RankingDataProto.Corpus, Double> scoreMap = Maps.newHashMap();
    if (priorityScores != null) {
      for (RankingDataProto.CorpusScore corpusScore : priorityScores) {
        // Entries without a corpus are skipped, and a repeated corpus keeps the last score.
        if (corpusScore.hasCorpus()) {
          scoreMap.put(corpusScore.getCorpus(), corpusScore.getScore());
        }
      }
    }

    return scoreMap;
  }

  private static Map<RankingDataProto.QualityLevel, Double> createQualityScoreMap(
      List<RankingDataProto.QualityScore> qualityScores) {
    HashMap<RankingDataProto.QualityLevel, Double> scoreMap = Maps.newHashMap();
    if (qualityScores != null) {
      for (RankingDataProto.QualityScore qualityScore : qualityScores) {
        // Entries without a quality level are skipped, and a repeated level keeps the last score.
        if (qualityScore.hasQualityLevel()) {
          scoreMap.put(qualityScore.getQualityLevel(), qualityScore.getScore());
        }
      }
    }

    return scoreMap;
  }

  /**
   * Returns null when the query has no analysis, logging the miss with the caller's prefix.
   */
  protected QueryAnalysisData getQueryAnalysisData(String originalQuery, String logPrefix) {
    QueryAnalysisData data = queryAnalysisDataMap.get(originalQuery);
    if (data == null) {
      logger.log(logPrefix + "No QueryAnalysisData value for: " + originalQuery);
    }

    return data;
  }

  protected double getPriorityScore(RankingDataProto.Corpus corpus) {
    Double score = priorityScoreMap.get(corpus);
    // An unlisted corpus scores 0.0, which still passes isValidPriorityScore because only negative
    // scores disable a corpus.
    return score == null ? 0.0 : score;
  }

  protected double getQualityScore(RankingDataProto.QualityLevel qualityLevel) {
    Double score = qualityScoreMap.get(qualityLevel);
    return score == null ? 0.0 : score;
  }

  /**
   * Logs through the logger argument rather than the stored one, so the caller chooses where the
   * null warning goes.
   */
  protected RankingDataProto.ScoringParams getScoringParams(CorpusScorerLogger logger,
                                                            String logPrefix) {
    if (scoringParams == null) {
      logger.log(logPrefix + "Null scoring params.");
    }

    return scoringParams;
  }

  protected CorpusScorerLogger getLogger() {
    return logger;
  }

  protected void log(String logEntry) {
    logger.log(logEntry);
  }

  /**
   * Checks run in order and stop at the first failure, logging one reason. A response with zero
   * results is also rejected, because there is nothing to score.
   */
  protected static boolean isValidInput(String originalQuery,
                                        ContentSearchProto.SearchRequest searchRequest,
                                        ContentSearchProto.SearchResponse searchResponse,
                                        CorpusScorerLogger logger,
                                        String logPrefix) {
    if (originalQuery == null) {
      logger.log(logPrefix + "Null original query.");
      return false;
    }

    if (searchRequest == null) {
      logger.log(logPrefix + "Null search request.");
      return false;
    }

    if (searchResponse == null) {
      logger.log(logPrefix + "Null search response.");
      return false;
    }

    if (searchResponse.getResultCount() == 0) {
      logger.log(logPrefix + "No result to score.");
      return false;
    }

    return true;
  }

  protected static boolean isValidPriorityScore(double priorityScore,
                                                CorpusScorerLogger logger,
                                                String logPrefix) {
    // Zero is valid; only strictly negative scores return false.
    if (priorityScore < 0) {
      // We use negative priority score to disable certain corpuses.
      logger.log(logPrefix + "Disabling search results with a negative priority score.");
      return false;
    }

    return true;
  }

  protected static boolean isValidNormalizedQuery(String normalizedQuery) {
    return normalizedQuery != null && !normalizedQuery.isEmpty();
  }

  /**
   * A missing or empty normalized query is still accepted when the request supplies search
   * candidates.
   */
  protected static boolean isValidNormalizedQueryOrHasSearchCandidates(String normalizedQuery,
      ContentSearchProto.SearchRequest request) {
    return isValidNormalizedQuery(normalizedQuery) ||
        (request != null && request.hasSearchCandidates());
  }

  /**
   * Collects real names from the cast list of whichever details section matches the result type.
   * Any other type gives an empty list.
   */
  protected static List<String> getCastCrewsFromSearchResult(
      ContentSearchProto.SearchResult searchResult) {
    List<String> castCrewList = Lists.newArrayList();
    if (searchResult.getType() == ContentSearchProto.SearchResult.ResultType.MOVIE) {
      for (ContentSearchProto.PersonRole personRole
          : searchResult.getMovieDetails().getCastCrewList()) {
        castCrewList.add(personRole.getRealName());
      }
    } else if (searchResult.getType() == ContentSearchProto.SearchResult.ResultType.SERIES) {
      for (ContentSearchProto.PersonRole personRole
          : searchResult.getSeriesDetails().getCastCrewList()) {
        castCrewList.add(personRole.getRealName());
      }
    } else if (searchResult.getType() == ContentSearchProto.SearchResult.ResultType.PROGRAM) {
      for (ContentSearchProto.PersonRole personRole
          : searchResult.getProgramDetails().getCastCrewList()) {
        castCrewList.add(personRole.getRealName());
      }
    }

    return castCrewList;
  }

  protected static List<String> getGenresFromSearchResult(
      ContentSearchProto.SearchResult searchResult) {
    // Uses the same type dispatch as the cast/crew helper, with ProtoUtil extracting the genres.
    // Unsupported types give an empty list.
    return searchResult.getType() == ContentSearchProto.SearchResult.ResultType.MOVIE
        ? ProtoUtil.getGenreList(searchResult.getMovieDetails())
        : searchResult.getType() == ContentSearchProto.SearchResult.ResultType.SERIES
            ? ProtoUtil.getGenreList(searchResult.getSeriesDetails())
            : searchResult.getType() == ContentSearchProto.SearchResult.ResultType.PROGRAM
                ? ProtoUtil.getGenreList(searchResult.getProgramDetails())
                : Lists.<String>newArrayList();
  }

  protected static List<String> getChannelsFromSearchResult(
      ContentSearchProto.SearchResult searchResult) {
    // Only DVR and live TV results are read for channel info; every other type yields an empty
    // list.
    return searchResult.getType() == ContentSearchProto.SearchResult.ResultType.DVR
        ? getChannelsFromChannelInfo(searchResult.getDvrDetails().getChannelInfo())
        : searchResult.getType() == ContentSearchProto.SearchResult.ResultType.LIVE_TV
            ? getChannelsFromChannelInfo(searchResult.getLiveTvDetails().getChannelInfo())
            : Lists.<String>newArrayList();
  }

  protected static List<String> getChannelsFromChannelInfo(
      ContentSearchProto.ChannelInfo channelInfo) {
    // Values are added in the order callsign, name, short name, then aliases. Duplicates are kept,
    // so a callsign equal to the name appears twice.
    List<String> channelList = Lists.newArrayList();
    if (channelInfo.hasChannelCallsign()) {
      channelList.add(channelInfo.getChannelCallsign());
    }
    if (channelInfo.hasChannelName()) {
      channelList.add(channelInfo.getChannelName());
    }
    if (channelInfo.hasChannelShortName()) {
      channelList.add(channelInfo.getChannelShortName());
    }

    channelList.addAll(ProtoUtil.getChannelNameAliasList(channelInfo));

    return channelList;
  }

  protected void logSearchResponse(ContentSearchProto.SearchResponse searchResponse) {
    if (searchResponse != null) {
      for (ContentSearchProto.SearchResult searchResult : searchResponse.getResultList()) {
        logSearchResult(searchResult);
      }
    }
  }

  /**
   * Writes the title and type, then one line per cast member, genre and channel, all through the
   * stored logger.
   */
  protected void logSearchResult(ContentSearchProto.SearchResult searchResult) {
    if (searchResult != null) {
      log("Title: " + searchResult.getTitle());
      log("Type: " + searchResult.getType().toString());

      for (String castCrew : getCastCrewsFromSearchResult(searchResult)) {
        log("Cast/crew: " + castCrew);
      }
      for (String genre : getGenresFromSearchResult(searchResult)) {
        log("Genre: " + genre);
      }

      for (String channel : getChannelsFromSearchResult(searchResult)) {
        log("Channel: " + channel);
      }
    }
  }

  protected long getCurrentTimeUtcSec() {
    // Milliseconds are truncated to whole seconds; for example, 12999 ms gives 12.
    return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
  }
}
