package com.google.protobuf;

/**
 * Stand-in for the protocol-buffer runtime's UninitializedMessageException: thrown when a message
 * is built while a required field is missing.
 */
public class UninitializedMessageException extends RuntimeException {
  public UninitializedMessageException(MessageLite message) {
    // The real text names no class.
    super("Message missing required fields: " + message.getClass().getSimpleName());
  }

  public InvalidProtocolBufferException asInvalidProtocolBufferException() {
    return new InvalidProtocolBufferException(getMessage());
  }
}
