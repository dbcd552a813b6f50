package com.google.api.client.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for google-http-client's Data: one cached "null" instance per class, which stands for an
 * explicit JSON null where a plain null cannot be kept (inside a list of objects).
 */
public final class Data {
  private static final Map<Class<?>, Object> NULL_CACHE = new ConcurrentHashMap<Class<?>, Object>();

  private Data() {}

  /** Returns the null instance of the class, built with its no-argument constructor once. */
  @SuppressWarnings("unchecked")
  public static <T> T nullOf(Class<?> objClass) {
    Object result = NULL_CACHE.get(objClass);
    if (result == null) {
      // Building the instance may initialise another class that calls nullOf in turn, so the map is
      // not locked while it is built.
      result = newInstance(objClass);
      Object previous = NULL_CACHE.putIfAbsent(objClass, result);
      result = previous != null ? previous : result;
    }
    return (T) result;
  }

  /** Whether the object is the null instance of its class. */
  public static boolean isNull(Object object) {
    return object != null && object == NULL_CACHE.get(object.getClass());
  }

  /** Builds an instance with the class's no-argument constructor, even a private one. */
  public static <T> T newInstance(Class<T> type) {
    try {
      java.lang.reflect.Constructor<T> constructor = type.getDeclaredConstructor();
      constructor.setAccessible(true);
      return constructor.newInstance();
    } catch (ReflectiveOperationException e) {
      throw new IllegalArgumentException("cannot instantiate " + type.getName(), e);
    }
  }
}
