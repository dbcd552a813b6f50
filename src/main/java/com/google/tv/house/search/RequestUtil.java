/*
 * Static helpers that fill the fields every House search request shares: device, product and
 * platform identity with the default locale and time zone, plus an optional region override read
 * from Gservices.
 */
package com.google.tv.house.search;

import android.content.Context;
import android.os.Build;

import com.google.android.gsf.Gservices;
import com.google.api.services.house.model.StandardFields;
import com.google.api.services.house.model.SystemInfo;

import java.lang.reflect.Field;
import java.util.Locale;
import java.util.TimeZone;

/**
 * QSB requests helpers.
 */
public class RequestUtil {

  private RequestUtil() {
  }

  public static StandardFields getStandardFields() {
    SystemInfo systemInfo = new SystemInfo()
        .setDeviceId(Build.ID)
        .setDeviceProduct(Build.PRODUCT)
        .setPlatformVersion(getPlatformVersion());

    return new StandardFields()
        .setLocale(Locale.getDefault().toString())
        .setTimeZone(TimeZone.getDefault().getID())
        .setSystemInfo(systemInfo);
  }

  /* Returns a region code that overrides the user geolocation */
  public static String getOverriddenRegionCode(Context context) {
    // Callers treat a null and an empty value alike as no override.
    return Gservices.getString(context.getContentResolver(), "gtv_overridden_region_code");
  }

  private static String getPlatformVersion() {
    String version = null;
    try {
      // Read reflectively because the version class is looked up by name at runtime; any failure,
      // including a missing class or field, yields null.
      Class<?> cls = Class.forName("com.google.android.tv.Version");
      Field gtvRelease = cls.getDeclaredField("GTV_RELEASE");
      version = (String) gtvRelease.get(null);
    } catch (Throwable t) {
      // Platform version not available.
    }
    return version;
  }
}
