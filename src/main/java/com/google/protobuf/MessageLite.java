/*
 * Contract for a lite protocol buffer message: it reports its encoded size, writes itself to a
 * coded stream, and hands out a builder that merges encoded input and then builds a message.
 */
package com.google.protobuf;

import java.io.IOException;

public interface MessageLite {
  int getSerializedSize();
  void writeTo(CodedOutputStream output) throws IOException;
  Builder newBuilderForType();
  interface Builder extends Cloneable {
    MessageLite build();
    Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry ) throws IOException;
    Builder mergeFrom( byte[] data) throws InvalidProtocolBufferException;
  }
}
