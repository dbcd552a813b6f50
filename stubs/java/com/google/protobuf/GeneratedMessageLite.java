package com.google.protobuf;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the protocol-buffer runtime's GeneratedMessageLite: the base of the message
 * classes, and of their builders, which parse the wire format through CodedInputStream.
 */
public abstract class GeneratedMessageLite implements MessageLite {
  protected GeneratedMessageLite() {}

  /** True when every required field is set; messages without required fields keep this. */
  public boolean isInitialized() {
    return true;
  }

  public byte[] toByteArray() {
    try {
      byte[] result = new byte[getSerializedSize()];
      CodedOutputStream output = CodedOutputStream.newInstance(result);
      writeTo(output);
      output.checkNoSpaceLeft();
      return result;
    } catch (IOException e) {
      throw new RuntimeException("Serializing to a byte array threw an IOException.", e);
    }
  }

  public abstract static class Builder<MessageType extends GeneratedMessageLite,
      BuilderType extends Builder<MessageType, BuilderType>> implements MessageLite.Builder {
    protected Builder() {}

    public abstract MessageType build();

    public abstract MessageType buildPartial();

    public abstract BuilderType mergeFrom(MessageType other);

    public abstract BuilderType mergeFrom(CodedInputStream input,
        ExtensionRegistryLite extensionRegistry) throws IOException;

    public BuilderType mergeFrom(CodedInputStream input) throws IOException {
      return mergeFrom(input, ExtensionRegistryLite.getEmptyRegistry());
    }

    public BuilderType mergeFrom(ByteString data) throws InvalidProtocolBufferException {
      return mergeFrom(data.toByteArray());
    }

    public BuilderType mergeFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return mergeFrom(data.toByteArray(), extensionRegistry);
    }

    public BuilderType mergeFrom(byte[] data) throws InvalidProtocolBufferException {
      return mergeFrom(data, ExtensionRegistryLite.getEmptyRegistry());
    }

    /** Parses the whole array; an IOException can only mean malformed data here. */
    public BuilderType mergeFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      try {
        CodedInputStream input = CodedInputStream.newInstance(data);
        BuilderType builder = mergeFrom(input, extensionRegistry);
        input.checkLastTagWas(0);
        return builder;
      } catch (InvalidProtocolBufferException e) {
        throw e;
      } catch (IOException e) {
        // The real runtime wraps such an IOException in a RuntimeException, where this stub
        // rethrows it as an InvalidProtocolBufferException, so callers see only that checked type.
        throw new InvalidProtocolBufferException(e.getMessage());
      }
    }

    public BuilderType mergeFrom(InputStream input) throws IOException {
      return mergeFrom(input, ExtensionRegistryLite.getEmptyRegistry());
    }

    public BuilderType mergeFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException {
      CodedInputStream codedInput = CodedInputStream.newInstance(input);
      BuilderType builder = mergeFrom(codedInput, extensionRegistry);
      codedInput.checkLastTagWas(0);
      return builder;
    }

    protected static UninitializedMessageException newUninitializedMessageException(
        MessageLite message) {
      return new UninitializedMessageException(message);
    }

    /** Skips a field the message does not know; returns false on an end-group tag. */
    protected boolean parseUnknownField(CodedInputStream input,
        ExtensionRegistryLite extensionRegistry, int tag) throws IOException {
      return input.skipField(tag);
    }
  }
}
