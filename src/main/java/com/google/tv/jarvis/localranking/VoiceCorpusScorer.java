/*
 * Scores the first result of a voice search for three corpora: VOD, DVR and local EPG. Each scorer
 * returns -1.0 to disable the corpus, 0.0 when query analysis data or scoring parameters are
 * missing, and otherwise the corpus priority plus the HIGH quality score when the result matches
 * strongly enough. All three follow the same path: validate input and priority, normalize the
 * request query, load analysis data and params from the base class, and confirm the corpus was
 * requested. They then normalize the command-free query and the result title and keep the stronger
 * of two title matches. DVR adds an age cutoff, and EPG tries channel matching before title
 * matching.
 */
package com.google.tv.jarvis.localranking;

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
 * A corpus scorer class for voice query.
 */
public class VoiceCorpusScorer extends AbstractCorpusScorer {

  /**
   * Holds no state of its own; every list, the params and the logger go to the base class, which
   * the scoring methods read through getters.
   */
  protected VoiceCorpusScorer(
      List<QueryAnalysis> queryAnalysisList,
      List<CorpusScore> corpusScoreList,
      List<QualityScore> qualityScoreList,
      ScoringParams scoringParams,
      CorpusScorerLogger logger) {
    super(queryAnalysisList, corpusScoreList, qualityScoreList, scoringParams, logger);
  }

  /**
   * Scores VOD results by title only. No channel or age check applies, so a HIGH title match is
   * the only way to get a positive score.
   */
  @Override
  public double scoreVodSearchResults(
      String originalQuery,
      SearchRequest req,
      SearchResponse resp) {
    String logPrefix = "Voice VOD ";
    log(logPrefix + "Scoring search results for query: " + originalQuery);
    logSearchResponse(resp);
    // The priority is read before validation so that it can be logged and then checked by
    // isValidPriorityScore in the same guard.
    double priorityScore = getPriorityScore(Corpus.VOD);
    log(logPrefix + "Priority score: " + priorityScore);
    // Either failed check disables VOD with -1.0, before any query analysis lookup.
    if (!isValidInput(originalQuery, req, resp, getLogger(), logPrefix)
        || !isValidPriorityScore(priorityScore, getLogger(), logPrefix)) {
      log(logPrefix + "Returning disabling score.");
      return -1.0;
    }
    // Matching uses the request's query, while originalQuery is only used to look up the query
    // analysis data.
    String normalizedQuery = MatcherUtil.normalizeString(req.getQuery());
    log(logPrefix + "Normalized query: " + normalizedQuery);
    if (!isValidNormalizedQuery(normalizedQuery)) {
      log(logPrefix + "Returning disabling score.");
      return -1.0;
    }
    QueryAnalysisData queryAnalysisData = getQueryAnalysisData(originalQuery, logPrefix);
    ScoringParams scoringParams = getScoringParams(getLogger(), logPrefix);
    // Missing analysis data or params yield a neutral 0.0 rather than the disabling -1.0, so the
    // two outcomes stay distinguishable to callers.
    if ((queryAnalysisData == null) || (scoringParams == null)) {
      double score = 0.0;
      log(logPrefix + "Returning default score: " + score);
      return score;
    }

    log(logPrefix + "Scoring with query analysis data:\n" + queryAnalysisData.toString());
    // A null corpus set is treated the same as a set without VOD.
    if ((queryAnalysisData.searchCorpusSet == null)
        || !queryAnalysisData.searchCorpusSet.contains(Corpus.VOD)) {
      log(logPrefix + "VOD corpus is not in the search corpus set.");
      log(logPrefix + "Returning disabling score.");
      return -1.0;
    }
    // Stays null when there is no analysis or no command-free query, and that null is still passed
    // as the second query to matchTitle.
    String normalizedCommandFreeQuery = null;
    if ((queryAnalysisData.queryAnalysis != null)
        && queryAnalysisData.queryAnalysis.hasCommandFreeQuery()) {
      normalizedCommandFreeQuery = MatcherUtil.normalizeString(
          queryAnalysisData.queryAnalysis.getCommandFreeQuery());
    }
    log(logPrefix + "Normalized command free query: " + normalizedCommandFreeQuery);

    // Only the first result is scored; the rest of the response is ignored.
    SearchResult firstResult = resp.getResult(0);
    String normalizedTitle = MatcherUtil.normalizeString(firstResult.getTitle());
    log(logPrefix + "Normalized title: " + normalizedTitle);

    // Both the full query and the command-free query are matched against the same title with the
    // same prefix-length threshold. MatchingLevel.max keeps the stronger result, so a match by
    // either form counts.
    MatchingLevel matchingLevel = MatchingLevel.max(
        PropertyMatcher.matchTitle(
            scoringParams.getVoiceMatchedLengthThresholdForTitlePrefixMatching(),
            normalizedQuery,
            normalizedTitle,
            getLogger(),
            logPrefix),
        PropertyMatcher.matchTitle(
            scoringParams.getVoiceMatchedLengthThresholdForTitlePrefixMatching(),
            normalizedCommandFreeQuery,
            normalizedTitle,
            getLogger(),
            logPrefix));
    log(logPrefix + "Highest matching level: " + matchingLevel);
    QualityLevel qualityLevel = matchingLevel.toQualityLevel();
    log(logPrefix + "Quality level: " + qualityLevel);
    // Any quality below HIGH leaves the disabling -1.0. For example, with a priority of 2.0 and a
    // HIGH quality score of 1.0, a HIGH match returns 3.0.
    double score = -1.0;
    if (qualityLevel == QualityLevel.HIGH) {
      // Here we do not take channel matching into account.
      score = priorityScore + getQualityScore(QualityLevel.HIGH);
    }
    log(logPrefix + "Returning score: " + score);
    return score;
  }

