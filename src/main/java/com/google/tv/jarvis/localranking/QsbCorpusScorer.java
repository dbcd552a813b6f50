/*
 * Scores three search corpora (VOD, DVR and local EPG) by how well their top results match the
 * query. Each public scoring method follows the same path: log the response, fetch the corpus
 * priority score, validate the inputs and normalize the request query. It then takes the highest
 * MatchingLevel from several static checks, turns it into a QualityLevel and returns the priority
 * score plus that level's quality score. Invalid input returns -1.0 and missing scoring data
 * returns 0.0. The static checks are package-visible so tests can call them with an explicit
 * logger and log prefix.
 */
package com.google.tv.jarvis.localranking;

import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.Sets;
import com.google.tv.contentsearch.ContentSearchProto.CompositeId;
import com.google.tv.contentsearch.ContentSearchProto.SearchCandidates;
import com.google.tv.contentsearch.ContentSearchProto.SearchRequest;
import com.google.tv.contentsearch.ContentSearchProto.SearchResponse;
import com.google.tv.contentsearch.ContentSearchProto.SearchResult;
import com.google.tv.jarvis.localranking.PropertyMatcher.MatchingLevel;
import com.google.tv.localranking.RankingDataProto.Corpus;
import com.google.tv.localranking.RankingDataProto.CorpusScore;
import com.google.tv.localranking.RankingDataProto.QualityLevel;
import com.google.tv.localranking.RankingDataProto.QualityScore;
import com.google.tv.localranking.RankingDataProto.QueryAnalysis;
import com.google.tv.localranking.RankingDataProto.ScoringParams;

import java.util.List;
import java.util.Set;

/**
 * Scorer that ranks corpora based on QSB heuristics.
 */
public class QsbCorpusScorer extends AbstractCorpusScorer {
  /** Creates a scorer to rank corpora based on the QSB ranking model. */
  protected QsbCorpusScorer(List<QueryAnalysis> queryAnalysisList,
      List<CorpusScore> priorityScores, List<QualityScore> qualityScores,
      ScoringParams scoringParams, CorpusScorerLogger logger) {
    super(queryAnalysisList, priorityScores, qualityScores, scoringParams, logger);
  }

