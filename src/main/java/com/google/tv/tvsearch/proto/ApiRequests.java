/*
 * Holds DeviceSettings, a protocol buffer lite message with three optional fields, and the Builder
 * that fills it. Builder.create starts an empty message, setters write straight into it and set
 * its has-flags, and buildPartial hands it over; parseFrom goes through the same builder, reading
 * tags from the input. writeTo and getSerializedSize emit only fields whose has-flag is set, and
 * the size is computed once and then cached. getDefaultInstance returns one shared message, made
 * in the static block with no field set.
 */
package com.google.tv.tvsearch.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * The device settings that the com.google.tv.tvsearch device_settings provider gives as the bytes of
 * a serialized DeviceSettings; each message lists its field numbers.
 */
public final class ApiRequests {
  private ApiRequests() {}
  /**
   * Empty, but calling it from the static block of DeviceSettings makes Java load and initialize
   * this outer class first.
   */
  public static void internalForceInit() {}

  /**
   * Field numbers: device_id (1), lineup_id (2), exclude_hd_channels (3).
   */
  public static final class DeviceSettings extends GeneratedMessageLite {
    private DeviceSettings() {
      initFields();
    }
    /**
     * Skips initFields; only the static block uses it, to make the default instance.
     */
    private DeviceSettings(boolean noInit) {}

    private static final DeviceSettings defaultInstance;
    public static DeviceSettings getDefaultInstance() {
      return defaultInstance;
    }

    // optional string device_id = 1;
    private boolean hasDeviceId;
    /**
     * Getters return these defaults while the has-flag is false, so an unset device_id reads as an
     * empty string and only hasDeviceId tells it apart from one set to empty.
     */
    private String deviceId_ = "";
    public boolean hasDeviceId() { return hasDeviceId; }
    public String getDeviceId() { return deviceId_; }

    // optional string lineup_id = 2;
    private boolean hasLineupId;
    private String lineupId_ = "";
    public boolean hasLineupId() { return hasLineupId; }
    public String getLineupId() { return lineupId_; }

    // optional bool exclude_hd_channels = 3;
    private boolean hasExcludeHdChannels;
    private boolean excludeHdChannels_ = false;
    public boolean hasExcludeHdChannels() { return hasExcludeHdChannels; }
    public boolean getExcludeHdChannels() { return excludeHdChannels_; }

    private void initFields() {
    }

    public void writeTo(CodedOutputStream output) throws IOException {
      // Fills the size cache before writing; the returned size is not used here.
      getSerializedSize();
      if (hasDeviceId()) {
        output.writeString(1, getDeviceId());
      }
      if (hasLineupId()) {
        output.writeString(2, getLineupId());
      }
      if (hasExcludeHdChannels()) {
        output.writeBool(3, getExcludeHdChannels());
      }
    }

    /**
     * -1 means not yet computed; the first getSerializedSize call stores the size and later calls
     * return it.
     */
    private int memoizedSerializedSize = -1;
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (hasDeviceId()) {
        // For device_id "abc" this adds 5 bytes: one tag byte, one length byte and three bytes of
        // text; with lineup_id "xy" (4 bytes) and the bool (2 bytes) the total is 11.
        size += CodedOutputStream.computeStringSize(1, getDeviceId());
      }
      if (hasLineupId()) {
        size += CodedOutputStream.computeStringSize(2, getLineupId());
      }
      if (hasExcludeHdChannels()) {
        size += CodedOutputStream.computeBoolSize(3, getExcludeHdChannels());
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Takes the message with buildPartial; a byte array that can't be parsed ends in the declared
     * InvalidProtocolBufferException.
     */
    public static DeviceSettings parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return newBuilder().mergeFrom(data).buildPartial();
    }
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Copies only the fields the prototype has set.
     */
    public static Builder newBuilder(DeviceSettings prototype) {
      return newBuilder().mergeFrom(prototype);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<DeviceSettings, Builder> {
      // Construct using DeviceSettings.newBuilder()
      private Builder() {}

      /**
       * The message being filled; buildPartial hands it over and clears it, so one builder gives
       * one message.
       */
      private DeviceSettings result;

      private static Builder create() {
        Builder builder = new Builder();
        builder.result = new DeviceSettings();
        return builder;
      }

      public DeviceSettings build() {
        return buildPartial();
      }

      public DeviceSettings buildPartial() {
        // A second build or buildPartial on the same builder ends here with IllegalStateException.
        if (result == null) {
          throw new IllegalStateException(
            "build() has already been called on this Builder.");
        }
        DeviceSettings returnMe = result;
        result = null;
        return returnMe;
      }

      public Builder mergeFrom(DeviceSettings other) {
        // The default instance has no field set, so merging it would change nothing; this returns
        // at once.
        if (other == DeviceSettings.getDefaultInstance()) return this;
        if (other.hasDeviceId()) {
          setDeviceId(other.getDeviceId());
        }
        if (other.hasLineupId()) {
          setLineupId(other.getLineupId());
        }
        if (other.hasExcludeHdChannels()) {
          setExcludeHdChannels(other.getExcludeHdChannels());
        }
        return this;
      }

      public Builder mergeFrom(CodedInputStream input,
          ExtensionRegistryLite extensionRegistry) throws IOException {
        while (true) {
          // Each tag is field number times eight plus wire type: 10 is field 1 and 18 is field 2,
          // both length-delimited, 24 is field 3 as a varint; 0 marks the end of input.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              return this;
            default: {
              // Other tags go to parseUnknownField; when it returns false the parse stops, keeping
              // the fields already read.
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                return this;
              }
              break;
            }
            // A field that appears twice keeps its last value, since each occurrence calls the
            // setter again.
            case 10: {
              setDeviceId(input.readString());
              break;
            }
            case 18: {
              setLineupId(input.readString());
              break;
            }
            case 24: {
              setExcludeHdChannels(input.readBool());
              break;
            }
          }
        }
      }

      // optional string device_id = 1;
      public Builder setDeviceId(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasDeviceId = true;
        result.deviceId_ = value;
        return this;
      }

      // optional string lineup_id = 2;
      public Builder setLineupId(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        result.hasLineupId = true;
        result.lineupId_ = value;
        return this;
      }

      // optional bool exclude_hd_channels = 3;
      public Builder setExcludeHdChannels(boolean value) {
        // The has-flag is set even for false, so an explicit false is still written.
        result.hasExcludeHdChannels = true;
        result.excludeHdChannels_ = value;
        return this;
      }
    }

    static {
      // Builds the shared default instance with every has-flag false.
      ApiRequests.internalForceInit();
      defaultInstance = new DeviceSettings(true);
      defaultInstance.initFields();
    }
  }
}
