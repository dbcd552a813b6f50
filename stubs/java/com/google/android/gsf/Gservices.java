package com.google.android.gsf;

import android.content.ContentResolver;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

/**
 * Stand-in for the device's Gservices settings store. The value of key K is the system property
 * {@code gservices.K}; when that is unset and the system property {@code gservices.file} names a
 * properties file, the file's entry K (read once, at the first lookup) is used. Otherwise each
 * getter returns its default. The ContentResolver argument is ignored.
 */
public final class Gservices {
  private static Properties sFileValues;

  private Gservices() {}

  private static synchronized Properties fileValues() {
    if (sFileValues == null) {
      sFileValues = new Properties();
      String path = System.getProperty("gservices.file");
      if (path != null) {
        try (InputStream in = new FileInputStream(path)) {
          sFileValues.load(in);
        } catch (IOException e) {
          throw new IllegalStateException("cannot read gservices.file " + path, e);
        }
      }
    }
    return sFileValues;
  }

  public static String getString(ContentResolver resolver, String key) {
    return getString(resolver, key, null);
  }

  public static String getString(ContentResolver resolver, String key, String defValue) {
    String value = System.getProperty("gservices." + key);
    if (value == null) {
      value = fileValues().getProperty(key);
    }
    return value != null ? value : defValue;
  }

  public static int getInt(ContentResolver resolver, String key, int defValue) {
    String value = getString(resolver, key, null);
    if (value != null) {
      try {
        return Integer.parseInt(value.trim());
      } catch (NumberFormatException e) {
        // not a number: the default applies
      }
    }
    return defValue;
  }

  public static long getLong(ContentResolver resolver, String key, long defValue) {
    String value = getString(resolver, key, null);
    if (value != null) {
      try {
        return Long.parseLong(value.trim());
      } catch (NumberFormatException e) {
        // not a number: the default applies
      }
    }
    return defValue;
  }

  /** Accepts true/1/yes/on and false/0/no/off, ignoring case; anything else gives the default. */
  public static boolean getBoolean(ContentResolver resolver, String key, boolean defValue) {
    String value = getString(resolver, key, null);
    if (value != null) {
      value = value.trim().toLowerCase(Locale.ROOT);
      if (value.matches("true|1|yes|on")) {
        return true;
      }
      if (value.matches("false|0|no|off")) {
        return false;
      }
    }
    return defValue;
  }
}