  /** {@inheritDoc} */
  @Override
  public double scoreVodSearchResults(String query, SearchRequest req, SearchResponse resp) {
    log("QSB VOD " + "Scoring search results for query: " + query);
    logSearchResponse(resp);

    // The priority score is read before validation because isValidPriorityScore decides, together
    // with the input checks, whether the corpus is disabled.
    double priorityScore = getPriorityScore(Corpus.VOD);
    log("QSB VOD " + "Priority score: " + priorityScore);

    CorpusScorerLogger logger = getLogger();
    if (!isValidInput(query, req, resp, logger, "QSB VOD ")
        || !isValidPriorityScore(priorityScore, logger, "QSB VOD ")) {
      log("QSB VOD " + "Returning disabling score.");
      // -1.0 is the disabling score, kept apart from the 0.0 default returned further down when
      // analysis data or scoring params are missing.
      return -1.0;
    }

    // Matching uses the query carried in the request, while the query parameter is only logged and
    // used to look up query analysis data.
    String normalizedQuery = MatcherUtil.normalizeString(req.getQuery());
    log("QSB VOD " + "Normalized query: " + normalizedQuery);

    // VOD uses a different gate from DVR and EPG, which call isValidNormalizedQuery; this one also
    // receives the request so its search candidates can be taken into account.
    if (!isValidNormalizedQueryOrHasSearchCandidates(normalizedQuery, req)) {
      log("QSB VOD " + "Returning disabling score.");
      return -1.0;
    }

    QueryAnalysisData queryAnalysisData = getQueryAnalysisData(query, "QSB VOD ");
    ScoringParams scoringParams = getScoringParams(logger, "QSB VOD ");
    // A null here means there is no data to match against, so the method returns a neutral 0.0
    // rather than disabling the corpus.
    if (queryAnalysisData == null || scoringParams == null) {
      double defaultScore = 0.0;
      log("QSB VOD " + "Returning default score: " + defaultScore);
      return defaultScore;
    }

    log("QSB VOD " + "Scoring with query analysis data:\n" + queryAnalysisData.toString());

    // Caps the scan to the top results; for example, 12 results with maxResultsToEvaluate 5 gives
    // 5, and 3 results with the same cap gives 3.
    int numResultsToEvaluate = Math.min(resp.getResultCount(),
        scoringParams.getMaxResultsToEvaluate());
    log("QSB VOD " + "Number of results to evaluate: " + numResultsToEvaluate);

    // The title check and the non-title property check are combined, so a strong match from either
    // one sets the level.
    MatchingLevel topMatchingLevel = MatchingLevel.max(
        checkTitleMatchOnSearchResults(numResultsToEvaluate,
            scoringParams.getQsbMatchedLengthThresholdForTitlePrefixMatching(),
            normalizedQuery, resp.getResultList(), logger, "QSB VOD "),
        checkNonTitlePropertyMatchOnVodResults(queryAnalysisData, scoringParams,
            resp.getResultList(), logger, "QSB VOD "));
    // Candidate matching only runs when the request carries search candidates; otherwise the level
    // from the title and property checks stands.
    if (req.hasSearchCandidates()) {
      topMatchingLevel = MatchingLevel.max(topMatchingLevel,
          checkCandidateMatchOnSearchResults(numResultsToEvaluate, req.getSearchCandidates(),
          resp.getResultList(), logger, "QSB VOD "));
    }
    log("QSB VOD " + "Highest matching level: " + topMatchingLevel);

    QualityLevel qualityLevel = topMatchingLevel.toQualityLevel();
    log("QSB VOD " + "Quality level: " + qualityLevel);

    double qualityScore = getQualityScore(qualityLevel);
    // The quality score is added to the priority score; for example, a priority of 2.0 and a
    // quality score of 0.5 give 2.5.
    double finalScore = priorityScore + qualityScore;
    log("QSB VOD " + "Returning score: " + finalScore);
    return finalScore;
  }

  /**
   * Checks whether a substantial prefix in the title of any of the results matches the query.
   */
  @VisibleForTesting
  static MatchingLevel checkTitleMatchOnSearchResults(int numResultsToEvaluate,
      int matchedLengthThreshold, String normalizedQuery, List<SearchResult> resultList,
      CorpusScorerLogger logger, String logPrefix) {
    // Starts at LOW and rises only when a result compares strictly higher, so an empty scan
    // returns LOW.
    MatchingLevel topMatchingLevel = MatchingLevel.LOW;
    // numResultsToEvaluate must not exceed resultList.size(), or resultList.get throws
    // IndexOutOfBoundsException; callers guarantee this by taking the min with the result count.
    for (int i = 0; i < numResultsToEvaluate; ++i) {
      SearchResult result = resultList.get(i);
      String normalizedTitle = MatcherUtil.normalizeString(result.getTitle());
      logger.log(logPrefix + "Normalized title: " + normalizedTitle);

      MatchingLevel level =
          PropertyMatcher.matchTitle(matchedLengthThreshold, normalizedQuery, normalizedTitle,
          logger, logPrefix);
      if (level.compareTo(topMatchingLevel) > 0) {
        topMatchingLevel = level;
      }
    }

    logger.log(logPrefix + "Highest matching level in title match: " + topMatchingLevel);
    return topMatchingLevel;
  }

