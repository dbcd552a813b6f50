/*
 * Only creation methods; subclasses supply each parser and generator.
 */
package com.google.api.client.json;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/** Stand-in for google-http-client's JsonFactory: makes JSON parsers and generators. */
public abstract class JsonFactory {
  public abstract JsonParser createJsonParser(InputStream in) throws IOException;

  public abstract JsonParser createJsonParser(InputStream in, Charset charset) throws IOException;

  public abstract JsonParser createJsonParser(String value) throws IOException;

  public abstract JsonGenerator createJsonGenerator(OutputStream out, Charset enc)
      throws IOException;
}
