package com.google.tv.jarvis.localranking;

import com.google.common.collect.Sets;
import com.google.tv.localranking.RankingDataProto;

import java.util.List;
import java.util.Map;
import java.util.Set;

/** Common utility to match titles and non-title properties like cast/crew, genre, and corpus type. */
public class PropertyMatcher {

  /** Matching quality levels, ordered from lowest to highest. */
  public enum MatchingLevel {
    LOW(RankingDataProto.QualityLevel.LOW) {
      @Override
      MatchingLevel levelDown() {
        // LOW is its own lower level, so repeated calls settle at LOW instead of failing.
        return LOW; // Lowest level.
      }
    },
    MODERATE(RankingDataProto.QualityLevel.MODERATE) {
      @Override
      MatchingLevel levelDown() {
        return LOW;
      }
    },
    HIGH(RankingDataProto.QualityLevel.HIGH) {
      @Override
      MatchingLevel levelDown() {
        return MODERATE;
      }
    },
    BOOSTED(RankingDataProto.QualityLevel.BOOSTED) {
      @Override
      MatchingLevel levelDown() {
        return HIGH;
      }
    };

    private final RankingDataProto.QualityLevel qualityLevel; // the corresponding quality level of the proto level.

    public static MatchingLevel max(MatchingLevel matchingLevelA,
        MatchingLevel matchingLevelB) {
      // Keeps A on a tie; compareTo follows declaration order, so the later constant wins, e.g.
      // max(MODERATE, BOOSTED) is BOOSTED.
      return (matchingLevelA.compareTo(matchingLevelB) >= 0)
          ? matchingLevelA : matchingLevelB;
    }

    MatchingLevel(RankingDataProto.QualityLevel qualityLevel) {
      this.qualityLevel = qualityLevel;
    }

    // Returns the corresponding QualityLevel proto enum of this MatchingLevel.
    public RankingDataProto.QualityLevel toQualityLevel() {
      return qualityLevel;
    }

    // Returns next lower level from the current level.
    abstract MatchingLevel levelDown();
  }

  /**
   * Matches a normalized query against an item's title and returns the resulting level.
   *
   * @param minMatchedTokenLength Minimum query length for title prefix matching.
   * @param normalizedExtraction Normalized query text.
   * @param normalizedTitle Title of a corpus item.
   * @param corpusScorerLogger Receives the matching logs.
   * @param itemLogPrefix Helps to prefix all logs for an item.
   */
  public static MatchingLevel matchTitle(
      int minMatchedTokenLength,
      String normalizedExtraction,
      String normalizedTitle,
      CorpusScorerLogger corpusScorerLogger,
      String itemLogPrefix) {
    MatchingLevel matchingLevel = MatchingLevel.LOW;
    // Null query or title gives LOW without logging.
    if (normalizedExtraction != null && normalizedTitle != null) {
      String collapsedTitle = MatcherUtil.removeWhitespace(normalizedTitle);
      String collapsedExtraction = MatcherUtil.removeWhitespace(normalizedExtraction);
      // An empty collapsed string would pass every contains and startsWith check, so
      // whitespace-only input stays LOW.
      if (!collapsedExtraction.isEmpty() && !collapsedTitle.isEmpty()) {
        corpusScorerLogger.log(
            itemLogPrefix + "Collapsed query: " + collapsedExtraction
            + " (" + collapsedExtraction.length() + ")");
        corpusScorerLogger.log(
            itemLogPrefix + "Collapsed title: " + collapsedTitle
            + " (" + collapsedTitle.length() + ")");
        corpusScorerLogger.log(
            itemLogPrefix + "Matched length threshold for title prefix matching: "
            + minMatchedTokenLength);

        // One of the following logic will hit, or LOW is finalized.
        if (checkFullStringMatch(collapsedTitle, collapsedExtraction)) {
          corpusScorerLogger.log(itemLogPrefix + "Title exact match!");
          return MatchingLevel.HIGH;
        }
        if (checkPrefixMatch(collapsedTitle, collapsedExtraction, minMatchedTokenLength)) {
          corpusScorerLogger.log(itemLogPrefix + "Title prefix match!");
          return MatchingLevel.HIGH;
        }
        // Takes the uncollapsed title because suffixes are split on its word boundaries; each
        // suffix is collapsed before comparing.
        if (checkSubstringMatch(normalizedTitle, collapsedExtraction)) {
          corpusScorerLogger.log(itemLogPrefix + "Title substring match!");
          return MatchingLevel.MODERATE;
        }
      }
    }
    return matchingLevel;
  }

