/*
 * Adapts a Jackson 1.x streaming parser to the library's JsonParser. Token calls pass Jackson's
 * token through JacksonFactory.convert, while text, numeric and close calls go straight to the
 * wrapped parser. Every value getter therefore reads the token that the last nextToken call made
 * current.
 */
package com.google.api.client.json.jackson;

import com.google.api.client.json.JsonParser;
import com.google.api.client.json.JsonToken;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * JSON parser over a Jackson 1.x parser; tokens are mapped with {@link JacksonFactory#convert}.
 */
final class JacksonParser extends JsonParser {
  private final JacksonFactory factory;
  private final org.codehaus.jackson.JsonParser parser;

  JacksonParser(JacksonFactory factory, org.codehaus.jackson.JsonParser parser) {
    this.factory = factory;
    this.parser = parser;
  }

  @Override
  public JacksonFactory getFactory() {
    return factory;
  }

  @Override
  public JsonToken nextToken() throws IOException {
    // Advances the Jackson parser first and converts afterwards; the getters below then describe
    // the token reached here.
    return JacksonFactory.convert(parser.nextToken());
  }

  @Override
  public JsonToken getCurrentToken() {
    // Reads Jackson's current token without advancing the parser.
    return JacksonFactory.convert(parser.getCurrentToken());
  }

  @Override
  public String getText() throws IOException {
    return parser.getText();
  }

  @Override
  public int getIntValue() throws IOException {
    return parser.getIntValue();
  }

  @Override
  public long getLongValue() throws IOException {
    return parser.getLongValue();
  }

  @Override
  public float getFloatValue() throws IOException {
    return parser.getFloatValue();
  }

  @Override
  public double getDoubleValue() throws IOException {
    return parser.getDoubleValue();
  }

  @Override
  public BigInteger getBigIntegerValue() throws IOException {
    return parser.getBigIntegerValue();
  }

  @Override
  public BigDecimal getDecimalValue() throws IOException {
    return parser.getDecimalValue();
  }

  @Override
  public void close() throws IOException {
    parser.close();
  }
}
