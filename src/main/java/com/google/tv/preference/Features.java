package com.google.tv.preference;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.Log;

import com.google.android.gsf.Gservices;
import com.google.common.base.Objects;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Returns whether a feature is enabled.
 *
 * <p>A feature is identified by a {@code feature} string.
 *
 * <p>The enablement value is read first from Gservices with key
 * {@code gservicesKeyPrefix + feature.toLowerCase()}.  If that value is not
 * set, a string resource is looked up with name equal to
 * {@code feature.toLowerCase()}.  If neither is set, or the value is
 * "disabled", the feature is disabled.  If the value matches
 * (case-insensitively) a key of {@code gservicesKeys}, the result is the
 * Gservices boolean named by the value mapped to that key.  Otherwise the value
 * must be an integer, and the feature is enabled if the app's version code is
 * greater than or equal to it; any other value disables the feature.
 *
 * <p>Additionally, if the feature is enabled, an integer value set for the
 * Gservices key {@code enablementKey + "_throttle_percent"} limits the feature
 * to that percentage of devices.  Devices are assigned consistently based on a
 * hash of their Android ID and the enablement key.  If this throttle value is
 * not set, it defaults to 100 (all devices).
 */
public class Features {

  /**
   * Features is static-only; mMostRecentError below is shared by all callers without
   * synchronization.
   */
  private static final String TAG = Features.class.getSimpleName();
  public static final String DISABLED = "disabled";
  /**
   * The most recent error encountered when determining whether features are
   * enabled.
   */
  static String mMostRecentError;
  static final String THROTTLE_GSERVICES_KEY_SUFFIX = "_throttle_percent";
  static final int DEFAULT_THROTTLE_PERCENT = 100;

  /** Used to retrieve the most recent error. */
  static String getMostRecentError() {
    return mMostRecentError;
  }

  public static boolean isEnabled(
      final Context context,
      String feature,
      String gservicesKeyPrefix,
      Map<String, String> gservicesKeys) {
    return isEnabled(context,
        context.getPackageName(),
        context.getResources(),
        feature,
        gservicesKeyPrefix,
        gservicesKeys);
  }

  private static boolean isEnabled(
      final Context context,
      String packageName,
      Resources resources,
      String feature,
      String gservicesKeyPrefix,
      Map<String, String> gservicesKeys) {
    return isEnabled(context,
        packageName,
        resources,
        feature,
        new GservicesProxy() {
          @Override
          public boolean getBoolean(String key, boolean defaultVal) {
            return Gservices.getBoolean(context.getContentResolver(), key, defaultVal);
          }

          @Override
          public int getInt(String key, int defaultVal) {
            return Gservices.getInt(context.getContentResolver(), key, defaultVal);
          }

          @Override
          public String getString(String key) {
            return Gservices.getString(context.getContentResolver(), key);
          }
        },
        gservicesKeyPrefix,
        gservicesKeys,
        new HashFactoryImpl());
  }

  /**
   * The Gservices value, when set to anything, wins over the string resource even if it is
   * "disabled".
   */
  static boolean isEnabled(
      final Context context,
      String packageName,
      Resources resources,
      String feature,
      GservicesProxy gservices,
      String gservicesKeyPrefix,
      Map<String, String> gservicesKeys,
      HashFactory hashFactory) {
    String gservicesKey = getGservicesKey(feature, gservicesKeyPrefix);
    String gservicesValue = gservices.getString(gservicesKey);
    boolean enabled;
    if (gservicesValue != null) {
      enabled = isEnabled(
          context,
          packageName,
          "\"" + gservicesKey + "\" in Gservices",
          gservicesValue,
          gservices,
          gservicesKeys);
    } else {
      enabled = isEnabledInResources(
          context,
          packageName,
          resources,
          feature,
          gservices,
          gservicesKeyPrefix,
          gservicesKeys);
    }
    // The throttle is evaluated only for enabled features and always uses the Gservices key, even
    // when the enablement came from resources.
    return enabled && isIncludedInThrottle(context, gservices, gservicesKey, hashFactory);
  }

  private static boolean isIncludedInThrottle(
      Context context,
      GservicesProxy gservices,
      String enablementGservicesKey,
      HashFactory hashFactory) {
    String throttleGservicesKey = enablementGservicesKey + THROTTLE_GSERVICES_KEY_SUFFIX;
    int throttleValue = gservices.getInt(throttleGservicesKey, DEFAULT_THROTTLE_PERCENT);
    boolean included;
    // Exactly 100 skips hashing; any value above 100 also includes every device, and zero or a
    // negative value includes none.
    if (throttleValue == DEFAULT_THROTTLE_PERCENT) {
      included = true;
    } else {
      int deviceBasedHash = hashFactory.getHash(context, enablementGservicesKey);
      // The hash is in 0..99, so a throttle of 25 includes devices hashing to 0..24, about a
      // quarter of devices.
      included = deviceBasedHash < throttleValue;
    }
    return included;
  }

