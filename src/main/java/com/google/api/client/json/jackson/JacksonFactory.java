/*
 * Adapts Jackson 1.x streaming to the client's JsonFactory. One Jackson factory, configured in the
 * constructor, creates the raw generators and parsers, and each is wrapped in JacksonGenerator or
 * JacksonParser together with this instance. The static convert method turns Jackson token
 * constants into the client's JsonToken values.
 */
package com.google.api.client.json.jackson;

import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.JsonParser;
import com.google.api.client.json.JsonToken;
import com.google.api.client.util.Preconditions;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.codehaus.jackson.JsonEncoding;
import org.codehaus.jackson.JsonGenerator;

/**
 * JSON factory based on the Jackson 1.x low-level JSON streaming library.
 */
public final class JacksonFactory extends JsonFactory {

  /**
   * Configured once in the constructor, so its settings hold for every generator and parser made
   * here.
   */
  private final org.codehaus.jackson.JsonFactory factory = new org.codehaus.jackson.JsonFactory();

  /**
   * Closing a generator then leaves any still-open arrays or objects unterminated, so each end
   * token must be written explicitly.
   */
  public JacksonFactory() {
    // the generator does not auto-close the JSON content
    factory.configure(JsonGenerator.Feature.AUTO_CLOSE_JSON_CONTENT, false);
  }

  @Override
  public com.google.api.client.json.JsonGenerator createJsonGenerator(OutputStream out,
      Charset enc) throws IOException {
    // Output is encoded as UTF-8.
    return new JacksonGenerator(this, factory.createJsonGenerator(out, JsonEncoding.UTF8));
  }

  @Override
  public JsonParser createJsonParser(InputStream in) throws IOException {
    // A null stream fails here with NullPointerException before Jackson sees it.
    Preconditions.checkNotNull(in);
    return new JacksonParser(this, factory.createJsonParser(in));
  }

  @Override
  public JsonParser createJsonParser(InputStream in, Charset charset) throws IOException {
    // Jackson works out the byte encoding from the stream itself.
    Preconditions.checkNotNull(in);
    // the charset is ignored
    return new JacksonParser(this, factory.createJsonParser(in));
  }

  @Override
  public JsonParser createJsonParser(String value) throws IOException {
    Preconditions.checkNotNull(value);
    return new JacksonParser(this, factory.createJsonParser(value));
  }

  /**
   * Maps each Jackson token to the client token of the same name. Null, which Jackson returns at
   * end of input, stays null, and any other constant becomes NOT_AVAILABLE.
   */
  static JsonToken convert(org.codehaus.jackson.JsonToken token) {
    if (token == null) {
      return null;
    }
    switch (token) {
      case END_ARRAY:
        return JsonToken.END_ARRAY;
      case START_ARRAY:
        return JsonToken.START_ARRAY;
      case END_OBJECT:
        return JsonToken.END_OBJECT;
      case START_OBJECT:
        return JsonToken.START_OBJECT;
      case VALUE_FALSE:
        return JsonToken.VALUE_FALSE;
      case VALUE_TRUE:
        return JsonToken.VALUE_TRUE;
      case VALUE_NULL:
        return JsonToken.VALUE_NULL;
      case VALUE_STRING:
        return JsonToken.VALUE_STRING;
      case VALUE_NUMBER_FLOAT:
        return JsonToken.VALUE_NUMBER_FLOAT;
      case VALUE_NUMBER_INT:
        return JsonToken.VALUE_NUMBER_INT;
      case FIELD_NAME:
        return JsonToken.FIELD_NAME;
      default:
        return JsonToken.NOT_AVAILABLE;
    }
  }
}
