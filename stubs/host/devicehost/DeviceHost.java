package devicehost;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.PatternMatcher;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Locale;

/**
 * Stand-in for the rest of the TV device around the app under Robolectric: installs the other
 * apps (launchable apps, a player for the House backend's watch pages, the guide, recorder and
 * on-demand search services as system apps, the applications and podcast searchables) and
 * registers their providers. The tests and the start
 * call {@link #install} once, with {@code @Config(shadows = ShadowGlobalSearchManager.class)}.
 */
public final class DeviceHost {
  public static final String WEATHER_PACKAGE = "com.example.weather";
  public static final String NEWS_PACKAGE = "com.example.news";
  public static final String PODCASTS_PACKAGE = "com.example.podcasts";
  public static final String APPLICATIONS_PACKAGE = "com.example.applications";
  public static final String GUIDE_PACKAGE = "com.example.guide";
  public static final String RECORDINGS_PACKAGE = "com.example.recordings";
  public static final String ON_DEMAND_PACKAGE = "com.example.ondemand";
  public static final String PLAYER_PACKAGE = "com.example.player";
  public static final String DEVICE_ID = "stb-1";
  public static final String LINEUP_ID = "lineup-ca-94043-cable"; // one the House stand-in knows

  private static final String PERMISSION = "com.google.tv.quicksearchbox.permission.";

  private DeviceHost() {}

  /** Installs the device's other apps, services, providers and searchables. */
  public static void install(Application app) {
    ShadowPackageManager pm = shadowOf(app.getPackageManager());
    installApp(pm, WEATHER_PACKAGE, "Weather", "MainActivity");
    installApp(pm, NEWS_PACKAGE, "News Now", "MainActivity");
    installApp(pm, PODCASTS_PACKAGE, "Podcasts", "MainActivity", "SearchActivity");
    installApp(pm, APPLICATIONS_PACKAGE, "Applications", "ApplicationLauncher");
    installApp(pm, PLAYER_PACKAGE, "Player", "PlayerActivity");
    IntentFilter watch = new IntentFilter(Intent.ACTION_VIEW);
    watch.addCategory(Intent.CATEGORY_DEFAULT);
    watch.addDataScheme("http");
    watch.addDataAuthority("127.0.0.1", null);
    watch.addDataPath("/watch/", PatternMatcher.PATTERN_PREFIX);
    pm.addIntentFilterForActivity(
        new ComponentName(PLAYER_PACKAGE, PLAYER_PACKAGE + ".PlayerActivity"), watch);
    addSearchable(pm, new ComponentName(APPLICATIONS_PACKAGE,
        APPLICATIONS_PACKAGE + ".ApplicationLauncher"), ApplicationsProvider.AUTHORITY,
        Intent.ACTION_MAIN, null);
    addSearchable(pm, new ComponentName(PODCASTS_PACKAGE, PODCASTS_PACKAGE + ".SearchActivity"),
        PodcastsProvider.AUTHORITY, Intent.ACTION_VIEW, PodcastsProvider.EPISODES_URI);

    installService(app, GUIDE_PACKAGE, "EPG", new GuideSearchService());
    installService(app, RECORDINGS_PACKAGE, "DVR", new RecordingsSearchService());
    installService(app, ON_DEMAND_PACKAGE, "VOD", new OnDemandSearchService());

    Robolectric.setupContentProvider(ApplicationsProvider.class, ApplicationsProvider.AUTHORITY);
    Robolectric.setupContentProvider(PodcastsProvider.class, PodcastsProvider.AUTHORITY);
    Robolectric.setupContentProvider(
        LauncherShortcutsProvider.class, LauncherShortcutsProvider.AUTHORITY);
    Robolectric.setupContentProvider(DeviceSettingsProvider.class, DeviceSettingsProvider.AUTHORITY);
    Robolectric.setupContentProvider(StreamsProvider.class, StreamsProvider.AUTHORITY);
  }

  /**
   * Installs an app whose first activity is its launcher activity; the others are plain
   * activities.
   */
  private static void installApp(ShadowPackageManager pm, String packageName, String label,
      String... activities) {
    PackageInfo info = packageInfo(packageName, label, 0);
    pm.installPackage(info);
    for (String activity : activities) {
      ActivityInfo activityInfo = new ActivityInfo();
      activityInfo.name = packageName + "." + activity;
      activityInfo.packageName = packageName;
      activityInfo.exported = true;
      pm.addOrUpdateActivity(activityInfo);
    }
    if (!packageName.equals(APPLICATIONS_PACKAGE)) {
      IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
      launcher.addCategory(Intent.CATEGORY_LAUNCHER);
      pm.addIntentFilterForActivity(
          new ComponentName(packageName, packageName + "." + activities[0]), launcher);
    }
  }

  /** Lists a searchable whose search activity takes its suggestions' content: data. */
  private static void addSearchable(ShadowPackageManager pm, ComponentName activity,
      String authority, String action, String data) {
    ShadowGlobalSearchManager.addSearchable(activity, authority, action, data);
    IntentFilter filter = new IntentFilter(action);
    filter.addCategory(Intent.CATEGORY_DEFAULT);
    filter.addDataScheme("content");
    pm.addIntentFilterForActivity(activity, filter);
  }

  /**
   * Installs a system app holding a content-search service protected by the permission of its
   * kind (EPG, DVR or VOD), and makes binding to it hand out the given binder.
   */
  public static void installService(Application app, String packageName, String kind,
      IBinder service) {
    PackageInfo info = packageInfo(packageName, kind, ApplicationInfo.FLAG_SYSTEM);
    ServiceInfo serviceInfo = new ServiceInfo();
    serviceInfo.name = packageName + ".SearchService";
    serviceInfo.packageName = packageName;
    serviceInfo.applicationInfo = info.applicationInfo;
    serviceInfo.permission = PERMISSION + kind + "_SEARCH_SERVICE_ACCESS";
    serviceInfo.exported = true;
    info.services = new ServiceInfo[] {serviceInfo};
    shadowOf(app.getPackageManager()).installPackage(info);
    ComponentName component = new ComponentName(packageName, serviceInfo.name);
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
        new Intent().setComponent(component), component, service);
  }

  private static PackageInfo packageInfo(String packageName, String label, int flags) {
    PackageInfo info = new PackageInfo();
    info.packageName = packageName;
    info.applicationInfo = new ApplicationInfo();
    info.applicationInfo.packageName = packageName;
    info.applicationInfo.nonLocalizedLabel = label;
    info.applicationInfo.flags = flags;
    return info;
  }

  /** True when each word of the query starts a word of the text, ignoring case. */
  static boolean matches(String query, String text) {
    String[] words = text.toLowerCase(Locale.ROOT).split("\\W+");
    for (String part : query.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
      boolean found = false;
      for (String word : words) {
        found |= word.startsWith(part);
      }
      if (!found) {
        return false;
      }
    }
    return true;
  }
}
