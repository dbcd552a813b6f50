package devicehost;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.os.Parcel;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowSearchManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Robolectric shadow standing in for the system search service's list of searchables that take
 * part in global search (Robolectric's own answers null). Register it with
 * {@code @Config(shadows = ShadowGlobalSearchManager.class)}; DeviceHost adds the searchables.
 */
@Implements(SearchManager.class)
public class ShadowGlobalSearchManager extends ShadowSearchManager {
  private static final List<SearchableInfo> sSearchables = new ArrayList<SearchableInfo>();

  @Implementation
  protected List<SearchableInfo> getSearchablesInGlobalSearch() {
    synchronized (sSearchables) {
      return new ArrayList<SearchableInfo>(sSearchables);
    }
  }

  /**
   * Adds a searchable whose suggestions come from content://authority/search_suggest_query/<query>
   * and whose suggestions launch the search activity with the given action and, for a row that
   * gives none, the given intent data.
   */
  public static void addSearchable(ComponentName searchActivity, String suggestAuthority,
      String suggestIntentAction, String suggestIntentData) {
    // SearchableInfo has no public constructor; it is read back from its parcel form, field by
    // field in the order SearchableInfo(Parcel) reads them.
    Parcel parcel = Parcel.obtain();
    parcel.writeInt(0); // label
    ComponentName.writeToParcel(searchActivity, parcel);
    for (int i = 0; i < 6; i++) {
      parcel.writeInt(0); // hint, search mode, icon, button text, input type, IME options
    }
    parcel.writeInt(1); // included in global search
    parcel.writeInt(0); // query after zero results
    parcel.writeInt(0); // auto URL detect
    parcel.writeInt(0); // settings description
    parcel.writeString(suggestAuthority);
    parcel.writeString(null); // suggest path
    parcel.writeString(null); // suggest selection: the query goes into the URI path
    parcel.writeString(suggestIntentAction);
    parcel.writeString(suggestIntentData);
    parcel.writeInt(0); // suggest threshold
    parcel.writeInt(0); // no action keys
    parcel.writeString(searchActivity.getPackageName()); // suggest provider package
    for (int i = 0; i < 5; i++) {
      parcel.writeInt(0); // voice search settings
    }
    parcel.setDataPosition(0);
    SearchableInfo searchable = SearchableInfo.CREATOR.createFromParcel(parcel);
    parcel.recycle();
    synchronized (sSearchables) {
      sSearchables.add(searchable);
    }
  }

  @Resetter
  public static void reset() {
    synchronized (sSearchables) {
      sSearchables.clear();
    }
  }
}
