package com.google.protobuf;

/**
 * Stand-in for the protocol-buffer runtime's ByteString: an immutable sequence of bytes.
 */
public final class ByteString {
  private final byte[] bytes;

  private ByteString(byte[] bytes) {
    this.bytes = bytes;
  }

  public static ByteString copyFrom(byte[] bytes) {
    return new ByteString(bytes.clone());
  }

  public byte[] toByteArray() {
    return bytes.clone();
  }

  public CodedInputStream newCodedInput() {
    return CodedInputStream.newInstance(bytes);
  }
}