  /**
   * Delegates with the base class's current time, so the overload below can be called with a fixed
   * clock.
   */
  @Override
  public double scoreDvrSearchResults(
      String originalQuery,
      SearchRequest req,
      SearchResponse resp) {
    return scoreDvrSearchResults(originalQuery, req, resp, getCurrentTimeUtcSec());
  }

  /**
   * Same flow as VOD, except that the first recording must also be younger than the configured age
   * threshold before its title is matched.
   */
  double scoreDvrSearchResults(
      String originalQuery,
      SearchRequest req,
      SearchResponse resp,
      long currentTimeUtcSec) {
    String logPrefix = "Voice DVR ";
    log(logPrefix + "Scoring search results for query: " + originalQuery);
    logSearchResponse(resp);
    double priorityScore = getPriorityScore(Corpus.DVR);
    log(logPrefix + "Priority score: " + priorityScore);
    if (!isValidInput(originalQuery, req, resp, getLogger(), logPrefix)
        || !isValidPriorityScore(priorityScore, getLogger(), logPrefix)) {
      log(logPrefix + "Returning disabling score.");
      return -1.0;
    }
    String normalizedQuery = MatcherUtil.normalizeString(req.getQuery());
    log(logPrefix + "Normalized query: " + normalizedQuery);
    if (!isValidNormalizedQuery(normalizedQuery)) {
      log(logPrefix + "Returning disabling score.");
      return -1.0;
    }
    QueryAnalysisData queryAnalysisData = getQueryAnalysisData(originalQuery, logPrefix);
    ScoringParams scoringParams = getScoringParams(getLogger(), logPrefix);
    if ((queryAnalysisData == null) || (scoringParams == null)) {
      double score = 0.0;
      log(logPrefix + "Returning default score: " + score);
      return score;
    }

    log(logPrefix + "Scoring with query analysis data:\n" + queryAnalysisData.toString());
    if ((queryAnalysisData.searchCorpusSet == null)
        || !queryAnalysisData.searchCorpusSet.contains(Corpus.DVR)) {
      log(logPrefix + "DVR corpus is not in the search corpus set.");
      log(logPrefix + "Returning disabling score.");
      return -1.0;
    }
    String normalizedCommandFreeQuery = null;
    if ((queryAnalysisData != null) && (queryAnalysisData.queryAnalysis != null)
        && queryAnalysisData.queryAnalysis.hasCommandFreeQuery()) {
      normalizedCommandFreeQuery = MatcherUtil.normalizeString(
          queryAnalysisData.queryAnalysis.getCommandFreeQuery());
    }
    log(logPrefix + "Normalized command free query: " + normalizedCommandFreeQuery);

    SearchResult firstResult = resp.getResult(0);
    String normalizedTitle = MatcherUtil.normalizeString(firstResult.getTitle());
    log(logPrefix + "Normalized title: " + normalizedTitle);
    log(logPrefix + "Age threshold for old DVR in sec: "
        + scoringParams.getAgeThresholdForOldDvrInSec());
    // Age is the current time minus the first result's record time, both in UTC seconds. A record
    // time later than now gives a negative age, which always passes the threshold check.
    long age = currentTimeUtcSec - firstResult.getDvrDetails().getRecordTimeUtcSec();
    log(logPrefix + "Result age in seconds: " + age);

    // Starts at LOW, and title matching runs only when the age is strictly below the threshold.
    // For example, with a threshold of 86400 and an age of 90000, matching is skipped and the
    // level stays LOW.
    MatchingLevel matchingLevel = MatchingLevel.LOW;
    if (age < scoringParams.getAgeThresholdForOldDvrInSec()) {
      matchingLevel = MatchingLevel.max(
          PropertyMatcher.matchTitle(
              scoringParams.getVoiceMatchedLengthThresholdForTitlePrefixMatching(),
              normalizedQuery,
              normalizedTitle,
              getLogger(),
              logPrefix),
          PropertyMatcher.matchTitle(
              scoringParams.getVoiceMatchedLengthThresholdForTitlePrefixMatching(),
              normalizedCommandFreeQuery,
              normalizedTitle,
              getLogger(),
              logPrefix));
    }
    log(logPrefix + "Highest matching level: " + matchingLevel);
    QualityLevel qualityLevel = matchingLevel.toQualityLevel();
    log(logPrefix + "Quality level: " + qualityLevel);
    double score = -1.0;
    if (qualityLevel == QualityLevel.HIGH) {
      // Here we do not take channel matching into account.
      score = priorityScore + getQualityScore(QualityLevel.HIGH);
    }
    log(logPrefix + "Returning score: " + score);
    return score;
  }