  private static String getGservicesKey(String feature, String gservicesKeyPrefix) {
    // Lowered in Locale.US, so in every default locale "I" lowers to the ASCII "i".
    return gservicesKeyPrefix + feature.toLowerCase(Locale.US);
  }

  private static boolean isEnabledInResources(
      Context context,
      String packageName,
      Resources resources,
      String feature,
      GservicesProxy gservices,
      String gservicesKeyPrefix,
      Map<String, String> gservicesKeys) {
    String featureKey = getResourceKey(feature);
    String value = getResourcesValue(context, packageName, resources, featureKey);
    return isEnabled(context,
        packageName,
        "\"" + featureKey + "\" in resources",
        value,
        gservices,
        gservicesKeys);
  }

  private static String getResourcesValue(
      Context context,
      String packageName,
      Resources resources,
      String resourcesKey) {
    int identifier = resources.getIdentifier(resourcesKey, "string", packageName);
    // getIdentifier returns 0 when no such string resource exists in packageName.
    if (identifier <= 0) {
      // Resource not found.
      return null;
    }
    return resources.getString(identifier);
  }

  private static boolean isEnabled(
      Context context,
      String packageName,
      String enablementSourceDescription,
      String enablementValue,
      GservicesProxy gservices,
      Map<String, String> gservicesKeys) {
    if (enablementValue == null || DISABLED.equalsIgnoreCase(enablementValue)) {
      return false;
    }

    // Compare the value case-insensitively to the keys in the map.
    for (String gservicesKey : gservicesKeys.keySet()) {
      if (gservicesKey.equalsIgnoreCase(enablementValue)) {
        // A mapped key whose Gservices boolean is unset disables the feature.
        return gservices.getBoolean(gservicesKeys.get(gservicesKey), false);
      }
    }

    // The key isn't in the gservice Keys, so we expect the value to be a version code.
    try {
      // A version code of 0 or less always enables the feature, since installed version codes
      // compare as greater or equal.
      int minRequiredVersionCode = Integer.valueOf(enablementValue);
      final int currentVersionCode = getVersionCode(context, packageName);
      return currentVersionCode >= minRequiredVersionCode;
    } catch (NumberFormatException exception) {
      // The value was not "disabled", didn't match a key, and wasn't a number that we expected.
      String allowedKeys = getErrorString(
          enablementSourceDescription, enablementValue, gservicesKeys.keySet());
      mMostRecentError = allowedKeys;
      Log.w(TAG, allowedKeys);

      // We can't make any claim about whether or not the feature was intended to be enabled, so
      // for safety, we should assume it is disabled.
      return false;
    }
  }

  private static String getErrorString(String sourceOfEnabledValue, String enabledValue,
      Set<String> gservicesKeySet) {

    // Assemble a comma-separated list of the valid options to show the developer.
    StringBuffer allowedKeys = new StringBuffer();
    allowedKeys.append(String.format("\"%s\"", DISABLED));
    if (!gservicesKeySet.isEmpty()) {
      // Each listed key is followed by a comma, so the message reads for example "disabled", "a",
      // "b", with a trailing comma.
      allowedKeys.append(",");
    }
    for (String gservicesKey : gservicesKeySet) {
      allowedKeys.append(String.format(" \"%s\",", gservicesKey));
    }

    String errorTemplate = "Value of %s must be either %s or an integer version code.  Found "
        + "\"%s\".  Disabling feature.";
    return String.format(errorTemplate, sourceOfEnabledValue, allowedKeys.toString(), enabledValue);
  }

  private static String getResourceKey(String feature) {
    return feature.toLowerCase(Locale.US);
  }

  static int getVersionCode(Context context, String packageName) {
    PackageInfo info;
    try {
      info = context.getPackageManager().getPackageInfo(packageName, 0);
    } catch (PackageManager.NameNotFoundException e) {
      String error = "Shouldn't happen: couldn't find package info for this package.";
      // The package of the running context is expected to exist, so failure is treated as a
      // programming error instead of disabling the feature.
      throw new RuntimeException(error, e);
    }
    return info.versionCode;
  }

  interface HashFactory {
    int getHash(Context context, String featureGservicesKey);
  }
  private static class HashFactoryImpl implements HashFactory {
    @Override
    public int getHash(Context context, String featureGservicesKey) {
      String androidId = Settings.Secure.getString(context.getContentResolver(),
          Settings.Secure.ANDROID_ID);
      // Math.abs of Integer.MIN_VALUE stays negative, and the remainder is then negative, which
      // falls below every positive throttle.
      return Math.abs(Objects.hashCode(featureGservicesKey, androidId)) % 100;
    }
  }

  /**
   * Allows tests to substitute Gservices lookups, as HashFactory does for the device hash.
   */
  interface GservicesProxy {
    boolean getBoolean(String key, boolean defaultValue);
    int getInt(String key, int defaultValue);
    String getString(String key);
  }
}
