package com.google.common.base;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Stand-in for Guava's Charsets: the one charset constant the code uses. */
public final class Charsets {
  /** ISO-8859-1: each char 0-255 becomes exactly one byte. */
  public static final Charset ISO_8859_1 = StandardCharsets.ISO_8859_1;

  private Charsets() {}
}
