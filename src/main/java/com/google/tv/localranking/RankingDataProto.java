/*
 * Defines protocol buffer lite message classes and enums, each message an immutable value filled
 * by its own single-use Builder. Bytes come in through parseFrom, which runs the builder's
 * tag-dispatching mergeFrom(CodedInputStream, ...) loop and recurses into sub-builders for message
 * fields; they go out through writeTo, which first computes and caches getSerializedSize. Optional
 * fields keep a has-flag apart from the value, so an unset field reads as its default and is not
 * written. Repeated fields start as the shared empty list, switch to an ArrayList on the first
 * add, and are wrapped read-only when built. Each message makes a default instance in its static
 * initializer, which unset message fields point at and mergeFrom checks by identity.
 */
package com.google.tv.localranking;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Local ranking data that the House backend sends with a search response (as the raw bytes of a
 * serialized RankingData): per-query analyses, corpus and quality scores, and scoring parameters.
 * Enum constants are numbered from 0 in the order declared; each message lists its field numbers.
 */
public final class RankingDataProto {
  /**
   * Never instantiated; the class only groups the nested types.
   */
  private RankingDataProto() {}
  /**
   * The body is empty, but each message's static initializer calls it, and invoking a static
   * method forces this outer class to be initialized before that message's default instance is
   * built.
   */
  public static void internalForceInit() {}

  /**
   * Wire numbers run 0 to 5 in declaration order; getNumber gives the number writeEnum emits, and
   * valueOf(int) maps it back.
   */
  public enum Corpus {
    UNKNOWN_CORPUS(0),
    VOD(1),
    DVR(2),
    LOCAL_EPG(3),
    LOCAL_EPG_CHANNEL(4),
    LOCAL_EPG_PROGRAM(5);

    public final int getNumber() { return value; }

    /**
     * Linear scan of values(), so each call walks up to six constants; an unlisted number returns
     * null, e.g. valueOf(7), and every parser here then drops that entry instead of failing. This
     * overloads, and does not replace, the built-in valueOf(String) that looks up by constant
     * name.
     */
    public static Corpus valueOf(int value) {
      for (Corpus constant : values()) {
        if (constant.value == value) {
          return constant;
        }
      }
      return null;
    }

    /**
     * Wire number fixed at construction; it is the only link between a constant and its encoded
     * form, so reordering the constants does not change the encoding.
     */
    private final int value;

    private Corpus(int value) {
      this.value = value;
    }
  }

  /**
   * Numbered LOW=0 to BOOSTED=3; LOW doubles as the value QualityScore reports when its level is
   * unset.
   */
  public enum QualityLevel {
    LOW(0),
    MODERATE(1),
    HIGH(2),
    BOOSTED(3);

    public final int getNumber() { return value; }

    /**
     * Same contract as Corpus.valueOf: null for numbers outside 0 to 3, such as 4, which the
     * QualityScore parser then ignores.
     */
    public static QualityLevel valueOf(int value) {
      for (QualityLevel constant : values()) {
        if (constant.value == value) {
          return constant;
        }
      }
      return null;
    }

    private final int value;

    private QualityLevel(int value) {
      this.value = value;
    }
  }

  /**
   * Field numbers: query_analysis (1), ranking_scores (2), scoring_params (3).
   */
  public static final class RankingData extends GeneratedMessageLite {
    /**
     * Used by Builder.create; initFields points both message fields at their default instances so
     * the getters never return null on a fresh message.
     */
    private RankingData() {
      initFields();
    }
    /**
     * Used only for the default instance: field initializers still run, only initFields is
     * skipped, and the static initializer calls it right after.
     */
    private RankingData(boolean noInit) {}

    /**
     * Set once in the static initializer; nothing is ever added to it, and mergeFrom compares
     * against it by identity to skip work.
     */
    private static final RankingData defaultInstance;
    public static RankingData getDefaultInstance() {
      return defaultInstance;
    }

    // repeated .QueryAnalysis query_analysis = 1;
    private List<QueryAnalysis> queryAnalysis_ =
      Collections.emptyList();
    /**
     * Returns the backing list itself: the shared empty list if nothing was added, otherwise the
     * read-only wrapper made by buildPartial, so a built message cannot be changed through it.
     */
    public List<QueryAnalysis> getQueryAnalysisList() {
      return queryAnalysis_;
    }
    /**
     * Zero for a message with no query_analysis entries, including the default instance.
     */
    public int getQueryAnalysisCount() { return queryAnalysis_.size(); }
    /**
     * Valid indexes are 0 to getQueryAnalysisCount() - 1; anything else throws
     * IndexOutOfBoundsException from the list.
     */
    public QueryAnalysis getQueryAnalysis(int index) {
      return queryAnalysis_.get(index);
    }

    // optional .RankingScores ranking_scores = 2;
    private boolean hasRankingScores;
    /**
     * Holds the RankingScores default instance until set; hasRankingScores, not a null check,
     * tells unset apart from an explicitly set empty value.
     */
    private RankingScores rankingScores_;
    public boolean hasRankingScores() { return hasRankingScores; }
    /**
     * Never null on a constructed message; when unset it returns the default instance, so callers
     * must consult hasRankingScores to know whether the sender included the field.
     */
    public RankingScores getRankingScores() { return rankingScores_; }

    // optional .ScoringParams scoring_params = 3;
    private boolean hasScoringParams;
    /**
     * Same arrangement as rankingScores_: default instance until set, presence tracked only by
     * hasScoringParams.
     */
    private ScoringParams scoringParams_;
    public boolean hasScoringParams() { return hasScoringParams; }
    public ScoringParams getScoringParams() { return scoringParams_; }

    /**
     * Only the two singular message fields need this; the repeated field already starts as the
     * shared empty list and the flags start false.
     */
    private void initFields() {
      rankingScores_ = RankingScores.getDefaultInstance();
      scoringParams_ = ScoringParams.getDefaultInstance();
    }

    /**
     * Emits fields in number order: every query_analysis element in list order, then field 2 and
     * field 3 only if their has-flags are set.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
      // Computes and caches the sizes of this message and, through computeMessageSize, of every
      // nested one, so each writeMessage below finds the nested size already cached for its length
      // prefix.
      getSerializedSize();
      for (QueryAnalysis element : getQueryAnalysisList()) {
        output.writeMessage(1, element);
      }
      if (hasRankingScores()) {
        output.writeMessage(2, getRankingScores());
      }
      if (hasScoringParams()) {
        output.writeMessage(3, getScoringParams());
      }
    }

    /**
     * -1 means not computed yet; any real size is zero or more. Nothing here resets it, so the
     * cached value reflects the fields as of the first call.
     */
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      // Each element costs a 1-byte tag, a varint length, then its body: an 11-byte QueryAnalysis
      // adds 1 + 1 + 11 = 13.
      for (QueryAnalysis element : getQueryAnalysisList()) {
        size += CodedOutputStream.computeMessageSize(1, element);
      }
      if (hasRankingScores()) {
        size += CodedOutputStream.computeMessageSize(2, getRankingScores());
      }
      if (hasScoringParams()) {
        size += CodedOutputStream.computeMessageSize(3, getScoringParams());
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * mergeFrom(byte[]) comes from the library builder and throws InvalidProtocolBufferException
     * on malformed bytes; buildPartial suffices because no field is required. An empty array
     * yields a fresh message with nothing set, a distinct object from the default instance.
     */
    public static RankingData parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildPartial();
    }
    /**
     * Each call gets its own new, empty result object, so builders never share state.
     */
    public static Builder newBuilder() { return Builder.create(); }
    /**
     * Returns an empty builder; it does not copy this message's fields (newBuilder(prototype) does
     * that).
     */
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Copies the prototype's fields into a fresh builder through mergeFrom, so later edits never
     * touch the prototype; its repeated entries are copied into a new ArrayList.
     */
    public static Builder newBuilder(RankingData prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    /**
     * Owns exactly one mutable result; build and buildPartial hand that object to the caller and
     * drop the reference, so each builder yields at most one message.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<RankingData, Builder> {
      // Construct using RankingData.newBuilder()
      private Builder() {}

      /**
       * Null once built; after that any setter, adder or merge dereferences it and throws
       * NullPointerException.
       */
      private RankingData result;

      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new RankingData();
        return builder;
      }

      /**
       * Same as buildPartial because the message has no required fields to check.
       */
      public RankingData build() {
        return buildPartial();
      }

      public RankingData buildPartial() {
        // A second build on the same builder lands here, since the first one nulled result.
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        // Identity check against the shared empty list, which Collections.emptyList() returns: if
        // still shared, it is already immutable; otherwise it is the builder's ArrayList and gets
        // wrapped read-only.
        if (result.queryAnalysis_ != Collections.EMPTY_LIST) {
          result.queryAnalysis_ =
            Collections.unmodifiableList(result.queryAnalysis_);
        }
        // The reference is cleared before returning so this builder can no longer mutate the
        // message the caller now owns.
        RankingData returnMe = result;
        result = null;
        return returnMe;
      }

      public Builder mergeFrom(RankingData other) {
        // Merging the default instance would change nothing, so it returns at once; a distinct but
        // empty message takes the checks below with the same outcome.
        if (other == RankingData.getDefaultInstance()) return this;
        // Repeated entries are appended, never replaced or deduplicated: merging two entries into
        // a builder holding one leaves three.
        if (!other.queryAnalysis_.isEmpty()) {
          // The current list may still be the shared immutable empty list, whose addAll would
          // throw, so a real ArrayList is swapped in first.
          if (result.queryAnalysis_.isEmpty()) {
            result.queryAnalysis_ = new ArrayList<QueryAnalysis>();
          }
          result.queryAnalysis_.addAll(other.queryAnalysis_);
        }
        // Singular message fields are merged recursively through mergeRankingScores rather than
        // overwritten.
        if (other.hasRankingScores()) {
          mergeRankingScores(other.getRankingScores());
        }
        if (other.hasScoringParams()) {
          mergeScoringParams(other.getScoringParams());
        }
        return this;
      }

