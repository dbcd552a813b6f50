package com.google.api.client.util;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for google-http-client's Key: marks a field of a {@link GenericData} as a JSON key or a
 * URL query parameter. The name is the annotation's value when given, else the field's name.
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Key {
  String value() default "##default";
}
