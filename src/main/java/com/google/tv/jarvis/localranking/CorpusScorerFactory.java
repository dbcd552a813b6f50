/*
 * Builds scorers and search data parsers from a RankingData protobuf passed as a string, parsing
 * it once per call. parseRankingData falls back to a shared empty RankingData when the string is
 * null, empty or not a valid message, and logs the reason. Because of this fallback, both factory
 * methods always read their lists from a non-null message.
 */
package com.google.tv.jarvis.localranking;

import com.google.common.base.Charsets;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.tv.localranking.RankingDataProto;

public class CorpusScorerFactory {
  /**
   * An empty message whose list getters return empty lists, which gives scorers empty lookup
   * tables.
   */
  private static final RankingDataProto.RankingData DEFAULT_RANKING_DATA =
      RankingDataProto.RankingData.newBuilder().build();

  public static QsbCorpusScorer createQsbCorpusScorer(
      String serializedRankingData, CorpusScorerLogger logger) {
    RankingDataProto.RankingData rankingData = parseRankingData(serializedRankingData, logger);

    return new QsbCorpusScorer(
        rankingData.getQueryAnalysisList(),
        rankingData.getRankingScores().getPriorityScoreList(),
        rankingData.getRankingScores().getQualityScoreList(),
        rankingData.getScoringParams(),
        logger);
  }

  public static SearchDataParser createSearchDataParser(
      String serializedRankingData, CorpusScorerLogger logger) {
    RankingDataProto.RankingData rankingData = parseRankingData(serializedRankingData, logger);

    return new SearchDataParser(rankingData.getQueryAnalysisList(), logger);
  }

  /*
   * Parse RankingData protobuf from a serialized string
   */
  static RankingDataProto.RankingData parseRankingData(String serializedRankingData,
                                                       CorpusScorerLogger logger) {
    if (serializedRankingData == null) {
      logger.log("Null serialized data. Using default ranking data.");
      return DEFAULT_RANKING_DATA;
    }

    // ISO-8859-1 maps each char from 0 to 255 to exactly one byte. A string that holds raw bytes,
    // one per char, therefore turns back into those same bytes.
    byte[] serializedRankingDataBytes = serializedRankingData.getBytes(Charsets.ISO_8859_1);

    if (serializedRankingDataBytes == null || serializedRankingDataBytes.length == 0) {
      logger.log("Empty result of deserialization. Using default ranking data.");
      return DEFAULT_RANKING_DATA;
    }

    RankingDataProto.RankingData rankingData;
    try {
      rankingData = RankingDataProto.RankingData.parseFrom(serializedRankingDataBytes);
    } catch (InvalidProtocolBufferException e) {
      logger.log("InvalidProtocolBufferException caught. Using default ranking data.");
      return DEFAULT_RANKING_DATA;
    }

    return rankingData;
  }
}
