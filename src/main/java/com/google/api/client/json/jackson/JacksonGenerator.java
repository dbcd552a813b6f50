/*
 * Adapts a Jackson 1.x streaming generator to the library's JsonGenerator, so code written against
 * the library's generator can produce JSON through Jackson. Each write, flush and close call is
 * passed unchanged to the one wrapped generator, which keeps all output state such as nesting and
 * pending field names. getFactory returns the factory supplied at construction.
 */
package com.google.api.client.json.jackson;

import com.google.api.client.json.JsonGenerator;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * JSON generator over a Jackson 1.x generator.
 */
final class JacksonGenerator extends JsonGenerator {
  /**
   * Returned by getFactory only; no write method reads it.
   */
  private final JacksonFactory factory;
  private final org.codehaus.jackson.JsonGenerator generator;

  /**
   * Both references are stored as given, without checks, so a null generator shows up as a
   * NullPointerException at the first delegated call.
   */
  JacksonGenerator(JacksonFactory factory, org.codehaus.jackson.JsonGenerator generator) {
    this.factory = factory;
    this.generator = generator;
  }

  @Override
  public JacksonFactory getFactory() {
    return factory;
  }

  @Override
  public void writeStartArray() throws IOException {
    generator.writeStartArray();
  }

  @Override
  public void writeEndArray() throws IOException {
    generator.writeEndArray();
  }

  @Override
  public void writeStartObject() throws IOException {
    generator.writeStartObject();
  }

  @Override
  public void writeEndObject() throws IOException {
    generator.writeEndObject();
  }

  @Override
  public void writeFieldName(String name) throws IOException {
    generator.writeFieldName(name);
  }

  @Override
  public void writeNull() throws IOException {
    generator.writeNull();
  }

  @Override
  public void writeString(String value) throws IOException {
    generator.writeString(value);
  }

  @Override
  public void writeBoolean(boolean state) throws IOException {
    generator.writeBoolean(state);
  }

  @Override
  public void writeNumber(int value) throws IOException {
    generator.writeNumber(value);
  }

  @Override
  public void writeNumber(long value) throws IOException {
    generator.writeNumber(value);
  }

  @Override
  public void writeNumber(float value) throws IOException {
    generator.writeNumber(value);
  }

  @Override
  public void writeNumber(double value) throws IOException {
    generator.writeNumber(value);
  }

  @Override
  public void writeNumber(BigInteger value) throws IOException {
    generator.writeNumber(value);
  }

  @Override
  public void writeNumber(BigDecimal value) throws IOException {
    generator.writeNumber(value);
  }

  @Override
  public void flush() throws IOException {
    generator.flush();
  }

  @Override
  public void close() throws IOException {
    // Whether the target stream or writer is closed as well is decided by the Jackson generator's
    // own configuration, not here.
    generator.close();
  }
}
