package com.google.protobuf;

/**
 * Stand-in for the protocol-buffer runtime's ExtensionRegistryLite. The messages here have no
 * extensions, so the only registry is the empty one.
 */
public class ExtensionRegistryLite {
  private static final ExtensionRegistryLite EMPTY = new ExtensionRegistryLite();

  private ExtensionRegistryLite() {}

  public static ExtensionRegistryLite getEmptyRegistry() {
    return EMPTY;
  }
}
