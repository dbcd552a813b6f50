/*
 * Lite protocol buffer messages for content search evaluation: FetchData holds a required query
 * string, a required SearchRequest and a required SearchResponse, and FetchDataSet holds a
 * repeated list of FetchData. Each message is filled through its nested Builder, which owns one
 * mutable result instance and gives it up in buildPartial, after which that builder cannot be used
 * again. The static parseFrom methods merge input into a fresh builder and finish with
 * buildParsed, which rejects messages that lack required fields. Serialization computes and caches
 * the encoded size, then writes the fields in field-number order.
 */
package com.google.tv.contentsearch.eval;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.tv.contentsearch.ContentSearchProto;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FetchDataProto {
  private FetchDataProto() {}
  /**
   * Empty body; the static initializers of both messages call it before they create their default
   * instances.
   */
  public static void internalForceInit() {}
  public static final class FetchData extends GeneratedMessageLite {
    /**
     * Builders use this constructor; initFields points request_ and response_ at their types'
     * default instances, so the getters return a usable message even when the field is unset.
     */
    private FetchData() {
		initFields();
    }
    /**
     * Leaves the sub-message fields null; only the static block uses it, and that block calls
     * initFields right after.
     */
    private FetchData(boolean noInit) {}
    
    /**
     * Shared empty message; mergeFrom checks identity against it to skip merging entirely.
     */
    private static final FetchData defaultInstance;
    public static FetchData getDefaultInstance() {
      return defaultInstance;
    }
    
    public static final class Builder extends GeneratedMessageLite.Builder<FetchData, Builder> {
      // Construct using FetchData.newBuilder()
      private Builder() {}
      
      /**
       * The message under construction; buildPartial sets it to null, which marks the builder as
       * spent.
       */
      private FetchData result;
      
      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new FetchData();
        return builder;
      }
      
      protected FetchData internalGetResult() {
        return result;
      }
      
      /**
       * Copies by merging into a fresh builder, so the clone's request and response refer to the
       * same sub-message objects, because mergeRequest and mergeResponse assign directly on an
       * empty builder.
       */
      public Builder clone() {
        return create().mergeFrom(result);
      }
      
      
      public FetchData getDefaultInstanceForType() {
        return FetchData.getDefaultInstance();
      }
      
      public boolean isInitialized() {
        return result.isInitialized();
      }
      
      /**
       * The null check lets a spent builder reach buildPartial and fail with IllegalStateException
       * instead of an uninitialized-message error.
       */
      public FetchData build() {
        if (result != null && !isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return buildPartial();
      }
      
      /**
       * Used by parseFrom, so that missing required fields surface as the
       * InvalidProtocolBufferException that parse callers already handle.
       */
      private FetchData buildParsed()
          throws InvalidProtocolBufferException {
        if (!isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return buildPartial();
      }
      
      /**
       * Hands over the result without checking required fields, and clears the field so later
       * setter calls on this builder cannot change the returned message.
       */
      public FetchData buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        
        FetchData returnMe = result;
        result = null;
        return returnMe;
      }
      
      /**
       * A set query in other replaces this one, while request and response are merged recursively
       * rather than replaced.
       */
      public Builder mergeFrom(FetchData other) {
        if (other == FetchData.getDefaultInstance()) return this;
        if (other.hasOriginalQuery()) {
          setOriginalQuery(other.getOriginalQuery());
        }
        if (other.hasRequest()) {
          mergeRequest(other.getRequest());
        }
        if (other.hasResponse()) {
          mergeResponse(other.getResponse());
        }
        return this;
      }
      
      
      /**
       * Reads tags until 0, which marks end of input; each tag is field number times 8 plus wire
       * type 2 (length-delimited), so 10, 18 and 26 are fields 1, 2 and 3.
       */
      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        while (true) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              // Skips fields this message does not know; a false return ends this message's merge.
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
              // A second occurrence of field 2 merges into the request already read rather than
              // replacing it.
              ContentSearchProto.SearchRequest.Builder subBuilder = ContentSearchProto.SearchRequest.newBuilder();
              if (hasRequest()) {
                subBuilder.mergeFrom(getRequest());
              }
              input.readMessage(subBuilder, extensionRegistry);
              // buildPartial keeps a sub-message that is missing required fields from throwing
              // here; buildParsed checks the whole tree afterwards through isInitialized.
              setRequest(subBuilder.buildPartial());
              break;
            }
            case 26: {
              ContentSearchProto.SearchResponse.Builder subBuilder = ContentSearchProto.SearchResponse.newBuilder();
              if (hasResponse()) {
                subBuilder.mergeFrom(getResponse());
              }
              input.readMessage(subBuilder, extensionRegistry);
              setResponse(subBuilder.buildPartial());
              break;
            }
          }
        }
      }
      
      
      /**
       * Rejects null, then records presence in the flag, because the value alone does not show
       * whether the field was set.
       */
      public Builder setOriginalQuery(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasOriginalQuery = true;
        result.originalQuery_ = value;
        return this;
      }
      
      
      // required .SearchRequest request = 2;
      public boolean hasRequest() {
        return result.hasRequest();
      }
      public ContentSearchProto.SearchRequest getRequest() {
        return result.getRequest();
      }
      public Builder setRequest(ContentSearchProto.SearchRequest value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasRequest = true;
        result.request_ = value;
        return this;
      }
      /**
       * When a non-default request is already present, value is merged into a copy of it;
       * otherwise value is stored as is, and the presence flag is set either way.
       */
      public Builder mergeRequest(ContentSearchProto.SearchRequest value) {
        if (result.hasRequest() &&
            result.request_ != ContentSearchProto.SearchRequest.getDefaultInstance()) {
          result.request_ =
            ContentSearchProto.SearchRequest.newBuilder(result.request_).mergeFrom(value).buildPartial();
        } else {
          result.request_ = value;
        }
        result.hasRequest = true;
        return this;
      }
      
      
      // required .SearchResponse response = 3;
      public boolean hasResponse() {
        return result.hasResponse();
      }
      public ContentSearchProto.SearchResponse getResponse() {
        return result.getResponse();
      }
      public Builder setResponse(ContentSearchProto.SearchResponse value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasResponse = true;
        result.response_ = value;
        return this;
      }
      public Builder mergeResponse(ContentSearchProto.SearchResponse value) {
        if (result.hasResponse() &&
            result.response_ != ContentSearchProto.SearchResponse.getDefaultInstance()) {
          result.response_ =
            ContentSearchProto.SearchResponse.newBuilder(result.response_).mergeFrom(value).buildPartial();
        } else {
          result.response_ = value;
        }
        result.hasResponse = true;
        return this;
      }
      
      
    }
    
    // required string original_query = 1;
    private boolean hasOriginalQuery;
    /**
     * Presence is tracked by hasOriginalQuery, not by this value, so getOriginalQuery returns this
     * initial value when the field is unset.
     */
    private String originalQuery_ = "";
    public boolean hasOriginalQuery() { return hasOriginalQuery; }
    public String getOriginalQuery() { return originalQuery_; }
    
    // required .SearchRequest request = 2;
    private boolean hasRequest;
    private ContentSearchProto.SearchRequest request_;
    public boolean hasRequest() { return hasRequest; }
    public ContentSearchProto.SearchRequest getRequest() { return request_; }
    
    // required .SearchResponse response = 3;
    private boolean hasResponse;
    private ContentSearchProto.SearchResponse response_;
    public boolean hasResponse() { return hasResponse; }
    public ContentSearchProto.SearchResponse getResponse() { return response_; }
    
    private void initFields() {
      request_ = ContentSearchProto.SearchRequest.getDefaultInstance();
      response_ = ContentSearchProto.SearchResponse.getDefaultInstance();
    }
    /**
     * True only when all three required fields are present and both sub-messages are themselves
     * fully initialized.
     */
    public final boolean isInitialized() {
      if (!hasOriginalQuery) return false;
      if (!hasRequest) return false;
      if (!hasResponse) return false;
      if (!getRequest().isInitialized()) return false;
      if (!getResponse().isInitialized()) return false;
      return true;
    }
    
    /**
     * Computes and caches this message's size, and through computeMessageSize its sub-messages'
     * sizes, before any bytes are written.
     */
    public void writeTo(CodedOutputStream output) throws java.io.IOException {
      getSerializedSize();
      if (hasOriginalQuery()) {
        output.writeString(1, getOriginalQuery());
      }
      if (hasRequest()) {
        output.writeMessage(2, getRequest());
      }
      if (hasResponse()) {
        output.writeMessage(3, getResponse());
      }
    }
    
    /**
     * -1 means not yet computed; once set, later calls return the stored value without
     * recomputing.
     */
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
      
      // Example: an original query "abc" adds 1 tag byte, 1 length byte and 3 data bytes, so
      // computeStringSize gives 5.
      size = 0;
      if (hasOriginalQuery()) {
        size += CodedOutputStream.computeStringSize(1, getOriginalQuery());
      }
      if (hasRequest()) {
        size += CodedOutputStream.computeMessageSize(2, getRequest());
      }
      if (hasResponse()) {
        size += CodedOutputStream.computeMessageSize(3, getResponse());
      }
      memoizedSerializedSize = size;
      return size;
    }
    
    /**
     * Every parseFrom overload follows the same path: new builder, merge the input, then
     * buildParsed, which throws if a required field is missing.
     */
    public static FetchData parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static FetchData parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static FetchData parseFrom( byte[] data)
          throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static FetchData parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static FetchData parseFrom(InputStream input) throws IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static FetchData parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    public static FetchData parseFrom(CodedInputStream input) throws IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static FetchData parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    /**
     * Each call returns a new builder with its own empty result.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    
    static {
      // Order matters: the empty initializer runs first, then the no-init instance is built, and
      // only then initFields fills its sub-message defaults.
      FetchDataProto.internalForceInit();
      defaultInstance = new FetchData(true);
      defaultInstance.initFields();
    }
  }
  
  public static final class FetchDataSet extends GeneratedMessageLite {
    private FetchDataSet() {
		initFields();
    }
    /**
     * Used only by the static block to create the default instance.
     */
    private FetchDataSet(boolean noInit) {}
    
    private static final FetchDataSet defaultInstance;
    public static FetchDataSet getDefaultInstance() {
      return defaultInstance;
    }
    
    public static final class Builder extends GeneratedMessageLite.Builder<FetchDataSet, Builder> {
      // Construct using FetchDataSet.newBuilder()
      private Builder() {}
      
      private FetchDataSet result;
      
      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new FetchDataSet();
        return builder;
      }
      
      protected FetchDataSet internalGetResult() {
        return result;
      }
      
      public Builder clone() {
        return create().mergeFrom(result);
      }
      
      
      public FetchDataSet getDefaultInstanceForType() {
        return FetchDataSet.getDefaultInstance();
      }
      
      public boolean isInitialized() {
        return result.isInitialized();
      }
      
      public FetchDataSet build() {
        if (result != null && !isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return buildPartial();
      }
      
      private FetchDataSet buildParsed()
          throws InvalidProtocolBufferException {
        if (!isInitialized()) {
          throw newUninitializedMessageException(
            result).asInvalidProtocolBufferException();
        }
        return buildPartial();
      }
      
      /**
       * Wraps the list as unmodifiable so the built message cannot be changed through
       * getFetchDataList; the identity check skips this for the field's initial empty list.
       */
      public FetchDataSet buildPartial() {
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        if (result.fetchData_ != Collections.EMPTY_LIST) {
          result.fetchData_ =
            Collections.unmodifiableList(result.fetchData_);
        }
        
        FetchDataSet returnMe = result;
        result = null;
        return returnMe;
      }
      
      /**
       * Appends other's elements after the existing ones, e.g. 2 here plus 3 in other gives a list
       * of 5 in that order.
       */
      public Builder mergeFrom(FetchDataSet other) {
        if (other == FetchDataSet.getDefaultInstance()) return this;
        if (!other.fetchData_.isEmpty()) {
          // An empty list is swapped for a new ArrayList before adding, because the initial empty
          // list cannot grow.
          if (result.fetchData_.isEmpty()) {
            result.fetchData_ = new ArrayList<FetchData>();
          }
          result.fetchData_.addAll(other.fetchData_);
        }
        
        return this;
      }
      
      
      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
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
            // Each occurrence of field 1 appends one element, built partially; buildParsed later
            // rejects the set if any element lacks required fields.
            case 10: {
              FetchData.Builder subBuilder = FetchData.newBuilder();
              input.readMessage(subBuilder, extensionRegistry);
              addFetchData(subBuilder.buildPartial());
              break;
            }
          }
        }
      }
      
      
      // repeated .FetchData fetch_data = 1;
      public Builder addFetchData(FetchData value) {
        if (value == null) {
          throw new NullPointerException();
        }
        // Replaces the field with a growable ArrayList on the first add, since the initial empty
        // list cannot be added to.
        if (result.fetchData_.isEmpty()) {
          result.fetchData_ = new ArrayList<FetchData>();
        }
        result.fetchData_.add(value);
        return this;
      }
      
      
    }
    
    // repeated .FetchData fetch_data = 1;
    private List<FetchData> fetchData_ =
      Collections.emptyList();
    /**
     * Returns the field itself, which is an unmodifiable view once buildPartial has run on a
     * non-empty list.
     */
    public List<FetchData> getFetchDataList() {
      return fetchData_;
    }
    
    /**
     * Nothing to set, because the list field already has its initializer.
     */
    private void initFields() {
    }
    /**
     * An empty list counts as initialized; a single element that lacks a required field makes the
     * whole set uninitialized.
     */
    public final boolean isInitialized() {
      for (FetchData element : getFetchDataList()) {
        if (!element.isInitialized()) return false;
      }
      return true;
    }
    
    /**
     * Writes each element as its own field-1 record, in list order.
     */
    public void writeTo(CodedOutputStream output) throws java.io.IOException {
      getSerializedSize();
      for (FetchData element : getFetchDataList()) {
        output.writeMessage(1, element);
      }
    }
    
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;
      
      size = 0;
      // Example: an element of 20 bytes adds 1 tag byte, 1 length byte and 20 data bytes, so 22.
      for (FetchData element : getFetchDataList()) {
        size += CodedOutputStream.computeMessageSize(1, element);
      }
      memoizedSerializedSize = size;
      return size;
    }
    
    public static FetchDataSet parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static FetchDataSet parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static FetchDataSet parseFrom( byte[] data)
          throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildParsed();
    }
    public static FetchDataSet parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data, extensionRegistry)
               .buildParsed();
    }
    public static FetchDataSet parseFrom(InputStream input) throws IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static FetchDataSet parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    public static FetchDataSet parseFrom(CodedInputStream input) throws IOException {
      return newBuilder().mergeFrom(input).buildParsed();
    }
    public static FetchDataSet parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return newBuilder().mergeFrom(input, extensionRegistry)
               .buildParsed();
    }
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    
    static {
      // The empty initializer runs first, then the no-init instance is built, whose initFields has
      // nothing to set.
      FetchDataProto.internalForceInit();
      defaultInstance = new FetchDataSet(true);
      defaultInstance.initFields();
    }
  }
}