  /**
   * Checks if there are non-title property matches between entries in the query analysis data
   * and VOD results.
   */
  @VisibleForTesting
  static MatchingLevel
      checkNonTitlePropertyMatchOnVodResults(QueryAnalysisData queryAnalysisData,
      ScoringParams scoringParams, List<SearchResult> resultList, CorpusScorerLogger logger,
      String logPrefix) {
    // Tests can call this method directly, so null inputs give LOW instead of throwing.
    if (queryAnalysisData == null || scoringParams == null) {
      return MatchingLevel.LOW;
    }

    // Logs all the scoring parameters
    logger.log(logPrefix + "Points for corpus type matching: "
        + scoringParams.getPointsForCorpusTypeMatching());
    logger.log(logPrefix + "Points for cast/crew matching: "
        + scoringParams.getPointsForCastCrewMatching());
    logger.log(logPrefix + "Points for genre matching: "
        + scoringParams.getPointsForGenreMatching());
    logger.log(logPrefix + "Points ratio threshold for non-title matchings: "
        + scoringParams.getPointsRatioThresholdForNonTitleMatchings());
    // The full and partial thresholds are derived from separate ratio params but from the same
    // per-property points and query analysis data, so a result can reach a partial level without
    // reaching the full one.
    double pointsThreshold = PropertyMatcher.getPointsThresholdForNonTitleMatching(
        scoringParams.getPointsRatioThresholdForNonTitleMatchings(),
        scoringParams.getPointsForCorpusTypeMatching(),
        scoringParams.getPointsForCastCrewMatching(), scoringParams.getPointsForGenreMatching(),
        queryAnalysisData);
    logger.log(logPrefix + "Points threshold for matching: " + pointsThreshold);
    double pointsThresholdPartial =
        PropertyMatcher.getPointsThresholdForNonTitleMatching(
        scoringParams.getPointsRatioThresholdForNonTitlePartialMatchings(),
        scoringParams.getPointsForCorpusTypeMatching(),
        scoringParams.getPointsForCastCrewMatching(), scoringParams.getPointsForGenreMatching(),
        queryAnalysisData);
    logger.log(logPrefix + "Points threshold for partial matching: " + pointsThresholdPartial);

    // Unlike the other checks, this one computes its own cap from the list size and the params, so
    // it cannot index past the end of the list.
    int numResultsToEvaluate = Math.min(resultList.size(),
        scoringParams.getMaxResultsToEvaluate());
    logger.log(logPrefix + "Number of results to evaluate: " + numResultsToEvaluate);

    MatchingLevel topMatchingLevel = MatchingLevel.LOW;
    for (int i = 0; i < numResultsToEvaluate; ++i) {
      SearchResult result = resultList.get(i);

      // The result's type, cast/crew and genres are extracted from each result and compared
      // against the sets and maps built from the query analysis.
      MatchingLevel level =
          PropertyMatcher.matchNonTitleProperties(scoringParams, pointsThreshold,
          pointsThresholdPartial, queryAnalysisData.corpusTypeSet,
          queryAnalysisData.castCrewMap, queryAnalysisData.genreMap,
          convertResultTypeToCorpusType(result.getType()),
          getCastCrewsFromSearchResult(result), getGenresFromSearchResult(result), logger,
          logPrefix);
      if (level.compareTo(topMatchingLevel) > 0) {
        topMatchingLevel = level;
      }
    }

    logger.log(logPrefix + "Highest matching level in non-title property match: "
        + topMatchingLevel);
    return topMatchingLevel;
  }

  /**
   * Checks whether the search results matches the search candidates in the request.
   */
  @VisibleForTesting
  static MatchingLevel checkCandidateMatchOnSearchResults(int numResultsToEvaluate,
      SearchCandidates searchCandidates, List<SearchResult> resultList,
      CorpusScorerLogger logger, String logPrefix) {
    // Null or empty candidates cannot match anything, so the method returns before building the
    // title set.
    if (searchCandidates == null || searchCandidates.getCompositeIdCount() == 0) {
      return MatchingLevel.LOW;
    }

    // Candidate titles are normalized the same way as result titles so that the set lookup
    // compares like with like; duplicate titles collapse into one entry.
    Set<String> candidateTitleSet = Sets.newHashSet();
    for (CompositeId candidateId : searchCandidates.getCompositeIdList()) {
      String normalizedTitle = MatcherUtil.normalizeString(candidateId.getTitle());
      logger.log(logPrefix + "Normalized candidate title: " + normalizedTitle);
      // Null and empty titles are skipped so that a result with a blank title cannot match a blank
      // candidate.
      if (normalizedTitle != null && !normalizedTitle.isEmpty()) {
        candidateTitleSet.add(normalizedTitle);
      }
    }

    MatchingLevel topMatchingLevel = MatchingLevel.LOW;
    for (int i = 0; i < numResultsToEvaluate; ++i) {
      SearchResult result = resultList.get(i);

      String normalizedTitle = MatcherUtil.normalizeString(result.getTitle());
      logger.log(logPrefix + "Normalized result title: " + normalizedTitle);
      // The first result whose normalized title equals a candidate title gives HIGH, and the scan
      // stops because this check yields no higher level.
      if (normalizedTitle != null && !normalizedTitle.isEmpty()
          && candidateTitleSet.contains(normalizedTitle)) {
        topMatchingLevel = MatchingLevel.HIGH;
        break;
      }
    }

    logger.log(logPrefix + "Matching level in candidate match: " + topMatchingLevel);
    return topMatchingLevel;
  }

