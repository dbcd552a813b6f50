package com.google.protobuf;

import java.io.IOException;

/**
 * Stand-in for the protocol-buffer runtime's InvalidProtocolBufferException: thrown when bytes
 * do not form a valid message of the expected type.
 */
public class InvalidProtocolBufferException extends IOException {
  public InvalidProtocolBufferException(String description) {
    super(description);
  }
}
