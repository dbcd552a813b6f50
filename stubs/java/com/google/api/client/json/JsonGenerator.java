/*
 * Declares token writers for a concrete generator, with serialize built on top of them.
 */
package com.google.api.client.json;

import com.google.api.client.util.Data;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Map;

/**
 * Stand-in for google-http-client's JsonGenerator: writes JSON tokens, and whole values with
 * {@link #serialize}.
 */
public abstract class JsonGenerator {
  public abstract JsonFactory getFactory();

  public abstract void writeStartArray() throws IOException;

  public abstract void writeEndArray() throws IOException;

  public abstract void writeStartObject() throws IOException;

  public abstract void writeEndObject() throws IOException;

  public abstract void writeFieldName(String name) throws IOException;

  public abstract void writeNull() throws IOException;

  public abstract void writeString(String value) throws IOException;

  public abstract void writeBoolean(boolean state) throws IOException;

  public abstract void writeNumber(int value) throws IOException;

  public abstract void writeNumber(long value) throws IOException;

  public abstract void writeNumber(float value) throws IOException;

  public abstract void writeNumber(double value) throws IOException;

  public abstract void writeNumber(BigInteger value) throws IOException;

  public abstract void writeNumber(BigDecimal value) throws IOException;

  public abstract void flush() throws IOException;

  public abstract void close() throws IOException;

  /**
   * Writes a value: a map (a {@link com.google.api.client.util.GenericData} included) as an object
   * without its null entries, an iterable or array as an array, an enum as its name, and strings,
   * booleans and numbers as themselves. The null instance of a class is written as null.
   */
  public final void serialize(Object value) throws IOException {
    if (value == null || Data.isNull(value)) {
      writeNull();
    } else if (value instanceof String || value instanceof Enum) {
      // Enums give their name() here, while the library uses the Value annotation's name when one
      // is present.
      writeString(value instanceof Enum ? ((Enum<?>) value).name() : (String) value);
    } else if (value instanceof Boolean) {
      writeBoolean((Boolean) value);
    } else if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
      writeNumber(((Number) value).intValue());
    } else if (value instanceof Long) {
      writeNumber((long) (Long) value);
    } else if (value instanceof Float) {
      writeNumber((float) (Float) value);
    } else if (value instanceof Double) {
      writeNumber((double) (Double) value);
    } else if (value instanceof BigInteger) {
      writeNumber((BigInteger) value);
    } else if (value instanceof BigDecimal) {
      writeNumber((BigDecimal) value);
    } else if (value instanceof Map) {
      writeStartObject();
      for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
        if (entry.getValue() != null) {
          writeFieldName(String.valueOf(entry.getKey()));
          serialize(entry.getValue());
        }
      }
      writeEndObject();
    } else if (value instanceof Iterable || value instanceof Object[]) {
      writeStartArray();
      for (Object element : value instanceof Iterable
          ? (Iterable<?>) value : java.util.Arrays.asList((Object[]) value)) {
        serialize(element);
      }
      writeEndArray();
    } else {
      // Any other class throws here, while the library writes such an object's Key fields as a
      // JSON object.
      throw new IllegalArgumentException("cannot write " + value.getClass().getName() + " as JSON");
    }
  }
}