  /** {@inheritDoc} */
  @Override
  public double scoreDvrSearchResults(String query, SearchRequest req, SearchResponse resp) {
    // The current time is read here, so tests can call the overload with a fixed time and get
    // repeatable age checks.
    return scoreDvrSearchResults(query, req, resp, getCurrentTimeUtcSec());
  }

  /** A helper method to provide an extra argument for the current time in Utc for testing. */
  @VisibleForTesting double scoreDvrSearchResults(String query, SearchRequest req,
      SearchResponse resp, long currentTimeUtcSec) {
    log("QSB DVR " + "Scoring search results for query: " + query);
    logSearchResponse(resp);

    double priorityScore = getPriorityScore(Corpus.DVR);
    log("QSB DVR " + "Priority score: " + priorityScore);

    CorpusScorerLogger logger = getLogger();
    if (!isValidInput(query, req, resp, logger, "QSB DVR ")
        || !isValidPriorityScore(priorityScore, logger, "QSB DVR ")) {
      log("QSB DVR " + "Returning disabling score.");
      return -1.0;
    }

    String normalizedQuery = MatcherUtil.normalizeString(req.getQuery());
    log("QSB DVR " + "Normalized query: " + normalizedQuery);

    if (!isValidNormalizedQuery(normalizedQuery)) {
      log("QSB DVR " + "Returning disabling score.");
      return -1.0;
    }

    // DVR scoring needs no query analysis data, so only missing scoring params lead to the 0.0
    // default.
    ScoringParams scoringParams = getScoringParams(logger, "QSB DVR ");
    if (scoringParams == null) {
      double defaultScore = 0.0;
      log("QSB DVR " + "Returning default score: " + defaultScore);
      return defaultScore;
    }

    int numResultsToEvaluate = Math.min(resp.getResultCount(),
        scoringParams.getMaxResultsToEvaluate());
    log("QSB DVR " + "Number of results to evaluate: " + numResultsToEvaluate);

    // DVR relies on a single check that combines title matching with record age; no property or
    // candidate checks apply.
    MatchingLevel topMatchingLevel = checkTitleMatchAndFreshnessOnDvrResults(
        numResultsToEvaluate, scoringParams.getQsbMatchedLengthThresholdForTitlePrefixMatching(),
        scoringParams.getAgeThresholdForOldDvrInSec(), normalizedQuery, resp.getResultList(),
        currentTimeUtcSec, logger, "QSB DVR ");
    log("QSB DVR " + "Highest matching level" + topMatchingLevel);

    QualityLevel qualityLevel = topMatchingLevel.toQualityLevel();
    log("QSB DVR " + "Quality level: " + qualityLevel);

    double qualityScore = getQualityScore(qualityLevel);
    double finalScore = priorityScore + qualityScore;
    log("QSB DVR " + "Returning score: " + finalScore);
    return finalScore;
  }

