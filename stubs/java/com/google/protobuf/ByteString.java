package com.google.protobuf;

/**
 * Stand-in for the protocol-buffer runtime's ByteString: an immutable sequence of bytes.
 */
public final class ByteString {
  private final byte[] bytes;

  private ByteString(byte[] bytes) {
    this.bytes = bytes;
  }

  public byte[] toByteArray() {
    return bytes.clone();
  }
}