  public static boolean checkFullStringMatch(String collapsedTitle, String collapsedExtraction) {
    // Despite the name, this is true whenever the title appears anywhere inside the query, not
    // only when the two are equal: title "up" matches query "lookup".
    return collapsedExtraction.contains(collapsedTitle);
  }

  public static boolean checkPrefixMatch(
      String collapsedTitle, String collapsedExtraction, int minSegmentLength) {
    // Guards short queries: below the threshold even a true prefix counts as no match, so "a"
    // cannot hit every title starting with "a".
    if (collapsedExtraction.length() >= minSegmentLength) {
      return collapsedTitle.startsWith(collapsedExtraction);
    }
    return false;
  }

  public static boolean checkSubstringMatch(String normalizedTitle, String collapsedExtraction) {
    boolean matchingResult = false;
    List<String> titleSuffixes = MatcherUtil.getSuffixes(normalizedTitle);
    for (String substring : titleSuffixes) {
      String collapsedTitleSub = MatcherUtil.removeWhitespace(substring);
      // True when the query starts some suffix of the title, e.g. query "darkknight" against a
      // suffix "dark knight rises" collapsed to "darkknightrises".
      if (collapsedTitleSub.startsWith(collapsedExtraction)) {
        matchingResult = true;
        break;
      }
    }
    return matchingResult;
  }


  /**
   * Matches non-title properties: CorpusType, CastCrew, Genre.
   *
   * @param scoringParams all scoring rules.
   * @param pointsForNonTitleMatching points threshold for a full non-title match.
   * @param pointsForPartialObjectMatching points threshold for a partial non-title match.
   * @param queryCorpusTypeSet corpus types detected in the query.
   * @param queryCastCrewMap cast crew map of the query.
   * @param queryGenreMap genre map of the query.
   * @param corpusType an item's corpus type.
   * @param cast an item's cast/crew list, if applicable.
   * @param genreList an item's genre list, if applicable.
   * @param corpusScorerLogger Receives the matching logs.
   * @param itemLogPrefix Helps to prefix all logs for an item.
   */
  public static MatchingLevel matchNonTitleProperties(
      RankingDataProto.ScoringParams scoringParams,
      double pointsForNonTitleMatching,
      double pointsForPartialObjectMatching,
      Set<RankingDataProto.CorpusTypeRestriction.CorpusType> queryCorpusTypeSet,
      Map<String, String> queryCastCrewMap,
      Map<String, String> queryGenreMap,
      RankingDataProto.CorpusTypeRestriction.CorpusType corpusType,
      List<String> cast,
      List<String> genreList,
      CorpusScorerLogger corpusScorerLogger,
      String itemLogPrefix) {
    MatchingLevel matchingLevel = MatchingLevel.LOW;
    // Without scoring rules nothing is scored or logged and the result is LOW.
    if (scoringParams == null) {
      return matchingLevel;
    }

    // We check for each property and aggregate points.
    double points = 0;
    // Adds the corpus type points at most once, however many types the query holds.
    if (matchCorpusType(queryCorpusTypeSet, corpusType)) { // Exact match only.
      points = points + scoringParams.getPointsForCorpusTypeMatching();
    }
    corpusScorerLogger.log(itemLogPrefix + "Points after corpus type matching: " + points);

    // Cast or crew member names use the same points.
    double pointsPerProperty = scoringParams.getPointsForCastCrewMatching();
    // Each distinct matched query property counts once, e.g. 2 cast matches at 1.5 points each add
    // 3.0.
    points = points + pointsPerProperty
        * countPropertyMatchings(queryCastCrewMap, cast);
    corpusScorerLogger.log(itemLogPrefix + "Points after cast/crew matching: " + points);

    // Genre names.
    pointsPerProperty = scoringParams.getPointsForGenreMatching();
    points = points + pointsPerProperty * countPropertyMatchings(queryGenreMap, genreList);
    corpusScorerLogger.log(itemLogPrefix + "Points after genre matching: " + points);

    corpusScorerLogger.log(itemLogPrefix + "Non-title matching points threshold: "
        + pointsForNonTitleMatching);
    // The full threshold is checked first, so when the partial threshold is higher than the full
    // one, MODERATE is never reached.
    if (points >= pointsForNonTitleMatching) {
      corpusScorerLogger.log(itemLogPrefix + "Non-title properties match!");
      matchingLevel = MatchingLevel.HIGH;
    } else if (points >= pointsForPartialObjectMatching) {
      corpusScorerLogger.log(itemLogPrefix + "Non-title properties partial match!");
      matchingLevel = MatchingLevel.MODERATE;
    }
    return matchingLevel;
  }