      /**
       * Loops over wire tags until end of input; each tag is (field number << 3) | wire type, and
       * only exact tags for this message's fields are decoded.
       */
      public Builder mergeFrom(CodedInputStream input,
          ExtensionRegistryLite extensionRegistry) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            // readTag returns 0 at the end of the input, the normal way out.
            case 0:
              return this;
            // The position of the default label does not affect matching. Unmatched tags are
            // skipped by parseUnknownField, so their data is not kept in the built message; it
            // returns false on an end-group tag, which also ends this message.
            default: {
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                return this;
              }
              break;
            }
            // 10 = (1 << 3) | 2, field 1 length-delimited; every occurrence becomes a new list
            // element, parsed by its own sub-builder.
            case 10: {
              QueryAnalysis.Builder subBuilder = QueryAnalysis.newBuilder();
              input.readMessage(subBuilder, extensionRegistry);
              addQueryAnalysis(subBuilder.buildPartial());
              break;
            }
            // 18 = (2 << 3) | 2. If field 2 already appeared, its earlier value is loaded into the
            // sub-builder first, so a second occurrence merges onto the first instead of replacing
            // it.
            case 18: {
              RankingScores.Builder subBuilder = RankingScores.newBuilder();
              if (hasRankingScores()) {
                subBuilder.mergeFrom(getRankingScores());
              }
              input.readMessage(subBuilder, extensionRegistry);
              // set rather than merge here because subBuilder already holds the earlier value
              // combined with the new bytes.
              setRankingScores(subBuilder.buildPartial());
              break;
            }
            // 26 = (3 << 3) | 2, handled with the same merge-on-repeat rule as field 2.
            case 26: {
              ScoringParams.Builder subBuilder = ScoringParams.newBuilder();
              if (hasScoringParams()) {
                subBuilder.mergeFrom(getScoringParams());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setScoringParams(subBuilder.buildPartial());
              break;
            }
          }
        }
      }

      // repeated .QueryAnalysis query_analysis = 1;
      public Builder addQueryAnalysis(QueryAnalysis value) {
        // Rejecting null keeps the list free of null entries, which writeTo and getSerializedSize
        // dereference.
        if (value == null) {
          throw new NullPointerException();
        }
        // The first add swaps the shared empty list for an ArrayList; later adds reuse it until
        // buildPartial wraps it.
        if (result.queryAnalysis_.isEmpty()) {
          result.queryAnalysis_ = new ArrayList<QueryAnalysis>();
        }
        result.queryAnalysis_.add(value);
        return this;
      }

      // optional .RankingScores ranking_scores = 2;
      public boolean hasRankingScores() {
        // Reads through to the message being built, so it reflects what has been set or parsed so
        // far; the parser uses it to decide whether to merge a repeated field 2.
        return result.hasRankingScores();
      }
      public RankingScores getRankingScores() {
        return result.getRankingScores();
      }
      /**
       * Replaces any earlier value outright, unlike mergeRankingScores, and marks the field
       * present.
       */
      public Builder setRankingScores(RankingScores value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasRankingScores = true;
        result.rankingScores_ = value;
        return this;
      }
      /**
       * If a non-default value is already present, value's fields are merged into a copy of it
       * (its repeated lists appended); otherwise value is stored as is. Example: an existing value
       * with one priority score merged with one holding two gives three.
       */
      public Builder mergeRankingScores(RankingScores value) {
        // The default-instance test avoids copying an empty message; storing value directly gives
        // the same content in that case.
        if (result.hasRankingScores() &&
            result.rankingScores_ != RankingScores.getDefaultInstance()) {
          result.rankingScores_ =
            RankingScores.newBuilder(result.rankingScores_).mergeFrom(value).buildPartial();
        } else {
          result.rankingScores_ = value;
        }
        // Set in both branches, so even merging the default instance marks the field present, and
        // writeTo then emits an empty field 2 costing 2 bytes (tag plus zero length).
        result.hasRankingScores = true;
        return this;
      }

      // optional .ScoringParams scoring_params = 3;
      public boolean hasScoringParams() {
        return result.hasScoringParams();
      }
      public ScoringParams getScoringParams() {
        return result.getScoringParams();
      }
      public Builder setScoringParams(ScoringParams value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasScoringParams = true;
        result.scoringParams_ = value;
        return this;
      }
      /**
       * Same rules as mergeRankingScores, applied to field 3.
       */
      public Builder mergeScoringParams(ScoringParams value) {
        if (result.hasScoringParams() &&
            result.scoringParams_ != ScoringParams.getDefaultInstance()) {
          result.scoringParams_ =
            ScoringParams.newBuilder(result.scoringParams_).mergeFrom(value).buildPartial();
        } else {
          result.scoringParams_ = value;
        }
        result.hasScoringParams = true;
        return this;
      }
    }

    static {
      // Makes sure the outer class is initialized before this default instance is built.
      RankingDataProto.internalForceInit();
      // Built with the noInit constructor, then initFields points its message fields at the
      // RankingScores and ScoringParams defaults, initializing those classes if they are not yet
      // loaded.
      defaultInstance = new RankingData(true);
      defaultInstance.initFields();
    }
  }

  /**
   * Field numbers: priority_score (1), quality_score (2).
   */
  public static final class RankingScores extends GeneratedMessageLite {
    /**
     * initFields does nothing here; both fields are repeated and start as the shared empty list.
     */
    private RankingScores() {
      initFields();
    }
    private RankingScores(boolean noInit) {}

    private static final RankingScores defaultInstance;
    public static RankingScores getDefaultInstance() {
      return defaultInstance;
    }

    // repeated .CorpusScore priority_score = 1;
    private List<CorpusScore> priorityScore_ =
      Collections.emptyList();
    /**
     * Backing list as is: shared empty list when no entry was added, read-only wrapper after
     * build.
     */
    public List<CorpusScore> getPriorityScoreList() {
      return priorityScore_;
    }

    // repeated .QualityScore quality_score = 2;
    private List<QualityScore> qualityScore_ =
      Collections.emptyList();
    /**
     * Same sharing and read-only behavior as getPriorityScoreList.
     */
    public List<QualityScore> getQualityScoreList() {
      return qualityScore_;
    }

    /**
     * Nothing to initialize: this message has only repeated fields.
     */
    private void initFields() {
    }

    /**
     * All priority_score entries are written before any quality_score, so entries interleaved in
     * the parsed bytes come out grouped by field, each group in its original order.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
      getSerializedSize();
      for (CorpusScore element : getPriorityScoreList()) {
        output.writeMessage(1, element);
      }
      for (QualityScore element : getQualityScoreList()) {
        output.writeMessage(2, element);
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * Sum of each entry's tag, length prefix and body, e.g. one CorpusScore with an 11-byte body
     * and no quality scores gives 13; an empty message gives 0.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      for (CorpusScore element : getPriorityScoreList()) {
        size += CodedOutputStream.computeMessageSize(1, element);
      }
      for (QualityScore element : getQualityScoreList()) {
        size += CodedOutputStream.computeMessageSize(2, element);
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Same parsing path as RankingData.parseFrom; malformed bytes raise
     * InvalidProtocolBufferException.
     */
    public static RankingScores parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildPartial();
    }
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(RankingScores prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<RankingScores, Builder> {
      // Construct using RankingScores.newBuilder()
      private Builder() {}

      private RankingScores result;

      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new RankingScores();
        return builder;
      }

      public RankingScores build() {
        return buildPartial();
      }

      /**
       * The two lists are checked separately, because one may already be an ArrayList while the
       * other is still the shared empty list.
       */
      public RankingScores buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        if (result.priorityScore_ != Collections.EMPTY_LIST) {
          result.priorityScore_ =
            Collections.unmodifiableList(result.priorityScore_);
        }
        if (result.qualityScore_ != Collections.EMPTY_LIST) {
          result.qualityScore_ =
            Collections.unmodifiableList(result.qualityScore_);
        }
        RankingScores returnMe = result;
        result = null;
        return returnMe;
      }

      /**
       * Both repeated fields are appended from other; there are no singular fields to overwrite.
       */
      public Builder mergeFrom(RankingScores other) {
        if (other == RankingScores.getDefaultInstance()) return this;
        // Skipped when other has no entries, so an empty list never replaces the shared one
        // needlessly.
        if (!other.priorityScore_.isEmpty()) {
          if (result.priorityScore_.isEmpty()) {
            result.priorityScore_ = new ArrayList<CorpusScore>();
          }
          result.priorityScore_.addAll(other.priorityScore_);
        }
        if (!other.qualityScore_.isEmpty()) {
          if (result.qualityScore_.isEmpty()) {
            result.qualityScore_ = new ArrayList<QualityScore>();
          }
          result.qualityScore_.addAll(other.qualityScore_);
        }
        return this;
      }

      public Builder mergeFrom(CodedInputStream input,
          ExtensionRegistryLite extensionRegistry) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                return this;
              }
              break;
            }
            // 10 = (1 << 3) | 2; each occurrence adds a separate CorpusScore, with no merging
            // between entries.
            case 10: {
              CorpusScore.Builder subBuilder = CorpusScore.newBuilder();
              input.readMessage(subBuilder, extensionRegistry);
              addPriorityScore(subBuilder.buildPartial());
              break;
            }
            // 18 = (2 << 3) | 2; each occurrence adds one QualityScore at the end of the list.
            case 18: {
              QualityScore.Builder subBuilder = QualityScore.newBuilder();
              input.readMessage(subBuilder, extensionRegistry);
              addQualityScore(subBuilder.buildPartial());
              break;
            }
          }
        }
      }

      // repeated .CorpusScore priority_score = 1;
      public Builder addPriorityScore(CorpusScore value) {
        // Null is refused so lists stay free of null entries.
        if (value == null) {
          throw new NullPointerException();
        }
        if (result.priorityScore_.isEmpty()) {
          result.priorityScore_ = new ArrayList<CorpusScore>();
        }
        result.priorityScore_.add(value);
        return this;
      }

      // repeated .QualityScore quality_score = 2;
      public Builder addQualityScore(QualityScore value) {
        // Same null rule and lazy ArrayList swap as addPriorityScore.
        if (value == null) {
          throw new NullPointerException();
        }
        if (result.qualityScore_.isEmpty()) {
          result.qualityScore_ = new ArrayList<QualityScore>();
        }
        result.qualityScore_.add(value);
        return this;
      }
    }

    static {
      RankingDataProto.internalForceInit();
      // Default instance has two shared empty lists and no flags to set.
      defaultInstance = new RankingScores(true);
      defaultInstance.initFields();
    }
  }

  /**
   * Field numbers: corpus (1), score (2).
   */
  public static final class CorpusScore extends GeneratedMessageLite {
    private CorpusScore() {
      initFields();
    }
    private CorpusScore(boolean noInit) {}

    private static final CorpusScore defaultInstance;
    public static CorpusScore getDefaultInstance() {
      return defaultInstance;
    }

    // optional .Corpus corpus = 1;
    private boolean hasCorpus;
    /**
     * Set to UNKNOWN_CORPUS by initFields, so getCorpus never returns null; hasCorpus tells an
     * unset field from an explicit UNKNOWN_CORPUS.
     */
    private Corpus corpus_;
    public boolean hasCorpus() { return hasCorpus; }
    public Corpus getCorpus() { return corpus_; }

    // optional double score = 2;
    private boolean hasScore;
    /**
     * 0.0 until set; hasScore records presence separately, so an explicitly sent 0.0 is still
     * written back out.
     */
    private double score_ = 0D;
    public boolean hasScore() { return hasScore; }
    public double getScore() { return score_; }

    /**
     * Only the enum needs a start value here; the double already has its field initializer.
     */
    private void initFields() {
      corpus_ = Corpus.UNKNOWN_CORPUS;
    }

    /**
     * The enum goes on the wire as the varint of its number, not its name or ordinal.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
      getSerializedSize();
      if (hasCorpus()) {
        output.writeEnum(1, getCorpus().getNumber());
      }
      if (hasScore()) {
        output.writeDouble(2, getScore());
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * Example: corpus LOCAL_EPG (number 3) plus a score gives computeEnumSize 2 (tag and one-byte
     * varint) plus computeDoubleSize 9 (tag and 8 bytes) = 11; with neither set the size is 0.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (hasCorpus()) {
        size += CodedOutputStream.computeEnumSize(1, getCorpus().getNumber());
      }
      if (hasScore()) {
        size += CodedOutputStream.computeDoubleSize(2, getScore());
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Parses bytes holding just a CorpusScore body; an empty array gives a fresh message with
     * neither field present.
     */
    public static CorpusScore parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildPartial();
    }
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(CorpusScore prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<CorpusScore, Builder> {
      // Construct using CorpusScore.newBuilder()
      private Builder() {}

      private CorpusScore result;

      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new CorpusScore();
        return builder;
      }

      public CorpusScore build() {
        return buildPartial();
      }

      /**
       * No repeated fields, so there is nothing to wrap before handing the result over.
       */
      public CorpusScore buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        CorpusScore returnMe = result;
        result = null;
        return returnMe;
      }

      public Builder mergeFrom(CorpusScore other) {
        if (other == CorpusScore.getDefaultInstance()) return this;
        // Scalar fields from other overwrite the builder's values; fields other lacks leave the
        // builder's values unchanged.
        if (other.hasCorpus()) {
          setCorpus(other.getCorpus());
        }
        if (other.hasScore()) {
          setScore(other.getScore());
        }
        return this;
      }

      public Builder mergeFrom(CodedInputStream input,
          ExtensionRegistryLite extensionRegistry) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                return this;
              }
              break;
            }
            // 8 = (1 << 3) | 0, field 1 as a varint. An unknown number such as 9 maps to null and
            // is dropped: hasCorpus and any earlier value stay as they were, and the number is not
            // kept anywhere.
            case 8: {
              Corpus value = Corpus.valueOf(input.readEnum());
              if (value != null) {
                setCorpus(value);
              }
              break;
            }
            // 17 = (2 << 3) | 1, field 2 as a fixed 8-byte value read as a double; a score sent
            // with another wire type does not match and is skipped in the default branch.
            case 17: {
              setScore(input.readDouble());
              break;
            }
          }
        }
      }

      // optional .Corpus corpus = 1;
      public Builder setCorpus(Corpus value) {
        // The parser never reaches this throw because it filters valueOf's null first; only direct
        // callers can trigger it.
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasCorpus = true;
        result.corpus_ = value;
        return this;
      }

      // optional double score = 2;
      public Builder setScore(double value) {
        // Any double is accepted, including NaN and infinities, and is written back bit for bit by
        // writeDouble.
        result.hasScore = true;
        result.score_ = value;
        return this;
      }
    }

    static {
      RankingDataProto.internalForceInit();
      // Default instance: corpus UNKNOWN_CORPUS, score 0.0, both has-flags false.
      defaultInstance = new CorpusScore(true);
      defaultInstance.initFields();
    }
  }

  /**
   * Field numbers: quality_level (1), score (2).
   */
  public static final class QualityScore extends GeneratedMessageLite {
    private QualityScore() {
      initFields();
    }
    private QualityScore(boolean noInit) {}

    private static final QualityScore defaultInstance;
    public static QualityScore getDefaultInstance() {
      return defaultInstance;
    }

    // optional .QualityLevel quality_level = 1;
    private boolean hasQualityLevel;
    /**
     * LOW after initFields, so an unset level and an explicit LOW read the same; only
     * hasQualityLevel tells them apart.
     */
    private QualityLevel qualityLevel_;
    public boolean hasQualityLevel() { return hasQualityLevel; }
    public QualityLevel getQualityLevel() { return qualityLevel_; }

    // optional double score = 2;
    private boolean hasScore;
    /**
     * Default 0.0; presence lives in hasScore, not in the value.
     */
    private double score_ = 0D;
    public boolean hasScore() { return hasScore; }
    public double getScore() { return score_; }

    /**
     * Gives the enum its LOW start value so getQualityLevel is never null.
     */
    private void initFields() {
      qualityLevel_ = QualityLevel.LOW;
    }

    /**
     * Level first as a varint of its number, then the score as a fixed 8-byte double, each only if
     * present.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
      getSerializedSize();
      if (hasQualityLevel()) {
        output.writeEnum(1, getQualityLevel().getNumber());
      }
      if (hasScore()) {
        output.writeDouble(2, getScore());
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * Example: level BOOSTED (3) plus a score gives 2 + 9 = 11 bytes; a score alone gives 9; an
     * empty message gives 0.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (hasQualityLevel()) {
        size += CodedOutputStream.computeEnumSize(1, getQualityLevel().getNumber());
      }
      if (hasScore()) {
        size += CodedOutputStream.computeDoubleSize(2, getScore());
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Bytes for a lone QualityScore body; unknown fields inside are skipped.
     */
    public static QualityScore parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildPartial();
    }
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(QualityScore prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<QualityScore, Builder> {
      // Construct using QualityScore.newBuilder()
      private Builder() {}

      private QualityScore result;

      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new QualityScore();
        return builder;
      }

      public QualityScore build() {
        return buildPartial();
      }

      /**
       * Nothing to freeze; only the one-shot null check and hand-over apply.
       */
      public QualityScore buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        QualityScore returnMe = result;
        result = null;
        return returnMe;
      }

      public Builder mergeFrom(QualityScore other) {
        if (other == QualityScore.getDefaultInstance()) return this;
        // Overwrite semantics: a level present in other replaces the builder's level.
        if (other.hasQualityLevel()) {
          setQualityLevel(other.getQualityLevel());
        }
        if (other.hasScore()) {
          setScore(other.getScore());
        }
        return this;
      }

      public Builder mergeFrom(CodedInputStream input,
          ExtensionRegistryLite extensionRegistry) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                return this;
              }
              break;
            }
            // 8 = (1 << 3) | 0. A level number outside 0 to 3 is dropped, leaving any previously
            // parsed level and its flag untouched.
            case 8: {
              QualityLevel value = QualityLevel.valueOf(input.readEnum());
              if (value != null) {
                setQualityLevel(value);
              }
              break;
            }
            // 17 = (2 << 3) | 1, the fixed 64-bit encoding of the double score; a later occurrence
            // overwrites an earlier one.
            case 17: {
              setScore(input.readDouble());
              break;
            }
          }
        }
      }

      // optional .QualityLevel quality_level = 1;
      public Builder setQualityLevel(QualityLevel value) {
        // Reachable only from direct callers, since the parser checks for null before calling.
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasQualityLevel = true;
        result.qualityLevel_ = value;
        return this;
      }

      // optional double score = 2;
      public Builder setScore(double value) {
        // Marks the score present even for 0.0, so it will be serialized.
        result.hasScore = true;
        result.score_ = value;
        return this;
      }
    }

    static {
      RankingDataProto.internalForceInit();
      // Default instance: LOW with no score, both has-flags false.
      defaultInstance = new QualityScore(true);
      defaultInstance.initFields();
    }
  }

  /**
   * Field numbers: max_results_to_evaluate (1),
   * qsb_matched_length_threshold_for_title_prefix_matching (2),
   * voice_matched_length_threshold_for_title_prefix_matching (3),
   * matched_length_threshold_for_channel_prefix_matching (4), age_threshold_for_old_dvr_in_sec
   * (5), points_for_corpus_type_matching (6), points_for_cast_crew_matching (7),
   * points_for_genre_matching (8), points_ratio_threshold_for_non_title_matchings (9),
   * points_ratio_threshold_for_non_title_partial_matchings (10).
   */
  public static final class ScoringParams extends GeneratedMessageLite {
    /**
     * initFields is empty here; every field is a scalar with its own initializer.
     */
    private ScoringParams() {
      initFields();
    }
    private ScoringParams(boolean noInit) {}

    private static final ScoringParams defaultInstance;
    public static ScoringParams getDefaultInstance() {
      return defaultInstance;
    }

    // optional int32 max_results_to_evaluate = 1;
    private boolean hasMaxResultsToEvaluate;
    /**
     * Zero until set; like every field here, presence is tracked only by its has-flag, so a sent 0
     * differs from an absent value.
     */
    private int maxResultsToEvaluate_ = 0;
    public boolean hasMaxResultsToEvaluate() { return hasMaxResultsToEvaluate; }
    public int getMaxResultsToEvaluate() { return maxResultsToEvaluate_; }

    // optional int32 qsb_matched_length_threshold_for_title_prefix_matching = 2;
    private boolean hasQsbMatchedLengthThresholdForTitlePrefixMatching;
    private int qsbMatchedLengthThresholdForTitlePrefixMatching_ = 0;
    public boolean hasQsbMatchedLengthThresholdForTitlePrefixMatching() { return hasQsbMatchedLengthThresholdForTitlePrefixMatching; }
    public int getQsbMatchedLengthThresholdForTitlePrefixMatching() { return qsbMatchedLengthThresholdForTitlePrefixMatching_; }

    // optional int32 voice_matched_length_threshold_for_title_prefix_matching = 3;
    private boolean hasVoiceMatchedLengthThresholdForTitlePrefixMatching;
    private int voiceMatchedLengthThresholdForTitlePrefixMatching_ = 0;
    public boolean hasVoiceMatchedLengthThresholdForTitlePrefixMatching() { return hasVoiceMatchedLengthThresholdForTitlePrefixMatching; }
    public int getVoiceMatchedLengthThresholdForTitlePrefixMatching() { return voiceMatchedLengthThresholdForTitlePrefixMatching_; }

    // optional int32 matched_length_threshold_for_channel_prefix_matching = 4;
    private boolean hasMatchedLengthThresholdForChannelPrefixMatching;
    private int matchedLengthThresholdForChannelPrefixMatching_ = 0;
    public boolean hasMatchedLengthThresholdForChannelPrefixMatching() { return hasMatchedLengthThresholdForChannelPrefixMatching; }
    public int getMatchedLengthThresholdForChannelPrefixMatching() { return matchedLengthThresholdForChannelPrefixMatching_; }

    // optional int64 age_threshold_for_old_dvr_in_sec = 5;
    private boolean hasAgeThresholdForOldDvrInSec;
    /**
     * Only 64-bit field here; read and written as a varint by readInt64 and writeInt64.
     */
    private long ageThresholdForOldDvrInSec_ = 0L;
    public boolean hasAgeThresholdForOldDvrInSec() { return hasAgeThresholdForOldDvrInSec; }
    public long getAgeThresholdForOldDvrInSec() { return ageThresholdForOldDvrInSec_; }

    // optional double points_for_corpus_type_matching = 6;
    private boolean hasPointsForCorpusTypeMatching;
    /**
     * The five double fields, 6 through 10, all travel as fixed 8-byte values.
     */
    private double pointsForCorpusTypeMatching_ = 0D;
    public boolean hasPointsForCorpusTypeMatching() { return hasPointsForCorpusTypeMatching; }
    public double getPointsForCorpusTypeMatching() { return pointsForCorpusTypeMatching_; }

    // optional double points_for_cast_crew_matching = 7;
    private boolean hasPointsForCastCrewMatching;
    private double pointsForCastCrewMatching_ = 0D;
    public boolean hasPointsForCastCrewMatching() { return hasPointsForCastCrewMatching; }
    public double getPointsForCastCrewMatching() { return pointsForCastCrewMatching_; }

    // optional double points_for_genre_matching = 8;
    private boolean hasPointsForGenreMatching;
    private double pointsForGenreMatching_ = 0D;
    public boolean hasPointsForGenreMatching() { return hasPointsForGenreMatching; }
    public double getPointsForGenreMatching() { return pointsForGenreMatching_; }

    // optional double points_ratio_threshold_for_non_title_matchings = 9;
    private boolean hasPointsRatioThresholdForNonTitleMatchings;
    private double pointsRatioThresholdForNonTitleMatchings_ = 0D;
    public boolean hasPointsRatioThresholdForNonTitleMatchings() { return hasPointsRatioThresholdForNonTitleMatchings; }
    public double getPointsRatioThresholdForNonTitleMatchings() { return pointsRatioThresholdForNonTitleMatchings_; }

    // optional double points_ratio_threshold_for_non_title_partial_matchings = 10;
    private boolean hasPointsRatioThresholdForNonTitlePartialMatchings;
    private double pointsRatioThresholdForNonTitlePartialMatchings_ = 0D;
    public boolean hasPointsRatioThresholdForNonTitlePartialMatchings() { return hasPointsRatioThresholdForNonTitlePartialMatchings; }
    public double getPointsRatioThresholdForNonTitlePartialMatchings() { return pointsRatioThresholdForNonTitlePartialMatchings_; }

    /**
     * Nothing to do; all defaults come from the field initializers.
     */
    private void initFields() {
    }

    /**
     * Writes only fields whose has-flag is set, in number order 1 to 10: the int32 and int64
     * fields as varints, the doubles as fixed 8-byte values.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
      getSerializedSize();
      if (hasMaxResultsToEvaluate()) {
        output.writeInt32(1, getMaxResultsToEvaluate());
      }
      if (hasQsbMatchedLengthThresholdForTitlePrefixMatching()) {
        output.writeInt32(2, getQsbMatchedLengthThresholdForTitlePrefixMatching());
      }
      if (hasVoiceMatchedLengthThresholdForTitlePrefixMatching()) {
        output.writeInt32(3, getVoiceMatchedLengthThresholdForTitlePrefixMatching());
      }
      if (hasMatchedLengthThresholdForChannelPrefixMatching()) {
        output.writeInt32(4, getMatchedLengthThresholdForChannelPrefixMatching());
      }
      if (hasAgeThresholdForOldDvrInSec()) {
        output.writeInt64(5, getAgeThresholdForOldDvrInSec());
      }
      if (hasPointsForCorpusTypeMatching()) {
        output.writeDouble(6, getPointsForCorpusTypeMatching());
      }
      if (hasPointsForCastCrewMatching()) {
        output.writeDouble(7, getPointsForCastCrewMatching());
      }
      if (hasPointsForGenreMatching()) {
        output.writeDouble(8, getPointsForGenreMatching());
      }
      if (hasPointsRatioThresholdForNonTitleMatchings()) {
        output.writeDouble(9, getPointsRatioThresholdForNonTitleMatchings());
      }
      if (hasPointsRatioThresholdForNonTitlePartialMatchings()) {
        output.writeDouble(10, getPointsRatioThresholdForNonTitlePartialMatchings());
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * Example: only max_results_to_evaluate = 50 and points_for_genre_matching = 1.5 set gives
     * computeInt32Size 2 plus computeDoubleSize 9 = 11 bytes.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (hasMaxResultsToEvaluate()) {
        // A negative int32 such as -1 is sign-extended to a 10-byte varint, so the field costs 11
        // bytes.
        size += CodedOutputStream.computeInt32Size(1, getMaxResultsToEvaluate());
      }
      if (hasQsbMatchedLengthThresholdForTitlePrefixMatching()) {
        size += CodedOutputStream.computeInt32Size(2, getQsbMatchedLengthThresholdForTitlePrefixMatching());
      }
      if (hasVoiceMatchedLengthThresholdForTitlePrefixMatching()) {
        size += CodedOutputStream.computeInt32Size(3, getVoiceMatchedLengthThresholdForTitlePrefixMatching());
      }
      if (hasMatchedLengthThresholdForChannelPrefixMatching()) {
        size += CodedOutputStream.computeInt32Size(4, getMatchedLengthThresholdForChannelPrefixMatching());
      }
      if (hasAgeThresholdForOldDvrInSec()) {
        // Varint length grows with the value: 86400 needs 3 varint bytes plus the tag, 4 in all.
        size += CodedOutputStream.computeInt64Size(5, getAgeThresholdForOldDvrInSec());
      }
      if (hasPointsForCorpusTypeMatching()) {
        size += CodedOutputStream.computeDoubleSize(6, getPointsForCorpusTypeMatching());
      }
      if (hasPointsForCastCrewMatching()) {
        size += CodedOutputStream.computeDoubleSize(7, getPointsForCastCrewMatching());
      }
      if (hasPointsForGenreMatching()) {
        size += CodedOutputStream.computeDoubleSize(8, getPointsForGenreMatching());
      }
      if (hasPointsRatioThresholdForNonTitleMatchings()) {
        size += CodedOutputStream.computeDoubleSize(9, getPointsRatioThresholdForNonTitleMatchings());
      }
      if (hasPointsRatioThresholdForNonTitlePartialMatchings()) {
        size += CodedOutputStream.computeDoubleSize(10, getPointsRatioThresholdForNonTitlePartialMatchings());
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Parses a lone ScoringParams; an empty array gives every field its zero default with no
     * has-flag set.
     */
    public static ScoringParams parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildPartial();
    }
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(ScoringParams prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ScoringParams, Builder> {
      // Construct using ScoringParams.newBuilder()
      private Builder() {}

      private ScoringParams result;

      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new ScoringParams();
        return builder;
      }

      public ScoringParams build() {
        return buildPartial();
      }

      /**
       * No repeated fields, so nothing needs wrapping.
       */
      public ScoringParams buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        ScoringParams returnMe = result;
        result = null;
        return returnMe;
      }

      public Builder mergeFrom(ScoringParams other) {
        if (other == ScoringParams.getDefaultInstance()) return this;
        // Each field present in other overwrites the builder's value; absent ones keep whatever
        // the builder already had.
        if (other.hasMaxResultsToEvaluate()) {
          setMaxResultsToEvaluate(other.getMaxResultsToEvaluate());
        }
        if (other.hasQsbMatchedLengthThresholdForTitlePrefixMatching()) {
          setQsbMatchedLengthThresholdForTitlePrefixMatching(other.getQsbMatchedLengthThresholdForTitlePrefixMatching());
        }
        if (other.hasVoiceMatchedLengthThresholdForTitlePrefixMatching()) {
          setVoiceMatchedLengthThresholdForTitlePrefixMatching(other.getVoiceMatchedLengthThresholdForTitlePrefixMatching());
        }
        if (other.hasMatchedLengthThresholdForChannelPrefixMatching()) {
          setMatchedLengthThresholdForChannelPrefixMatching(other.getMatchedLengthThresholdForChannelPrefixMatching());
        }
        if (other.hasAgeThresholdForOldDvrInSec()) {
          setAgeThresholdForOldDvrInSec(other.getAgeThresholdForOldDvrInSec());
        }
        if (other.hasPointsForCorpusTypeMatching()) {
          setPointsForCorpusTypeMatching(other.getPointsForCorpusTypeMatching());
        }
        if (other.hasPointsForCastCrewMatching()) {
          setPointsForCastCrewMatching(other.getPointsForCastCrewMatching());
        }
        if (other.hasPointsForGenreMatching()) {
          setPointsForGenreMatching(other.getPointsForGenreMatching());
        }
        if (other.hasPointsRatioThresholdForNonTitleMatchings()) {
          setPointsRatioThresholdForNonTitleMatchings(other.getPointsRatioThresholdForNonTitleMatchings());
        }
        if (other.hasPointsRatioThresholdForNonTitlePartialMatchings()) {
          setPointsRatioThresholdForNonTitlePartialMatchings(other.getPointsRatioThresholdForNonTitlePartialMatchings());
        }
        return this;
      }

      public Builder mergeFrom(CodedInputStream input,
          ExtensionRegistryLite extensionRegistry) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                return this;
              }
              break;
            }
            // 8 = (1 << 3) | 0; fields 1 to 4 use varint tags 8, 16, 24 and 32, and a repeated
            // occurrence overwrites the earlier value.
            case 8: {
              setMaxResultsToEvaluate(input.readInt32());
              break;
            }
            // 16 = (2 << 3) | 0.
            case 16: {
              setQsbMatchedLengthThresholdForTitlePrefixMatching(input.readInt32());
              break;
            }
            // 24 = (3 << 3) | 0.
            case 24: {
              setVoiceMatchedLengthThresholdForTitlePrefixMatching(input.readInt32());
              break;
            }
            // 32 = (4 << 3) | 0.
            case 32: {
              setMatchedLengthThresholdForChannelPrefixMatching(input.readInt32());
              break;
            }
            // 40 = (5 << 3) | 0, read as a 64-bit varint into the long field.
            case 40: {
              setAgeThresholdForOldDvrInSec(input.readInt64());
              break;
            }
            // 49 = (6 << 3) | 1: wire type 1 is the fixed 64-bit form, so doubles for fields 6 to
            // 10 come as tags 49, 57, 65, 73 and 81.
            case 49: {
              setPointsForCorpusTypeMatching(input.readDouble());
              break;
            }
            // 57 = (7 << 3) | 1.
            case 57: {
              setPointsForCastCrewMatching(input.readDouble());
              break;
            }
            // 65 = (8 << 3) | 1.
            case 65: {
              setPointsForGenreMatching(input.readDouble());
              break;
            }
            // 73 = (9 << 3) | 1.
            case 73: {
              setPointsRatioThresholdForNonTitleMatchings(input.readDouble());
              break;
            }
            // 81 = (10 << 3) | 1, the last known field; higher field numbers fall to the default
            // branch.
            case 81: {
              setPointsRatioThresholdForNonTitlePartialMatchings(input.readDouble());
              break;
            }
          }
        }
      }

      // optional int32 max_results_to_evaluate = 1;
      public Builder setMaxResultsToEvaluate(int value) {
        // Each setter marks its field present whatever the value, so setting 0 still causes it to
        // be written.
        result.hasMaxResultsToEvaluate = true;
        result.maxResultsToEvaluate_ = value;
        return this;
      }

      // optional int32 qsb_matched_length_threshold_for_title_prefix_matching = 2;
      public Builder setQsbMatchedLengthThresholdForTitlePrefixMatching(int value) {
        result.hasQsbMatchedLengthThresholdForTitlePrefixMatching = true;
        result.qsbMatchedLengthThresholdForTitlePrefixMatching_ = value;
        return this;
      }

      // optional int32 voice_matched_length_threshold_for_title_prefix_matching = 3;
      public Builder setVoiceMatchedLengthThresholdForTitlePrefixMatching(int value) {
        result.hasVoiceMatchedLengthThresholdForTitlePrefixMatching = true;
        result.voiceMatchedLengthThresholdForTitlePrefixMatching_ = value;
        return this;
      }

      // optional int32 matched_length_threshold_for_channel_prefix_matching = 4;
      public Builder setMatchedLengthThresholdForChannelPrefixMatching(int value) {
        result.hasMatchedLengthThresholdForChannelPrefixMatching = true;
        result.matchedLengthThresholdForChannelPrefixMatching_ = value;
        return this;
      }

      // optional int64 age_threshold_for_old_dvr_in_sec = 5;
      public Builder setAgeThresholdForOldDvrInSec(long value) {
        // No range check; a negative age is stored and later written as a 10-byte varint.
        result.hasAgeThresholdForOldDvrInSec = true;
        result.ageThresholdForOldDvrInSec_ = value;
        return this;
      }

      // optional double points_for_corpus_type_matching = 6;
      public Builder setPointsForCorpusTypeMatching(double value) {
        result.hasPointsForCorpusTypeMatching = true;
        result.pointsForCorpusTypeMatching_ = value;
        return this;
      }

      // optional double points_for_cast_crew_matching = 7;
      public Builder setPointsForCastCrewMatching(double value) {
        result.hasPointsForCastCrewMatching = true;
        result.pointsForCastCrewMatching_ = value;
        return this;
      }

      // optional double points_for_genre_matching = 8;
      public Builder setPointsForGenreMatching(double value) {
        result.hasPointsForGenreMatching = true;
        result.pointsForGenreMatching_ = value;
        return this;
      }

      // optional double points_ratio_threshold_for_non_title_matchings = 9;
      public Builder setPointsRatioThresholdForNonTitleMatchings(double value) {
        result.hasPointsRatioThresholdForNonTitleMatchings = true;
        result.pointsRatioThresholdForNonTitleMatchings_ = value;
        return this;
      }

      // optional double points_ratio_threshold_for_non_title_partial_matchings = 10;
      public Builder setPointsRatioThresholdForNonTitlePartialMatchings(double value) {
        result.hasPointsRatioThresholdForNonTitlePartialMatchings = true;
        result.pointsRatioThresholdForNonTitlePartialMatchings_ = value;
        return this;
      }
    }

    static {
      RankingDataProto.internalForceInit();
      defaultInstance = new ScoringParams(true);
      defaultInstance.initFields();
    }
  }

  /**
   * Field numbers: original_query (1), canonicalized_query (2), command_string (3),
   * command_free_query (4), search_corpus (5), search_restriction (6).
   */
  public static final class QueryAnalysis extends GeneratedMessageLite {
    /**
     * initFields gives the one singular message field its default instance.
     */
    private QueryAnalysis() {
      initFields();
    }
    private QueryAnalysis(boolean noInit) {}

    private static final QueryAnalysis defaultInstance;
    public static QueryAnalysis getDefaultInstance() {
      return defaultInstance;
    }

    // optional string original_query = 1;
    private boolean hasOriginalQuery;
    /**
     * Starts empty; hasOriginalQuery distinguishes an unset query from one explicitly set to an
     * empty string.
     */
    private String originalQuery_ = "";
    public boolean hasOriginalQuery() { return hasOriginalQuery; }
    public String getOriginalQuery() { return originalQuery_; }

    // optional string canonicalized_query = 2;
    private boolean hasCanonicalizedQuery;
    private String canonicalizedQuery_ = "";
    public boolean hasCanonicalizedQuery() { return hasCanonicalizedQuery; }
    public String getCanonicalizedQuery() { return canonicalizedQuery_; }

    // optional string command_string = 3;
    private boolean hasCommandString;
    private String commandString_ = "";
    public boolean hasCommandString() { return hasCommandString; }
    public String getCommandString() { return commandString_; }

    // optional string command_free_query = 4;
    private boolean hasCommandFreeQuery;
    private String commandFreeQuery_ = "";
    public boolean hasCommandFreeQuery() { return hasCommandFreeQuery; }
    public String getCommandFreeQuery() { return commandFreeQuery_; }

    // repeated .Corpus search_corpus = 5;
    private List<Corpus> searchCorpus_ =
      Collections.emptyList();
    /**
     * Corpora in the order they were added or parsed; duplicates are kept.
     */
    public List<Corpus> getSearchCorpusList() {
      return searchCorpus_;
    }
    /**
     * Counts only the entries kept; corpus numbers unknown to Corpus were dropped during parsing.
     */
    public int getSearchCorpusCount() { return searchCorpus_.size(); }
    public Corpus getSearchCorpus(int index) {
      return searchCorpus_.get(index);
    }

    // optional .SearchRestriction search_restriction = 6;
    private boolean hasSearchRestriction;
    /**
     * Default SearchRestriction until set or merged, so the getter never returns null.
     */
    private SearchRestriction searchRestriction_;
    public boolean hasSearchRestriction() { return hasSearchRestriction; }
    public SearchRestriction getSearchRestriction() { return searchRestriction_; }

    /**
     * Only the message field needs an explicit start value; the strings have initializers and the
     * list starts shared and empty.
     */
    private void initFields() {
      searchRestriction_ = SearchRestriction.getDefaultInstance();
    }

    /**
     * Strings 1 to 4 first, then each corpus as its own field-5 varint, unpacked, then the
     * restriction if present.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
      getSerializedSize();
      if (hasOriginalQuery()) {
        output.writeString(1, getOriginalQuery());
      }
      if (hasCanonicalizedQuery()) {
        output.writeString(2, getCanonicalizedQuery());
      }
      if (hasCommandString()) {
        output.writeString(3, getCommandString());
      }
      if (hasCommandFreeQuery()) {
        output.writeString(4, getCommandFreeQuery());
      }
      for (Corpus element : getSearchCorpusList()) {
        // One tag per element; a list of three corpora writes field 5 three times.
        output.writeEnum(5, element.getNumber());
      }
      if (hasSearchRestriction()) {
        output.writeMessage(6, getSearchRestriction());
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * Example: original_query "abc" alone costs 1 + 1 + 3 = 5; adding VOD and DVR costs 2 each, 9
     * in total. String sizes count UTF-8 bytes, so a non-ASCII character adds 2 to 4 bytes.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (hasOriginalQuery()) {
        size += CodedOutputStream.computeStringSize(1, getOriginalQuery());
      }
      if (hasCanonicalizedQuery()) {
        size += CodedOutputStream.computeStringSize(2, getCanonicalizedQuery());
      }
      if (hasCommandString()) {
        size += CodedOutputStream.computeStringSize(3, getCommandString());
      }
      if (hasCommandFreeQuery()) {
        size += CodedOutputStream.computeStringSize(4, getCommandFreeQuery());
      }
      for (Corpus element : getSearchCorpusList()) {
        size += CodedOutputStream.computeEnumSize(5, element.getNumber());
      }
      if (hasSearchRestriction()) {
        size += CodedOutputStream.computeMessageSize(6, getSearchRestriction());
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Parses a lone QueryAnalysis; repeated string fields in the bytes keep only the last value.
     */
    public static QueryAnalysis parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildPartial();
    }
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(QueryAnalysis prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<QueryAnalysis, Builder> {
      // Construct using QueryAnalysis.newBuilder()
      private Builder() {}

      private QueryAnalysis result;

      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new QueryAnalysis();
        return builder;
      }

      public QueryAnalysis build() {
        return buildPartial();
      }

      public QueryAnalysis buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        // Only search_corpus needs wrapping; the strings are immutable and the restriction was
        // built read-only.
        if (result.searchCorpus_ != Collections.EMPTY_LIST) {
          result.searchCorpus_ =
            Collections.unmodifiableList(result.searchCorpus_);
        }
        QueryAnalysis returnMe = result;
        result = null;
        return returnMe;
      }

      public Builder mergeFrom(QueryAnalysis other) {
        if (other == QueryAnalysis.getDefaultInstance()) return this;
        // The four strings overwrite when present in other.
        if (other.hasOriginalQuery()) {
          setOriginalQuery(other.getOriginalQuery());
        }
        if (other.hasCanonicalizedQuery()) {
          setCanonicalizedQuery(other.getCanonicalizedQuery());
        }
        if (other.hasCommandString()) {
          setCommandString(other.getCommandString());
        }
        if (other.hasCommandFreeQuery()) {
          setCommandFreeQuery(other.getCommandFreeQuery());
        }
        // Corpora are appended after the builder's own entries, keeping duplicates.
        if (!other.searchCorpus_.isEmpty()) {
          if (result.searchCorpus_.isEmpty()) {
            result.searchCorpus_ = new ArrayList<Corpus>();
          }
          result.searchCorpus_.addAll(other.searchCorpus_);
        }
        // Merged, not replaced, following mergeSearchRestriction's rules.
        if (other.hasSearchRestriction()) {
          mergeSearchRestriction(other.getSearchRestriction());
        }
        return this;
      }

      public Builder mergeFrom(CodedInputStream input,
          ExtensionRegistryLite extensionRegistry) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                return this;
              }
              break;
            }
            // 10 = (1 << 3) | 2; readString decodes the UTF-8 bytes, and a second occurrence
            // replaces the first.
            case 10: {
              setOriginalQuery(input.readString());
              break;
            }
            case 18: {
              setCanonicalizedQuery(input.readString());
              break;
            }
            case 26: {
              setCommandString(input.readString());
              break;
            }
            case 34: {
              setCommandFreeQuery(input.readString());
              break;
            }
            // 40 = (5 << 3) | 0, one varint per element; a packed field 5 would carry tag 42 and
            // fall to the default branch. Unknown corpus numbers are dropped while the rest are
            // still added, so the list can be shorter than what was sent.
            case 40: {
              Corpus value = Corpus.valueOf(input.readEnum());
              if (value != null) {
                addSearchCorpus(value);
              }
              break;
            }
            // 50 = (6 << 3) | 2; an earlier restriction is loaded first so repeated occurrences
            // merge, their lists concatenating.
            case 50: {
              SearchRestriction.Builder subBuilder = SearchRestriction.newBuilder();
              if (hasSearchRestriction()) {
                subBuilder.mergeFrom(getSearchRestriction());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setSearchRestriction(subBuilder.buildPartial());
              break;
            }
          }
        }
      }

      // optional string original_query = 1;
      public Builder setOriginalQuery(String value) {
        // Null is refused; an empty string is accepted and marks the field present.
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasOriginalQuery = true;
        result.originalQuery_ = value;
        return this;
      }

      // optional string canonicalized_query = 2;
      public Builder setCanonicalizedQuery(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasCanonicalizedQuery = true;
        result.canonicalizedQuery_ = value;
        return this;
      }

      // optional string command_string = 3;
      public Builder setCommandString(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasCommandString = true;
        result.commandString_ = value;
        return this;
      }

      // optional string command_free_query = 4;
      public Builder setCommandFreeQuery(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasCommandFreeQuery = true;
        result.commandFreeQuery_ = value;
        return this;
      }

      // repeated .Corpus search_corpus = 5;
      public Builder addSearchCorpus(Corpus value) {
        // Same null rule and lazy ArrayList swap as the other repeated fields.
        if (value == null) {
          throw new NullPointerException();
        }
        if (result.searchCorpus_.isEmpty()) {
          result.searchCorpus_ = new ArrayList<Corpus>();
        }
        result.searchCorpus_.add(value);
        return this;
      }

      // optional .SearchRestriction search_restriction = 6;
      public boolean hasSearchRestriction() {
        return result.hasSearchRestriction();
      }
      public SearchRestriction getSearchRestriction() {
        return result.getSearchRestriction();
      }
      /**
       * Replaces any earlier restriction outright and marks it present.
       */
      public Builder setSearchRestriction(SearchRestriction value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasSearchRestriction = true;
        result.searchRestriction_ = value;
        return this;
      }
      /**
       * Same rule as mergeRankingScores: merge into a copy of an existing non-default value,
       * otherwise store value, and mark present in both cases.
       */
      public Builder mergeSearchRestriction(SearchRestriction value) {
        if (result.hasSearchRestriction() &&
            result.searchRestriction_ != SearchRestriction.getDefaultInstance()) {
          result.searchRestriction_ =
            SearchRestriction.newBuilder(result.searchRestriction_).mergeFrom(value).buildPartial();
        } else {
          result.searchRestriction_ = value;
        }
        result.hasSearchRestriction = true;
        return this;
      }
    }

    static {
      RankingDataProto.internalForceInit();
      // Default instance: empty strings, no corpora, default SearchRestriction, no has-flags set.
      defaultInstance = new QueryAnalysis(true);
      defaultInstance.initFields();
    }
  }

  /**
   * Field numbers: type (1), cast_crew (2), genre (3), channel (4).
   */
  public static final class SearchRestriction extends GeneratedMessageLite {
    /**
     * Four repeated fields, all starting as the shared empty list.
     */
    private SearchRestriction() {
      initFields();
    }
    private SearchRestriction(boolean noInit) {}

    private static final SearchRestriction defaultInstance;
    public static SearchRestriction getDefaultInstance() {
      return defaultInstance;
    }

    // repeated .CorpusTypeRestriction type = 1;
    private List<CorpusTypeRestriction> type_ =
      Collections.emptyList();
    /**
     * Returns the backing list; read-only once built.
     */
    public List<CorpusTypeRestriction> getTypeList() {
      return type_;
    }
    public int getTypeCount() { return type_.size(); }
    public CorpusTypeRestriction getType(int index) {
      return type_.get(index);
    }

    // repeated .CastCrewRestriction cast_crew = 2;
    private List<CastCrewRestriction> castCrew_ =
      Collections.emptyList();
    public List<CastCrewRestriction> getCastCrewList() {
      return castCrew_;
    }
    public int getCastCrewCount() { return castCrew_.size(); }
    public CastCrewRestriction getCastCrew(int index) {
      return castCrew_.get(index);
    }

    // repeated .GenreRestriction genre = 3;
    private List<GenreRestriction> genre_ =
      Collections.emptyList();
    public List<GenreRestriction> getGenreList() {
      return genre_;
    }
    public int getGenreCount() { return genre_.size(); }
    public GenreRestriction getGenre(int index) {
      return genre_.get(index);
    }

    // repeated .ChannelRestriction channel = 4;
    private List<ChannelRestriction> channel_ =
      Collections.emptyList();
    public List<ChannelRestriction> getChannelList() {
      return channel_;
    }
    public int getChannelCount() { return channel_.size(); }
    public ChannelRestriction getChannel(int index) {
      return channel_.get(index);
    }

    /**
     * Nothing to set: every field here is repeated.
     */
    private void initFields() {
    }

    /**
     * All type entries, then cast_crew, then genre, then channel, each element as its own
     * length-delimited field; interleaved input comes out grouped.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
      getSerializedSize();
      for (CorpusTypeRestriction element : getTypeList()) {
        output.writeMessage(1, element);
      }
      for (CastCrewRestriction element : getCastCrewList()) {
        output.writeMessage(2, element);
      }
      for (GenreRestriction element : getGenreList()) {
        output.writeMessage(3, element);
      }
      for (ChannelRestriction element : getChannelList()) {
        output.writeMessage(4, element);
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * Example: one CorpusTypeRestriction set to TV_SHOW has a 2-byte body, so it adds 1 + 1 + 2 =
     * 4; one with its type unset has an empty body and adds 2.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      for (CorpusTypeRestriction element : getTypeList()) {
        size += CodedOutputStream.computeMessageSize(1, element);
      }
      for (CastCrewRestriction element : getCastCrewList()) {
        size += CodedOutputStream.computeMessageSize(2, element);
      }
      for (GenreRestriction element : getGenreList()) {
        size += CodedOutputStream.computeMessageSize(3, element);
      }
      for (ChannelRestriction element : getChannelList()) {
        size += CodedOutputStream.computeMessageSize(4, element);
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Parses a lone SearchRestriction; each repeated entry is kept in order.
     */
    public static SearchRestriction parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildPartial();
    }
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(SearchRestriction prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<SearchRestriction, Builder> {
      // Construct using SearchRestriction.newBuilder()
      private Builder() {}

      private SearchRestriction result;

      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new SearchRestriction();
        return builder;
      }

      public SearchRestriction build() {
        return buildPartial();
      }

      public SearchRestriction buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        // Each of the four lists is checked on its own, since any mix of shared-empty and
        // ArrayList is possible.
        if (result.type_ != Collections.EMPTY_LIST) {
          result.type_ =
            Collections.unmodifiableList(result.type_);
        }
        if (result.castCrew_ != Collections.EMPTY_LIST) {
          result.castCrew_ =
            Collections.unmodifiableList(result.castCrew_);
        }
        if (result.genre_ != Collections.EMPTY_LIST) {
          result.genre_ =
            Collections.unmodifiableList(result.genre_);
        }
        if (result.channel_ != Collections.EMPTY_LIST) {
          result.channel_ =
            Collections.unmodifiableList(result.channel_);
        }
        SearchRestriction returnMe = result;
        result = null;
        return returnMe;
      }

      public Builder mergeFrom(SearchRestriction other) {
        // The default instance has four empty lists, so skipping it changes nothing.
        if (other == SearchRestriction.getDefaultInstance()) return this;
        // Each list appends other's entries after the builder's own, keeping duplicates.
        if (!other.type_.isEmpty()) {
          if (result.type_.isEmpty()) {
            result.type_ = new ArrayList<CorpusTypeRestriction>();
          }
          result.type_.addAll(other.type_);
        }
        if (!other.castCrew_.isEmpty()) {
          if (result.castCrew_.isEmpty()) {
            result.castCrew_ = new ArrayList<CastCrewRestriction>();
          }
          result.castCrew_.addAll(other.castCrew_);
        }
        if (!other.genre_.isEmpty()) {
          if (result.genre_.isEmpty()) {
            result.genre_ = new ArrayList<GenreRestriction>();
          }
          result.genre_.addAll(other.genre_);
        }
        if (!other.channel_.isEmpty()) {
          if (result.channel_.isEmpty()) {
            result.channel_ = new ArrayList<ChannelRestriction>();
          }
          result.channel_.addAll(other.channel_);
        }
        return this;
      }

      public Builder mergeFrom(CodedInputStream input,
          ExtensionRegistryLite extensionRegistry) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                return this;
              }
              break;
            }
            // 10 = (1 << 3) | 2, a CorpusTypeRestriction; tags 18, 26 and 34 follow the same
            // pattern for fields 2 to 4.
            case 10: {
              CorpusTypeRestriction.Builder subBuilder = CorpusTypeRestriction.newBuilder();
              input.readMessage(subBuilder, extensionRegistry);
              addType(subBuilder.buildPartial());
              break;
            }
            // 18: one CastCrewRestriction per occurrence, appended.
            case 18: {
              CastCrewRestriction.Builder subBuilder = CastCrewRestriction.newBuilder();
              input.readMessage(subBuilder, extensionRegistry);
              addCastCrew(subBuilder.buildPartial());
              break;
            }
            // 26: one GenreRestriction per occurrence.
            case 26: {
              GenreRestriction.Builder subBuilder = GenreRestriction.newBuilder();
              input.readMessage(subBuilder, extensionRegistry);
              addGenre(subBuilder.buildPartial());
              break;
            }
            // 34 = (4 << 3) | 2: one ChannelRestriction per occurrence.
            case 34: {
              ChannelRestriction.Builder subBuilder = ChannelRestriction.newBuilder();
              input.readMessage(subBuilder, extensionRegistry);
              addChannel(subBuilder.buildPartial());
              break;
            }
          }
        }
      }

      // repeated .CorpusTypeRestriction type = 1;
      public Builder addType(CorpusTypeRestriction value) {
        // Null entries are refused in all four add methods alike.
        if (value == null) {
          throw new NullPointerException();
        }
        if (result.type_.isEmpty()) {
          result.type_ = new ArrayList<CorpusTypeRestriction>();
        }
        result.type_.add(value);
        return this;
      }

      // repeated .CastCrewRestriction cast_crew = 2;
      public Builder addCastCrew(CastCrewRestriction value) {
        if (value == null) {
          throw new NullPointerException();
        }
        if (result.castCrew_.isEmpty()) {
          result.castCrew_ = new ArrayList<CastCrewRestriction>();
        }
        result.castCrew_.add(value);
        return this;
      }

      // repeated .GenreRestriction genre = 3;
      public Builder addGenre(GenreRestriction value) {
        if (value == null) {
          throw new NullPointerException();
        }
        if (result.genre_.isEmpty()) {
          result.genre_ = new ArrayList<GenreRestriction>();
        }
        result.genre_.add(value);
        return this;
      }

      // repeated .ChannelRestriction channel = 4;
      public Builder addChannel(ChannelRestriction value) {
        if (value == null) {
          throw new NullPointerException();
        }
        if (result.channel_.isEmpty()) {
          result.channel_ = new ArrayList<ChannelRestriction>();
        }
        result.channel_.add(value);
        return this;
      }
    }

    static {
      RankingDataProto.internalForceInit();
      defaultInstance = new SearchRestriction(true);
      defaultInstance.initFields();
    }
  }

  /**
   * Field numbers: type (1).
   */
  public static final class CorpusTypeRestriction extends GeneratedMessageLite {
    /**
     * initFields gives the enum field its MOVIE start value.
     */
    private CorpusTypeRestriction() {
      initFields();
    }
    private CorpusTypeRestriction(boolean noInit) {}

    private static final CorpusTypeRestriction defaultInstance;
    public static CorpusTypeRestriction getDefaultInstance() {
      return defaultInstance;
    }

    /**
     * Two wire numbers only: MOVIE = 0 and TV_SHOW = 1.
     */
    public enum CorpusType {
      MOVIE(0),
      TV_SHOW(1);

      public final int getNumber() { return value; }

      /**
       * Null for anything but 0 or 1; the parser then leaves the field as it was.
       */
      public static CorpusType valueOf(int value) {
        for (CorpusType constant : values()) {
          if (constant.value == value) {
            return constant;
          }
        }
        return null;
      }

      private final int value;

      private CorpusType(int value) {
        this.value = value;
      }
    }

    // optional .CorpusType type = 1;
    private boolean hasType;
    /**
     * MOVIE when unset, so getType alone cannot tell an unset type from an explicit MOVIE; use
     * hasType.
     */
    private CorpusType type_;
    public boolean hasType() { return hasType; }
    public CorpusType getType() { return type_; }

    private void initFields() {
      type_ = CorpusType.MOVIE;
    }

    /**
     * Writes the enum number as a varint, or nothing when unset.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
      getSerializedSize();
      if (hasType()) {
        output.writeEnum(1, getType().getNumber());
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * Either 0 bytes (unset) or 2 bytes (tag plus one-byte varint), since both numbers fit in one
     * byte.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (hasType()) {
        size += CodedOutputStream.computeEnumSize(1, getType().getNumber());
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * An empty array gives a message with hasType false and getType MOVIE.
     */
    public static CorpusTypeRestriction parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildPartial();
    }
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(CorpusTypeRestriction prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<CorpusTypeRestriction, Builder> {
      // Construct using CorpusTypeRestriction.newBuilder()
      private Builder() {}

      private CorpusTypeRestriction result;

      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new CorpusTypeRestriction();
        return builder;
      }

      public CorpusTypeRestriction build() {
        return buildPartial();
      }

      public CorpusTypeRestriction buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        CorpusTypeRestriction returnMe = result;
        result = null;
        return returnMe;
      }

      public Builder mergeFrom(CorpusTypeRestriction other) {
        if (other == CorpusTypeRestriction.getDefaultInstance()) return this;
        // The only field is overwritten when other has it.
        if (other.hasType()) {
          setType(other.getType());
        }
        return this;
      }

      public Builder mergeFrom(CodedInputStream input,
          ExtensionRegistryLite extensionRegistry) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                return this;
              }
              break;
            }
            // 8 = (1 << 3) | 0; a number such as 2 maps to null and is dropped, leaving the
            // earlier type or the MOVIE default.
            case 8: {
              CorpusType value = CorpusType.valueOf(input.readEnum());
              if (value != null) {
                setType(value);
              }
              break;
            }
          }
        }
      }

      // optional .CorpusType type = 1;
      public Builder setType(CorpusType value) {
        // Reached with null only from direct callers; the parser filters null first.
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasType = true;
        result.type_ = value;
        return this;
      }
    }

    static {
      RankingDataProto.internalForceInit();
      // Default instance: type MOVIE, hasType false.
      defaultInstance = new CorpusTypeRestriction(true);
      defaultInstance.initFields();
    }
  }

  /**
   * Field numbers: cast_crew_string (1), synonym (2).
   */
  public static final class CastCrewRestriction extends GeneratedMessageLite {
    private CastCrewRestriction() {
      initFields();
    }
    private CastCrewRestriction(boolean noInit) {}

    private static final CastCrewRestriction defaultInstance;
    public static CastCrewRestriction getDefaultInstance() {
      return defaultInstance;
    }

    // optional string cast_crew_string = 1;
    private boolean hasCastCrewString;
    /**
     * Empty until set; presence is in hasCastCrewString.
     */
    private String castCrewString_ = "";
    public boolean hasCastCrewString() { return hasCastCrewString; }
    public String getCastCrewString() { return castCrewString_; }

    // repeated string synonym = 2;
    private List<String> synonym_ =
      Collections.emptyList();
    /**
     * Synonyms in the order added or parsed; duplicates are kept.
     */
    public List<String> getSynonymList() {
      return synonym_;
    }
    public int getSynonymCount() { return synonym_.size(); }
    public String getSynonym(int index) {
      return synonym_.get(index);
    }

    private void initFields() {
    }

    /**
     * The main string first, then each synonym as its own field 2.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
      getSerializedSize();
      if (hasCastCrewString()) {
        output.writeString(1, getCastCrewString());
      }
      for (String element : getSynonymList()) {
        output.writeString(2, element);
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * Example: cast_crew_string "ab" with synonyms "x" and "yz" gives 4 + 3 + 4 = 11 bytes.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (hasCastCrewString()) {
        size += CodedOutputStream.computeStringSize(1, getCastCrewString());
      }
      for (String element : getSynonymList()) {
        size += CodedOutputStream.computeStringSize(2, element);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static CastCrewRestriction parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildPartial();
    }
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(CastCrewRestriction prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<CastCrewRestriction, Builder> {
      // Construct using CastCrewRestriction.newBuilder()
      private Builder() {}

      private CastCrewRestriction result;

      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new CastCrewRestriction();
        return builder;
      }

      public CastCrewRestriction build() {
        return buildPartial();
      }

      public CastCrewRestriction buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        // Only the synonym list may need wrapping.
        if (result.synonym_ != Collections.EMPTY_LIST) {
          result.synonym_ =
            Collections.unmodifiableList(result.synonym_);
        }
        CastCrewRestriction returnMe = result;
        result = null;
        return returnMe;
      }

      public Builder mergeFrom(CastCrewRestriction other) {
        if (other == CastCrewRestriction.getDefaultInstance()) return this;
        // A present string in other overwrites; synonyms are appended below.
        if (other.hasCastCrewString()) {
          setCastCrewString(other.getCastCrewString());
        }
        if (!other.synonym_.isEmpty()) {
          if (result.synonym_.isEmpty()) {
            result.synonym_ = new ArrayList<String>();
          }
          result.synonym_.addAll(other.synonym_);
        }
        return this;
      }

      public Builder mergeFrom(CodedInputStream input,
          ExtensionRegistryLite extensionRegistry) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                return this;
              }
              break;
            }
            // 10 = (1 << 3) | 2; the last occurrence of the string wins.
            case 10: {
              setCastCrewString(input.readString());
              break;
            }
            // 18 = (2 << 3) | 2; every occurrence appends one synonym in wire order.
            case 18: {
              addSynonym(input.readString());
              break;
            }
          }
        }
      }

      // optional string cast_crew_string = 1;
      public Builder setCastCrewString(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasCastCrewString = true;
        result.castCrewString_ = value;
        return this;
      }

      // repeated string synonym = 2;
      public Builder addSynonym(String value) {
        // Null is refused so the list only ever holds strings.
        if (value == null) {
          throw new NullPointerException();
        }
        if (result.synonym_.isEmpty()) {
          result.synonym_ = new ArrayList<String>();
        }
        result.synonym_.add(value);
        return this;
      }
    }

    static {
      RankingDataProto.internalForceInit();
      // Default instance: empty string, no synonyms, hasCastCrewString false.
      defaultInstance = new CastCrewRestriction(true);
      defaultInstance.initFields();
    }
  }

  /**
   * Field numbers: genre_string (1), synonym (2).
   */
  public static final class GenreRestriction extends GeneratedMessageLite {
    private GenreRestriction() {
      initFields();
    }
    private GenreRestriction(boolean noInit) {}

    private static final GenreRestriction defaultInstance;
    public static GenreRestriction getDefaultInstance() {
      return defaultInstance;
    }

    // optional string genre_string = 1;
    private boolean hasGenreString;
    /**
     * Empty until set; hasGenreString records whether it was sent.
     */
    private String genreString_ = "";
    public boolean hasGenreString() { return hasGenreString; }
    public String getGenreString() { return genreString_; }

    // repeated string synonym = 2;
    private List<String> synonym_ =
      Collections.emptyList();
    /**
     * Same backing-list behavior as the other repeated getters: shared empty or read-only after
     * build.
     */
    public List<String> getSynonymList() {
      return synonym_;
    }
    public int getSynonymCount() { return synonym_.size(); }
    public String getSynonym(int index) {
      return synonym_.get(index);
    }

    private void initFields() {
    }

    /**
     * Same layout as CastCrewRestriction: the genre string under field 1, then every synonym under
     * field 2.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
      getSerializedSize();
      if (hasGenreString()) {
        output.writeString(1, getGenreString());
      }
      for (String element : getSynonymList()) {
        output.writeString(2, element);
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * Example: genre "drama" alone costs 1 + 1 + 5 = 7 bytes; each synonym adds its UTF-8 length
     * plus 2 while it is shorter than 128 bytes.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (hasGenreString()) {
        size += CodedOutputStream.computeStringSize(1, getGenreString());
      }
      for (String element : getSynonymList()) {
        size += CodedOutputStream.computeStringSize(2, element);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static GenreRestriction parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildPartial();
    }
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(GenreRestriction prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<GenreRestriction, Builder> {
      // Construct using GenreRestriction.newBuilder()
      private Builder() {}

      private GenreRestriction result;

      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new GenreRestriction();
        return builder;
      }

      public GenreRestriction build() {
        return buildPartial();
      }

      public GenreRestriction buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        // Wraps the synonyms read-only unless none were added.
        if (result.synonym_ != Collections.EMPTY_LIST) {
          result.synonym_ =
            Collections.unmodifiableList(result.synonym_);
        }
        GenreRestriction returnMe = result;
        result = null;
        return returnMe;
      }

      public Builder mergeFrom(GenreRestriction other) {
        if (other == GenreRestriction.getDefaultInstance()) return this;
        // Overwrites the genre string; synonyms from other are appended, not replaced.
        if (other.hasGenreString()) {
          setGenreString(other.getGenreString());
        }
        if (!other.synonym_.isEmpty()) {
          if (result.synonym_.isEmpty()) {
            result.synonym_ = new ArrayList<String>();
          }
          result.synonym_.addAll(other.synonym_);
        }
        return this;
      }

      public Builder mergeFrom(CodedInputStream input,
          ExtensionRegistryLite extensionRegistry) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                return this;
              }
              break;
            }
            // 10: genre string, last occurrence wins.
            case 10: {
              setGenreString(input.readString());
              break;
            }
            // 18: each occurrence appends one synonym.
            case 18: {
              addSynonym(input.readString());
              break;
            }
          }
        }
      }

      // optional string genre_string = 1;
      public Builder setGenreString(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasGenreString = true;
        result.genreString_ = value;
        return this;
      }

      // repeated string synonym = 2;
      public Builder addSynonym(String value) {
        // Null is refused before the lazy ArrayList swap.
        if (value == null) {
          throw new NullPointerException();
        }
        if (result.synonym_.isEmpty()) {
          result.synonym_ = new ArrayList<String>();
        }
        result.synonym_.add(value);
        return this;
      }
    }

    static {
      RankingDataProto.internalForceInit();
      // Default instance: no genre string, no synonyms.
      defaultInstance = new GenreRestriction(true);
      defaultInstance.initFields();
    }
  }

  /**
   * Field numbers: channel_string (1), synonym (2).
   */
  public static final class ChannelRestriction extends GeneratedMessageLite {
    private ChannelRestriction() {
      initFields();
    }
    private ChannelRestriction(boolean noInit) {}

    private static final ChannelRestriction defaultInstance;
    public static ChannelRestriction getDefaultInstance() {
      return defaultInstance;
    }

    // optional string channel_string = 1;
    private boolean hasChannelString;
    /**
     * Empty until set; presence tracked in hasChannelString.
     */
    private String channelString_ = "";
    public boolean hasChannelString() { return hasChannelString; }
    public String getChannelString() { return channelString_; }

    // repeated string synonym = 2;
    private List<String> synonym_ =
      Collections.emptyList();
    /**
     * Backing list; read-only once built, shared and empty if no synonym was added.
     */
    public List<String> getSynonymList() {
      return synonym_;
    }
    public int getSynonymCount() { return synonym_.size(); }
    public String getSynonym(int index) {
      return synonym_.get(index);
    }

    private void initFields() {
    }

    /**
     * Channel string first, then each synonym, the same layout as the other restriction types.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
      getSerializedSize();
      if (hasChannelString()) {
        output.writeString(1, getChannelString());
      }
      for (String element : getSynonymList()) {
        output.writeString(2, element);
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * Example: channel "ab1" with one synonym "c" gives 5 + 3 = 8 bytes.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (hasChannelString()) {
        size += CodedOutputStream.computeStringSize(1, getChannelString());
      }
      for (String element : getSynonymList()) {
        size += CodedOutputStream.computeStringSize(2, element);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static ChannelRestriction parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildPartial();
    }
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(ChannelRestriction prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ChannelRestriction, Builder> {
      // Construct using ChannelRestriction.newBuilder()
      private Builder() {}

      private ChannelRestriction result;

      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new ChannelRestriction();
        return builder;
      }

      public ChannelRestriction build() {
        return buildPartial();
      }

      public ChannelRestriction buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        // Wraps the synonyms read-only unless the list is still the shared empty one.
        if (result.synonym_ != Collections.EMPTY_LIST) {
          result.synonym_ =
            Collections.unmodifiableList(result.synonym_);
        }
        ChannelRestriction returnMe = result;
        result = null;
        return returnMe;
      }

      public Builder mergeFrom(ChannelRestriction other) {
        if (other == ChannelRestriction.getDefaultInstance()) return this;
        // The channel string overwrites; synonyms accumulate, duplicates included.
        if (other.hasChannelString()) {
          setChannelString(other.getChannelString());
        }
        if (!other.synonym_.isEmpty()) {
          if (result.synonym_.isEmpty()) {
            result.synonym_ = new ArrayList<String>();
          }
          result.synonym_.addAll(other.synonym_);
        }
        return this;
      }

      public Builder mergeFrom(CodedInputStream input,
          ExtensionRegistryLite extensionRegistry) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                return this;
              }
              break;
            }
            // 10 = (1 << 3) | 2: channel string, last occurrence wins.
            case 10: {
              setChannelString(input.readString());
              break;
            }
            // 18 = (2 << 3) | 2: one synonym appended per occurrence.
            case 18: {
              addSynonym(input.readString());
              break;
            }
          }
        }
      }

      // optional string channel_string = 1;
      public Builder setChannelString(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasChannelString = true;
        result.channelString_ = value;
        return this;
      }

      // repeated string synonym = 2;
      public Builder addSynonym(String value) {
        // Null is refused; empty strings are accepted and written as a 2-byte field.
        if (value == null) {
          throw new NullPointerException();
        }
        if (result.synonym_.isEmpty()) {
          result.synonym_ = new ArrayList<String>();
        }
        result.synonym_.add(value);
        return this;
      }
    }

    static {
      RankingDataProto.internalForceInit();
      defaultInstance = new ChannelRestriction(true);
      // Default instance: no channel string, no synonyms, hasChannelString false.
      defaultInstance.initFields();
    }
  }
}
