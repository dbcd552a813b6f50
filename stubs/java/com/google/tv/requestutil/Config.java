/*
 * Stand-in for the device's TV Search request library: where the TV Search back-end lives.
 * Host and path are read from the device settings (Settings.Global), so a run points them at
 * this machine.
 */
package com.google.tv.requestutil;

import android.content.ContentResolver;
import android.provider.Settings;

public final class Config {
  /** Settings.Global key of the back-end host, with an optional ":port". */
  public static final String TV_SEARCH_BACKEND_HOST = "tv_search_backend_host";

  /** Settings.Global key of the back-end path, such as "/tvsearch". */
  public static final String TV_SEARCH_BACKEND_PATH = "tv_search_backend_path";

  private Config() {}

  public static String getTvSearchBackendHost(ContentResolver resolver) {
    String host = Settings.Global.getString(resolver, TV_SEARCH_BACKEND_HOST);
    return host != null ? host : "localhost";
  }

  public static String getTvSearchBackendPath(ContentResolver resolver) {
    String path = Settings.Global.getString(resolver, TV_SEARCH_BACKEND_PATH);
    return path != null ? path : "/tvsearch";
  }
}