  /**
   * Checks whether one of the search result matches the query, lowering the matching level of
   * results whose record time is older than the age threshold.
   */
  @VisibleForTesting
  static MatchingLevel checkTitleMatchAndFreshnessOnDvrResults(int numResultsToEvaluate,
      int matchedLengthThreshold, long ageThresholdForOldDvrInSec, String normalizedQuery,
      List<SearchResult> resultList, long currentTimeUtcSec, CorpusScorerLogger logger,
      String logPrefix) {
    logger.log(logPrefix + "Matched length threshold for channel prefix matching: "
        + matchedLengthThreshold);
    logger.log(logPrefix + "Age threshold for old DVR in sec: " + ageThresholdForOldDvrInSec);

    MatchingLevel highestLevel = MatchingLevel.LOW;
    for (int i = 0; i < numResultsToEvaluate; ++i) {
      SearchResult result = resultList.get(i);

      // A record time later than currentTimeUtcSec gives a negative age, which never exceeds a
      // non-negative threshold, so such a record is treated as fresh.
      long ageInSec = currentTimeUtcSec - result.getDvrDetails().getRecordTimeUtcSec();
      // Note that ageInSec might be negative
      logger.log(logPrefix + "Result age in seconds: " + ageInSec);

      String normalizedTitle = MatcherUtil.normalizeString(result.getTitle());
      logger.log(logPrefix + "Normalized title: " + normalizedTitle);

      MatchingLevel currentLevel = PropertyMatcher.matchTitle(matchedLengthThreshold, normalizedQuery,
          normalizedTitle, logger, logPrefix);

      // The comparison is strict; for example, with a current time of 1000, a record time of 400
      // and a threshold of 500, the age is 600 and the level is lowered, while an age of exactly
      // 500 keeps it.
      if (ageInSec > ageThresholdForOldDvrInSec) {
        logger.log(logPrefix + "Stale record time!");
        currentLevel = currentLevel.levelDown();
      }

      // The age penalty is applied before comparing, so a stale strong title match can be
      // outranked by a fresh weaker one.
      if (currentLevel.compareTo(highestLevel) > 0) {
        highestLevel = currentLevel;
      }
    }

    logger.log(logPrefix + "Highest matching level in title match: " + highestLevel);
    return highestLevel;
  }

  /** {@inheritDoc} */
  @Override
  public double scoreEpgSearchResults(String query, SearchRequest req,
      SearchResponse resp) {
    log("QSB EPG " + "Scoring search results for query: " + query);
    logSearchResponse(resp);

    // The EPG scorer reads the priority of the LOCAL_EPG corpus.
    double priorityScore = getPriorityScore(Corpus.LOCAL_EPG);
    log("QSB EPG " + "Priority score: " + priorityScore);

    CorpusScorerLogger logger = getLogger();
    if (!isValidInput(query, req, resp, logger, "QSB EPG ")
        || !isValidPriorityScore(priorityScore, logger, "QSB EPG ")) {
      log("QSB EPG " + "Returning disabling score.");
      return -1.0;
    }

    String normalizedQuery = MatcherUtil.normalizeString(req.getQuery());
    log("QSB EPG " + "Normalized query: " + normalizedQuery);

    if (!isValidNormalizedQuery(normalizedQuery)) {
      log("QSB EPG " + "Returning disabling score.");
      return -1.0;
    }

    QueryAnalysisData queryAnalysisData = getQueryAnalysisData(query, "QSB EPG ");
    ScoringParams scoringParams = getScoringParams(logger, "QSB EPG ");
    if (queryAnalysisData == null || scoringParams == null) {
      double defaultScore = 0.0;
      log("QSB EPG " + "Returning default score: " + defaultScore);
      return defaultScore;
    }

    log("QSB EPG " + "Scoring with query analysis data:\n" + queryAnalysisData.toString());

    int numResultsToEvaluate = Math.min(resp.getResultCount(),
        scoringParams.getMaxResultsToEvaluate());
    log("QSB EPG " + "Number of results to evaluate: " + numResultsToEvaluate);

    // Three checks are combined: a channel match through query analysis, a channel match against
    // the query text and a title match. The strongest of the three wins.
    MatchingLevel topMatchingLevel = MatchingLevel.max(
        checkChannelMatchWithQueryAnalysis(queryAnalysisData, numResultsToEvaluate,
        resp.getResultList(), logger, "QSB EPG "),
        checkChannelMatchWithQuery(numResultsToEvaluate,
        scoringParams.getMatchedLengthThresholdForChannelPrefixMatching(), normalizedQuery,
        resp.getResultList(), logger, "QSB EPG "));
    topMatchingLevel = MatchingLevel.max(topMatchingLevel,
        checkTitleMatchOnSearchResults(numResultsToEvaluate,
        scoringParams.getQsbMatchedLengthThresholdForTitlePrefixMatching(), normalizedQuery,
        resp.getResultList(), logger, "QSB EPG "));

    log("QSB EPG " + "Highest matching level: " + topMatchingLevel);

    QualityLevel qualityLevel = topMatchingLevel.toQualityLevel();
    log("QSB EPG " + "Quality level: " + qualityLevel);

    double qualityScore = getQualityScore(qualityLevel);
    double finalScore = priorityScore + qualityScore;
    log("QSB EPG " + "Returning score: " + finalScore);
    return finalScore;
  }