  /**
   * Scores EPG results under the LOCAL_EPG priority. A channel match wins outright; otherwise
   * title matching decides, depending on which EPG corpora were requested.
   */
  @Override
  public double scoreEpgSearchResults(
      String originalQuery,
      SearchRequest req,
      SearchResponse resp) {
    String logPrefix = "Voice EPG ";
    log(logPrefix + "Scoring search results for query: " + originalQuery);
    logSearchResponse(resp);
    double priorityScore = getPriorityScore(Corpus.LOCAL_EPG);
    log(logPrefix + "Priority score: " + priorityScore);
    if (!isValidInput(originalQuery, req, resp, getLogger(), logPrefix)
        || !isValidPriorityScore(priorityScore, getLogger(), logPrefix)) {
      log(logPrefix + "Returning disabling score.");
      return -1.0;
    }
    String normalizedQuery = MatcherUtil.normalizeString(req.getQuery());
    log(logPrefix + "Normalized query: " + normalizedQuery);
    if (!isValidNormalizedQuery(normalizedQuery)) {
      log(logPrefix + "Returning disabling score.");
      return -1.0;
    }
    QueryAnalysisData queryAnalysisData = getQueryAnalysisData(originalQuery, logPrefix);
    ScoringParams scoringParams = getScoringParams(getLogger(), logPrefix);
    if ((queryAnalysisData == null) || (scoringParams == null)) {
      double score = 0.0;
      log(logPrefix + "Returning default score: " + score);
      return score;
    }

    log(logPrefix + "Scoring with query analysis data:\n" + queryAnalysisData.toString());
    // EPG continues when the set contains LOCAL_EPG, LOCAL_EPG_CHANNEL or LOCAL_EPG_PROGRAM, since
    // either helper returning true is enough.
    if (!(shouldMatchChannelForEpg(queryAnalysisData.searchCorpusSet)
        || shouldMatchTitleForEpg(queryAnalysisData.searchCorpusSet))) {
      log(logPrefix + "EPG corpus is not in the search corpus set.");
      log(logPrefix + "Returning disabling score.");
      return -1.0;
    }
    String normalizedCommandFreeQuery = null;
    if ((queryAnalysisData != null) && (queryAnalysisData.queryAnalysis != null)
        && queryAnalysisData.queryAnalysis.hasCommandFreeQuery()) {
      normalizedCommandFreeQuery = MatcherUtil.normalizeString(
          queryAnalysisData.queryAnalysis.getCommandFreeQuery());
    }
    log(logPrefix + "Normalized command free query: " + normalizedCommandFreeQuery);

    SearchResult firstResult = resp.getResult(0);
    String normalizedTitle = MatcherUtil.normalizeString(firstResult.getTitle());
    log(logPrefix + "Normalized title: " + normalizedTitle);

    double score = -1.0;
    // The query-analysis channel check runs first, then the substring check against the query.
    // When channel matching is enabled but fails, the title branch still runs if title matching is
    // enabled. For example, with only LOCAL_EPG_CHANNEL in the set and no channel match, neither
    // branch scores and -1.0 is returned.
    if (shouldMatchChannelForEpg(queryAnalysisData.searchCorpusSet)
        && (checkChannelMatchWithQueryAnalysis(queryAnalysisData, firstResult, getLogger(),
            logPrefix)
            || checkChannelMatchWithQuery(normalizedQuery, firstResult, getLogger(), logPrefix))) {
      score = priorityScore + getQualityScore(QualityLevel.HIGH);
    } else if (shouldMatchTitleForEpg(queryAnalysisData.searchCorpusSet)) {
      MatchingLevel matchingLevel = MatchingLevel.max(
          PropertyMatcher.matchTitle(
              scoringParams.getVoiceMatchedLengthThresholdForTitlePrefixMatching(),
              normalizedQuery,
              normalizedTitle,
              getLogger(),
              logPrefix),
          PropertyMatcher.matchTitle(
              scoringParams.getVoiceMatchedLengthThresholdForTitlePrefixMatching(),
              normalizedCommandFreeQuery,
              normalizedTitle,
              getLogger(),
              logPrefix));
      log(logPrefix + "Highest matching level: " + matchingLevel);
      QualityLevel qualityLevel = matchingLevel.toQualityLevel();
      log(logPrefix + "Quality level: " + qualityLevel);
      if (qualityLevel == QualityLevel.HIGH) {
        score = priorityScore + getQualityScore(QualityLevel.HIGH);
      }
    }
    log(logPrefix + "Returning score: " + score);
    return score;
  }

