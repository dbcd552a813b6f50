/*
 * Defines protobuf-lite messages, each paired with a Builder. A message keeps a has-flag beside
 * every singular field, so an unset field and one set to its default stay distinct, and each
 * repeated field starts as the shared empty list. A Builder owns one message instance, changes it
 * through setters, add methods and two mergeFrom forms (from another message, or from a
 * CodedInputStream through a tag switch), then hands it over once in buildPartial. Serialization
 * runs writeTo after getSerializedSize, whose result is cached per instance, and each type's
 * shared default instance is made in its static block.
 */
package com.google.tv.contentsearch;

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
 * Messages exchanged with the EPG, DVR and VOD content-search services (the bytes of a SearchRequest
 * go to a service, the bytes of a SearchResponse come back, ServiceInfo tells what a service can do),
 * and the search data that local ranking derives from a query analysis. Enum constants are numbered
 * from 0 in the order declared; each message lists its field numbers.
 */
public final class ContentSearchProto {
  /**
   * Private, so the holder is never instantiated; every message and enum here is a static member.
   */
  private ContentSearchProto() {}
  /**
   * The body is empty: each static block calls it only because invoking a static method forces
   * ContentSearchProto to be initialized before that message's default instance is built.
   */
  public static void internalForceInit() {}

  /**
   * Written and read as a varint enum; SearchResult reads it under tag 48 and keeps only numbers
   * declared here.
   */
  public enum VideoQuality {
    UNKNOWN_VIDEO_QUALITY(0),
    SD(1),
    HD(2);

    /**
     * The wire number that writeTo hands to writeEnum and getSerializedSize to computeEnumSize; HD
     * gives 2, which costs one byte after its tag.
     */
    public final int getNumber() { return value; }

    /**
     * A linear scan of values(), which copies the constant array on each call. Any undeclared
     * number gives null, e.g. valueOf(3) or valueOf(-1), and every parser here treats null as
     * "drop this value".
     */
    public static VideoQuality valueOf(int value) {
      for (VideoQuality constant : values()) {
        if (constant.value == value) {
          return constant;
        }
      }
      return null;
    }

    /**
     * The three numbers are distinct, so valueOf finds at most one match.
     */
    private final int value;

    private VideoQuality(int value) {
      this.value = value;
    }
  }

  /**
   * Field numbers: width (1), height (2).
   */
  public static final class ImagePreference extends GeneratedMessageLite {
    /**
     * Builder.create uses this constructor, so every builder starts from a fresh instance with no
     * field set.
     */
    private ImagePreference() {
      initFields();
    }
    /**
     * Used only for the default instance; the flag is ignored, and the static block runs
     * initFields afterwards.
     */
    private ImagePreference(boolean noInit) {}

    /**
     * Shared and never changed, with nothing set. Builder.mergeFrom compares against it by
     * identity to skip a merge that would copy nothing, and SearchRequest uses it as the value of
     * an unset image_preference.
     */
    private static final ImagePreference defaultInstance;
    public static ImagePreference getDefaultInstance() {
      return defaultInstance;
    }

    // optional int32 width = 1;
    private boolean hasWidth;
    /**
     * Starts at 0, so getWidth returns 0 when unset; only hasWidth tells an explicit 0 from an
     * absent field.
     */
    private int width_ = 0;
    public boolean hasWidth() { return hasWidth; }
    public int getWidth() { return width_; }

    // optional int32 height = 2;
    private boolean hasHeight;
    private int height_ = 0;
    public boolean hasHeight() { return hasHeight; }
    public int getHeight() { return height_; }

    /**
     * Empty because both fields are ints whose field initializers already hold the defaults; in
     * other messages this hook fills enum and message fields.
     */
    private void initFields() {
    }