  /**
   * Checks if one of the channel in search results matches the channel names extracted from the
   * query.
   */
  @VisibleForTesting
  static MatchingLevel checkChannelMatchWithQueryAnalysis(QueryAnalysisData queryAnalysisData,
      int numResultsToEvaluate, List<SearchResult> resultList, CorpusScorerLogger logger,
      String logPrefix) {
    // Without analysis data there are no extracted channel names to compare, so the result is LOW.
    if (queryAnalysisData == null) {
      return MatchingLevel.LOW;
    }

    for (int i = 0; i < numResultsToEvaluate; ++i) {
      SearchResult result = resultList.get(i);

      // A single shared channel in any evaluated result is enough to return BOOSTED at once.
      int count = PropertyMatcher.countPropertyMatchings(queryAnalysisData.channelMap,
          getChannelsFromSearchResult(result));
      if (count > 0) {
        logger.log(logPrefix + "Channel match with query analysis!");
        return MatchingLevel.BOOSTED;
      }
    }

    return MatchingLevel.LOW;
  }

  /**
   * Checks if the channel names in search results appear in full or as a substantial prefix in
   * the query.
   */
  @VisibleForTesting
  static MatchingLevel checkChannelMatchWithQuery(int numResultsToEvaluate,
      int matchedLengthThreshold, String normalizedQuery, List<SearchResult> resultList,
      CorpusScorerLogger logger, String logPrefix) {
    logger.log(logPrefix + "Matched length threshold for channel prefix matching: "
        + matchedLengthThreshold);

    // Whitespace is removed so that the prefix check compares channel and query with their spacing
    // ignored; the lengths are logged because the prefix threshold is measured in characters.
    String collapsedQuery = MatcherUtil.removeWhitespace(normalizedQuery);
    logger.log(logPrefix + "Collapsed query: " + collapsedQuery + " ("
        + collapsedQuery.length() + ")");

    MatchingLevel topMatchingLevel = MatchingLevel.LOW;
    for (int i = 0; i < numResultsToEvaluate; ++i) {
      SearchResult result = resultList.get(i);

      List<String> channelList = getChannelsFromSearchResult(result);
      for (String channel : channelList) {
        String collapsedChannel = MatcherUtil.removeWhitespace(MatcherUtil.normalizeString(channel));
        logger.log(logPrefix + "Collapsed channel: " + collapsedChannel + " ("
            + collapsedChannel.length() + ")");
        // The substring check is given the normalized query with its whitespace still in place and
        // the collapsed channel. A hit returns BOOSTED at once, ending the scan of all remaining
        // results and channels.
        if (PropertyMatcher.checkSubstringMatch(normalizedQuery, collapsedChannel)) {
          logger.log(logPrefix + "Channel substring match with query!");
          return MatchingLevel.BOOSTED;
        }

        // A prefix match only raises the level to HIGH and the scan continues, because a later
        // channel may still give a BOOSTED substring match.
        if (PropertyMatcher.checkPrefixMatch(collapsedChannel, collapsedQuery,
            matchedLengthThreshold)) {
          logger.log(logPrefix + "Channel prefix match with query!");
          topMatchingLevel = MatchingLevel.max(topMatchingLevel, MatchingLevel.HIGH);
        }
      }
    }

    // The result is LOW if no channel matched, and HIGH if only prefix matches were found.
    return topMatchingLevel;
  }
}
