package com.google.api.client.json;

import com.google.api.client.util.Data;
import com.google.api.client.util.GenericData;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for google-http-client's JsonParser: reads JSON tokens, and binds a JSON object to a
 * {@link GenericData} class with {@link #parseAndClose}.
 */
public abstract class JsonParser {
  public abstract JsonFactory getFactory();

  /** Advances to the next token and returns it, or null at the end of the input. */
  public abstract JsonToken nextToken() throws IOException;

  public abstract JsonToken getCurrentToken();

  /** The text of the current token; a field name for {@link JsonToken#FIELD_NAME}. */
  public abstract String getText() throws IOException;

  public abstract int getIntValue() throws IOException;

  public abstract long getLongValue() throws IOException;

  public abstract float getFloatValue() throws IOException;

  public abstract double getDoubleValue() throws IOException;

  public abstract BigInteger getBigIntegerValue() throws IOException;

  public abstract BigDecimal getDecimalValue() throws IOException;

  public abstract void close() throws IOException;

  /**
   * Reads one JSON object into a new instance of the class and closes the parser. A key binds to
   * the {@link com.google.api.client.util.Key} field of that JSON name; other keys are kept as
   * unknown keys. An absent key leaves its field null; lists are kept as given, and a null item in
   * a list of objects becomes the class's {@link Data#nullOf} instance.
   */
  public final <T> T parseAndClose(Class<T> dataClass) throws IOException {
    try {
      if (getCurrentToken() == null) {
        nextToken();
      }
      if (getCurrentToken() != JsonToken.START_OBJECT) {
        throw new IOException("expected a JSON object, got " + getCurrentToken());
      }
      return dataClass.cast(parseValue(dataClass));
    } finally {
      close();
    }
  }

  private Object parseValue(Type type) throws IOException {
    Class<?> rawType = rawClass(type);
    JsonToken token = getCurrentToken();
    switch (token == null ? JsonToken.NOT_AVAILABLE : token) {
      case START_OBJECT:
        return parseObject(rawType);
      case START_ARRAY:
        Type elementType = type instanceof ParameterizedType
            ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
        List<Object> list = new ArrayList<Object>();
        while (nextToken() != JsonToken.END_ARRAY) {
          Object element = parseValue(elementType);
          Class<?> elementClass = rawClass(elementType);
          list.add(element == null && GenericData.class.isAssignableFrom(elementClass)
              ? Data.nullOf(elementClass) : element);
        }
        return list;
      case VALUE_STRING:
        return convert(rawType, getText());
      case VALUE_NUMBER_INT:
      case VALUE_NUMBER_FLOAT:
        return rawType == String.class ? getText() : number(rawType);
      case VALUE_TRUE:
      case VALUE_FALSE:
        return rawType == String.class ? getText() : (Object) (token == JsonToken.VALUE_TRUE);
      case VALUE_NULL:
        return null;
      default:
        throw new IOException("unexpected JSON token " + token);
    }
  }

  @SuppressWarnings("unchecked")
  private Object parseObject(Class<?> type) throws IOException {
    boolean isData = GenericData.class.isAssignableFrom(type);
    // A class that is not GenericData gets a LinkedHashMap, so parseAndClose then fails its cast,
    // unlike the library, which fills that class's Key fields.
    Map<String, Object> result = isData ? (Map<String, Object>) Data.newInstance(type)
        : new LinkedHashMap<String, Object>();
    Map<String, Field> fields = isData ? GenericData.keyFields(type) : null;
    while (nextToken() == JsonToken.FIELD_NAME) {
      String name = getText();
      nextToken();
      Field field = isData ? fields.get(name) : null;
      Object value = parseValue(field != null ? field.getGenericType() : Object.class);
      if (value != null || field == null || !field.getType().isPrimitive()) {
        result.put(name, value);
      }
    }
    return result;
  }

  private Object number(Class<?> type) throws IOException {
    if (type == Integer.class || type == int.class) {
      return getIntValue();
    } else if (type == Long.class || type == long.class) {
      return getLongValue();
    } else if (type == Double.class || type == double.class) {
      return getDoubleValue();
    } else if (type == Float.class || type == float.class) {
      return getFloatValue();
    } else if (type == BigInteger.class) {
      return getBigIntegerValue();
    }
    return getDecimalValue();
  }

  /** Numbers and booleans may also come as JSON strings (64-bit values often do). */
  private static Object convert(Class<?> type, String text) {
    if (type == Integer.class || type == int.class) {
      return Integer.valueOf(text);
    } else if (type == Long.class || type == long.class) {
      return Long.valueOf(text);
    } else if (type == Double.class || type == double.class) {
      return Double.valueOf(text);
    } else if (type == Float.class || type == float.class) {
      return Float.valueOf(text);
    } else if (type == BigInteger.class) {
      return new BigInteger(text);
    } else if (type == BigDecimal.class) {
      return new BigDecimal(text);
    } else if (type == Boolean.class || type == boolean.class) {
      return Boolean.valueOf(text);
    }
    return text;
  }

  private static Class<?> rawClass(Type type) {
    if (type instanceof ParameterizedType) {
      return (Class<?>) ((ParameterizedType) type).getRawType();
    }
    return type instanceof Class ? (Class<?>) type : Object.class;
  }
}