    /**
     * Fields go out in field-number order and only when their has-flag is set, so a message with
     * nothing set writes zero bytes.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
      // The returned size is discarded; the call only fills the size cache before any bytes are
      // written.
      getSerializedSize();
      if (hasWidth()) {
        // int32 travels as a varint: width 1920 costs tag byte 8 plus two value bytes, while a
        // negative width is sign-extended to ten value bytes.
        output.writeInt32(1, getWidth());
      }
      if (hasHeight()) {
        output.writeInt32(2, getHeight());
      }
    }

    /**
     * -1 marks "not yet computed"; real sizes are never negative, so any other value is a cached
     * result.
     */
    private int memoizedSerializedSize = -1;
    /**
     * Computes once and then returns the cache, so it presumes the fields no longer change, which
     * holds once a builder has handed the message over. Width 640 and height 480 give (1+2)+(1+2)
     * = 6 bytes.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (hasWidth()) {
        size += CodedOutputStream.computeInt32Size(1, getWidth());
      }
      if (hasHeight()) {
        size += CodedOutputStream.computeInt32Size(2, getHeight());
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * The inherited byte-array mergeFrom wraps the array in a CodedInputStream, runs the tag loop
     * below over all of it and raises InvalidProtocolBufferException on malformed input;
     * buildPartial then hands the message over.
     */
    public static ImagePreference parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildPartial();
    }
    /**
     * Each call gives an independent builder holding its own empty message.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Copies only the prototype's set fields into a fresh builder; passing the default instance
     * yields an empty builder.
     */
    public static Builder newBuilder(ImagePreference prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ImagePreference, Builder> {
      // Construct using ImagePreference.newBuilder()
      private Builder() {}

      /**
       * The message under construction: set by create, set to null once buildPartial hands it
       * over, after which every setter fails with a NullPointerException.
       */
      private ImagePreference result;

      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new ImagePreference();
        return builder;
      }

      /**
       * Adds no checks of its own and returns exactly what buildPartial returns, including its
       * exception on a second call.
       */
      public ImagePreference build() {
        return buildPartial();
      }

      public ImagePreference buildPartial() {
        // A second build or buildPartial on the same builder lands here, because the first call
        // nulled result.
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        ImagePreference returnMe = result;
        // Dropping the reference keeps the returned message out of reach of any later setter call
        // on this builder.
        result = null;
        return returnMe;
      }

      /**
       * Copies each field set in other over this builder's value and leaves the rest: merging
       * width 300 into a builder holding width 100 and height 50 gives width 300, height 50.
       */
      public Builder mergeFrom(ImagePreference other) {
        // An identity check, not equality: a different but empty message still goes through the
        // field checks, which then copy nothing.
        if (other == ImagePreference.getDefaultInstance()) return this;
        if (other.hasWidth()) {
          setWidth(other.getWidth());
        }
        if (other.hasHeight()) {
          setHeight(other.getHeight());
        }
        return this;
      }

      /**
       * Reads tags until the input ends; a field that appears twice overwrites the earlier value,
       * so the last width on the wire wins.
       */
      public Builder mergeFrom(CodedInputStream input,
          ExtensionRegistryLite extensionRegistry) throws IOException {
        while (true) {
          // readTag returns 0 at the end of the input, or at the length limit that an enclosing
          // readMessage set, which case 0 turns into a return.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              // Tags not matched below go to parseUnknownField, which skips them; it returns false
              // only for an end-group tag, which ends this message, and otherwise the loop goes
              // on.
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                return this;
              }
              break;
            }
            // 8 is field 1 shifted left three bits with wire type 0 (varint).
            case 8: {
              setWidth(input.readInt32());
              break;
            }
            // 16 is field 2 << 3 | 0; a height sent with any other wire type does not match here
            // and falls to default.
            case 16: {
              setHeight(input.readInt32());
              break;
            }
          }
        }
      }

      // optional int32 width = 1;
      public Builder setWidth(int value) {
        // The flag is what makes writeTo emit the field, even for a value of 0.
        result.hasWidth = true;
        result.width_ = value;
        return this;
      }

      // optional int32 height = 2;
      public Builder setHeight(int value) {
        result.hasHeight = true;
        result.height_ = value;
        return this;
      }
    }

    static {
      // Forces the outer class to be initialized before the default instance exists.
      ContentSearchProto.internalForceInit();
      // Built through the no-init constructor, after which initFields runs explicitly; nothing
      // sets a field on it afterwards, so all its has-flags stay false.
      defaultInstance = new ImagePreference(true);
      defaultInstance.initFields();
    }
  }

  /**
   * Field numbers: query (1), num_results (2), language (3), country (4), image_preference (5),
   * search_candidates (6), structured_search_data (7).
   */
  public static final class SearchRequest extends GeneratedMessageLite {
    /**
     * initFields points the three message fields at their types' default instances, so their
     * getters return an empty message instead of null when unset.
     */
    private SearchRequest() {
      initFields();
    }
    /**
     * Skips initFields; the static block calls it once the default instance exists.
     */
    private SearchRequest(boolean noInit) {}

    /**
     * Returned by getDefaultInstance and compared by identity in Builder.mergeFrom.
     */
    private static final SearchRequest defaultInstance;
    public static SearchRequest getDefaultInstance() {
      return defaultInstance;
    }

    // optional string query = 1;
    private boolean hasQuery;
    /**
     * The empty string when unset; getQuery never returns null, because setQuery refuses null.
     */
    private String query_ = "";
    public boolean hasQuery() { return hasQuery; }
    public String getQuery() { return query_; }

    // optional int32 num_results = 2;
    private boolean hasNumResults;
    /**
     * 0 when unset; hasNumResults is the only way to tell "not given" from an explicit 0.
     */
    private int numResults_ = 0;
    public boolean hasNumResults() { return hasNumResults; }
    public int getNumResults() { return numResults_; }

    // optional string language = 3;
    private boolean hasLanguage;
    private String language_ = "";
    public boolean hasLanguage() { return hasLanguage; }
    public String getLanguage() { return language_; }

    // optional string country = 4;
    private boolean hasCountry;
    private String country_ = "";
    public boolean hasCountry() { return hasCountry; }
    public String getCountry() { return country_; }

    // optional .ImagePreference image_preference = 5;
    private boolean hasImagePreference;
    /**
     * Null only until initFields runs; after that the ImagePreference default instance stands in
     * while the field is unset.
     */
    private ImagePreference imagePreference_;
    public boolean hasImagePreference() { return hasImagePreference; }
    public ImagePreference getImagePreference() { return imagePreference_; }

    // optional .SearchCandidates search_candidates = 6;
    private boolean hasSearchCandidates;
    private SearchCandidates searchCandidates_;
    public boolean hasSearchCandidates() { return hasSearchCandidates; }
    public SearchCandidates getSearchCandidates() { return searchCandidates_; }

    // optional .StructuredSearchData structured_search_data = 7;
    private boolean hasStructuredSearchData;
    private StructuredSearchData structuredSearchData_;
    public boolean hasStructuredSearchData() { return hasStructuredSearchData; }
    public StructuredSearchData getStructuredSearchData() { return structuredSearchData_; }

    /**
     * Each getDefaultInstance call here first initializes that message type if needed, so these
     * fields receive an instance its static block has already built.
     */
    private void initFields() {
      imagePreference_ = ImagePreference.getDefaultInstance();
      searchCandidates_ = SearchCandidates.getDefaultInstance();
      structuredSearchData_ = StructuredSearchData.getDefaultInstance();
    }

    /**
     * Query "tv" with numResults 10 writes tag 10, length 2 and the two UTF-8 bytes, then tag 16
     * and value 10: six bytes in all.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
      // Caches this size and, through computeMessageSize, the sizes of the nested messages, which
      // writeMessage reads for their length prefixes.
      getSerializedSize();
      if (hasQuery()) {
        output.writeString(1, getQuery());
      }
      if (hasNumResults()) {
        output.writeInt32(2, getNumResults());
      }
      if (hasLanguage()) {
        output.writeString(3, getLanguage());
      }
      if (hasCountry()) {
        output.writeString(4, getCountry());
      }
      if (hasImagePreference()) {
        // Writes tag 42, the nested message's size as a varint, then its bytes; the has-flag
        // decides, not emptiness, so a set but empty preference still costs two bytes.
        output.writeMessage(5, getImagePreference());
      }
      if (hasSearchCandidates()) {
        output.writeMessage(6, getSearchCandidates());
      }
      if (hasStructuredSearchData()) {
        output.writeMessage(7, getStructuredSearchData());
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * Each string costs tag, length varint and UTF-8 bytes: query "news" adds 1+1+4 = 6, and a
     * 200-byte country adds 1+2+200 = 203.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (hasQuery()) {
        size += CodedOutputStream.computeStringSize(1, getQuery());
      }
      if (hasNumResults()) {
        size += CodedOutputStream.computeInt32Size(2, getNumResults());
      }
      if (hasLanguage()) {
        size += CodedOutputStream.computeStringSize(3, getLanguage());
      }
      if (hasCountry()) {
        size += CodedOutputStream.computeStringSize(4, getCountry());
      }
      if (hasImagePreference()) {
        // The nested message's own size plus its tag and length prefix; an image preference set to
        // the default instance still adds 2 (tag 42, length 0).
        size += CodedOutputStream.computeMessageSize(5, getImagePreference());
      }
      if (hasSearchCandidates()) {
        size += CodedOutputStream.computeMessageSize(6, getSearchCandidates());
      }
      if (hasStructuredSearchData()) {
        size += CodedOutputStream.computeMessageSize(7, getStructuredSearchData());
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Tags outside fields 1 to 7 go to parseUnknownField instead of raising an error here.
     */
    public static SearchRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildPartial();
    }
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * The new builder refers to the prototype's own ImagePreference and other sub-messages; the
     * merge helpers later build new instances instead of changing those.
     */
    public static Builder newBuilder(SearchRequest prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<SearchRequest, Builder> {
      // Construct using SearchRequest.newBuilder()
      private Builder() {}

      private SearchRequest result;

      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new SearchRequest();
        return builder;
      }

      public SearchRequest build() {
        return buildPartial();
      }

      /**
       * No repeated field here, so there is no list to freeze before the hand-over.
       */
      public SearchRequest buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        SearchRequest returnMe = result;
        result = null;
        return returnMe;
      }

      /**
       * Query, numResults, language and country are overwritten when set in other; the three
       * message fields go through the merge helpers, so sub-fields the incoming message leaves
       * unset survive.
       */
      public Builder mergeFrom(SearchRequest other) {
        if (other == SearchRequest.getDefaultInstance()) return this;
        if (other.hasQuery()) {
          setQuery(other.getQuery());
        }
        if (other.hasNumResults()) {
          setNumResults(other.getNumResults());
        }
        if (other.hasLanguage()) {
          setLanguage(other.getLanguage());
        }
        if (other.hasCountry()) {
          setCountry(other.getCountry());
        }
        if (other.hasImagePreference()) {
          mergeImagePreference(other.getImagePreference());
        }
        if (other.hasSearchCandidates()) {
          mergeSearchCandidates(other.getSearchCandidates());
        }
        if (other.hasStructuredSearchData()) {
          mergeStructuredSearchData(other.getStructuredSearchData());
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
            // 10 is field 1 << 3 | 2; wire type 2 is length-delimited and serves strings and
            // nested messages alike.
            case 10: {
              setQuery(input.readString());
              break;
            }
            case 16: {
              setNumResults(input.readInt32());
              break;
            }
            case 26: {
              setLanguage(input.readString());
              break;
            }
            case 34: {
              setCountry(input.readString());
              break;
            }
            // A second image_preference in the input is merged into the first instead of replacing
            // it, so a width from one occurrence and a height from another both survive.
            case 42: {
              ImagePreference.Builder subBuilder = ImagePreference.newBuilder();
              if (hasImagePreference()) {
                // Seeds the sub-builder with the value already held, so fields read from an
                // earlier occurrence are kept.
                subBuilder.mergeFrom(getImagePreference());
              }
              // readMessage reads the length prefix, parses exactly that many bytes with the
              // sub-builder and then restores the outer limit.
              input.readMessage(subBuilder, extensionRegistry);
              // buildPartial consumes the sub-builder; the setter stores the merged result and
              // sets the flag.
              setImagePreference(subBuilder.buildPartial());
              break;
            }
            case 50: {
              SearchCandidates.Builder subBuilder = SearchCandidates.newBuilder();
              if (hasSearchCandidates()) {
                subBuilder.mergeFrom(getSearchCandidates());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setSearchCandidates(subBuilder.buildPartial());
              break;
            }
            case 58: {
              StructuredSearchData.Builder subBuilder = StructuredSearchData.newBuilder();
              if (hasStructuredSearchData()) {
                subBuilder.mergeFrom(getStructuredSearchData());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setStructuredSearchData(subBuilder.buildPartial());
              break;
            }
          }
        }
      }

      // optional string query = 1;
      public Builder setQuery(String value) {
        // Refusing null keeps getQuery from returning null and keeps null away from
        // computeStringSize.
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasQuery = true;
        result.query_ = value;
        return this;
      }

      // optional int32 num_results = 2;
      public Builder setNumResults(int value) {
        // Any int is accepted, including negatives, which cost ten bytes on the wire because int32
        // is sign-extended to 64 bits.
        result.hasNumResults = true;
        result.numResults_ = value;
        return this;
      }

      // optional string language = 3;
      public Builder setLanguage(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasLanguage = true;
        result.language_ = value;
        return this;
      }

      // optional string country = 4;
      public Builder setCountry(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasCountry = true;
        result.country_ = value;
        return this;
      }

      // optional .ImagePreference image_preference = 5;
      public boolean hasImagePreference() {
        // Reads through to the message under construction, so it works only before buildPartial,
        // after which result is null.
        return result.hasImagePreference();
      }
      public ImagePreference getImagePreference() {
        return result.getImagePreference();
      }
      /**
       * Replaces outright, unlike mergeImagePreference; storing the default instance still sets
       * the flag, so writeTo emits an empty nested message.
       */
      public Builder setImagePreference(ImagePreference value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasImagePreference = true;
        result.imagePreference_ = value;
        return this;
      }
      public Builder mergeImagePreference(ImagePreference value) {
        // Merges field by field only when a non-default value is already held; otherwise the
        // incoming value is stored as it is, which also skips copying an empty message.
        if (result.hasImagePreference() &&
            result.imagePreference_ != ImagePreference.getDefaultInstance()) {
          // Builds a new message from the old one plus the incoming one; the old instance stays
          // unchanged, so anything else sharing it is unaffected.
          result.imagePreference_ =
            ImagePreference.newBuilder(result.imagePreference_).mergeFrom(value).buildPartial();
        } else {
          result.imagePreference_ = value;
        }
        // Set in both branches, so a merge always marks the field present, even when the incoming
        // message is empty.
        result.hasImagePreference = true;
        return this;
      }

      // optional .SearchCandidates search_candidates = 6;
      public boolean hasSearchCandidates() {
        return result.hasSearchCandidates();
      }
      public SearchCandidates getSearchCandidates() {
        return result.getSearchCandidates();
      }
      public Builder setSearchCandidates(SearchCandidates value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasSearchCandidates = true;
        result.searchCandidates_ = value;
        return this;
      }
      public Builder setSearchCandidates(SearchCandidates.Builder builderForValue) {
        // Calls build on the given builder, which consumes it: passing the same builder a second
        // time throws IllegalStateException.
        return setSearchCandidates(builderForValue.build());
      }
      public Builder mergeSearchCandidates(SearchCandidates value) {
        // SearchCandidates holds only a repeated field, so a merge here appends the incoming
        // candidates after those already held rather than replacing them.
        if (result.hasSearchCandidates() &&
            result.searchCandidates_ != SearchCandidates.getDefaultInstance()) {
          result.searchCandidates_ =
            SearchCandidates.newBuilder(result.searchCandidates_).mergeFrom(value).buildPartial();
        } else {
          result.searchCandidates_ = value;
        }
        result.hasSearchCandidates = true;
        return this;
      }

      // optional .StructuredSearchData structured_search_data = 7;
      public boolean hasStructuredSearchData() {
        return result.hasStructuredSearchData();
      }
      public StructuredSearchData getStructuredSearchData() {
        return result.getStructuredSearchData();
      }
      public Builder setStructuredSearchData(StructuredSearchData value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasStructuredSearchData = true;
        result.structuredSearchData_ = value;
        return this;
      }
      public Builder mergeStructuredSearchData(StructuredSearchData value) {
        // A StructuredSearchData merge goes one level deeper, into its ContentSearchRestriction,
        // whose four lists are appended.
        if (result.hasStructuredSearchData() &&
            result.structuredSearchData_ != StructuredSearchData.getDefaultInstance()) {
          result.structuredSearchData_ =
            StructuredSearchData.newBuilder(result.structuredSearchData_).mergeFrom(value).buildPartial();
        } else {
          result.structuredSearchData_ = value;
        }
        result.hasStructuredSearchData = true;
        return this;
      }
    }

    static {
      // Same order as every message here: outer class first, then the default instance, then its
      // fields.
      ContentSearchProto.internalForceInit();
      defaultInstance = new SearchRequest(true);
      defaultInstance.initFields();
    }
  }

  /**
   * Field numbers: status (1), result (2).
   */
  public static final class SearchResponse extends GeneratedMessageLite {
    /**
     * initFields sets status to OK, so getStatus reports OK even when no status arrived; hasStatus
     * tells the two apart.
     */
    private SearchResponse() {
      initFields();
    }
    private SearchResponse(boolean noInit) {}

    private static final SearchResponse defaultInstance;
    public static SearchResponse getDefaultInstance() {
      return defaultInstance;
    }

    /**
     * Numbers 0 to 3; parsing any other status number leaves the field unset.
     */
    public enum SearchStatus {
      OK(0),
      NO_OP(1),
      INVALID_QUERY(2),
      FETCH_FAILURE(3);

      public final int getNumber() { return value; }

      public static SearchStatus valueOf(int value) {
        for (SearchStatus constant : values()) {
          if (constant.value == value) {
            return constant;
          }
        }
        return null;
      }

      private final int value;

      private SearchStatus(int value) {
        this.value = value;
      }
    }

    // optional .SearchStatus status = 1;
    private boolean hasStatus;
    /**
     * An enum field has no initializer of its own; initFields supplies OK.
     */
    private SearchStatus status_;
    public boolean hasStatus() { return hasStatus; }
    public SearchStatus getStatus() { return status_; }

    // repeated .SearchResult result = 2;
    private List<SearchResult> result_ =
      Collections.emptyList();
    /**
     * Returns the stored list itself: the shared empty list when nothing was added, otherwise the
     * unmodifiable view buildPartial put in place.
     */
    public List<SearchResult> getResultList() {
      return result_;
    }
    /**
     * 0 when no result was added.
     */
    public int getResultCount() { return result_.size(); }
    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to getResultCount() - 1.
     */
    public SearchResult getResult(int index) {
      return result_.get(index);
    }

    private void initFields() {
      status_ = SearchStatus.OK;
    }

    /**
     * Results go out in list order, each under tag 18 with its own length prefix, so a response
     * with three results repeats field 2 three times.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
      getSerializedSize();
      if (hasStatus()) {
        // The enum goes out by number: INVALID_QUERY writes tag 8, then 2.
        output.writeEnum(1, getStatus().getNumber());
      }
      for (SearchResult element : getResultList()) {
        output.writeMessage(2, element);
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * Status OK set explicitly plus one result whose own size is 20 gives 2 + (1+1+20) = 24 bytes.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (hasStatus()) {
        size += CodedOutputStream.computeEnumSize(1, getStatus().getNumber());
      }
      for (SearchResult element : getResultList()) {
        size += CodedOutputStream.computeMessageSize(2, element);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static SearchResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildPartial();
    }
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(SearchResponse prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<SearchResponse, Builder> {
      // Construct using SearchResponse.newBuilder()
      private Builder() {}

      private SearchResponse result;

      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new SearchResponse();
        return builder;
      }

      public SearchResponse build() {
        return buildPartial();
      }

      /**
       * Before the hand-over, the result list is wrapped in an unmodifiable view unless it is
       * still the shared empty list, so the returned message's list cannot grow.
       */
      public SearchResponse buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        // A reference comparison with Collections.EMPTY_LIST, the instance Collections.emptyList()
        // returns; any list created by an add is wrapped.
        if (result.result_ != Collections.EMPTY_LIST) {
          result.result_ =
            Collections.unmodifiableList(result.result_);
        }
        SearchResponse returnMe = result;
        result = null;
        return returnMe;
      }

      /**
       * Status is overwritten when set in other, and results are appended after any already held:
       * merging a two-result response into a builder holding one gives three.
       */
      public Builder mergeFrom(SearchResponse other) {
        if (other == SearchResponse.getDefaultInstance()) return this;
        if (other.hasStatus()) {
          setStatus(other.getStatus());
        }
        if (!other.result_.isEmpty()) {
          // The field may still be the immutable shared empty list, so a real ArrayList replaces
          // it before anything is added.
          if (result.result_.isEmpty()) {
            result.result_ = new ArrayList<SearchResult>();
          }
          // Adds the same SearchResult instances, not copies.
          result.result_.addAll(other.result_);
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
            case 8: {
              // readEnum consumes the varint whether or not it maps to a constant; an unknown
              // number is simply not stored, so the status keeps its previous value.
              SearchStatus value = SearchStatus.valueOf(input.readEnum());
              if (value != null) {
                setStatus(value);
              }
              break;
            }
            case 18: {
              // Each occurrence of tag 18 is one new result; unlike a singular sub-message,
              // nothing is merged into an existing element.
              SearchResult.Builder subBuilder = SearchResult.newBuilder();
              input.readMessage(subBuilder, extensionRegistry);
              // Appending keeps results in wire order.
              addResult(subBuilder.buildPartial());
              break;
            }
          }
        }
      }

      // optional .SearchStatus status = 1;
      public Builder setStatus(SearchStatus value) {
        // Null is refused so that writeTo and getSerializedSize can call getNumber on the stored
        // status.
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasStatus = true;
        result.status_ = value;
        return this;
      }

      // repeated .SearchResult result = 2;
      public Builder addResult(SearchResult value) {
        // Null is refused, so the list never holds null and the size and write loops can take
        // every element as a message.
        if (value == null) {
          throw new NullPointerException();
        }
        // Swaps the shared immutable empty list for an ArrayList on the first add.
        if (result.result_.isEmpty()) {
          result.result_ = new ArrayList<SearchResult>();
        }
        result.result_.add(value);
        return this;
      }
    }

    static {
      ContentSearchProto.internalForceInit();
      defaultInstance = new SearchResponse(true);
      defaultInstance.initFields();
    }
  }

  /**
   * Field numbers: type (1), title (2), action_url (3), score (4), image_info (5), video_quality
   * (6), truncated_description (7), content_rating (8), movie_details (9), series_details (10),
   * program_details (11), dvr_details (12), live_tv_details (13), cheapest_offer (14).
   */
  public static final class SearchResult extends GeneratedMessageLite {
    /**
     * initFields gives every enum and message field a non-null default: type UNKNOWN, video
     * quality UNKNOWN_VIDEO_QUALITY, and each message field its type's default instance.
     */
    private SearchResult() {
      initFields();
    }
    private SearchResult(boolean noInit) {}

    private static final SearchResult defaultInstance;
    public static SearchResult getDefaultInstance() {
      return defaultInstance;
    }

    /**
     * Numbers 0 to 5; a type number above 5 read from the wire is dropped.
     */
    public enum ResultType {
      UNKNOWN(0),
      MOVIE(1),
      SERIES(2),
      PROGRAM(3),
      DVR(4),
      LIVE_TV(5);

      public final int getNumber() { return value; }

      public static ResultType valueOf(int value) {
        for (ResultType constant : values()) {
          if (constant.value == value) {
            return constant;
          }
        }
        return null;
      }

      private final int value;

      private ResultType(int value) {
        this.value = value;
      }
    }

    // optional .ResultType type = 1;
    private boolean hasType;
    /**
     * Left null by its declaration; initFields sets UNKNOWN.
     */
    private ResultType type_;
    public boolean hasType() { return hasType; }
    public ResultType getType() { return type_; }

    // optional string title = 2;
    private boolean hasTitle;
    private String title_ = "";
    public boolean hasTitle() { return hasTitle; }
    public String getTitle() { return title_; }

    // optional string action_url = 3;
    private boolean hasActionUrl;
    private String actionUrl_ = "";
    public boolean hasActionUrl() { return hasActionUrl; }
    public String getActionUrl() { return actionUrl_; }

    // optional double score = 4;
    private boolean hasScore;
    /**
     * A double is always written as a fixed eight-byte value, so a set score costs nine bytes
     * whatever its value.
     */
    private double score_ = 0D;
    public boolean hasScore() { return hasScore; }
    public double getScore() { return score_; }

    // optional .ImageInfo image_info = 5;
    private boolean hasImageInfo;
    private ImageInfo imageInfo_;
    public boolean hasImageInfo() { return hasImageInfo; }
    public ImageInfo getImageInfo() { return imageInfo_; }

    // optional .VideoQuality video_quality = 6;
    private boolean hasVideoQuality;
    /**
     * Uses the top-level VideoQuality enum, which this message shares with any other user of it.
     */
    private VideoQuality videoQuality_;
    public boolean hasVideoQuality() { return hasVideoQuality; }
    public VideoQuality getVideoQuality() { return videoQuality_; }

    // optional .TruncatedString truncated_description = 7;
    private boolean hasTruncatedDescription;
    private TruncatedString truncatedDescription_;
    public boolean hasTruncatedDescription() { return hasTruncatedDescription; }
    public TruncatedString getTruncatedDescription() { return truncatedDescription_; }

    // repeated .ContentRating content_rating = 8;
    private List<ContentRating> contentRating_ =
      Collections.emptyList();
    /**
     * The only accessor for ratings; it returns the shared empty list when none were added.
     */
    public List<ContentRating> getContentRatingList() {
      return contentRating_;
    }

    // optional .MovieDetails movie_details = 9;
    private boolean hasMovieDetails;
    private MovieDetails movieDetails_;
    public boolean hasMovieDetails() { return hasMovieDetails; }
    public MovieDetails getMovieDetails() { return movieDetails_; }

    // optional .SeriesDetails series_details = 10;
    private boolean hasSeriesDetails;
    private SeriesDetails seriesDetails_;
    public boolean hasSeriesDetails() { return hasSeriesDetails; }
    public SeriesDetails getSeriesDetails() { return seriesDetails_; }

    // optional .ProgramDetails program_details = 11;
    private boolean hasProgramDetails;
    private ProgramDetails programDetails_;
    public boolean hasProgramDetails() { return hasProgramDetails; }
    public ProgramDetails getProgramDetails() { return programDetails_; }

    // optional .DvrDetails dvr_details = 12;
    private boolean hasDvrDetails;
    private DvrDetails dvrDetails_;
    public boolean hasDvrDetails() { return hasDvrDetails; }
    public DvrDetails getDvrDetails() { return dvrDetails_; }

    // optional .LiveTvDetails live_tv_details = 13;
    private boolean hasLiveTvDetails;
    private LiveTvDetails liveTvDetails_;
    public boolean hasLiveTvDetails() { return hasLiveTvDetails; }
    public LiveTvDetails getLiveTvDetails() { return liveTvDetails_; }

    // optional .Offer cheapest_offer = 14;
    private boolean hasCheapestOffer;
    private Offer cheapestOffer_;
    public boolean hasCheapestOffer() { return hasCheapestOffer; }
    public Offer getCheapestOffer() { return cheapestOffer_; }

    private void initFields() {
      type_ = ResultType.UNKNOWN;
      imageInfo_ = ImageInfo.getDefaultInstance();
      videoQuality_ = VideoQuality.UNKNOWN_VIDEO_QUALITY;
      truncatedDescription_ = TruncatedString.getDefaultInstance();
      movieDetails_ = MovieDetails.getDefaultInstance();
      seriesDetails_ = SeriesDetails.getDefaultInstance();
      programDetails_ = ProgramDetails.getDefaultInstance();
      dvrDetails_ = DvrDetails.getDefaultInstance();
      liveTvDetails_ = LiveTvDetails.getDefaultInstance();
      cheapestOffer_ = Offer.getDefaultInstance();
    }

    /**
     * The single repeated field, content ratings, is written between fields 7 and 9, so the whole
     * output stays in field-number order.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
      getSerializedSize();
      if (hasType()) {
        output.writeEnum(1, getType().getNumber());
      }
      if (hasTitle()) {
        output.writeString(2, getTitle());
      }
      if (hasActionUrl()) {
        output.writeString(3, getActionUrl());
      }
      if (hasScore()) {
        // Fixed64 encoding: tag 33, then the score's IEEE 754 bits as eight little-endian bytes.
        output.writeDouble(4, getScore());
      }
      if (hasImageInfo()) {
        output.writeMessage(5, getImageInfo());
      }
      if (hasVideoQuality()) {
        // VideoQuality numbering: HD writes tag 48, then 2.
        output.writeEnum(6, getVideoQuality().getNumber());
      }
      if (hasTruncatedDescription()) {
        output.writeMessage(7, getTruncatedDescription());
      }
      for (ContentRating element : getContentRatingList()) {
        output.writeMessage(8, element);
      }
      if (hasMovieDetails()) {
        output.writeMessage(9, getMovieDetails());
      }
      if (hasSeriesDetails()) {
        output.writeMessage(10, getSeriesDetails());
      }
      if (hasProgramDetails()) {
        output.writeMessage(11, getProgramDetails());
      }
      if (hasDvrDetails()) {
        output.writeMessage(12, getDvrDetails());
      }
      if (hasLiveTvDetails()) {
        output.writeMessage(13, getLiveTvDetails());
      }
      if (hasCheapestOffer()) {
        output.writeMessage(14, getCheapestOffer());
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * A result with only title "Up" and score 4.5 set takes (1+1+2) + (1+8) = 13 bytes.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (hasType()) {
        size += CodedOutputStream.computeEnumSize(1, getType().getNumber());
      }
      if (hasTitle()) {
        size += CodedOutputStream.computeStringSize(2, getTitle());
      }
      if (hasActionUrl()) {
        size += CodedOutputStream.computeStringSize(3, getActionUrl());
      }
      if (hasScore()) {
        // Always 1 tag byte + 8 value bytes = 9.
        size += CodedOutputStream.computeDoubleSize(4, getScore());
      }
      if (hasImageInfo()) {
        // The image info's size plus tag 42 and its length prefix; an image info with a 30-byte
        // URI adds 1+1+32 = 34.
        size += CodedOutputStream.computeMessageSize(5, getImageInfo());
      }
      if (hasVideoQuality()) {
        size += CodedOutputStream.computeEnumSize(6, getVideoQuality().getNumber());
      }
      if (hasTruncatedDescription()) {
        size += CodedOutputStream.computeMessageSize(7, getTruncatedDescription());
      }
      for (ContentRating element : getContentRatingList()) {
        size += CodedOutputStream.computeMessageSize(8, element);
      }
      if (hasMovieDetails()) {
        size += CodedOutputStream.computeMessageSize(9, getMovieDetails());
      }
      if (hasSeriesDetails()) {
        size += CodedOutputStream.computeMessageSize(10, getSeriesDetails());
      }
      if (hasProgramDetails()) {
        size += CodedOutputStream.computeMessageSize(11, getProgramDetails());
      }
      if (hasDvrDetails()) {
        size += CodedOutputStream.computeMessageSize(12, getDvrDetails());
      }
      if (hasLiveTvDetails()) {
        size += CodedOutputStream.computeMessageSize(13, getLiveTvDetails());
      }
      if (hasCheapestOffer()) {
        size += CodedOutputStream.computeMessageSize(14, getCheapestOffer());
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static SearchResult parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildPartial();
    }
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(SearchResult prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<SearchResult, Builder> {
      // Construct using SearchResult.newBuilder()
      private Builder() {}

      private SearchResult result;

      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new SearchResult();
        return builder;
      }

      public SearchResult build() {
        return buildPartial();
      }

      /**
       * content_rating is the only list to freeze before this message is handed over.
       */
      public SearchResult buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        // Any ArrayList created by addContentRating or a merge is replaced by an unmodifiable view
        // of itself.
        if (result.contentRating_ != Collections.EMPTY_LIST) {
          result.contentRating_ =
            Collections.unmodifiableList(result.contentRating_);
        }
        SearchResult returnMe = result;
        result = null;
        return returnMe;
      }

      /**
       * Type, title, action URL, score and video quality are overwritten when set in other; the
       * seven singular sub-messages merge field by field, and content ratings are appended.
       */
      public Builder mergeFrom(SearchResult other) {
        if (other == SearchResult.getDefaultInstance()) return this;
        if (other.hasType()) {
          setType(other.getType());
        }
        if (other.hasTitle()) {
          setTitle(other.getTitle());
        }
        if (other.hasActionUrl()) {
          setActionUrl(other.getActionUrl());
        }
        if (other.hasScore()) {
          setScore(other.getScore());
        }
        if (other.hasImageInfo()) {
          mergeImageInfo(other.getImageInfo());
        }
        if (other.hasVideoQuality()) {
          setVideoQuality(other.getVideoQuality());
        }
        if (other.hasTruncatedDescription()) {
          mergeTruncatedDescription(other.getTruncatedDescription());
        }
        // Ratings from other go after those already held, so merging the same result twice lists
        // each rating twice.
        if (!other.contentRating_.isEmpty()) {
          if (result.contentRating_.isEmpty()) {
            result.contentRating_ = new ArrayList<ContentRating>();
          }
          result.contentRating_.addAll(other.contentRating_);
        }
        if (other.hasMovieDetails()) {
          mergeMovieDetails(other.getMovieDetails());
        }
        if (other.hasSeriesDetails()) {
          mergeSeriesDetails(other.getSeriesDetails());
        }
        if (other.hasProgramDetails()) {
          mergeProgramDetails(other.getProgramDetails());
        }
        if (other.hasDvrDetails()) {
          mergeDvrDetails(other.getDvrDetails());
        }
        if (other.hasLiveTvDetails()) {
          mergeLiveTvDetails(other.getLiveTvDetails());
        }
        if (other.hasCheapestOffer()) {
          mergeCheapestOffer(other.getCheapestOffer());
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
            case 8: {
              // A type number unknown to ResultType is read and then dropped, leaving the current
              // type as it was.
              ResultType value = ResultType.valueOf(input.readEnum());
              if (value != null) {
                setType(value);
              }
              break;
            }
            case 18: {
              setTitle(input.readString());
              break;
            }
            case 26: {
              setActionUrl(input.readString());
              break;
            }
            // 33 is field 4 << 3 | 1; wire type 1 is the eight-byte fixed width that doubles use.
            case 33: {
              setScore(input.readDouble());
              break;
            }
            case 42: {
              ImageInfo.Builder subBuilder = ImageInfo.newBuilder();
              if (hasImageInfo()) {
                subBuilder.mergeFrom(getImageInfo());
              }
              input.readMessage(subBuilder, extensionRegistry);
              // Stores the merged image info; an earlier occurrence's URI is replaced only if this
              // occurrence carries one.
              setImageInfo(subBuilder.buildPartial());
              break;
            }
            // 48 is field 6 << 3 | 0.
            case 48: {
              VideoQuality value = VideoQuality.valueOf(input.readEnum());
              if (value != null) {
                setVideoQuality(value);
              }
              break;
            }
            case 58: {
              TruncatedString.Builder subBuilder = TruncatedString.newBuilder();
              if (hasTruncatedDescription()) {
                subBuilder.mergeFrom(getTruncatedDescription());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setTruncatedDescription(subBuilder.buildPartial());
              break;
            }
            // 66 is field 8 << 3 | 2; each rating is a fresh message appended to the list, never
            // merged with an earlier one.
            case 66: {
              ContentRating.Builder subBuilder = ContentRating.newBuilder();
              input.readMessage(subBuilder, extensionRegistry);
              addContentRating(subBuilder.buildPartial());
              break;
            }
            // 74 is field 9 << 3 | 2; repeated movie_details occurrences are merged into one, so
            // their genre lists join up.
            case 74: {
              MovieDetails.Builder subBuilder = MovieDetails.newBuilder();
              if (hasMovieDetails()) {
                subBuilder.mergeFrom(getMovieDetails());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setMovieDetails(subBuilder.buildPartial());
              break;
            }
            case 82: {
              SeriesDetails.Builder subBuilder = SeriesDetails.newBuilder();
              if (hasSeriesDetails()) {
                subBuilder.mergeFrom(getSeriesDetails());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setSeriesDetails(subBuilder.buildPartial());
              break;
            }
            case 90: {
              ProgramDetails.Builder subBuilder = ProgramDetails.newBuilder();
              if (hasProgramDetails()) {
                subBuilder.mergeFrom(getProgramDetails());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setProgramDetails(subBuilder.buildPartial());
              break;
            }
            case 98: {
              DvrDetails.Builder subBuilder = DvrDetails.newBuilder();
              if (hasDvrDetails()) {
                subBuilder.mergeFrom(getDvrDetails());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setDvrDetails(subBuilder.buildPartial());
              break;
            }
            case 106: {
              LiveTvDetails.Builder subBuilder = LiveTvDetails.newBuilder();
              if (hasLiveTvDetails()) {
                subBuilder.mergeFrom(getLiveTvDetails());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setLiveTvDetails(subBuilder.buildPartial());
              break;
            }
            // 114 is field 14 << 3 | 2, the highest tag here and still one byte, since it is below
            // 128.
            case 114: {
              Offer.Builder subBuilder = Offer.newBuilder();
              if (hasCheapestOffer()) {
                subBuilder.mergeFrom(getCheapestOffer());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setCheapestOffer(subBuilder.buildPartial());
              break;
            }
          }
        }
      }

      // optional .ResultType type = 1;
      public Builder setType(ResultType value) {
        // Null is refused so that serialization can call getNumber on the stored type.
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasType = true;
        result.type_ = value;
        return this;
      }

      // optional string title = 2;
      public Builder setTitle(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasTitle = true;
        result.title_ = value;
        return this;
      }

      // optional string action_url = 3;
      public Builder setActionUrl(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasActionUrl = true;
        result.actionUrl_ = value;
        return this;
      }

      // optional double score = 4;
      public Builder setScore(double value) {
        // No range check: NaN and the infinities are stored and written as their eight-byte bit
        // patterns.
        result.hasScore = true;
        result.score_ = value;
        return this;
      }

      // optional .ImageInfo image_info = 5;
      public boolean hasImageInfo() {
        return result.hasImageInfo();
      }
      public ImageInfo getImageInfo() {
        return result.getImageInfo();
      }
      public Builder setImageInfo(ImageInfo value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasImageInfo = true;
        result.imageInfo_ = value;
        return this;
      }
      public Builder mergeImageInfo(ImageInfo value) {
        // Merges only into an image info that is present and not the shared default; otherwise the
        // incoming value is stored as it is.
        if (result.hasImageInfo() &&
            result.imageInfo_ != ImageInfo.getDefaultInstance()) {
          result.imageInfo_ =
            ImageInfo.newBuilder(result.imageInfo_).mergeFrom(value).buildPartial();
        } else {
          result.imageInfo_ = value;
        }
        result.hasImageInfo = true;
        return this;
      }

      // optional .VideoQuality video_quality = 6;
      public Builder setVideoQuality(VideoQuality value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasVideoQuality = true;
        result.videoQuality_ = value;
        return this;
      }

      // optional .TruncatedString truncated_description = 7;
      public boolean hasTruncatedDescription() {
        return result.hasTruncatedDescription();
      }
      public TruncatedString getTruncatedDescription() {
        return result.getTruncatedDescription();
      }
      public Builder setTruncatedDescription(TruncatedString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasTruncatedDescription = true;
        result.truncatedDescription_ = value;
        return this;
      }
      public Builder mergeTruncatedDescription(TruncatedString value) {
        // Merging a TruncatedString overwrites its value only when the incoming one has it set.
        if (result.hasTruncatedDescription() &&
            result.truncatedDescription_ != TruncatedString.getDefaultInstance()) {
          result.truncatedDescription_ =
            TruncatedString.newBuilder(result.truncatedDescription_).mergeFrom(value).buildPartial();
        } else {
          result.truncatedDescription_ = value;
        }
        result.hasTruncatedDescription = true;
        return this;
      }

      // repeated .ContentRating content_rating = 8;
      public Builder addContentRating(ContentRating value) {
        if (value == null) {
          throw new NullPointerException();
        }
        if (result.contentRating_.isEmpty()) {
          result.contentRating_ = new ArrayList<ContentRating>();
        }
        result.contentRating_.add(value);
        return this;
      }

      // optional .MovieDetails movie_details = 9;
      public boolean hasMovieDetails() {
        return result.hasMovieDetails();
      }
      public MovieDetails getMovieDetails() {
        return result.getMovieDetails();
      }
      public Builder setMovieDetails(MovieDetails value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasMovieDetails = true;
        result.movieDetails_ = value;
        return this;
      }
      public Builder mergeMovieDetails(MovieDetails value) {
        // Merging MovieDetails appends genres and cast/crew but overwrites duration and original
        // date, so merging the same details twice holds each genre twice.
        if (result.hasMovieDetails() &&
            result.movieDetails_ != MovieDetails.getDefaultInstance()) {
          result.movieDetails_ =
            MovieDetails.newBuilder(result.movieDetails_).mergeFrom(value).buildPartial();
        } else {
          result.movieDetails_ = value;
        }
        result.hasMovieDetails = true;
        return this;
      }

      // optional .SeriesDetails series_details = 10;
      public boolean hasSeriesDetails() {
        return result.hasSeriesDetails();
      }
      public SeriesDetails getSeriesDetails() {
        return result.getSeriesDetails();
      }
      public Builder setSeriesDetails(SeriesDetails value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasSeriesDetails = true;
        result.seriesDetails_ = value;
        return this;
      }
      public Builder mergeSeriesDetails(SeriesDetails value) {
        // The SeriesDetails merge follows the MovieDetails pattern: lists appended, dates and
        // episode count overwritten where set.
        if (result.hasSeriesDetails() &&
            result.seriesDetails_ != SeriesDetails.getDefaultInstance()) {
          result.seriesDetails_ =
            SeriesDetails.newBuilder(result.seriesDetails_).mergeFrom(value).buildPartial();
        } else {
          result.seriesDetails_ = value;
        }
        result.hasSeriesDetails = true;
        return this;
      }

      // optional .ProgramDetails program_details = 11;
      public boolean hasProgramDetails() {
        return result.hasProgramDetails();
      }
      public ProgramDetails getProgramDetails() {
        return result.getProgramDetails();
      }
      public Builder setProgramDetails(ProgramDetails value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasProgramDetails = true;
        result.programDetails_ = value;
        return this;
      }
      public Builder mergeProgramDetails(ProgramDetails value) {
        // ProgramDetails merges the same way, with its episode and season strings overwritten
        // where set.
        if (result.hasProgramDetails() &&
            result.programDetails_ != ProgramDetails.getDefaultInstance()) {
          result.programDetails_ =
            ProgramDetails.newBuilder(result.programDetails_).mergeFrom(value).buildPartial();
        } else {
          result.programDetails_ = value;
        }
        result.hasProgramDetails = true;
        return this;
      }

      // optional .DvrDetails dvr_details = 12;
      public boolean hasDvrDetails() {
        return result.hasDvrDetails();
      }
      public DvrDetails getDvrDetails() {
        return result.getDvrDetails();
      }
      public Builder setDvrDetails(DvrDetails value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasDvrDetails = true;
        result.dvrDetails_ = value;
        return this;
      }
      public Builder mergeDvrDetails(DvrDetails value) {
        // A DvrDetails merge recurses once more, into its ChannelInfo, where channel aliases are
        // appended.
        if (result.hasDvrDetails() &&
            result.dvrDetails_ != DvrDetails.getDefaultInstance()) {
          result.dvrDetails_ =
            DvrDetails.newBuilder(result.dvrDetails_).mergeFrom(value).buildPartial();
        } else {
          result.dvrDetails_ = value;
        }
        result.hasDvrDetails = true;
        return this;
      }

      // optional .LiveTvDetails live_tv_details = 13;
      public boolean hasLiveTvDetails() {
        return result.hasLiveTvDetails();
      }
      public LiveTvDetails getLiveTvDetails() {
        return result.getLiveTvDetails();
      }
      public Builder setLiveTvDetails(LiveTvDetails value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasLiveTvDetails = true;
        result.liveTvDetails_ = value;
        return this;
      }
      public Builder mergeLiveTvDetails(LiveTvDetails value) {
        // LiveTvDetails merges start and end times by overwrite and its ChannelInfo recursively.
        if (result.hasLiveTvDetails() &&
            result.liveTvDetails_ != LiveTvDetails.getDefaultInstance()) {
          result.liveTvDetails_ =
            LiveTvDetails.newBuilder(result.liveTvDetails_).mergeFrom(value).buildPartial();
        } else {
          result.liveTvDetails_ = value;
        }
        result.hasLiveTvDetails = true;
        return this;
      }

      // optional .Offer cheapest_offer = 14;
      public boolean hasCheapestOffer() {
        return result.hasCheapestOffer();
      }
      public Offer getCheapestOffer() {
        return result.getCheapestOffer();
      }
      public Builder setCheapestOffer(Offer value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasCheapestOffer = true;
        result.cheapestOffer_ = value;
        return this;
      }
      public Builder mergeCheapestOffer(Offer value) {
        // Offer fields are all singular, so a merge overwrites offer type, price, currency and
        // rental duration one by one, where the incoming offer sets them.
        if (result.hasCheapestOffer() &&
            result.cheapestOffer_ != Offer.getDefaultInstance()) {
          result.cheapestOffer_ =
            Offer.newBuilder(result.cheapestOffer_).mergeFrom(value).buildPartial();
        } else {
          result.cheapestOffer_ = value;
        }
        result.hasCheapestOffer = true;
        return this;
      }
    }

    static {
      // Runs before any SearchResult can be built, so getDefaultInstance never returns null once
      // the class is usable.
      ContentSearchProto.internalForceInit();
      defaultInstance = new SearchResult(true);
      defaultInstance.initFields();
    }
  }

  /**
   * Field numbers: uri (1).
   */
  public static final class ImageInfo extends GeneratedMessageLite {
    /**
     * No enum or message fields, so initFields has nothing to fill.
     */
    private ImageInfo() {
      initFields();
    }
    private ImageInfo(boolean noInit) {}

    private static final ImageInfo defaultInstance;
    public static ImageInfo getDefaultInstance() {
      return defaultInstance;
    }

    // optional string uri = 1;
    private boolean hasUri;
    /**
     * The empty string when unset, like every string field in this file.
     */
    private String uri_ = "";
    public boolean hasUri() { return hasUri; }
    public String getUri() { return uri_; }

    private void initFields() {
    }

    /**
     * At most one field: a 30-byte URI writes tag 10, length 30 and the bytes, 32 bytes in all.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
      getSerializedSize();
      if (hasUri()) {
        output.writeString(1, getUri());
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * 0 for an unset URI; a set empty URI still counts 2 (tag and zero length).
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (hasUri()) {
        size += CodedOutputStream.computeStringSize(1, getUri());
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static ImageInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildPartial();
    }
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(ImageInfo prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ImageInfo, Builder> {
      // Construct using ImageInfo.newBuilder()
      private Builder() {}

      private ImageInfo result;

      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new ImageInfo();
        return builder;
      }

      public ImageInfo build() {
        return buildPartial();
      }

      public ImageInfo buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        ImageInfo returnMe = result;
        result = null;
        return returnMe;
      }

      /**
       * A URI set in other replaces the held one; an unset one leaves it alone.
       */
      public Builder mergeFrom(ImageInfo other) {
        if (other == ImageInfo.getDefaultInstance()) return this;
        if (other.hasUri()) {
          setUri(other.getUri());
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
            // 10 is field 1 << 3 | 2; if the URI appears twice, the later one wins.
            case 10: {
              setUri(input.readString());
              break;
            }
          }
        }
      }

      // optional string uri = 1;
      public Builder setUri(String value) {
        // Refusing null keeps getUri non-null and keeps null away from computeStringSize.
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasUri = true;
        result.uri_ = value;
        return this;
      }
    }

    static {
      ContentSearchProto.internalForceInit();
      defaultInstance = new ImageInfo(true);
      defaultInstance.initFields();
    }
  }

  /**
   * Field numbers: value (1).
   */
  public static final class TruncatedString extends GeneratedMessageLite {
    /**
     * Fresh instance for a builder, with value unset.
     */
    private TruncatedString() {
      initFields();
    }
    private TruncatedString(boolean noInit) {}

    private static final TruncatedString defaultInstance;
    public static TruncatedString getDefaultInstance() {
      return defaultInstance;
    }

    // optional string value = 1;
    private boolean hasValue;
    /**
     * Holds whatever string is given; nothing here shortens or checks it.
     */
    private String value_ = "";
    public boolean hasValue() { return hasValue; }
    public String getValue() { return value_; }

    private void initFields() {
    }

    /**
     * Writes tag 10, the UTF-8 length and the bytes, or nothing when value is unset.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
      getSerializedSize();
      if (hasValue()) {
        output.writeString(1, getValue());
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * An empty string that was set costs 2 bytes (tag 10, length 0); an unset one costs nothing.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (hasValue()) {
        size += CodedOutputStream.computeStringSize(1, getValue());
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static TruncatedString parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildPartial();
    }
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(TruncatedString prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<TruncatedString, Builder> {
      // Construct using TruncatedString.newBuilder()
      private Builder() {}

      private TruncatedString result;

      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new TruncatedString();
        return builder;
      }

      public TruncatedString build() {
        return buildPartial();
      }

      /**
       * No list to freeze; the only work is the once-only hand-over.
       */
      public TruncatedString buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        TruncatedString returnMe = result;
        result = null;
        return returnMe;
      }

      /**
       * Overwrites value only when other has it set.
       */
      public Builder mergeFrom(TruncatedString other) {
        if (other == TruncatedString.getDefaultInstance()) return this;
        if (other.hasValue()) {
          setValue(other.getValue());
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
            // The last value in the input wins.
            case 10: {
              setValue(input.readString());
              break;
            }
          }
        }
      }

      // optional string value = 1;
      public Builder setValue(String value) {
        // Null is refused; the empty string is accepted and counts as set.
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasValue = true;
        result.value_ = value;
        return this;
      }
    }

    static {
      ContentSearchProto.internalForceInit();
      defaultInstance = new TruncatedString(true);
      defaultInstance.initFields();
    }
  }

  /**
   * Field numbers: rating_value (1), rating_body (2).
   */
  public static final class ContentRating extends GeneratedMessageLite {
    /**
     * Both fields are strings with initializers, so the instance is complete without initFields.
     */
    private ContentRating() {
      initFields();
    }
    private ContentRating(boolean noInit) {}

    private static final ContentRating defaultInstance;
    public static ContentRating getDefaultInstance() {
      return defaultInstance;
    }

    // optional string rating_value = 1;
    private boolean hasRatingValue;
    /**
     * Field 1 on the wire, although the builder accepts the two fields in either order.
     */
    private String ratingValue_ = "";
    public boolean hasRatingValue() { return hasRatingValue; }
    public String getRatingValue() { return ratingValue_; }

    // optional string rating_body = 2;
    private boolean hasRatingBody;
    private String ratingBody_ = "";
    public boolean hasRatingBody() { return hasRatingBody; }
    public String getRatingBody() { return ratingBody_; }

    private void initFields() {
    }

    /**
     * Value goes out before body because writeTo follows field numbers: rating_value is 1,
     * rating_body 2.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
      getSerializedSize();
      if (hasRatingValue()) {
        output.writeString(1, getRatingValue());
      }
      if (hasRatingBody()) {
        output.writeString(2, getRatingBody());
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * Value "12" and body "ab" give (1+1+2) + (1+1+2) = 8 bytes.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (hasRatingValue()) {
        size += CodedOutputStream.computeStringSize(1, getRatingValue());
      }
      if (hasRatingBody()) {
        size += CodedOutputStream.computeStringSize(2, getRatingBody());
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static ContentRating parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildPartial();
    }
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(ContentRating prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ContentRating, Builder> {
      // Construct using ContentRating.newBuilder()
      private Builder() {}

      private ContentRating result;

      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new ContentRating();
        return builder;
      }

      public ContentRating build() {
        return buildPartial();
      }

      public ContentRating buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        ContentRating returnMe = result;
        result = null;
        return returnMe;
      }

      /**
       * Each of the two strings is overwritten independently when set in other.
       */
      public Builder mergeFrom(ContentRating other) {
        if (other == ContentRating.getDefaultInstance()) return this;
        if (other.hasRatingValue()) {
          setRatingValue(other.getRatingValue());
        }
        if (other.hasRatingBody()) {
          setRatingBody(other.getRatingBody());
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
            // 10 is field 1 << 3 | 2, the rating value.
            case 10: {
              setRatingValue(input.readString());
              break;
            }
            // 18 is field 2 << 3 | 2, the rating body.
            case 18: {
              setRatingBody(input.readString());
              break;
            }
          }
        }
      }

      // optional string rating_value = 1;
      public Builder setRatingValue(String value) {
        // Null is refused; an empty value is stored and marked set.
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasRatingValue = true;
        result.ratingValue_ = value;
        return this;
      }

      // optional string rating_body = 2;
      public Builder setRatingBody(String value) {
        // Null is refused so writeTo never has to guard the body.
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasRatingBody = true;
        result.ratingBody_ = value;
        return this;
      }
    }

    static {
      ContentSearchProto.internalForceInit();
      defaultInstance = new ContentRating(true);
      defaultInstance.initFields();
    }
  }

  /**
   * Field numbers: offer_type (1), price_millis (2), currency_code (3), rental_duration_secs (4).
   */
  public static final class Offer extends GeneratedMessageLite {
    /**
     * initFields sets offerType to UNKNOWN so getOfferType is never null.
     */
    private Offer() {
      initFields();
    }
    private Offer(boolean noInit) {}

    private static final Offer defaultInstance;
    public static Offer getDefaultInstance() {
      return defaultInstance;
    }

    /**
     * Numbers 0 to 4; any other offer type read from the wire leaves the field unset.
     */
    public enum OfferType {
      UNKNOWN(0),
      FREE(1),
      RENTAL(2),
      PURCHASE(3),
      SUBSCRIPTION(4);

      public final int getNumber() { return value; }

      public static OfferType valueOf(int value) {
        for (OfferType constant : values()) {
          if (constant.value == value) {
            return constant;
          }
        }
        return null;
      }

      private final int value;

      private OfferType(int value) {
        this.value = value;
      }
    }

    // optional .OfferType offer_type = 1;
    private boolean hasOfferType;
    /**
     * Null until initFields; UNKNOWN afterwards while unset.
     */
    private OfferType offerType_;
    public boolean hasOfferType() { return hasOfferType; }
    public OfferType getOfferType() { return offerType_; }

    // optional int64 price_millis = 2;
    private boolean hasPriceMillis;
    /**
     * int64 without a range check, so a negative price is stored and costs ten bytes on the wire.
     */
    private long priceMillis_ = 0L;
    public boolean hasPriceMillis() { return hasPriceMillis; }
    public long getPriceMillis() { return priceMillis_; }

    // optional string currency_code = 3;
    private boolean hasCurrencyCode;
    private String currencyCode_ = "";
    public boolean hasCurrencyCode() { return hasCurrencyCode; }
    public String getCurrencyCode() { return currencyCode_; }

    // optional int64 rental_duration_secs = 4;
    private boolean hasRentalDurationSecs;
    private long rentalDurationSecs_ = 0L;
    public boolean hasRentalDurationSecs() { return hasRentalDurationSecs; }
    public long getRentalDurationSecs() { return rentalDurationSecs_; }

    /**
     * Only offerType needs setting here; the two longs and the string have field initializers.
     */
    private void initFields() {
      offerType_ = OfferType.UNKNOWN;
    }

    public void writeTo(CodedOutputStream output) throws IOException {
      getSerializedSize();
      if (hasOfferType()) {
        output.writeEnum(1, getOfferType().getNumber());
      }
      if (hasPriceMillis()) {
        // A plain varint: 4990 costs tag 16 plus two value bytes.
        output.writeInt64(2, getPriceMillis());
      }
      if (hasCurrencyCode()) {
        output.writeString(3, getCurrencyCode());
      }
      if (hasRentalDurationSecs()) {
        output.writeInt64(4, getRentalDurationSecs());
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * Type RENTAL, price 3990, currency "USD" and a rental of 172800 seconds: 2 + 3 + 5 + (1+3) =
     * 14 bytes.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (hasOfferType()) {
        size += CodedOutputStream.computeEnumSize(1, getOfferType().getNumber());
      }
      if (hasPriceMillis()) {
        size += CodedOutputStream.computeInt64Size(2, getPriceMillis());
      }
      if (hasCurrencyCode()) {
        size += CodedOutputStream.computeStringSize(3, getCurrencyCode());
      }
      if (hasRentalDurationSecs()) {
        size += CodedOutputStream.computeInt64Size(4, getRentalDurationSecs());
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static Offer parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildPartial();
    }
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(Offer prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Offer, Builder> {
      // Construct using Offer.newBuilder()
      private Builder() {}

      private Offer result;

      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new Offer();
        return builder;
      }

      public Offer build() {
        return buildPartial();
      }

      /**
       * No list to freeze; it only checks for a second call and hands over.
       */
      public Offer buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        Offer returnMe = result;
        result = null;
        return returnMe;
      }

      /**
       * Copies each of the four fields that other has set, overwriting the builder's value.
       */
      public Builder mergeFrom(Offer other) {
        if (other == Offer.getDefaultInstance()) return this;
        if (other.hasOfferType()) {
          setOfferType(other.getOfferType());
        }
        if (other.hasPriceMillis()) {
          setPriceMillis(other.getPriceMillis());
        }
        if (other.hasCurrencyCode()) {
          setCurrencyCode(other.getCurrencyCode());
        }
        if (other.hasRentalDurationSecs()) {
          setRentalDurationSecs(other.getRentalDurationSecs());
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
            case 8: {
              // An unknown offer-type number is consumed and dropped.
              OfferType value = OfferType.valueOf(input.readEnum());
              if (value != null) {
                setOfferType(value);
              }
              break;
            }
            case 16: {
              setPriceMillis(input.readInt64());
              break;
            }
            case 26: {
              setCurrencyCode(input.readString());
              break;
            }
            // 32 is field 4 << 3 | 0, the rental duration as a varint.
            case 32: {
              setRentalDurationSecs(input.readInt64());
              break;
            }
          }
        }
      }

      // optional .OfferType offer_type = 1;
      public Builder setOfferType(OfferType value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasOfferType = true;
        result.offerType_ = value;
        return this;
      }

      // optional int64 price_millis = 2;
      public Builder setPriceMillis(long value) {
        // Any long is accepted as it is.
        result.hasPriceMillis = true;
        result.priceMillis_ = value;
        return this;
      }

      // optional string currency_code = 3;
      public Builder setCurrencyCode(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasCurrencyCode = true;
        result.currencyCode_ = value;
        return this;
      }

      // optional int64 rental_duration_secs = 4;
      public Builder setRentalDurationSecs(long value) {
        // No check against the offer type: a duration can be set on any kind of offer.
        result.hasRentalDurationSecs = true;
        result.rentalDurationSecs_ = value;
        return this;
      }
    }

    static {
      // The default offer has nothing set, so its type reads UNKNOWN and its price 0.
      ContentSearchProto.internalForceInit();
      defaultInstance = new Offer(true);
      defaultInstance.initFields();
    }
  }

  /**
   * Field numbers: genre (1), cast_crew (2), duration_sec (3), original_date (4).
   */
  public static final class MovieDetails extends GeneratedMessageLite {
    /**
     * Both lists start as the shared empty list; nothing needs initFields.
     */
    private MovieDetails() {
      initFields();
    }
    private MovieDetails(boolean noInit) {}

    private static final MovieDetails defaultInstance;
    public static MovieDetails getDefaultInstance() {
      return defaultInstance;
    }

    // repeated string genre = 1;
    private List<String> genre_ =
      Collections.emptyList();
    /**
     * The shared empty list when no genre was added, otherwise an unmodifiable view once built.
     */
    public List<String> getGenreList() {
      return genre_;
    }
    /**
     * 0 when no genre was added.
     */
    public int getGenreCount() { return genre_.size(); }
    /**
     * Throws IndexOutOfBoundsException outside 0 to getGenreCount() - 1.
     */
    public String getGenre(int index) {
      return genre_.get(index);
    }

    // repeated .PersonRole cast_crew = 2;
    private List<PersonRole> castCrew_ =
      Collections.emptyList();
    /**
     * Holds the PersonRole instances as added, in wire or add order.
     */
    public List<PersonRole> getCastCrewList() {
      return castCrew_;
    }
    public int getCastCrewCount() { return castCrew_.size(); }
    public PersonRole getCastCrew(int index) {
      return castCrew_.get(index);
    }

    // optional int64 duration_sec = 3;
    private boolean hasDurationSec;
    /**
     * int64, so durations beyond the int range fit; 0 when unset.
     */
    private long durationSec_ = 0L;
    public boolean hasDurationSec() { return hasDurationSec; }
    public long getDurationSec() { return durationSec_; }

    // optional string original_date = 4;
    private boolean hasOriginalDate;
    /**
     * Kept as a string; nothing here parses it or checks its format.
     */
    private String originalDate_ = "";
    public boolean hasOriginalDate() { return hasOriginalDate; }
    public String getOriginalDate() { return originalDate_; }

    private void initFields() {
    }

    /**
     * Each genre is its own field-1 entry, so the genres "drama" and "war" write two tag-10
     * records.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
      getSerializedSize();
      for (String element : getGenreList()) {
        output.writeString(1, element);
      }
      for (PersonRole element : getCastCrewList()) {
        output.writeMessage(2, element);
      }
      if (hasDurationSec()) {
        output.writeInt64(3, getDurationSec());
      }
      if (hasOriginalDate()) {
        output.writeString(4, getOriginalDate());
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * Genres "drama" and "war" plus a duration of 7200 give (1+1+5) + (1+1+3) + (1+2) = 15 bytes.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      for (String element : getGenreList()) {
        size += CodedOutputStream.computeStringSize(1, element);
      }
      for (PersonRole element : getCastCrewList()) {
        size += CodedOutputStream.computeMessageSize(2, element);
      }
      if (hasDurationSec()) {
        size += CodedOutputStream.computeInt64Size(3, getDurationSec());
      }
      if (hasOriginalDate()) {
        size += CodedOutputStream.computeStringSize(4, getOriginalDate());
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static MovieDetails parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildPartial();
    }
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(MovieDetails prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<MovieDetails, Builder> {
      // Construct using MovieDetails.newBuilder()
      private Builder() {}

      private MovieDetails result;

      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new MovieDetails();
        return builder;
      }

      public MovieDetails build() {
        return buildPartial();
      }

      /**
       * Both lists are frozen independently; a list never added to stays the shared empty list.
       */
      public MovieDetails buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        if (result.genre_ != Collections.EMPTY_LIST) {
          result.genre_ =
            Collections.unmodifiableList(result.genre_);
        }
        if (result.castCrew_ != Collections.EMPTY_LIST) {
          result.castCrew_ =
            Collections.unmodifiableList(result.castCrew_);
        }
        MovieDetails returnMe = result;
        result = null;
        return returnMe;
      }

      /**
       * Genres and cast/crew from other are appended after the held ones; duration and original
       * date are overwritten where set.
       */
      public Builder mergeFrom(MovieDetails other) {
        if (other == MovieDetails.getDefaultInstance()) return this;
        if (!other.genre_.isEmpty()) {
          if (result.genre_.isEmpty()) {
            result.genre_ = new ArrayList<String>();
          }
          result.genre_.addAll(other.genre_);
        }
        if (!other.castCrew_.isEmpty()) {
          if (result.castCrew_.isEmpty()) {
            result.castCrew_ = new ArrayList<PersonRole>();
          }
          result.castCrew_.addAll(other.castCrew_);
        }
        if (other.hasDurationSec()) {
          setDurationSec(other.getDurationSec());
        }
        if (other.hasOriginalDate()) {
          setOriginalDate(other.getOriginalDate());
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
            // Each tag 10 adds one genre; genres keep wire order, and duplicates are kept.
            case 10: {
              addGenre(input.readString());
              break;
            }
            // Each cast/crew entry is a fresh PersonRole appended to the list.
            case 18: {
              PersonRole.Builder subBuilder = PersonRole.newBuilder();
              input.readMessage(subBuilder, extensionRegistry);
              addCastCrew(subBuilder.buildPartial());
              break;
            }
            // 24 is field 3 << 3 | 0.
            case 24: {
              setDurationSec(input.readInt64());
              break;
            }
            case 34: {
              setOriginalDate(input.readString());
              break;
            }
          }
        }
      }

      // repeated string genre = 1;
      public Builder addGenre(String value) {
        // Null is refused; empty strings and duplicates are accepted.
        if (value == null) {
          throw new NullPointerException();
        }
        if (result.genre_.isEmpty()) {
          result.genre_ = new ArrayList<String>();
        }
        result.genre_.add(value);
        return this;
      }

      // repeated .PersonRole cast_crew = 2;
      public Builder addCastCrew(PersonRole value) {
        // The same instance is stored, not a copy.
        if (value == null) {
          throw new NullPointerException();
        }
        if (result.castCrew_.isEmpty()) {
          result.castCrew_ = new ArrayList<PersonRole>();
        }
        result.castCrew_.add(value);
        return this;
      }

      // optional int64 duration_sec = 3;
      public Builder setDurationSec(long value) {
        // Any long is stored, including negatives.
        result.hasDurationSec = true;
        result.durationSec_ = value;
        return this;
      }

      // optional string original_date = 4;
      public Builder setOriginalDate(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasOriginalDate = true;
        result.originalDate_ = value;
        return this;
      }
    }

    static {
      // The default holds two shared empty lists and no set fields.
      ContentSearchProto.internalForceInit();
      defaultInstance = new MovieDetails(true);
      defaultInstance.initFields();
    }
  }

  /**
   * Field numbers: genre (1), cast_crew (2), premiere_date (3), finale_date (4), num_episodes
   * (5).
   */
  public static final class SeriesDetails extends GeneratedMessageLite {
    /**
     * Like MovieDetails, no field here needs initFields.
     */
    private SeriesDetails() {
      initFields();
    }
    private SeriesDetails(boolean noInit) {}

    private static final SeriesDetails defaultInstance;
    public static SeriesDetails getDefaultInstance() {
      return defaultInstance;
    }

    // repeated string genre = 1;
    private List<String> genre_ =
      Collections.emptyList();
    public List<String> getGenreList() {
      return genre_;
    }
    public int getGenreCount() { return genre_.size(); }
    public String getGenre(int index) {
      return genre_.get(index);
    }

    // repeated .PersonRole cast_crew = 2;
    private List<PersonRole> castCrew_ =
      Collections.emptyList();
    public List<PersonRole> getCastCrewList() {
      return castCrew_;
    }
    public int getCastCrewCount() { return castCrew_.size(); }
    public PersonRole getCastCrew(int index) {
      return castCrew_.get(index);
    }

    // optional string premiere_date = 3;
    private boolean hasPremiereDate;
    /**
     * A string whose format nothing here checks; the empty string when unset.
     */
    private String premiereDate_ = "";
    public boolean hasPremiereDate() { return hasPremiereDate; }
    public String getPremiereDate() { return premiereDate_; }

    // optional string finale_date = 4;
    private boolean hasFinaleDate;
    private String finaleDate_ = "";
    public boolean hasFinaleDate() { return hasFinaleDate; }
    public String getFinaleDate() { return finaleDate_; }

    // optional int32 num_episodes = 5;
    private boolean hasNumEpisodes;
    /**
     * int32 and 0 when unset; hasNumEpisodes tells an explicit 0 from an absent count.
     */
    private int numEpisodes_ = 0;
    public boolean hasNumEpisodes() { return hasNumEpisodes; }
    public int getNumEpisodes() { return numEpisodes_; }

    private void initFields() {
    }

    /**
     * Genres first, then cast/crew, then the two dates and the episode count, following field
     * numbers 1 to 5.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
      getSerializedSize();
      for (String element : getGenreList()) {
        output.writeString(1, element);
      }
      for (PersonRole element : getCastCrewList()) {
        output.writeMessage(2, element);
      }
      if (hasPremiereDate()) {
        output.writeString(3, getPremiereDate());
      }
      if (hasFinaleDate()) {
        output.writeString(4, getFinaleDate());
      }
      if (hasNumEpisodes()) {
        output.writeInt32(5, getNumEpisodes());
      }
    }

    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      // Genre "comedy" and 22 episodes give (1+1+6) + (1+1) = 10 bytes.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      for (String element : getGenreList()) {
        size += CodedOutputStream.computeStringSize(1, element);
      }
      for (PersonRole element : getCastCrewList()) {
        size += CodedOutputStream.computeMessageSize(2, element);
      }
      if (hasPremiereDate()) {
        size += CodedOutputStream.computeStringSize(3, getPremiereDate());
      }
      if (hasFinaleDate()) {
        size += CodedOutputStream.computeStringSize(4, getFinaleDate());
      }
      if (hasNumEpisodes()) {
        size += CodedOutputStream.computeInt32Size(5, getNumEpisodes());
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static SeriesDetails parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildPartial();
    }
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(SeriesDetails prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<SeriesDetails, Builder> {
      // Construct using SeriesDetails.newBuilder()
      private Builder() {}

      private SeriesDetails result;

      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new SeriesDetails();
        return builder;
      }

      public SeriesDetails build() {
        return buildPartial();
      }

      /**
       * Genres and cast/crew are frozen separately before the hand-over.
       */
      public SeriesDetails buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        if (result.genre_ != Collections.EMPTY_LIST) {
          result.genre_ =
            Collections.unmodifiableList(result.genre_);
        }
        if (result.castCrew_ != Collections.EMPTY_LIST) {
          result.castCrew_ =
            Collections.unmodifiableList(result.castCrew_);
        }
        SeriesDetails returnMe = result;
        result = null;
        return returnMe;
      }

      /**
       * Lists are appended, while both dates and the episode count are overwritten where other
       * sets them.
       */
      public Builder mergeFrom(SeriesDetails other) {
        if (other == SeriesDetails.getDefaultInstance()) return this;
        if (!other.genre_.isEmpty()) {
          if (result.genre_.isEmpty()) {
            result.genre_ = new ArrayList<String>();
          }
          result.genre_.addAll(other.genre_);
        }
        if (!other.castCrew_.isEmpty()) {
          if (result.castCrew_.isEmpty()) {
            result.castCrew_ = new ArrayList<PersonRole>();
          }
          result.castCrew_.addAll(other.castCrew_);
        }
        if (other.hasPremiereDate()) {
          setPremiereDate(other.getPremiereDate());
        }
        if (other.hasFinaleDate()) {
          setFinaleDate(other.getFinaleDate());
        }
        if (other.hasNumEpisodes()) {
          setNumEpisodes(other.getNumEpisodes());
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
            case 10: {
              addGenre(input.readString());
              break;
            }
            case 18: {
              PersonRole.Builder subBuilder = PersonRole.newBuilder();
              input.readMessage(subBuilder, extensionRegistry);
              addCastCrew(subBuilder.buildPartial());
              break;
            }
            case 26: {
              setPremiereDate(input.readString());
              break;
            }
            case 34: {
              setFinaleDate(input.readString());
              break;
            }
            // 40 is field 5 << 3 | 0.
            case 40: {
              setNumEpisodes(input.readInt32());
              break;
            }
          }
        }
      }

      // repeated string genre = 1;
      public Builder addGenre(String value) {
        // Null is refused before the empty-list swap, so a failed call leaves the list unchanged.
        if (value == null) {
          throw new NullPointerException();
        }
        if (result.genre_.isEmpty()) {
          result.genre_ = new ArrayList<String>();
        }
        result.genre_.add(value);
        return this;
      }

      // repeated .PersonRole cast_crew = 2;
      public Builder addCastCrew(PersonRole value) {
        // Appends the same instance after any already held.
        if (value == null) {
          throw new NullPointerException();
        }
        if (result.castCrew_.isEmpty()) {
          result.castCrew_ = new ArrayList<PersonRole>();
        }
        result.castCrew_.add(value);
        return this;
      }

      // optional string premiere_date = 3;
      public Builder setPremiereDate(String value) {
        // Null is refused; any other string, even one that is not a date, is stored.
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasPremiereDate = true;
        result.premiereDate_ = value;
        return this;
      }

      // optional string finale_date = 4;
      public Builder setFinaleDate(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasFinaleDate = true;
        result.finaleDate_ = value;
        return this;
      }

      // optional int32 num_episodes = 5;
      public Builder setNumEpisodes(int value) {
        // No check against the number of episodes actually listed anywhere.
        result.hasNumEpisodes = true;
        result.numEpisodes_ = value;
        return this;
      }
    }

    static {
      ContentSearchProto.internalForceInit();
      defaultInstance = new SeriesDetails(true);
      defaultInstance.initFields();
    }
  }

  /**
   * Field numbers: genre (1), cast_crew (2), duration_sec (3), original_date (4), episode_number
   * (5), season_number (6).
   */
  public static final class ProgramDetails extends GeneratedMessageLite {
    /**
     * As in the other details messages, every field is ready without initFields.
     */
    private ProgramDetails() {
      initFields();
    }
    private ProgramDetails(boolean noInit) {}

    private static final ProgramDetails defaultInstance;
    public static ProgramDetails getDefaultInstance() {
      return defaultInstance;
    }

    // repeated string genre = 1;
    private List<String> genre_ =
      Collections.emptyList();
    public List<String> getGenreList() {
      return genre_;
    }
    public int getGenreCount() { return genre_.size(); }
    public String getGenre(int index) {
      return genre_.get(index);
    }

    // repeated .PersonRole cast_crew = 2;
    private List<PersonRole> castCrew_ =
      Collections.emptyList();
    public List<PersonRole> getCastCrewList() {
      return castCrew_;
    }
    public int getCastCrewCount() { return castCrew_.size(); }
    public PersonRole getCastCrew(int index) {
      return castCrew_.get(index);
    }

    // optional int64 duration_sec = 3;
    private boolean hasDurationSec;
    private long durationSec_ = 0L;
    public boolean hasDurationSec() { return hasDurationSec; }
    public long getDurationSec() { return durationSec_; }

    // optional string original_date = 4;
    private boolean hasOriginalDate;
    private String originalDate_ = "";
    public boolean hasOriginalDate() { return hasOriginalDate; }
    public String getOriginalDate() { return originalDate_; }

    // optional string episode_number = 5;
    private boolean hasEpisodeNumber;
    /**
     * A string, not a number: "12" and "012" are different values here.
     */
    private String episodeNumber_ = "";
    public boolean hasEpisodeNumber() { return hasEpisodeNumber; }
    public String getEpisodeNumber() { return episodeNumber_; }

    // optional string season_number = 6;
    private boolean hasSeasonNumber;
    private String seasonNumber_ = "";
    public boolean hasSeasonNumber() { return hasSeasonNumber; }
    public String getSeasonNumber() { return seasonNumber_; }

    private void initFields() {
    }

    /**
     * Fields are written 1 to 6 in order, each repeated entry as its own record.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
      getSerializedSize();
      for (String element : getGenreList()) {
        output.writeString(1, element);
      }
      for (PersonRole element : getCastCrewList()) {
        output.writeMessage(2, element);
      }
      if (hasDurationSec()) {
        output.writeInt64(3, getDurationSec());
      }
      if (hasOriginalDate()) {
        output.writeString(4, getOriginalDate());
      }
      if (hasEpisodeNumber()) {
        output.writeString(5, getEpisodeNumber());
      }
      if (hasSeasonNumber()) {
        output.writeString(6, getSeasonNumber());
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * Duration 1800 and season "3" give (1+2) + (1+1+1) = 6 bytes.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      for (String element : getGenreList()) {
        size += CodedOutputStream.computeStringSize(1, element);
      }
      for (PersonRole element : getCastCrewList()) {
        size += CodedOutputStream.computeMessageSize(2, element);
      }
      if (hasDurationSec()) {
        size += CodedOutputStream.computeInt64Size(3, getDurationSec());
      }
      if (hasOriginalDate()) {
        size += CodedOutputStream.computeStringSize(4, getOriginalDate());
      }
      if (hasEpisodeNumber()) {
        size += CodedOutputStream.computeStringSize(5, getEpisodeNumber());
      }
      if (hasSeasonNumber()) {
        size += CodedOutputStream.computeStringSize(6, getSeasonNumber());
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static ProgramDetails parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildPartial();
    }
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(ProgramDetails prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ProgramDetails, Builder> {
      // Construct using ProgramDetails.newBuilder()
      private Builder() {}

      private ProgramDetails result;

      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new ProgramDetails();
        return builder;
      }

      public ProgramDetails build() {
        return buildPartial();
      }

      /**
       * Genres and cast/crew are frozen before the hand-over; the four singular fields need
       * nothing.
       */
      public ProgramDetails buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        if (result.genre_ != Collections.EMPTY_LIST) {
          result.genre_ =
            Collections.unmodifiableList(result.genre_);
        }
        if (result.castCrew_ != Collections.EMPTY_LIST) {
          result.castCrew_ =
            Collections.unmodifiableList(result.castCrew_);
        }
        ProgramDetails returnMe = result;
        result = null;
        return returnMe;
      }

      /**
       * Lists are appended; duration, original date, episode and season are overwritten where set
       * in other.
       */
      public Builder mergeFrom(ProgramDetails other) {
        if (other == ProgramDetails.getDefaultInstance()) return this;
        if (!other.genre_.isEmpty()) {
          if (result.genre_.isEmpty()) {
            result.genre_ = new ArrayList<String>();
          }
          result.genre_.addAll(other.genre_);
        }
        if (!other.castCrew_.isEmpty()) {
          if (result.castCrew_.isEmpty()) {
            result.castCrew_ = new ArrayList<PersonRole>();
          }
          result.castCrew_.addAll(other.castCrew_);
        }
        if (other.hasDurationSec()) {
          setDurationSec(other.getDurationSec());
        }
        if (other.hasOriginalDate()) {
          setOriginalDate(other.getOriginalDate());
        }
        if (other.hasEpisodeNumber()) {
          setEpisodeNumber(other.getEpisodeNumber());
        }
        if (other.hasSeasonNumber()) {
          setSeasonNumber(other.getSeasonNumber());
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
            case 10: {
              addGenre(input.readString());
              break;
            }
            case 18: {
              PersonRole.Builder subBuilder = PersonRole.newBuilder();
              input.readMessage(subBuilder, extensionRegistry);
              addCastCrew(subBuilder.buildPartial());
              break;
            }
            case 24: {
              setDurationSec(input.readInt64());
              break;
            }
            case 34: {
              setOriginalDate(input.readString());
              break;
            }
            // 42 is field 5 << 3 | 2; the same tag value as SearchRequest's image_preference, but
            // here it is read as a string.
            case 42: {
              setEpisodeNumber(input.readString());
              break;
            }
            // 50 is field 6 << 3 | 2.
            case 50: {
              setSeasonNumber(input.readString());
              break;
            }
          }
        }
      }

      // repeated string genre = 1;
      public Builder addGenre(String value) {
        // Null is refused; duplicates are kept.
        if (value == null) {
          throw new NullPointerException();
        }
        if (result.genre_.isEmpty()) {
          result.genre_ = new ArrayList<String>();
        }
        result.genre_.add(value);
        return this;
      }

      // repeated .PersonRole cast_crew = 2;
      public Builder addCastCrew(PersonRole value) {
        // The given PersonRole is stored as it is.
        if (value == null) {
          throw new NullPointerException();
        }
        if (result.castCrew_.isEmpty()) {
          result.castCrew_ = new ArrayList<PersonRole>();
        }
        result.castCrew_.add(value);
        return this;
      }

      // optional int64 duration_sec = 3;
      public Builder setDurationSec(long value) {
        // Any long is stored.
        result.hasDurationSec = true;
        result.durationSec_ = value;
        return this;
      }

      // optional string original_date = 4;
      public Builder setOriginalDate(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasOriginalDate = true;
        result.originalDate_ = value;
        return this;
      }

      // optional string episode_number = 5;
      public Builder setEpisodeNumber(String value) {
        // Null is refused; any string, numeric or not, is stored.
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasEpisodeNumber = true;
        result.episodeNumber_ = value;
        return this;
      }

      // optional string season_number = 6;
      public Builder setSeasonNumber(String value) {
        // Null is refused; the empty string counts as set.
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasSeasonNumber = true;
        result.seasonNumber_ = value;
        return this;
      }
    }

    static {
      // The default program details have empty lists and no set fields.
      ContentSearchProto.internalForceInit();
      defaultInstance = new ProgramDetails(true);
      defaultInstance.initFields();
    }
  }

  /**
   * Field numbers: record_time_utc_sec (1), duration_sec (2), channel_info (3).
   */
  public static final class DvrDetails extends GeneratedMessageLite {
    /**
     * initFields points channel_info at the ChannelInfo default instance.
     */
    private DvrDetails() {
      initFields();
    }
    private DvrDetails(boolean noInit) {}

    private static final DvrDetails defaultInstance;
    public static DvrDetails getDefaultInstance() {
      return defaultInstance;
    }

    // optional int64 record_time_utc_sec = 1;
    private boolean hasRecordTimeUtcSec;
    /**
     * Stored as given; nothing here checks it against the duration or the current time.
     */
    private long recordTimeUtcSec_ = 0L;
    public boolean hasRecordTimeUtcSec() { return hasRecordTimeUtcSec; }
    public long getRecordTimeUtcSec() { return recordTimeUtcSec_; }

    // optional int64 duration_sec = 2;
    private boolean hasDurationSec;
    private long durationSec_ = 0L;
    public boolean hasDurationSec() { return hasDurationSec; }
    public long getDurationSec() { return durationSec_; }

    // optional .ChannelInfo channel_info = 3;
    private boolean hasChannelInfo;
    private ChannelInfo channelInfo_;
    public boolean hasChannelInfo() { return hasChannelInfo; }
    public ChannelInfo getChannelInfo() { return channelInfo_; }

    /**
     * The one message field needs a default instance so getChannelInfo is never null.
     */
    private void initFields() {
      channelInfo_ = ChannelInfo.getDefaultInstance();
    }

    /**
     * The two times go out as varints, then the channel info with its length prefix.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
      getSerializedSize();
      if (hasRecordTimeUtcSec()) {
        output.writeInt64(1, getRecordTimeUtcSec());
      }
      if (hasDurationSec()) {
        output.writeInt64(2, getDurationSec());
      }
      if (hasChannelInfo()) {
        output.writeMessage(3, getChannelInfo());
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * Record time 1000000000 plus duration 3600 gives (1+5) + (1+2) = 9 bytes.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (hasRecordTimeUtcSec()) {
        size += CodedOutputStream.computeInt64Size(1, getRecordTimeUtcSec());
      }
      if (hasDurationSec()) {
        size += CodedOutputStream.computeInt64Size(2, getDurationSec());
      }
      if (hasChannelInfo()) {
        size += CodedOutputStream.computeMessageSize(3, getChannelInfo());
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static DvrDetails parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildPartial();
    }
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(DvrDetails prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<DvrDetails, Builder> {
      // Construct using DvrDetails.newBuilder()
      private Builder() {}

      private DvrDetails result;

      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new DvrDetails();
        return builder;
      }

      public DvrDetails build() {
        return buildPartial();
      }

      /**
       * No list to freeze.
       */
      public DvrDetails buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        DvrDetails returnMe = result;
        result = null;
        return returnMe;
      }

      /**
       * Both times are overwritten where set; the channel info merges field by field.
       */
      public Builder mergeFrom(DvrDetails other) {
        if (other == DvrDetails.getDefaultInstance()) return this;
        if (other.hasRecordTimeUtcSec()) {
          setRecordTimeUtcSec(other.getRecordTimeUtcSec());
        }
        if (other.hasDurationSec()) {
          setDurationSec(other.getDurationSec());
        }
        if (other.hasChannelInfo()) {
          mergeChannelInfo(other.getChannelInfo());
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
            // 8 is field 1 << 3 | 0.
            case 8: {
              setRecordTimeUtcSec(input.readInt64());
              break;
            }
            case 16: {
              setDurationSec(input.readInt64());
              break;
            }
            // A second channel_info in the input merges into the first.
            case 26: {
              ChannelInfo.Builder subBuilder = ChannelInfo.newBuilder();
              if (hasChannelInfo()) {
                subBuilder.mergeFrom(getChannelInfo());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setChannelInfo(subBuilder.buildPartial());
              break;
            }
          }
        }
      }

      // optional int64 record_time_utc_sec = 1;
      public Builder setRecordTimeUtcSec(long value) {
        // Any long is stored.
        result.hasRecordTimeUtcSec = true;
        result.recordTimeUtcSec_ = value;
        return this;
      }

      // optional int64 duration_sec = 2;
      public Builder setDurationSec(long value) {
        result.hasDurationSec = true;
        result.durationSec_ = value;
        return this;
      }

      // optional .ChannelInfo channel_info = 3;
      public boolean hasChannelInfo() {
        return result.hasChannelInfo();
      }
      public ChannelInfo getChannelInfo() {
        return result.getChannelInfo();
      }
      /**
       * Replaces the channel info outright and sets the flag.
       */
      public Builder setChannelInfo(ChannelInfo value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasChannelInfo = true;
        result.channelInfo_ = value;
        return this;
      }
      /**
       * Merges only into a present, non-default channel info; otherwise the incoming one is stored
       * as it is.
       */
      public Builder mergeChannelInfo(ChannelInfo value) {
        if (result.hasChannelInfo() &&
            result.channelInfo_ != ChannelInfo.getDefaultInstance()) {
          result.channelInfo_ =
            ChannelInfo.newBuilder(result.channelInfo_).mergeFrom(value).buildPartial();
        } else {
          result.channelInfo_ = value;
        }
        result.hasChannelInfo = true;
        return this;
      }
    }

    static {
      // The default DVR details hold the ChannelInfo default with the flag off.
      ContentSearchProto.internalForceInit();
      defaultInstance = new DvrDetails(true);
      defaultInstance.initFields();
    }
  }

  /**
   * Field numbers: start_time_utc_sec (1), end_time_utc_sec (2), channel_info (3).
   */
  public static final class LiveTvDetails extends GeneratedMessageLite {
    /**
     * initFields fills channel_info with ChannelInfo's default instance.
     */
    private LiveTvDetails() {
      initFields();
    }
    private LiveTvDetails(boolean noInit) {}

    private static final LiveTvDetails defaultInstance;
    public static LiveTvDetails getDefaultInstance() {
      return defaultInstance;
    }

    // optional int64 start_time_utc_sec = 1;
    private boolean hasStartTimeUtcSec;
    /**
     * 0 when unset; the times are stored exactly as given.
     */
    private long startTimeUtcSec_ = 0L;
    public boolean hasStartTimeUtcSec() { return hasStartTimeUtcSec; }
    public long getStartTimeUtcSec() { return startTimeUtcSec_; }

    // optional int64 end_time_utc_sec = 2;
    private boolean hasEndTimeUtcSec;
    /**
     * Nothing ties end to start: an end before the start is stored as given.
     */
    private long endTimeUtcSec_ = 0L;
    public boolean hasEndTimeUtcSec() { return hasEndTimeUtcSec; }
    public long getEndTimeUtcSec() { return endTimeUtcSec_; }

    // optional .ChannelInfo channel_info = 3;
    private boolean hasChannelInfo;
    private ChannelInfo channelInfo_;
    public boolean hasChannelInfo() { return hasChannelInfo; }
    public ChannelInfo getChannelInfo() { return channelInfo_; }

    /**
     * Points channel_info at ChannelInfo's default instance.
     */
    private void initFields() {
      channelInfo_ = ChannelInfo.getDefaultInstance();
    }

    /**
     * Start, end and channel are written in that order when set.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
      getSerializedSize();
      if (hasStartTimeUtcSec()) {
        output.writeInt64(1, getStartTimeUtcSec());
      }
      if (hasEndTimeUtcSec()) {
        output.writeInt64(2, getEndTimeUtcSec());
      }
      if (hasChannelInfo()) {
        output.writeMessage(3, getChannelInfo());
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * Start 1300000000 and end 1300003600 give (1+5) + (1+5) = 12 bytes.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (hasStartTimeUtcSec()) {
        size += CodedOutputStream.computeInt64Size(1, getStartTimeUtcSec());
      }
      if (hasEndTimeUtcSec()) {
        size += CodedOutputStream.computeInt64Size(2, getEndTimeUtcSec());
      }
      if (hasChannelInfo()) {
        size += CodedOutputStream.computeMessageSize(3, getChannelInfo());
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static LiveTvDetails parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildPartial();
    }
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(LiveTvDetails prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<LiveTvDetails, Builder> {
      // Construct using LiveTvDetails.newBuilder()
      private Builder() {}

      private LiveTvDetails result;

      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new LiveTvDetails();
        return builder;
      }

      public LiveTvDetails build() {
        return buildPartial();
      }

      public LiveTvDetails buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        LiveTvDetails returnMe = result;
        result = null;
        return returnMe;
      }

      /**
       * Times are overwritten where other sets them; the channel info merges recursively.
       */
      public Builder mergeFrom(LiveTvDetails other) {
        if (other == LiveTvDetails.getDefaultInstance()) return this;
        if (other.hasStartTimeUtcSec()) {
          setStartTimeUtcSec(other.getStartTimeUtcSec());
        }
        if (other.hasEndTimeUtcSec()) {
          setEndTimeUtcSec(other.getEndTimeUtcSec());
        }
        if (other.hasChannelInfo()) {
          mergeChannelInfo(other.getChannelInfo());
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
            // 8 is field 1 << 3 | 0; a repeated start time replaces the earlier one.
            case 8: {
              setStartTimeUtcSec(input.readInt64());
              break;
            }
            case 16: {
              setEndTimeUtcSec(input.readInt64());
              break;
            }
            // As in DvrDetails, repeated channel_info occurrences merge.
            case 26: {
              ChannelInfo.Builder subBuilder = ChannelInfo.newBuilder();
              if (hasChannelInfo()) {
                subBuilder.mergeFrom(getChannelInfo());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setChannelInfo(subBuilder.buildPartial());
              break;
            }
          }
        }
      }

      // optional int64 start_time_utc_sec = 1;
      public Builder setStartTimeUtcSec(long value) {
        // Any long is stored.
        result.hasStartTimeUtcSec = true;
        result.startTimeUtcSec_ = value;
        return this;
      }

      // optional int64 end_time_utc_sec = 2;
      public Builder setEndTimeUtcSec(long value) {
        // Stored without comparing it to the start time.
        result.hasEndTimeUtcSec = true;
        result.endTimeUtcSec_ = value;
        return this;
      }

      // optional .ChannelInfo channel_info = 3;
      public boolean hasChannelInfo() {
        return result.hasChannelInfo();
      }
      public ChannelInfo getChannelInfo() {
        return result.getChannelInfo();
      }
      public Builder setChannelInfo(ChannelInfo value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasChannelInfo = true;
        result.channelInfo_ = value;
        return this;
      }
      /**
       * Builds a merged copy only when a non-default channel info is already held.
       */
      public Builder mergeChannelInfo(ChannelInfo value) {
        if (result.hasChannelInfo() &&
            result.channelInfo_ != ChannelInfo.getDefaultInstance()) {
          result.channelInfo_ =
            ChannelInfo.newBuilder(result.channelInfo_).mergeFrom(value).buildPartial();
        } else {
          result.channelInfo_ = value;
        }
        result.hasChannelInfo = true;
        return this;
      }
    }

    static {
      ContentSearchProto.internalForceInit();
      defaultInstance = new LiveTvDetails(true);
      defaultInstance.initFields();
    }
  }

  /**
   * Field numbers: channel_callsign (1), channel_name (2), channel_short_name (3),
   * channel_name_alias (4).
   */
  public static final class ChannelInfo extends GeneratedMessageLite {
    /**
     * All fields are strings or a string list, so initFields has nothing to do.
     */
    private ChannelInfo() {
      initFields();
    }
    private ChannelInfo(boolean noInit) {}

    private static final ChannelInfo defaultInstance;
    public static ChannelInfo getDefaultInstance() {
      return defaultInstance;
    }

    // optional string channel_callsign = 1;
    private boolean hasChannelCallsign;
    /**
     * The empty string when unset.
     */
    private String channelCallsign_ = "";
    public boolean hasChannelCallsign() { return hasChannelCallsign; }
    public String getChannelCallsign() { return channelCallsign_; }

    // optional string channel_name = 2;
    private boolean hasChannelName;
    private String channelName_ = "";
    public boolean hasChannelName() { return hasChannelName; }
    public String getChannelName() { return channelName_; }

    // optional string channel_short_name = 3;
    private boolean hasChannelShortName;
    private String channelShortName_ = "";
    public boolean hasChannelShortName() { return hasChannelShortName; }
    public String getChannelShortName() { return channelShortName_; }

    // repeated string channel_name_alias = 4;
    private List<String> channelNameAlias_ =
      Collections.emptyList();
    /**
     * The shared empty list until the first alias is added.
     */
    public List<String> getChannelNameAliasList() {
      return channelNameAlias_;
    }
    /**
     * 0 when no alias was added.
     */
    public int getChannelNameAliasCount() { return channelNameAlias_.size(); }
    public String getChannelNameAlias(int index) {
      return channelNameAlias_.get(index);
    }

    private void initFields() {
    }

    /**
     * The three names first, then each alias as its own field-4 record.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
      getSerializedSize();
      if (hasChannelCallsign()) {
        output.writeString(1, getChannelCallsign());
      }
      if (hasChannelName()) {
        output.writeString(2, getChannelName());
      }
      if (hasChannelShortName()) {
        output.writeString(3, getChannelShortName());
      }
      for (String element : getChannelNameAliasList()) {
        output.writeString(4, element);
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * Call sign "ABC" and two aliases "x" and "yz" give (1+1+3) + (1+1+1) + (1+1+2) = 12 bytes.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (hasChannelCallsign()) {
        size += CodedOutputStream.computeStringSize(1, getChannelCallsign());
      }
      if (hasChannelName()) {
        size += CodedOutputStream.computeStringSize(2, getChannelName());
      }
      if (hasChannelShortName()) {
        size += CodedOutputStream.computeStringSize(3, getChannelShortName());
      }
      for (String element : getChannelNameAliasList()) {
        size += CodedOutputStream.computeStringSize(4, element);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static ChannelInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildPartial();
    }
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(ChannelInfo prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ChannelInfo, Builder> {
      // Construct using ChannelInfo.newBuilder()
      private Builder() {}

      private ChannelInfo result;

      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new ChannelInfo();
        return builder;
      }

      public ChannelInfo build() {
        return buildPartial();
      }

      /**
       * Only the alias list needs freezing.
       */
      public ChannelInfo buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        if (result.channelNameAlias_ != Collections.EMPTY_LIST) {
          result.channelNameAlias_ =
            Collections.unmodifiableList(result.channelNameAlias_);
        }
        ChannelInfo returnMe = result;
        result = null;
        return returnMe;
      }

      /**
       * The three names are overwritten where set, while aliases are appended, so an alias present
       * in both ends up twice.
       */
      public Builder mergeFrom(ChannelInfo other) {
        if (other == ChannelInfo.getDefaultInstance()) return this;
        if (other.hasChannelCallsign()) {
          setChannelCallsign(other.getChannelCallsign());
        }
        if (other.hasChannelName()) {
          setChannelName(other.getChannelName());
        }
        if (other.hasChannelShortName()) {
          setChannelShortName(other.getChannelShortName());
        }
        if (!other.channelNameAlias_.isEmpty()) {
          if (result.channelNameAlias_.isEmpty()) {
            result.channelNameAlias_ = new ArrayList<String>();
          }
          result.channelNameAlias_.addAll(other.channelNameAlias_);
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
            case 10: {
              setChannelCallsign(input.readString());
              break;
            }
            case 18: {
              setChannelName(input.readString());
              break;
            }
            case 26: {
              setChannelShortName(input.readString());
              break;
            }
            // 34 is field 4 << 3 | 2; each occurrence adds one alias.
            case 34: {
              addChannelNameAlias(input.readString());
              break;
            }
          }
        }
      }

      // optional string channel_callsign = 1;
      public Builder setChannelCallsign(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasChannelCallsign = true;
        result.channelCallsign_ = value;
        return this;
      }

      // optional string channel_name = 2;
      public Builder setChannelName(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasChannelName = true;
        result.channelName_ = value;
        return this;
      }

      // optional string channel_short_name = 3;
      public Builder setChannelShortName(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasChannelShortName = true;
        result.channelShortName_ = value;
        return this;
      }

      // repeated string channel_name_alias = 4;
      public Builder addChannelNameAlias(String value) {
        // Null is refused; empty and duplicate aliases are kept.
        if (value == null) {
          throw new NullPointerException();
        }
        if (result.channelNameAlias_.isEmpty()) {
          result.channelNameAlias_ = new ArrayList<String>();
        }
        result.channelNameAlias_.add(value);
        return this;
      }
    }

    static {
      ContentSearchProto.internalForceInit();
      defaultInstance = new ChannelInfo(true);
      defaultInstance.initFields();
    }
  }

  /**
   * Field numbers: type (1), real_name (2).
   */
  public static final class PersonRole extends GeneratedMessageLite {
    /**
     * initFields sets type to CAST, the only constant.
     */
    private PersonRole() {
      initFields();
    }
    private PersonRole(boolean noInit) {}

    private static final PersonRole defaultInstance;
    public static PersonRole getDefaultInstance() {
      return defaultInstance;
    }

    /**
     * A single constant, CAST = 0; any other number read for type is discarded.
     */
    public enum RoleType {
      CAST(0);

      public final int getNumber() { return value; }

      public static RoleType valueOf(int value) {
        for (RoleType constant : values()) {
          if (constant.value == value) {
            return constant;
          }
        }
        return null;
      }

      private final int value;

      private RoleType(int value) {
        this.value = value;
      }
    }

    // optional .RoleType type = 1;
    private boolean hasType;
    /**
     * Null until initFields, CAST afterwards.
     */
    private RoleType type_;
    public boolean hasType() { return hasType; }
    public RoleType getType() { return type_; }

    // optional string real_name = 2;
    private boolean hasRealName;
    private String realName_ = "";
    public boolean hasRealName() { return hasRealName; }
    public String getRealName() { return realName_; }

    /**
     * Without this, getType on an unset role would return null.
     */
    private void initFields() {
      type_ = RoleType.CAST;
    }

    /**
     * Type goes out as its number, then the name.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
      getSerializedSize();
      if (hasType()) {
        output.writeEnum(1, getType().getNumber());
      }
      if (hasRealName()) {
        output.writeString(2, getRealName());
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * Type CAST set explicitly with a 10-byte name gives 2 + (1+1+10) = 14 bytes.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (hasType()) {
        size += CodedOutputStream.computeEnumSize(1, getType().getNumber());
      }
      if (hasRealName()) {
        size += CodedOutputStream.computeStringSize(2, getRealName());
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static PersonRole parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildPartial();
    }
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(PersonRole prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<PersonRole, Builder> {
      // Construct using PersonRole.newBuilder()
      private Builder() {}

      private PersonRole result;

      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new PersonRole();
        return builder;
      }

      public PersonRole build() {
        return buildPartial();
      }

      public PersonRole buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        PersonRole returnMe = result;
        result = null;
        return returnMe;
      }

      /**
       * Type and name are each overwritten when set in other.
       */
      public Builder mergeFrom(PersonRole other) {
        if (other == PersonRole.getDefaultInstance()) return this;
        if (other.hasType()) {
          setType(other.getType());
        }
        if (other.hasRealName()) {
          setRealName(other.getRealName());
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
            case 8: {
              // A number other than 0 is consumed and dropped.
              RoleType value = RoleType.valueOf(input.readEnum());
              if (value != null) {
                setType(value);
              }
              break;
            }
            case 18: {
              setRealName(input.readString());
              break;
            }
          }
        }
      }

      // optional .RoleType type = 1;
      public Builder setType(RoleType value) {
        // Null is refused so writeTo can call getNumber.
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasType = true;
        result.type_ = value;
        return this;
      }

      // optional string real_name = 2;
      public Builder setRealName(String value) {
        // Null is refused; any string is stored.
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasRealName = true;
        result.realName_ = value;
        return this;
      }
    }

    static {
      ContentSearchProto.internalForceInit();
      defaultInstance = new PersonRole(true);
      defaultInstance.initFields();
    }
  }

  /**
   * Field numbers: title (1), type (2), original_date (3), premiere_year (4), finale_year (5),
   * cast_crew (6).
   */
  public static final class CompositeId extends GeneratedMessageLite {
    /**
     * initFields sets type to UNKNOWN.
     */
    private CompositeId() {
      initFields();
    }
    private CompositeId(boolean noInit) {}

    private static final CompositeId defaultInstance;
    public static CompositeId getDefaultInstance() {
      return defaultInstance;
    }

    /**
     * Numbers 0 to 2; any other number read for type leaves it unset.
     */
    public enum ContentType {
      UNKNOWN(0),
      MOVIE(1),
      SERIES(2);

      public final int getNumber() { return value; }

      public static ContentType valueOf(int value) {
        for (ContentType constant : values()) {
          if (constant.value == value) {
            return constant;
          }
        }
        return null;
      }

      private final int value;

      private ContentType(int value) {
        this.value = value;
      }
    }

    // optional string title = 1;
    private boolean hasTitle;
    private String title_ = "";
    public boolean hasTitle() { return hasTitle; }
    public String getTitle() { return title_; }

    // optional .ContentType type = 2;
    private boolean hasType;
    /**
     * Null until initFields.
     */
    private ContentType type_;
    public boolean hasType() { return hasType; }
    public ContentType getType() { return type_; }

    // optional string original_date = 3;
    private boolean hasOriginalDate;
    private String originalDate_ = "";
    public boolean hasOriginalDate() { return hasOriginalDate; }
    public String getOriginalDate() { return originalDate_; }

    // optional string premiere_year = 4;
    private boolean hasPremiereYear;
    /**
     * A year kept as a string; nothing checks that it is numeric.
     */
    private String premiereYear_ = "";
    public boolean hasPremiereYear() { return hasPremiereYear; }
    public String getPremiereYear() { return premiereYear_; }

    // optional string finale_year = 5;
    private boolean hasFinaleYear;
    private String finaleYear_ = "";
    public boolean hasFinaleYear() { return hasFinaleYear; }
    public String getFinaleYear() { return finaleYear_; }

    // repeated .PersonRole cast_crew = 6;
    private List<PersonRole> castCrew_ =
      Collections.emptyList();
    public List<PersonRole> getCastCrewList() {
      return castCrew_;
    }
    public int getCastCrewCount() { return castCrew_.size(); }
    public PersonRole getCastCrew(int index) {
      return castCrew_.get(index);
    }

    /**
     * Only the enum field needs a default.
     */
    private void initFields() {
      type_ = ContentType.UNKNOWN;
    }

    /**
     * Title, type, the three date strings, then each cast/crew entry, in field-number order.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
      getSerializedSize();
      if (hasTitle()) {
        output.writeString(1, getTitle());
      }
      if (hasType()) {
        output.writeEnum(2, getType().getNumber());
      }
      if (hasOriginalDate()) {
        output.writeString(3, getOriginalDate());
      }
      if (hasPremiereYear()) {
        output.writeString(4, getPremiereYear());
      }
      if (hasFinaleYear()) {
        output.writeString(5, getFinaleYear());
      }
      for (PersonRole element : getCastCrewList()) {
        output.writeMessage(6, element);
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * Title "Up" and type MOVIE give (1+1+2) + 2 = 6 bytes.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (hasTitle()) {
        size += CodedOutputStream.computeStringSize(1, getTitle());
      }
      if (hasType()) {
        size += CodedOutputStream.computeEnumSize(2, getType().getNumber());
      }
      if (hasOriginalDate()) {
        size += CodedOutputStream.computeStringSize(3, getOriginalDate());
      }
      if (hasPremiereYear()) {
        size += CodedOutputStream.computeStringSize(4, getPremiereYear());
      }
      if (hasFinaleYear()) {
        size += CodedOutputStream.computeStringSize(5, getFinaleYear());
      }
      for (PersonRole element : getCastCrewList()) {
        size += CodedOutputStream.computeMessageSize(6, element);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static CompositeId parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildPartial();
    }
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(CompositeId prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<CompositeId, Builder> {
      // Construct using CompositeId.newBuilder()
      private Builder() {}

      private CompositeId result;

      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new CompositeId();
        return builder;
      }

      public CompositeId build() {
        return buildPartial();
      }

      /**
       * The cast/crew list is frozen before the hand-over.
       */
      public CompositeId buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        if (result.castCrew_ != Collections.EMPTY_LIST) {
          result.castCrew_ =
            Collections.unmodifiableList(result.castCrew_);
        }
        CompositeId returnMe = result;
        result = null;
        return returnMe;
      }

      /**
       * Singular fields are overwritten where set; cast/crew is appended.
       */
      public Builder mergeFrom(CompositeId other) {
        if (other == CompositeId.getDefaultInstance()) return this;
        if (other.hasTitle()) {
          setTitle(other.getTitle());
        }
        if (other.hasType()) {
          setType(other.getType());
        }
        if (other.hasOriginalDate()) {
          setOriginalDate(other.getOriginalDate());
        }
        if (other.hasPremiereYear()) {
          setPremiereYear(other.getPremiereYear());
        }
        if (other.hasFinaleYear()) {
          setFinaleYear(other.getFinaleYear());
        }
        if (!other.castCrew_.isEmpty()) {
          if (result.castCrew_.isEmpty()) {
            result.castCrew_ = new ArrayList<PersonRole>();
          }
          result.castCrew_.addAll(other.castCrew_);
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
            case 10: {
              setTitle(input.readString());
              break;
            }
            // 16 is field 2 << 3 | 0: type is field 2 here, unlike SearchResult, where type is
            // field 1.
            case 16: {
              ContentType value = ContentType.valueOf(input.readEnum());
              if (value != null) {
                setType(value);
              }
              break;
            }
            case 26: {
              setOriginalDate(input.readString());
              break;
            }
            case 34: {
              setPremiereYear(input.readString());
              break;
            }
            case 42: {
              setFinaleYear(input.readString());
              break;
            }
            // 50 is field 6 << 3 | 2; each entry is appended as a fresh PersonRole.
            case 50: {
              PersonRole.Builder subBuilder = PersonRole.newBuilder();
              input.readMessage(subBuilder, extensionRegistry);
              addCastCrew(subBuilder.buildPartial());
              break;
            }
          }
        }
      }

      // optional string title = 1;
      public Builder setTitle(String value) {
        // Null is refused; the empty title counts as set.
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasTitle = true;
        result.title_ = value;
        return this;
      }

      // optional .ContentType type = 2;
      public Builder setType(ContentType value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasType = true;
        result.type_ = value;
        return this;
      }

      // optional string original_date = 3;
      public Builder setOriginalDate(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasOriginalDate = true;
        result.originalDate_ = value;
        return this;
      }

      // optional string premiere_year = 4;
      public Builder setPremiereYear(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasPremiereYear = true;
        result.premiereYear_ = value;
        return this;
      }

      // optional string finale_year = 5;
      public Builder setFinaleYear(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasFinaleYear = true;
        result.finaleYear_ = value;
        return this;
      }

      // repeated .PersonRole cast_crew = 6;
      public Builder addCastCrew(PersonRole value) {
        // Null is refused before the empty-list swap.
        if (value == null) {
          throw new NullPointerException();
        }
        if (result.castCrew_.isEmpty()) {
          result.castCrew_ = new ArrayList<PersonRole>();
        }
        result.castCrew_.add(value);
        return this;
      }
      /**
       * Consumes the given builder through build, so a builder passed here cannot be built again.
       */
      public Builder addCastCrew(PersonRole.Builder builderForValue) {
        return addCastCrew(builderForValue.build());
      }
    }

    static {
      ContentSearchProto.internalForceInit();
      defaultInstance = new CompositeId(true);
      defaultInstance.initFields();
    }
  }

  /**
   * Field numbers: composite_id (1).
   */
  public static final class SearchCandidates extends GeneratedMessageLite {
    /**
     * A single repeated field, so nothing needs initFields.
     */
    private SearchCandidates() {
      initFields();
    }
    private SearchCandidates(boolean noInit) {}

    private static final SearchCandidates defaultInstance;
    public static SearchCandidates getDefaultInstance() {
      return defaultInstance;
    }

    // repeated .CompositeId composite_id = 1;
    private List<CompositeId> compositeId_ =
      Collections.emptyList();
    /**
     * The shared empty list until the first candidate is added.
     */
    public List<CompositeId> getCompositeIdList() {
      return compositeId_;
    }
    /**
     * 0 for no candidates.
     */
    public int getCompositeIdCount() { return compositeId_.size(); }

    private void initFields() {
    }

    /**
     * Each candidate is written as its own field-1 record.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
      getSerializedSize();
      for (CompositeId element : getCompositeIdList()) {
        output.writeMessage(1, element);
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * Two candidates of sizes 6 and 10 give (1+1+6) + (1+1+10) = 19 bytes.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      for (CompositeId element : getCompositeIdList()) {
        size += CodedOutputStream.computeMessageSize(1, element);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static SearchCandidates parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildPartial();
    }
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(SearchCandidates prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<SearchCandidates, Builder> {
      // Construct using SearchCandidates.newBuilder()
      private Builder() {}

      private SearchCandidates result;

      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new SearchCandidates();
        return builder;
      }

      public SearchCandidates build() {
        return buildPartial();
      }

      /**
       * Freezes the candidate list unless it is still the shared empty list.
       */
      public SearchCandidates buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        if (result.compositeId_ != Collections.EMPTY_LIST) {
          result.compositeId_ =
            Collections.unmodifiableList(result.compositeId_);
        }
        SearchCandidates returnMe = result;
        result = null;
        return returnMe;
      }

      /**
       * Appends other's candidates after the held ones.
       */
      public Builder mergeFrom(SearchCandidates other) {
        if (other == SearchCandidates.getDefaultInstance()) return this;
        if (!other.compositeId_.isEmpty()) {
          if (result.compositeId_.isEmpty()) {
            result.compositeId_ = new ArrayList<CompositeId>();
          }
          result.compositeId_.addAll(other.compositeId_);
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
            // 10 is field 1 << 3 | 2; each occurrence is a new candidate.
            case 10: {
              CompositeId.Builder subBuilder = CompositeId.newBuilder();
              input.readMessage(subBuilder, extensionRegistry);
              addCompositeId(subBuilder.buildPartial());
              break;
            }
          }
        }
      }

      // repeated .CompositeId composite_id = 1;
      public Builder addCompositeId(CompositeId value) {
        // Null is refused; the list keeps add order.
        if (value == null) {
          throw new NullPointerException();
        }
        if (result.compositeId_.isEmpty()) {
          result.compositeId_ = new ArrayList<CompositeId>();
        }
        result.compositeId_.add(value);
        return this;
      }
    }

    static {
      ContentSearchProto.internalForceInit();
      defaultInstance = new SearchCandidates(true);
      defaultInstance.initFields();
    }
  }

  /**
   * Field numbers: name (1), alias (2).
   */
  public static final class NameAlias extends GeneratedMessageLite {
    /**
     * No enum or message field, so nothing to fill.
     */
    private NameAlias() {
      initFields();
    }
    private NameAlias(boolean noInit) {}

    private static final NameAlias defaultInstance;
    public static NameAlias getDefaultInstance() {
      return defaultInstance;
    }

    // optional string name = 1;
    private boolean hasName;
    /**
     * The empty string when unset.
     */
    private String name_ = "";
    public boolean hasName() { return hasName; }
    public String getName() { return name_; }

    // repeated string alias = 2;
    private List<String> alias_ =
      Collections.emptyList();
    /**
     * The shared empty list until an alias is added.
     */
    public List<String> getAliasList() {
      return alias_;
    }

    private void initFields() {
    }

    /**
     * Name first, then each alias in order.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
      getSerializedSize();
      if (hasName()) {
        output.writeString(1, getName());
      }
      for (String element : getAliasList()) {
        output.writeString(2, element);
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * Name "abc" with aliases "a" and "b" gives (1+1+3) + (1+1+1)·2 = 11 bytes.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (hasName()) {
        size += CodedOutputStream.computeStringSize(1, getName());
      }
      for (String element : getAliasList()) {
        size += CodedOutputStream.computeStringSize(2, element);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static NameAlias parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildPartial();
    }
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(NameAlias prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<NameAlias, Builder> {
      // Construct using NameAlias.newBuilder()
      private Builder() {}

      private NameAlias result;

      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new NameAlias();
        return builder;
      }

      public NameAlias build() {
        return buildPartial();
      }

      /**
       * The alias list is frozen before the hand-over.
       */
      public NameAlias buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        if (result.alias_ != Collections.EMPTY_LIST) {
          result.alias_ =
            Collections.unmodifiableList(result.alias_);
        }
        NameAlias returnMe = result;
        result = null;
        return returnMe;
      }

      /**
       * Name is overwritten if set in other, and aliases are appended.
       */
      public Builder mergeFrom(NameAlias other) {
        if (other == NameAlias.getDefaultInstance()) return this;
        if (other.hasName()) {
          setName(other.getName());
        }
        if (!other.alias_.isEmpty()) {
          if (result.alias_.isEmpty()) {
            result.alias_ = new ArrayList<String>();
          }
          result.alias_.addAll(other.alias_);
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
            case 10: {
              setName(input.readString());
              break;
            }
            // 18 is field 2 << 3 | 2; each occurrence adds one alias.
            case 18: {
              addAlias(input.readString());
              break;
            }
          }
        }
      }

      // optional string name = 1;
      public Builder setName(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasName = true;
        result.name_ = value;
        return this;
      }

      // repeated string alias = 2;
      public Builder addAlias(String value) {
        // Null is refused; empty and duplicate aliases are kept.
        if (value == null) {
          throw new NullPointerException();
        }
        if (result.alias_.isEmpty()) {
          result.alias_ = new ArrayList<String>();
        }
        result.alias_.add(value);
        return this;
      }
      /**
       * Adds one by one through addAlias, so a null element throws after the earlier ones were
       * already added.
       */
      public Builder addAllAlias(Iterable<? extends String> values) {
        for (String value : values) {
          addAlias(value);
        }
        return this;
      }
    }

    static {
      ContentSearchProto.internalForceInit();
      defaultInstance = new NameAlias(true);
      defaultInstance.initFields();
    }
  }

  /**
   * Field numbers: type (1), cast_crew (2), genre (3), channel (4).
   */
  public static final class ContentSearchRestriction extends GeneratedMessageLite {
    /**
     * Four lists and no singular field, so initFields is empty.
     */
    private ContentSearchRestriction() {
      initFields();
    }
    private ContentSearchRestriction(boolean noInit) {}

    private static final ContentSearchRestriction defaultInstance;
    public static ContentSearchRestriction getDefaultInstance() {
      return defaultInstance;
    }

    /**
     * MOVIE is 0 and TV_SHOW is 1; any other number read from the wire is dropped.
     */
    public enum ContentTypeRestriction {
      MOVIE(0),
      TV_SHOW(1);

      public final int getNumber() { return value; }

      public static ContentTypeRestriction valueOf(int value) {
        for (ContentTypeRestriction constant : values()) {
          if (constant.value == value) {
            return constant;
          }
        }
        return null;
      }

      private final int value;

      private ContentTypeRestriction(int value) {
        this.value = value;
      }
    }

    // repeated .ContentTypeRestriction type = 1;
    private List<ContentTypeRestriction> type_ =
      Collections.emptyList();
    /**
     * The shared empty list until a type is added.
     */
    public List<ContentTypeRestriction> getTypeList() {
      return type_;
    }
    public int getTypeCount() { return type_.size(); }
    public ContentTypeRestriction getType(int index) {
      return type_.get(index);
    }

    // repeated .NameAlias cast_crew = 2;
    private List<NameAlias> castCrew_ =
      Collections.emptyList();
    /**
     * Cast/crew entries as NameAlias messages, unlike PersonRole elsewhere.
     */
    public List<NameAlias> getCastCrewList() {
      return castCrew_;
    }
    public int getCastCrewCount() { return castCrew_.size(); }
    public NameAlias getCastCrew(int index) {
      return castCrew_.get(index);
    }

    // repeated .NameAlias genre = 3;
    private List<NameAlias> genre_ =
      Collections.emptyList();
    public List<NameAlias> getGenreList() {
      return genre_;
    }
    public int getGenreCount() { return genre_.size(); }
    public NameAlias getGenre(int index) {
      return genre_.get(index);
    }

    // repeated .NameAlias channel = 4;
    private List<NameAlias> channel_ =
      Collections.emptyList();
    public List<NameAlias> getChannelList() {
      return channel_;
    }
    public int getChannelCount() { return channel_.size(); }
    public NameAlias getChannel(int index) {
      return channel_.get(index);
    }

    /**
     * Nothing to fill; every field is a list.
     */
    private void initFields() {
    }

    /**
     * Each list is written element by element under its own field number.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
      getSerializedSize();
      // One field-1 record per type, e.g. MOVIE and TV_SHOW give 08 00 08 01.
      for (ContentTypeRestriction element : getTypeList()) {
        output.writeEnum(1, element.getNumber());
      }
      for (NameAlias element : getCastCrewList()) {
        output.writeMessage(2, element);
      }
      for (NameAlias element : getGenreList()) {
        output.writeMessage(3, element);
      }
      for (NameAlias element : getChannelList()) {
        output.writeMessage(4, element);
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * Types MOVIE and TV_SHOW plus one genre of size 5 give 2 + 2 + (1+1+5) = 11 bytes.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      for (ContentTypeRestriction element : getTypeList()) {
        size += CodedOutputStream.computeEnumSize(1, element.getNumber());
      }
      for (NameAlias element : getCastCrewList()) {
        size += CodedOutputStream.computeMessageSize(2, element);
      }
      for (NameAlias element : getGenreList()) {
        size += CodedOutputStream.computeMessageSize(3, element);
      }
      for (NameAlias element : getChannelList()) {
        size += CodedOutputStream.computeMessageSize(4, element);
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static ContentSearchRestriction parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildPartial();
    }
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(ContentSearchRestriction prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ContentSearchRestriction, Builder> {
      // Construct using ContentSearchRestriction.newBuilder()
      private Builder() {}

      private ContentSearchRestriction result;

      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new ContentSearchRestriction();
        return builder;
      }

      public ContentSearchRestriction build() {
        return buildPartial();
      }

      /**
       * Each of the four lists is frozen separately; untouched lists stay the shared empty list.
       */
      public ContentSearchRestriction buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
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
        ContentSearchRestriction returnMe = result;
        result = null;
        return returnMe;
      }

      /**
       * Every list from other is appended after the held one.
       */
      public Builder mergeFrom(ContentSearchRestriction other) {
        if (other == ContentSearchRestriction.getDefaultInstance()) return this;
        if (!other.type_.isEmpty()) {
          if (result.type_.isEmpty()) {
            result.type_ = new ArrayList<ContentTypeRestriction>();
          }
          result.type_.addAll(other.type_);
        }
        if (!other.castCrew_.isEmpty()) {
          if (result.castCrew_.isEmpty()) {
            result.castCrew_ = new ArrayList<NameAlias>();
          }
          result.castCrew_.addAll(other.castCrew_);
        }
        if (!other.genre_.isEmpty()) {
          if (result.genre_.isEmpty()) {
            result.genre_ = new ArrayList<NameAlias>();
          }
          result.genre_.addAll(other.genre_);
        }
        if (!other.channel_.isEmpty()) {
          if (result.channel_.isEmpty()) {
            result.channel_ = new ArrayList<NameAlias>();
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
            // 8 is field 1 << 3 | 0, the unpacked form writeTo emits; unknown type numbers are
            // dropped.
            case 8: {
              ContentTypeRestriction value = ContentTypeRestriction.valueOf(input.readEnum());
              if (value != null) {
                addType(value);
              }
              break;
            }
            // 18 is field 2 << 3 | 2.
            case 18: {
              NameAlias.Builder subBuilder = NameAlias.newBuilder();
              input.readMessage(subBuilder, extensionRegistry);
              addCastCrew(subBuilder.buildPartial());
              break;
            }
            // 26 is field 3 << 3 | 2.
            case 26: {
              NameAlias.Builder subBuilder = NameAlias.newBuilder();
              input.readMessage(subBuilder, extensionRegistry);
              addGenre(subBuilder.buildPartial());
              break;
            }
            // 34 is field 4 << 3 | 2.
            case 34: {
              NameAlias.Builder subBuilder = NameAlias.newBuilder();
              input.readMessage(subBuilder, extensionRegistry);
              addChannel(subBuilder.buildPartial());
              break;
            }
          }
        }
      }

      // repeated .ContentTypeRestriction type = 1;
      public Builder addType(ContentTypeRestriction value) {
        // Null is refused before the empty-list swap.
        if (value == null) {
          throw new NullPointerException();
        }
        if (result.type_.isEmpty()) {
          result.type_ = new ArrayList<ContentTypeRestriction>();
        }
        result.type_.add(value);
        return this;
      }
      /**
       * Adds one at a time, so a null element stops the loop after the earlier elements were
       * added.
       */
      public Builder addAllType(Iterable<? extends ContentTypeRestriction> values) {
        for (ContentTypeRestriction value : values) {
          addType(value);
        }
        return this;
      }

      // repeated .NameAlias cast_crew = 2;
      public Builder addCastCrew(NameAlias value) {
        if (value == null) {
          throw new NullPointerException();
        }
        if (result.castCrew_.isEmpty()) {
          result.castCrew_ = new ArrayList<NameAlias>();
        }
        result.castCrew_.add(value);
        return this;
      }
      /**
       * Same one-by-one adding as addAllType.
       */
      public Builder addAllCastCrew(Iterable<? extends NameAlias> values) {
        for (NameAlias value : values) {
          addCastCrew(value);
        }
        return this;
      }

      // repeated .NameAlias genre = 3;
      public Builder addGenre(NameAlias value) {
        if (value == null) {
          throw new NullPointerException();
        }
        if (result.genre_.isEmpty()) {
          result.genre_ = new ArrayList<NameAlias>();
        }
        result.genre_.add(value);
        return this;
      }
      /**
       * Each element goes through addGenre and its null check.
       */
      public Builder addAllGenre(Iterable<? extends NameAlias> values) {
        for (NameAlias value : values) {
          addGenre(value);
        }
        return this;
      }

      // repeated .NameAlias channel = 4;
      public Builder addChannel(NameAlias value) {
        if (value == null) {
          throw new NullPointerException();
        }
        if (result.channel_.isEmpty()) {
          result.channel_ = new ArrayList<NameAlias>();
        }
        result.channel_.add(value);
        return this;
      }
      /**
       * Each element goes through addChannel and its null check.
       */
      public Builder addAllChannel(Iterable<? extends NameAlias> values) {
        for (NameAlias value : values) {
          addChannel(value);
        }
        return this;
      }
    }

    static {
      ContentSearchProto.internalForceInit();
      defaultInstance = new ContentSearchRestriction(true);
      defaultInstance.initFields();
    }
  }

  /**
   * Field numbers: search_restriction (1).
   */
  public static final class StructuredSearchData extends GeneratedMessageLite {
    /**
     * initFields points search_restriction at its default instance.
     */
    private StructuredSearchData() {
      initFields();
    }
    private StructuredSearchData(boolean noInit) {}

    private static final StructuredSearchData defaultInstance;
    public static StructuredSearchData getDefaultInstance() {
      return defaultInstance;
    }

    // optional .ContentSearchRestriction search_restriction = 1;
    private boolean hasSearchRestriction;
    /**
     * Null only until initFields.
     */
    private ContentSearchRestriction searchRestriction_;
    public boolean hasSearchRestriction() { return hasSearchRestriction; }
    public ContentSearchRestriction getSearchRestriction() { return searchRestriction_; }

    /**
     * Keeps getSearchRestriction non-null while unset.
     */
    private void initFields() {
      searchRestriction_ = ContentSearchRestriction.getDefaultInstance();
    }

    /**
     * At most one record: tag 10, length and the restriction's bytes.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
      getSerializedSize();
      if (hasSearchRestriction()) {
        output.writeMessage(1, getSearchRestriction());
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * A restriction of size 4 gives 1+1+4 = 6 bytes.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (hasSearchRestriction()) {
        size += CodedOutputStream.computeMessageSize(1, getSearchRestriction());
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static StructuredSearchData parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildPartial();
    }
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(StructuredSearchData prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<StructuredSearchData, Builder> {
      // Construct using StructuredSearchData.newBuilder()
      private Builder() {}

      private StructuredSearchData result;

      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new StructuredSearchData();
        return builder;
      }

      public StructuredSearchData build() {
        return buildPartial();
      }

      public StructuredSearchData buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        StructuredSearchData returnMe = result;
        result = null;
        return returnMe;
      }

      /**
       * Merges the restriction recursively, appending its lists.
       */
      public Builder mergeFrom(StructuredSearchData other) {
        if (other == StructuredSearchData.getDefaultInstance()) return this;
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
            // A second restriction in the input merges into the first.
            case 10: {
              ContentSearchRestriction.Builder subBuilder = ContentSearchRestriction.newBuilder();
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

      // optional .ContentSearchRestriction search_restriction = 1;
      public boolean hasSearchRestriction() {
        return result.hasSearchRestriction();
      }
      public ContentSearchRestriction getSearchRestriction() {
        return result.getSearchRestriction();
      }
      public Builder setSearchRestriction(ContentSearchRestriction value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasSearchRestriction = true;
        result.searchRestriction_ = value;
        return this;
      }
      /**
       * Builds a merged copy only when a non-default restriction is already held.
       */
      public Builder mergeSearchRestriction(ContentSearchRestriction value) {
        if (result.hasSearchRestriction() &&
            result.searchRestriction_ != ContentSearchRestriction.getDefaultInstance()) {
          result.searchRestriction_ =
            ContentSearchRestriction.newBuilder(result.searchRestriction_).mergeFrom(value).buildPartial();
        } else {
          result.searchRestriction_ = value;
        }
        result.hasSearchRestriction = true;
        return this;
      }
    }

    static {
      ContentSearchProto.internalForceInit();
      defaultInstance = new StructuredSearchData(true);
      defaultInstance.initFields();
    }
  }

  /**
   * Field numbers: original_query (1), canonicalized_query (2), command_string (3),
   * command_free_query (4), search_corpus (5), structured_search_data (6).
   */
  public static final class SearchData extends GeneratedMessageLite {
    /**
     * initFields fills structured_search_data with its default instance.
     */
    private SearchData() {
      initFields();
    }
    private SearchData(boolean noInit) {}

    private static final SearchData defaultInstance;
    public static SearchData getDefaultInstance() {
      return defaultInstance;
    }

    /**
     * VOD is 0, DVR 1 and LOCAL_EPG 2; other numbers are dropped when parsed.
     */
    public enum SearchCorpus {
      VOD(0),
      DVR(1),
      LOCAL_EPG(2);

      public final int getNumber() { return value; }

      public static SearchCorpus valueOf(int value) {
        for (SearchCorpus constant : values()) {
          if (constant.value == value) {
            return constant;
          }
        }
        return null;
      }

      private final int value;

      private SearchCorpus(int value) {
        this.value = value;
      }
    }

    // optional string original_query = 1;
    private boolean hasOriginalQuery;
    /**
     * The empty string when unset.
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

    // repeated .SearchCorpus search_corpus = 5;
    private List<SearchCorpus> searchCorpus_ =
      Collections.emptyList();
    /**
     * The shared empty list until a corpus is added.
     */
    public List<SearchCorpus> getSearchCorpusList() {
      return searchCorpus_;
    }
    public int getSearchCorpusCount() { return searchCorpus_.size(); }
    public SearchCorpus getSearchCorpus(int index) {
      return searchCorpus_.get(index);
    }

    // optional .StructuredSearchData structured_search_data = 6;
    private boolean hasStructuredSearchData;
    private StructuredSearchData structuredSearchData_;
    public boolean hasStructuredSearchData() { return hasStructuredSearchData; }
    public StructuredSearchData getStructuredSearchData() { return structuredSearchData_; }

    /**
     * Only the message field needs a default.
     */
    private void initFields() {
      structuredSearchData_ = StructuredSearchData.getDefaultInstance();
    }

    /**
     * The four strings, then each corpus, then the structured data, in field order.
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
      // One record per corpus: DVR writes tag 40 then 1.
      for (SearchCorpus element : getSearchCorpusList()) {
        output.writeEnum(5, element.getNumber());
      }
      if (hasStructuredSearchData()) {
        output.writeMessage(6, getStructuredSearchData());
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * Original query "tv" and corpora VOD and DVR give (1+1+2) + 2 + 2 = 8 bytes.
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
      for (SearchCorpus element : getSearchCorpusList()) {
        size += CodedOutputStream.computeEnumSize(5, element.getNumber());
      }
      if (hasStructuredSearchData()) {
        size += CodedOutputStream.computeMessageSize(6, getStructuredSearchData());
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static SearchData parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildPartial();
    }
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(SearchData prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<SearchData, Builder> {
      // Construct using SearchData.newBuilder()
      private Builder() {}

      private SearchData result;

      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new SearchData();
        return builder;
      }

      public SearchData build() {
        return buildPartial();
      }

      /**
       * Only the corpus list is frozen.
       */
      public SearchData buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        if (result.searchCorpus_ != Collections.EMPTY_LIST) {
          result.searchCorpus_ =
            Collections.unmodifiableList(result.searchCorpus_);
        }
        SearchData returnMe = result;
        result = null;
        return returnMe;
      }

      /**
       * Strings are overwritten where set, corpora appended, and the structured data merged
       * recursively.
       */
      public Builder mergeFrom(SearchData other) {
        if (other == SearchData.getDefaultInstance()) return this;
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
        if (!other.searchCorpus_.isEmpty()) {
          if (result.searchCorpus_.isEmpty()) {
            result.searchCorpus_ = new ArrayList<SearchCorpus>();
          }
          result.searchCorpus_.addAll(other.searchCorpus_);
        }
        if (other.hasStructuredSearchData()) {
          mergeStructuredSearchData(other.getStructuredSearchData());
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
            // 40 is field 5 << 3 | 0; unknown corpus numbers are dropped.
            case 40: {
              SearchCorpus value = SearchCorpus.valueOf(input.readEnum());
              if (value != null) {
                addSearchCorpus(value);
              }
              break;
            }
            // 50 is field 6 << 3 | 2; repeats merge.
            case 50: {
              StructuredSearchData.Builder subBuilder = StructuredSearchData.newBuilder();
              if (hasStructuredSearchData()) {
                subBuilder.mergeFrom(getStructuredSearchData());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setStructuredSearchData(subBuilder.buildPartial());
              break;
            }
          }
        }
      }

      // optional string original_query = 1;
      public Builder setOriginalQuery(String value) {
        // Null is refused; the empty string counts as set.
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

      // repeated .SearchCorpus search_corpus = 5;
      public Builder addSearchCorpus(SearchCorpus value) {
        // Null is refused; duplicates are kept.
        if (value == null) {
          throw new NullPointerException();
        }
        if (result.searchCorpus_.isEmpty()) {
          result.searchCorpus_ = new ArrayList<SearchCorpus>();
        }
        result.searchCorpus_.add(value);
        return this;
      }
      /**
       * Adds one by one, so a null element throws after the earlier ones were added.
       */
      public Builder addAllSearchCorpus(Iterable<? extends SearchCorpus> values) {
        for (SearchCorpus value : values) {
          addSearchCorpus(value);
        }
        return this;
      }

      // optional .StructuredSearchData structured_search_data = 6;
      public boolean hasStructuredSearchData() {
        return result.hasStructuredSearchData();
      }
      public StructuredSearchData getStructuredSearchData() {
        return result.getStructuredSearchData();
      }
      public Builder setStructuredSearchData(StructuredSearchData value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasStructuredSearchData = true;
        result.structuredSearchData_ = value;
        return this;
      }
      /**
       * Merges into a held, non-default value; otherwise stores the incoming one.
       */
      public Builder mergeStructuredSearchData(StructuredSearchData value) {
        if (result.hasStructuredSearchData() &&
            result.structuredSearchData_ != StructuredSearchData.getDefaultInstance()) {
          result.structuredSearchData_ =
            StructuredSearchData.newBuilder(result.structuredSearchData_).mergeFrom(value).buildPartial();
        } else {
          result.structuredSearchData_ = value;
        }
        result.hasStructuredSearchData = true;
        return this;
      }
    }

    static {
      ContentSearchProto.internalForceInit();
      defaultInstance = new SearchData(true);
      defaultInstance.initFields();
    }
  }

  /**
   * Field numbers: capability (1).
   */
  public static final class ServiceInfo extends GeneratedMessageLite {
    /**
     * initFields fills capability with its default instance.
     */
    private ServiceInfo() {
      initFields();
    }
    private ServiceInfo(boolean noInit) {}

    private static final ServiceInfo defaultInstance;
    public static ServiceInfo getDefaultInstance() {
      return defaultInstance;
    }

    // optional .Capability capability = 1;
    private boolean hasCapability;
    /**
     * Null only until initFields.
     */
    private Capability capability_;
    public boolean hasCapability() { return hasCapability; }
    public Capability getCapability() { return capability_; }

    /**
     * Keeps getCapability non-null while unset.
     */
    private void initFields() {
      capability_ = Capability.getDefaultInstance();
    }

    /**
     * One record at most: tag 10, length and the capability bytes.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
      getSerializedSize();
      if (hasCapability()) {
        output.writeMessage(1, getCapability());
      }
    }

    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      // A capability with both flags set is 4 bytes, so this gives 1+1+4 = 6.
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (hasCapability()) {
        size += CodedOutputStream.computeMessageSize(1, getCapability());
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static ServiceInfo parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildPartial();
    }
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(ServiceInfo prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ServiceInfo, Builder> {
      // Construct using ServiceInfo.newBuilder()
      private Builder() {}

      private ServiceInfo result;

      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new ServiceInfo();
        return builder;
      }

      public ServiceInfo build() {
        return buildPartial();
      }

      public ServiceInfo buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        ServiceInfo returnMe = result;
        result = null;
        return returnMe;
      }

      /**
       * Merges the capability flag by flag.
       */
      public Builder mergeFrom(ServiceInfo other) {
        if (other == ServiceInfo.getDefaultInstance()) return this;
        if (other.hasCapability()) {
          mergeCapability(other.getCapability());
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
            // A repeated capability merges into the one already read.
            case 10: {
              Capability.Builder subBuilder = Capability.newBuilder();
              if (hasCapability()) {
                subBuilder.mergeFrom(getCapability());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setCapability(subBuilder.buildPartial());
              break;
            }
          }
        }
      }

      // optional .Capability capability = 1;
      public boolean hasCapability() {
        return result.hasCapability();
      }
      public Capability getCapability() {
        return result.getCapability();
      }
      public Builder setCapability(Capability value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasCapability = true;
        result.capability_ = value;
        return this;
      }
      /**
       * Merges only into a held, non-default capability; otherwise stores the incoming one.
       */
      public Builder mergeCapability(Capability value) {
        if (result.hasCapability() &&
            result.capability_ != Capability.getDefaultInstance()) {
          result.capability_ =
            Capability.newBuilder(result.capability_).mergeFrom(value).buildPartial();
        } else {
          result.capability_ = value;
        }
        result.hasCapability = true;
        return this;
      }
    }

    static {
      ContentSearchProto.internalForceInit();
      defaultInstance = new ServiceInfo(true);
      defaultInstance.initFields();
    }
  }

  /**
   * Field numbers: candidate_search_enabled (1), structured_search_enabled (2).
   */
  public static final class Capability extends GeneratedMessageLite {
    /**
     * Two booleans with initializers, so nothing to fill.
     */
    private Capability() {
      initFields();
    }
    private Capability(boolean noInit) {}

    private static final Capability defaultInstance;
    public static Capability getDefaultInstance() {
      return defaultInstance;
    }

    // optional bool candidate_search_enabled = 1;
    private boolean hasCandidateSearchEnabled;
    /**
     * false when unset; hasCandidateSearchEnabled tells an explicit false apart.
     */
    private boolean candidateSearchEnabled_ = false;
    public boolean hasCandidateSearchEnabled() { return hasCandidateSearchEnabled; }
    public boolean getCandidateSearchEnabled() { return candidateSearchEnabled_; }

    // optional bool structured_search_enabled = 2;
    private boolean hasStructuredSearchEnabled;
    private boolean structuredSearchEnabled_ = false;
    public boolean hasStructuredSearchEnabled() { return hasStructuredSearchEnabled; }
    public boolean getStructuredSearchEnabled() { return structuredSearchEnabled_; }

    /**
     * Empty; both fields already default to false.
     */
    private void initFields() {
    }

    /**
     * Each set flag writes its tag, then 0 or 1.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
      getSerializedSize();
      if (hasCandidateSearchEnabled()) {
        output.writeBool(1, getCandidateSearchEnabled());
      }
      if (hasStructuredSearchEnabled()) {
        output.writeBool(2, getStructuredSearchEnabled());
      }
    }

    private int memoizedSerializedSize = -1;
    /**
     * Each set flag costs 2 bytes, so the size is 0, 2 or 4.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (hasCandidateSearchEnabled()) {
        size += CodedOutputStream.computeBoolSize(1, getCandidateSearchEnabled());
      }
      if (hasStructuredSearchEnabled()) {
        size += CodedOutputStream.computeBoolSize(2, getStructuredSearchEnabled());
      }
      memoizedSerializedSize = size;
      return size;
    }

    public static Capability parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildPartial();
    }
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder(Capability prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Capability, Builder> {
      // Construct using Capability.newBuilder()
      private Builder() {}

      private Capability result;

      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new Capability();
        return builder;
      }

      public Capability build() {
        return buildPartial();
      }

      public Capability buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        Capability returnMe = result;
        result = null;
        return returnMe;
      }

      /**
       * Each flag is overwritten only where other sets it.
       */
      public Builder mergeFrom(Capability other) {
        if (other == Capability.getDefaultInstance()) return this;
        if (other.hasCandidateSearchEnabled()) {
          setCandidateSearchEnabled(other.getCandidateSearchEnabled());
        }
        if (other.hasStructuredSearchEnabled()) {
          setStructuredSearchEnabled(other.getStructuredSearchEnabled());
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
            // 8 is field 1 << 3 | 0; readBool treats any non-zero varint as true.
            case 8: {
              setCandidateSearchEnabled(input.readBool());
              break;
            }
            case 16: {
              setStructuredSearchEnabled(input.readBool());
              break;
            }
          }
        }
      }

      // optional bool candidate_search_enabled = 1;
      public Builder setCandidateSearchEnabled(boolean value) {
        // Setting false still sets the flag, so writeTo emits it.
        result.hasCandidateSearchEnabled = true;
        result.candidateSearchEnabled_ = value;
        return this;
      }

      // optional bool structured_search_enabled = 2;
      public Builder setStructuredSearchEnabled(boolean value) {
        result.hasStructuredSearchEnabled = true;
        result.structuredSearchEnabled_ = value;
        return this;
      }
    }

    static {
      // The default capability has both flags unset and reading false.
      ContentSearchProto.internalForceInit();
      defaultInstance = new Capability(true);
      defaultInstance.initFields();
    }
  }
}
