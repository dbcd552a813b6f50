package com.google.api.client.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for google-http-client's GenericData: a map of its {@link Key} fields, under their JSON
 * names, and of any other keys set on it. Null fields are left out of the map's entries.
 */
public class GenericData extends AbstractMap<String, Object> implements Cloneable {
  private static final Map<Class<?>, Map<String, Field>> FIELDS =
      new ConcurrentHashMap<Class<?>, Map<String, Field>>();

  private Map<String, Object> unknownFields = new LinkedHashMap<String, Object>();

  /** Returns the {@link Key} fields of a class and its superclasses, by JSON name. */
  public static Map<String, Field> keyFields(Class<?> type) {
    Map<String, Field> fields = FIELDS.get(type);
    if (fields == null) {
      fields = new LinkedHashMap<String, Field>();
      for (Class<?> c = type; c != null && c != GenericData.class; c = c.getSuperclass()) {
        for (Field field : c.getDeclaredFields()) {
          Key key = field.getAnnotation(Key.class);
          if (key != null && !Modifier.isStatic(field.getModifiers())) {
            field.setAccessible(true);
            fields.put("##default".equals(key.value()) ? field.getName() : key.value(), field);
          }
        }
      }
      FIELDS.put(type, fields);
    }
    return fields;
  }

  @Override
  public Object get(Object name) {
    Field field = keyFields(getClass()).get(name);
    if (field == null) {
      return unknownFields.get(name);
    }
    try {
      return field.get(this);
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
  }

  /** A known JSON name sets its field; any other name is kept as an unknown key. */
  @Override
  public Object put(String name, Object value) {
    Field field = keyFields(getClass()).get(name);
    if (field == null) {
      return unknownFields.put(name, value);
    }
    Object old = get(name);
    try {
      field.set(this, value);
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
    return old;
  }

  public GenericData set(String fieldName, Object value) {
    put(fieldName, value);
    return this;
  }

  @Override
  public Set<Map.Entry<String, Object>> entrySet() {
    Map<String, Object> entries = new LinkedHashMap<String, Object>();
    for (String name : keyFields(getClass()).keySet()) {
      Object value = get(name);
      if (value != null) {
        entries.put(name, value);
      }
    }
    entries.putAll(unknownFields);
    return Collections.unmodifiableMap(entries).entrySet();
  }

  /** A copy of the same class; its unknown keys are a copy too, so either can change alone. */
  @Override
  public GenericData clone() {
    try {
      // Field values stay shared with the original, unlike the library, whose clone deep-copies
      // them.
      GenericData result = (GenericData) super.clone();
      result.unknownFields = new LinkedHashMap<String, Object>(unknownFields);
      return result;
    } catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }
  }
}