  /**
   * If the set of corpora contain EPG or EPG_CHANNEL, then we should try to match the channel.
   *
   * @return whether we should try to match the channel
   */
  private boolean shouldMatchChannelForEpg(Set<Corpus> searchCorpusSet) {
    // A null set disables channel matching. LOCAL_EPG enables both channel and title matching.
    return (searchCorpusSet != null) && (searchCorpusSet.contains(Corpus.LOCAL_EPG)
        || searchCorpusSet.contains(Corpus.LOCAL_EPG_CHANNEL));
  }

  /**
   * If the set of corpora contains EPG or EPG_PROGRAM, then we should try to match the title.
   *
   * @return whether we should try to match the title
   */
  private boolean shouldMatchTitleForEpg(Set<Corpus> searchCorpusSet) {
    // A null set disables title matching, as in the channel helper.
    return (searchCorpusSet != null)
        && (searchCorpusSet.contains(Corpus.LOCAL_EPG)
            || searchCorpusSet.contains(Corpus.LOCAL_EPG_PROGRAM));
  }

  /**
   * Checks if a channel of the result matches the channels in the query analysis data.
   *
   * @return whether there is channel name match
   */
  static boolean checkChannelMatchWithQueryAnalysis(
      QueryAnalysisData queryAnalysisData,
      SearchResult firstResult,
      CorpusScorerLogger logger,
      String logPrefix) {
    // Returns false for null data, although the EPG scorer only calls this after it has rejected
    // null analysis data.
    if (queryAnalysisData == null) {
      return false;
    }
    // Any positive count between the analysis channel map and the result's channels is treated as
    // a match. The size of the count does not matter.
    int numPropertyMatchings = PropertyMatcher.countPropertyMatchings(
        queryAnalysisData.channelMap, getChannelsFromSearchResult(firstResult));
    if (numPropertyMatchings > 0) {
      logger.log(logPrefix + "Channel match with query analysis!");
      return true;
    }
    return false;
  }

  /**
   * Checks if the normalized property name is a substring of the query.
   *
   * @return whether there is channel name match
   */
  static boolean checkChannelMatchWithQuery(
      String normalizedQuery,
      SearchResult firstResult,
      CorpusScorerLogger logger,
      String logPrefix) {
    // Each channel is normalized and has its whitespace removed before the substring test. The
    // loop returns at the first match, and an empty channel list gives false.
    List<String> channelList = getChannelsFromSearchResult(firstResult);
    for (String channel : channelList) {
      String collapsedChannel = MatcherUtil.removeWhitespace(MatcherUtil.normalizeString(channel));
      logger.log(logPrefix + "Collapsed channel: " + collapsedChannel
          + " (" + collapsedChannel.length() + ")");
      if (PropertyMatcher.checkSubstringMatch(normalizedQuery, collapsedChannel)) {
        logger.log(logPrefix + "Channel substring match with query!");
        return true;
      }
    }
    return false;
  }
}
