package com.google.protobuf;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the protocol-buffer runtime's CodedOutputStream: writes the protocol-buffer wire
 * format into a byte array of the exact serialized size, and computes the sizes of fields.
 */
public final class CodedOutputStream {
  private static final int WIRETYPE_VARINT = 0;
  private static final int WIRETYPE_FIXED64 = 1;
  private static final int WIRETYPE_LENGTH_DELIMITED = 2;

  private final byte[] buffer;
  private int position;

  private CodedOutputStream(byte[] buffer) {
    this.buffer = buffer;
  }

  public static CodedOutputStream newInstance(byte[] flatArray) {
    return new CodedOutputStream(flatArray);
  }

  public void checkNoSpaceLeft() {
    if (position != buffer.length) {
      throw new IllegalStateException("Did not write as much data as expected.");
    }
  }

  public void writeDouble(int fieldNumber, double value) throws IOException {
    writeTag(fieldNumber, WIRETYPE_FIXED64);
    long bits = Double.doubleToRawLongBits(value);
    for (int i = 0; i < 8; i++) {
      writeRawByte((int) (bits >>> (8 * i)));
    }
  }

  public void writeInt64(int fieldNumber, long value) throws IOException {
    writeTag(fieldNumber, WIRETYPE_VARINT);
    writeRawVarint64(value);
  }

  /** A negative value is sign-extended to ten bytes, as the wire format requires. */
  public void writeInt32(int fieldNumber, int value) throws IOException {
    writeInt64(fieldNumber, value);
  }

  public void writeBool(int fieldNumber, boolean value) throws IOException {
    writeInt64(fieldNumber, value ? 1 : 0);
  }

  public void writeEnum(int fieldNumber, int value) throws IOException {
    writeInt64(fieldNumber, value);
  }

  public void writeString(int fieldNumber, String value) throws IOException {
    writeTag(fieldNumber, WIRETYPE_LENGTH_DELIMITED);
    byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
    writeRawVarint64(bytes.length);
    for (byte b : bytes) {
      writeRawByte(b);
    }
  }

  public void writeMessage(int fieldNumber, MessageLite value) throws IOException {
    writeTag(fieldNumber, WIRETYPE_LENGTH_DELIMITED);
    writeRawVarint64(value.getSerializedSize());
    value.writeTo(this);
  }

  public static int computeDoubleSize(int fieldNumber, double value) {
    return computeTagSize(fieldNumber) + 8;
  }

  public static int computeInt64Size(int fieldNumber, long value) {
    return computeTagSize(fieldNumber) + computeRawVarint64Size(value);
  }

  public static int computeInt32Size(int fieldNumber, int value) {
    return computeInt64Size(fieldNumber, value);
  }

  public static int computeBoolSize(int fieldNumber, boolean value) {
    return computeTagSize(fieldNumber) + 1;
  }

  public static int computeEnumSize(int fieldNumber, int value) {
    return computeInt64Size(fieldNumber, value);
  }

  public static int computeStringSize(int fieldNumber, String value) {
    int length = value.getBytes(StandardCharsets.UTF_8).length;
    return computeTagSize(fieldNumber) + computeRawVarint64Size(length) + length;
  }

  public static int computeMessageSize(int fieldNumber, MessageLite value) {
    int size = value.getSerializedSize();
    return computeTagSize(fieldNumber) + computeRawVarint64Size(size) + size;
  }

  /**
   * Here and in writeTag the shifted field number stays an int and is widened with its sign, so a
   * field number from 2^28 up, such as 268435456, shifts to Integer.MIN_VALUE and takes a ten-byte
   * tag, where the real runtime treats the tag as unsigned 32-bit and uses five bytes; sizes and
   * writes still agree with each other.
   */
  private static int computeTagSize(int fieldNumber) {
    return computeRawVarint64Size(fieldNumber << 3);
  }

  private static int computeRawVarint64Size(long value) {
    int size = 1;
    while ((value & ~0x7FL) != 0) {
      value >>>= 7;
      size++;
    }
    return size;
  }

  private void writeTag(int fieldNumber, int wireType) throws IOException {
    writeRawVarint64((fieldNumber << 3) | wireType);
  }

  private void writeRawVarint64(long value) throws IOException {
    while ((value & ~0x7FL) != 0) {
      writeRawByte((int) ((value & 0x7F) | 0x80));
      value >>>= 7;
    }
    writeRawByte((int) value);
  }

  private void writeRawByte(int value) throws IOException {
    if (position == buffer.length) {
      // The real runtime throws its OutOfSpaceException, a subclass of IOException, where this
      // stub throws a plain IOException.
      throw new IOException("CodedOutputStream ran out of space.");
    }
    buffer[position++] = (byte) value;
  }
}
