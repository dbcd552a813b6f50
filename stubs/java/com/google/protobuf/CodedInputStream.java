package com.google.protobuf;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the protocol-buffer runtime's CodedInputStream: reads the protocol-buffer wire
 * format (tags, varints, little-endian fixed64 values and length-delimited fields) from a byte
 * array. A stream is read whole into memory first.
 */
public final class CodedInputStream {
  private static final int WIRETYPE_VARINT = 0;
  private static final int WIRETYPE_FIXED64 = 1;
  private static final int WIRETYPE_LENGTH_DELIMITED = 2;
  private static final int WIRETYPE_START_GROUP = 3;
  private static final int WIRETYPE_END_GROUP = 4;
  private static final int WIRETYPE_FIXED32 = 5;

  private final byte[] buffer;
  private int position;
  /** Index one past the last byte the current message may read. */
  private int currentLimit;
  private int lastTag;

  private CodedInputStream(byte[] buffer) {
    this.buffer = buffer;
    this.currentLimit = buffer.length;
  }

  public static CodedInputStream newInstance(byte[] buf) {
    return new CodedInputStream(buf);
  }

  /**
   * This stub reads the whole stream here, so an I/O failure is thrown by this factory, while the
   * real runtime's factory declares no IOException and reads from the stream as fields are parsed.
   */
  public static CodedInputStream newInstance(InputStream input) throws IOException {
    return new CodedInputStream(input.readAllBytes());
  }

  /** Returns the next tag, or 0 at the end of the input or of the current message. */
  public int readTag() throws IOException {
    if (position == currentLimit) {
      lastTag = 0;
      return 0;
    }
    lastTag = readRawVarint32();
    if ((lastTag >>> 3) == 0) {
      throw new InvalidProtocolBufferException("Protocol message contained an invalid tag (zero).");
    }
    return lastTag;
  }

  public void checkLastTagWas(int value) throws InvalidProtocolBufferException {
    if (lastTag != value) {
      throw new InvalidProtocolBufferException(
          "Protocol message end-group tag did not match expected tag.");
    }
  }

  /** Skips the field of the given tag; returns false if the tag ends a group. */
  public boolean skipField(int tag) throws IOException {
    switch (tag & 7) {
      case WIRETYPE_VARINT:
        readRawVarint64();
        return true;
      case WIRETYPE_FIXED64:
        skipRawBytes(8);
        return true;
      case WIRETYPE_LENGTH_DELIMITED:
        skipRawBytes(readRawVarint32());
        return true;
      case WIRETYPE_START_GROUP:
        while (true) {
          int innerTag = readTag();
          if (innerTag == 0 || !skipField(innerTag)) {
            break;
          }
        }
        checkLastTagWas(((tag >>> 3) << 3) | WIRETYPE_END_GROUP);
        return true;
      case WIRETYPE_END_GROUP:
        return false;
      case WIRETYPE_FIXED32:
        skipRawBytes(4);
        return true;
      default:
        throw new InvalidProtocolBufferException("Protocol message tag had invalid wire type.");
    }
  }

  public double readDouble() throws IOException {
    return Double.longBitsToDouble(readRawLittleEndian64());
  }

  public long readInt64() throws IOException {
    return readRawVarint64();
  }

  public int readInt32() throws IOException {
    return readRawVarint32();
  }

  public boolean readBool() throws IOException {
    return readRawVarint64() != 0;
  }

  public int readEnum() throws IOException {
    return readRawVarint32();
  }

  public String readString() throws IOException {
    int size = readRawVarint32();
    checkSize(size);
    String value = new String(buffer, position, size, StandardCharsets.UTF_8);
    position += size;
    return value;
  }

  public void readMessage(MessageLite.Builder builder, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    // Unlike the real runtime, which counts nested messages and throws once they pass its
    // recursion limit, this stub keeps no depth count, so only the Java stack bounds how deeply
    // messages may nest.
    int oldLimit = pushLimit(readRawVarint32());
    builder.mergeFrom(this, extensionRegistry);
    checkLastTagWas(0);
    currentLimit = oldLimit;
  }

  /** Limits reading to the next byteLimit bytes; returns the limit to restore afterwards. */
  private int pushLimit(int byteLimit) throws InvalidProtocolBufferException {
    checkSize(byteLimit);
    int oldLimit = currentLimit;
    currentLimit = position + byteLimit;
    return oldLimit;
  }

  private void checkSize(int size) throws InvalidProtocolBufferException {
    if (size < 0) {
      throw new InvalidProtocolBufferException(
          "CodedInputStream encountered an embedded string or message which claimed to have"
          + " negative size.");
    }
    if (size > currentLimit - position) {
      throw truncatedMessage();
    }
  }

  private void skipRawBytes(int size) throws InvalidProtocolBufferException {
    checkSize(size);
    position += size;
  }

  private byte readRawByte() throws InvalidProtocolBufferException {
    if (position == currentLimit) {
      throw truncatedMessage();
    }
    return buffer[position++];
  }

  /** Reads a varint and keeps its low 32 bits, as for a sign-extended negative int32. */
  private int readRawVarint32() throws IOException {
    return (int) readRawVarint64();
  }

  private long readRawVarint64() throws IOException {
    long result = 0;
    for (int shift = 0; shift < 64; shift += 7) {
      byte b = readRawByte();
      result |= (long) (b & 0x7F) << shift;
      if ((b & 0x80) == 0) {
        return result;
      }
    }
    throw new InvalidProtocolBufferException("CodedInputStream encountered a malformed varint.");
  }

  private long readRawLittleEndian64() throws IOException {
    long result = 0;
    for (int i = 0; i < 8; i++) {
      result |= (long) (readRawByte() & 0xFF) << (8 * i);
    }
    return result;
  }

  private static InvalidProtocolBufferException truncatedMessage() {
    return new InvalidProtocolBufferException(
        "While parsing a protocol message, the input ended unexpectedly in the middle of a field.");
  }
}