  /**
   * Returns the given ratio of the max points that can be counted by non-title matching,
   * or {@link Double#MAX_VALUE} if there is no data or the max points are zero.
   */
  public static double getPointsThresholdForNonTitleMatching(
      double pointsForNonTitleMatching,
      double pointsForCorpusTypeMatching,
      double pointsForCastAndCrewMatching,
      double pointsForGenreMatching,
      QueryAnalysisData data) {
    if (data == null) {
      return Double.MAX_VALUE;
    }
    // Matches matchCorpusType, which scores corpus type at most once, so the maximum counts it
    // once too.
    int numCorpusTypes = (data.corpusTypeSet.size() > 0) ? 1 : 0;
    double pointsForCorpusTypes = pointsForCorpusTypeMatching * numCorpusTypes;
    double pointsForCastCrew = pointsForCastAndCrewMatching * data.numCastCrews;
    double pointsForGenres = pointsForGenreMatching * data.numGenres;
    double pointsSum = pointsForCorpusTypes + pointsForCastCrew + pointsForGenres;
    // With zero possible points the threshold is unreachable, so non-title matching can never give
    // HIGH. Example: ratio 0.5, corpus 1.0, cast 2.0 x 2, genre 1.0 x 1 gives 0.5 x 6.0 = 3.0.
    return (pointsSum == 0.0) ? Double.MAX_VALUE : pointsForNonTitleMatching * pointsSum;
  }

  public static boolean matchCorpusType(
      Set<RankingDataProto.CorpusTypeRestriction.CorpusType> queryCorpusTypeSet,
      RankingDataProto.CorpusTypeRestriction.CorpusType corpusType) {
    // An empty query set never matches, even when the item type is absent or unset.
    return (queryCorpusTypeSet.size() > 0) && queryCorpusTypeSet.contains(corpusType);
  }

  // Counts the number of distinct query properties that are found in an item's property list.
  public static int countPropertyMatchings(
      Map<String, String> queryPropertyMap,
      List<String> items) {
    // Distinct by looked-up value, so synonyms that map to the same query property, or an item
    // listed twice, are counted once.
    Set<String> set = Sets.newHashSet();
    for (String item : items) {
      String result = MatcherUtil.lookupStringMap(
          queryPropertyMap, MatcherUtil.normalizeString(item));
      // A null lookup result means the normalized item is not among the query properties.
      if (result != null) {
        set.add(result);
      }
    }
    return set.size();
  }
}
