package com.google.tv.quicksearchbox;

import android.app.Activity;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.gsf.Gservices;
import com.google.api.client.googleapis.json.GoogleJsonError;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.tv.dataitem.DataItem;
import com.google.tv.house.HouseApiWrapper;
import com.google.tv.house.search.AbstractDataSource;
import com.google.tv.house.search.DataResponseHandlerInterface;
import com.google.tv.house.search.DataSource;
import com.google.tv.house.search.DataSourceInterface;
import com.google.tv.house.search.DvrSearch;
import com.google.tv.house.search.EpgSearch;
import com.google.tv.house.search.QuerySuggestion;
import com.google.tv.house.search.RequestUtil;
import com.google.tv.house.search.VodSearch;
import com.google.tv.libraries.leonardo.BrightnessElement;
import com.google.tv.libraries.leonardo.Leonardo;
import com.google.tv.mediadevices.Streams;
import com.google.tv.quicksearchbox.config.Feature;
import com.google.tv.quicksearchbox.config.QsbPreferenceActivity;
import com.google.tv.quicksearchbox.data.LocalProvidersDatabase;
import com.google.tv.quicksearchbox.data.QueryHistory;
import com.google.tv.quicksearchbox.data.QuerySearchResult;
import com.google.tv.quicksearchbox.ui.CollapsedResultListElement;
import com.google.tv.quicksearchbox.ui.ErrorMessageElement;
import com.google.tv.quicksearchbox.ui.QuerySuggestionListElement;
import com.google.tv.quicksearchbox.ui.QueryTextView;
import com.google.tv.raffaello.basics.EventRespondingSwitcherElement;
import com.google.tv.raffaello.util.TextUtil;
import com.google.tv.tvsearch.proto.ApiRequests;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Search screen hosting the query box, the suggestion list and the result list, switched through
 * one element. The text watcher, query history and providers database are live only between
 * onResume and onPause. The hide receiver is live between onStart and onStop.
 */
public class SearchActivity extends Activity
    implements ErrorMessageElement.ErrorMessageElementListener,
               QuerySuggestionListElement.OnSuggestionSelectedListener {

  private static final String TAG = SearchActivity.class.getSimpleName();

  /** The currently-active query, or <code>null</code> if no query is active. */
  private SearchDataResponseHandler mCurrentQuery;

  private String mCurrentQueryString;
  private EventLogger.QueryStringSource mCurrentQueryStringSource;
  private int mLeonardoTopOffset;
  private CheckSystemTime mCheckSystemTime;

  /**
   * The different types of errors that might be encountered during a query.
   * These can change the text of an error message shown to the user.
   */
  public enum ErrorType {
    LINEUP_NOT_FOUND,
    SYSTEM_TIME_IS_WRONG
  }

  /**
   * One handler per query. The timing fields use -1 for "not yet". UI work goes through
   * runOnUiThread and checks handler == mCurrentQuery, so a superseded handler can still log but
   * never changes the screen.
   */
  private class SearchDataResponseHandler extends DataResponseHandlerInterface {
    private long mStartTimeMillis = System.currentTimeMillis();
    private long mBackendRequestCompletedTimeMillis = -1;
    private long mFirstResultTimeMillis = -1;
    private final Set<ErrorType> mErrors = Sets.newHashSet();

    @Override
    public void onStartRequest() {
      super.onStartRequest();
      mEventLogger.onBackendRequest();
      // The timer is reset here so durations count from the actual request, not from handler
      // construction.
      mStartTimeMillis = System.currentTimeMillis();
    }

    @Override
    public void onDownloaded() {
      mEventLogger.onBackendResponse();
      logBackendTime();
    }

    @Override
    public void onOneBox(String categoryId, String categoryName, DataItem content) {
      logResultTime();
      addOneBox(this, categoryId, categoryName, content);
    }

    @Override
    public void onGroupList(String categoryId, String categoryName, List<DataItem> content) {
      logResultTime();
      Bitmap logoBitmap = null;

      // Special category ids get localized names, and every other id keeps the name from the
      // backend. Only the VOD group carries a logo, and it is passed on even when null.
      if ("special_group_applications".equals(categoryId)) {
        categoryName = getString(R.string.special_group_applications);
      } else if ("special_group_other".equals(categoryId)) {
        categoryName = getString(R.string.special_group_other);
      } else if ("special_group_vod".equals(categoryId)) {
        categoryName = getString(R.string.special_group_vod);
        Resources res = getResources();
        logoBitmap = mVodSearch.getProviderLogo(
            res.getDimensionPixelSize(R.dimen.provider_logo_width),
            res.getDimensionPixelSize(R.dimen.provider_logo_height));
        if (logoBitmap == null) {
          Log.v(TAG, "Logo bitmap is null.");
        } else {
          Log.v(TAG, "Logo bitmap is available.");
        }
      } else if ("special_group_epg".equals(categoryId)) {
        categoryName = getString(R.string.special_group_epg);
      } else if ("special_group_dvr".equals(categoryId)) {
        categoryName = getString(R.string.dvr_category);
      }

      addGroupList(this, categoryId, categoryName, content, logoBitmap);
    }

    @Override
    public void onSuccess() {
      logCompleteTime();
      onQueryCompleted(this);
    }

    @Override
    public void onError() {
      logCompleteTime();
      onQueryError(this);
    }

    @Override
    public void onBackendError(IOException exception) {
      String message = exception.getMessage();
      if (message == null) {
        message = "No error message";
      } else {
        // This normalises a JSON-ish backend message for logging. For example, { "error" : {
        // "message" : "x" } } becomes {error:{message:x}}. Quotes become spaces, "={}" and "=null"
        // are removed, whitespace runs collapse, and spaces around : { } , [ ] are stripped.
        message = message.replaceAll("\"+", " ")
                .replaceAll("=(\\{\\}|null)", "")
                .replaceAll("\\s+", " ")
                .replaceAll("\\s*([:{},\\[\\]]+)\\s*", "$1");
        // The message is cut to this many characters, 500 unless Gservices overrides it. The
        // error-type prefix added below is not counted, so the logged text can be longer.
        int maxErrorLength = Gservices.getInt(getContentResolver(),
            "gtv_qsb_max_error_length",
            500);
        if (message.length() > maxErrorLength) {
          message = message.substring(0, maxErrorLength);
        }
      }

      GoogleJsonError jsonError = HouseApiWrapper.parseErrorMessage(exception);
      if (jsonError != null) {
        for (GoogleJsonError.ErrorInfo error : jsonError.getErrors()) {
          if (error.getLocation() != null) {
            // LINEUP_NOT_FOUND is recorded only for an HTTP 404 whose error location is
            // "lineupId". Any other error leaves mErrors unchanged.
            if (error.getLocation().equals("lineupId") && jsonError.getCode() == 404) {
              mErrors.add(ErrorType.LINEUP_NOT_FOUND);
            }
          }
        }
      }
      if (!mErrors.isEmpty()) {
        // Error types are prepended, comma-joined, for example "LINEUP_NOT_FOUND,{error:...}".
        // Since mErrors is a HashSet, the order of several types is not fixed.
        message = Joiner.on(",").join(mErrors) + "," + message;
      }

      mEventLogger.logBackendError(SearchActivity.this, getQuery(), message);
    }

    private void logBackendTime() {
      // logResultTime and logCompleteTime subtract this value. While onDownloaded has not run, it
      // is still -1 and their "parsing" and "processing" figures are not meaningful.
      mBackendRequestCompletedTimeMillis = System.currentTimeMillis();
      long backendTimeMillis = mBackendRequestCompletedTimeMillis - mStartTimeMillis;
      Log.d(TAG, "Finished backend query in " + backendTimeMillis + "ms");
    }

    private void logResultTime() {
      // Only the first result is timed. Later calls see a non-negative value and do nothing.
      if (mFirstResultTimeMillis == -1) {
        mFirstResultTimeMillis = System.currentTimeMillis();
        long resultTimeMillis = mFirstResultTimeMillis - mStartTimeMillis;
        long parsingTimeMillis = mFirstResultTimeMillis - mBackendRequestCompletedTimeMillis;
        Log.d(TAG, "Got first query result in " + resultTimeMillis + "ms (parsing took: "
                + parsingTimeMillis + "ms)");
      }
    }

    private void logCompleteTime() {
      long completeTimeMillis = System.currentTimeMillis();
      long resultTimeMillis = completeTimeMillis - mStartTimeMillis;
      long processingTimeMillis = completeTimeMillis - mBackendRequestCompletedTimeMillis;
      Log.d(TAG, "Completed query in " + resultTimeMillis + "ms (processing took: "
              + processingTimeMillis + "ms)");
    }

    public void logDataDisplayedTime() {
      long displayTimeMillis = System.currentTimeMillis();
      long resultTimeMillis = displayTimeMillis - mStartTimeMillis;
      // If no result ever arrived, mFirstResultTimeMillis is still -1 here.
      long processingTimeMillis = displayTimeMillis - mFirstResultTimeMillis;
      Log.d(TAG, "Displaying took: " + resultTimeMillis + "ms (processing took: "
              + processingTimeMillis + "ms)");
    }

    @Override
    public void onSuggestion(List<QuerySuggestion> suggestions) {
      addSuggestion(this, suggestions);
      logResultTime();
    }

    @Override
    public void onDirectLink(String categoryId, String categoryName, DataItem item) {
      openDirectLink(this, categoryId, categoryName, item);
      logResultTime();
    }
  }

  /** Stores and retrieves the user's recent queries. */
  private QueryHistory mQueryHistory;

  protected boolean mSystemTimeIsWrong;

  private StartSuggestionQueryRunnable mStartSuggestionQueryRunnable;

  /**
   * A single reusable instance is posted with a delay. Because removeCallbacks matches by
   * identity, at most one suggestion query is ever pending. run() throws if setPartialQuery was
   * never called.
   */
  private class StartSuggestionQueryRunnable implements Runnable {

    private String mPartialQuery;

    @Override
    public void run() {
      Preconditions.checkNotNull(mPartialQuery, "Starting query with no string");
      startSuggestionQuery(mPartialQuery);
    }

    public void setPartialQuery(String partialQuery) {
      mPartialQuery = partialQuery;
    }

  }

  private class SearchTextWatcher
      implements TextWatcher, View.OnFocusChangeListener, View.OnKeyListener {

    @Override
    public void afterTextChanged(Editable s) {
      // Gets called when the text in Search Bar changes due to both the voice calls and typing.
      updateQueryFont();

      // Blank or whitespace-only text shows the query history instead of querying.
      if (mQueryTextView.getText().toString().trim().length() == 0) {
        showHistorySuggestions();
      } else {
        startSuggestionsQueryAfterDelay(mQueryTextView.getText().toString());
      }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
      boolean keyHandled = false;

      // The query is submitted on key release only, so one press submits once. The matching
      // key-down is not consumed here.
      if ((event.getAction() == KeyEvent.ACTION_UP)
          && ((keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_DPAD_CENTER))) {
        mQueryTextView.hideInputMethod();
        startQuery(mQueryTextView.getText().toString(), EventLogger.QueryStringSource.DIRECT);
        keyHandled = true;
      }
      return keyHandled;
    }

    @Override
    public void onFocusChange(View view, boolean inFocus) {
    }
  }

  /**
   * Query text box containing the user's query.  This text box is initially
   * focused, and all keypresses go directly to the text field (except for
   * arrow keys to shift the focus elsewhere).
   */
  private QueryTextView mQueryTextView;

  /**
   * One of our two major Leonardo elements on the search screen.  This one
   * displays query suggests, query auto-completion, etc.
   */
  private QuerySuggestionListElement mQuerySuggestionElement;

  /**
   * One of our two major Leonardo elements on the search screen.  This one
   * displays actual query results.
   */
  private CollapsedResultListElement mResultListElement;

  /**
   * Element that shows one of our main elements (either
   * {@link #mQuerySuggestionElement} or {@link #mResultListElement}) at one
   * time.
   */
  private EventRespondingSwitcherElement mMainElementSwitcher;

  private BrightnessElement mBrightnessElement;

  private Leonardo mLeonardo;

  private LocalProvidersDatabase mProvidersDatabase;

  private EventLogger mEventLogger;

  /** An overlay view shown on top of leonardo. Used for the instruction splash screen. */
  private View mInstructionOverlay;

  private HouseApiWrapper mHouse;
  private AbstractDataSource mDataSource;
  private EpgSearch mEpgSearch;
  private DvrSearch mDvrSearch;
  private VodSearch mVodSearch;
  private Handler mQueryDelayHandler;
  private CheckSystemTime.Callback mCheckTimeCallback;


  private boolean mCreatingOrUpdatingIntent;
  private String mSource;
  private boolean mDataSourcePopulated;
  private int mLeonardoWidth;
  private int mLeonardoHeight;
  private View mLeonardoView;
  private ProgressBar mProgressBar;
  private Vector<QuerySearchResult> mQuerySearchResults;

  /**
   * Broadcast receiver that finishes this activity when another component asks
   * to close application overlays.
   */
  private BroadcastReceiver mHideReceiver;

  /**
   * If true, the {@link #mTextWatcher} is attached as a {@link TextWatcher}
   * to the {@link #mQueryTextView} object.
   */
  private boolean mIsTextWatcherActive;

  /**
   * {@link TextWatcher} instance used to monitor changes in the user's query
   * string and update suggestions as needed.
   */
  private SearchTextWatcher mTextWatcher;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // After forwarding, the rest of onCreate is skipped and most fields stay null. onDestroy
    // null-checks the search components for this reason.
    if (mayStartNonTransparentActivity(getIntent())) {
      return;
    }

    mEventLogger = EventLogger.getInstance();
    mEventLogger.resetTimers();

    setContentView(R.layout.search_activity);
    mQueryTextView = (QueryTextView)findViewById(R.id.search_src_text);
    mTextWatcher = new SearchTextWatcher();
    mIsTextWatcherActive = false;

    mQueryTextView.setOnKeyListener(mTextWatcher);
    mQueryTextView.setOnFocusChangeListener(mTextWatcher);
    TextUtil.setTextViewFont(this, R.string.font_light_weight, mQueryTextView);

    mProgressBar = (ProgressBar) findViewById(R.id.search_progress_bar);
    mLeonardo = new Leonardo(this) {
      @Override
      protected void onResize() {
        updateLeonardoLayout();
      }
    };
    mLeonardo.setSkipsOffscreenElements(true);
    mLeonardo.setBackgroundColor(Color.TRANSPARENT);

    mResultListElement = new CollapsedResultListElement(mLeonardo.context());

    mQuerySuggestionElement = new QuerySuggestionListElement(mLeonardo.context(), this);

    mMainElementSwitcher = new EventRespondingSwitcherElement(mLeonardo.context());
    mMainElementSwitcher.setChild(mQuerySuggestionElement);
    mBrightnessElement = new BrightnessElement(mMainElementSwitcher);
    mLeonardo.setContentElement(mBrightnessElement);

    mLeonardoTopOffset = getResources().getDimensionPixelOffset(R.dimen.leonardo_top_offset);
    mResultListElement.setElementOffset(0, mLeonardoTopOffset);
    mQuerySuggestionElement.setElementOffset(0, mLeonardoTopOffset);

    mInstructionOverlay = findViewById(R.id.overlay);

    mLeonardoView = mLeonardo.view();
    mLeonardoView.setId(R.id.leonardo);
    mLeonardoView.setNextFocusUpId(R.id.search_src_text);
    ((SurfaceView) mLeonardoView).setZOrderOnTop(true);
    ViewGroup leonardoFrame = (ViewGroup) findViewById(R.id.leonardo_frame);
    leonardoFrame.addView(mLeonardoView);
    mLeonardoView.setFocusable(true);

    QsbApplication application = QsbApplication.getQsbApplication(this);
    mHouse = application.getHouseApiWrapper();
    DataSource dataSource = new DataSource(mHouse, this) {
      @Override
      protected List<DataItem> doShortcutQuery(String query, Integer shelfSize,
                                             DataResponseHandlerInterface handler) {
        List<DataItem> result = SearchActivity.this.getShortcuts(query, shelfSize, handler);
        // Local shortcuts win. The backend shortcut query runs only when they are null or empty.
        if (result == null || result.isEmpty()) {
          result = super.doShortcutQuery(query, shelfSize, handler);
        }
        return result;
      }
    };

    int imageWidth = (int) getResources().getDimension(R.dimen.search_result_item_poster_width);
    int imageHeight = (int) getResources().getDimension(R.dimen.search_result_item_poster_height);
    dataSource.setImagePreferences(imageWidth, imageHeight);

    mQuerySearchResults = new Vector<QuerySearchResult>();
    mDataSource = dataSource;
    mDataSource.setOtherProvidersLimit(1);
    mDataSource.setContentProvidersLimit(15);

    // These must run after mDataSource is assigned, since each registers with it.
    addEpgSearch(imageWidth, imageHeight);
    addDvrSearch(imageWidth, imageHeight);
    addVodSearch(imageWidth, imageHeight);

    // Set the lineup country.
    mDataSource.setDeviceCountryCode(getDeviceCountryCode());

    mQueryDelayHandler = new Handler();
    mStartSuggestionQueryRunnable = new StartSuggestionQueryRunnable();

    // Set defaults for Leonardo element layout.
    mLeonardoWidth = 0;
    mLeonardoHeight = 0;
    updateLeonardoLayout();

    mSystemTimeIsWrong = false;
    mCheckSystemTime = new CheckSystemTime();
    mCheckTimeCallback = new CheckSystemTime.Callback() {

      @Override
      public void onSuccess(long timeDiffMillis) {
        // A clock off by more than one day is treated as wrong. A failed check counts as correct,
        // so the time-error message is never shown without evidence.
        if (timeDiffMillis > DateUtils.DAY_IN_MILLIS) {
          mSystemTimeIsWrong = true;
        } else {
          mSystemTimeIsWrong = false;
        }
      }

      @Override
      public void onError() {
        mSystemTimeIsWrong = false;
      }
    };

    // Besides hiding the splash, this attaches the Leonardo view's listeners to the switcher.
    // Until it runs, the results do not receive input.
    hideInstructionOverlay();

    PrivacySetupUtil.checkPrivacySetup(this);

    processIntent();
  }

  /**
   * A non-empty override wins. Otherwise the Gservices value is used, and its "unknown" default
   * becomes an empty string.
   */
  private String getDeviceCountryCode() {
    // First check if the override is provided.
    String countryCode = RequestUtil.getOverriddenRegionCode(getApplicationContext());
    Log.d(TAG, "overriddenRegionCode: " + countryCode);
    if (countryCode == null || countryCode.isEmpty()) {
      // No override present: get the country code from Gservices.
      countryCode = Gservices.getString(getContentResolver(), "gtv_device_country",
              "unknown");
      if (countryCode.equals("unknown")) {
        countryCode = "";
      }
    }
    return countryCode;
  }

  private boolean mayStartNonTransparentActivity(Intent intent) {
    boolean started = false;

    // Any activity class extending this one runs the same check. It must report true here, or it
    // would forward again and finish.
    if (!isMainActivity()) {
      // Forward the intent, with its extras, to the non-transparent activity.
      intent.setClassName(getApplicationContext(), NonTransparentSearchActivity.class.getName());
      startActivity(intent);
      Log.d(TAG, "Started activity with intent " + intent);
      finish();
      started = true;
    }
    return started;
  }

  /**
   * Returns true if this activity is shown with a transparent background.
   */
  protected boolean isMainActivity() {
    return isTransparentBackground();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (mEpgSearch != null) {
      mEpgSearch.clear();
    }
    if (mDvrSearch != null) {
      mDvrSearch.clear();
    }
    if (mVodSearch != null) {
      mVodSearch.clear();
    }
  }

  /**
   * This is enabled only when the Gservices flag is true and a matching system service exists;
   * otherwise mEpgSearch stays null. The component is registered with mDataSource before
   * initialize receives it. The same pattern applies to DVR and VOD below.
   */
  private void addEpgSearch(int imageWidth, int imageHeight) {
    boolean enableEpg = Gservices.getBoolean(getContentResolver(),
        "gtv_epg_search_provider_enabled",
        false);
    if (!enableEpg) {
      Log.d(TAG, "Local EPG search is disabled...");
    } else {
      /*Set the search service API timeout from server-side experiment parameter received from
      Gservices store. Pass the default value if not received, to make sure the epg search works
      fine.*/
      long timeoutMs = Gservices.getLong(getContentResolver(),
          "gtv_qsb_search_timeout_ms", 1500L);

      ComponentName serviceName = this.getSearchServiceNameByPermission(
          "com.google.tv.quicksearchbox.permission.EPG_SEARCH_SERVICE_ACCESS");
      Log.d(TAG, "Local EPG content search comes from: " + serviceName);

      if (serviceName != null) {
        mEpgSearch = new EpgSearch(this, serviceName,
            imageWidth, imageHeight);
        mDataSource.addContentSearchComponent(mEpgSearch);
        mEpgSearch.initialize(mDataSource, timeoutMs);
      }
    }
  }

  private void addDvrSearch(int imageWidth, int imageHeight) {
    boolean enableDvr = Gservices.getBoolean(getContentResolver(),
        "gtv_dvr_search_provider_enabled",
        false);
    if (!enableDvr) {
      Log.d(TAG, "DVR search is disabled...");
    } else {
      /*Set the search service API timeout from server-side experiment parameter received from
      Gservices store. Pass the default value if not received, to make sure the dvr search works
      fine.*/
      long timeoutMs = Gservices.getLong(getContentResolver(),
          "gtv_qsb_search_timeout_ms", 1500L);

      ComponentName serviceName =
        getSearchServiceNameByPermission(
            "com.google.tv.quicksearchbox.permission.DVR_SEARCH_SERVICE_ACCESS");
      Log.d(TAG, "DVR content search comes from: " + serviceName);

      if (serviceName != null) {
        mDvrSearch = new DvrSearch(this, serviceName,
            imageWidth, imageHeight);
        mDataSource.addContentSearchComponent(mDvrSearch);
        mDvrSearch.initialize(mDataSource, timeoutMs);
      }
    }
  }

  private void addVodSearch(int imageWidth, int imageHeight) {
    boolean enableVod = Gservices.getBoolean(getContentResolver(),
        "gtv_vod_search_provider_enabled",
        false);
    if (!enableVod) {
      Log.d(TAG, "VOD search is disabled...");
    } else {
      /*Set the search service API timeout from server-side experiment parameter received from
      Gservices store. Pass the default value if not received, to make sure the vod search works
      fine.*/
      long timeoutMs = Gservices.getLong(getContentResolver(),
          "gtv_qsb_search_timeout_ms", 1500L);

      ComponentName serviceName =
          getSearchServiceNameByPermission(
              "com.google.tv.quicksearchbox.permission.VOD_SEARCH_SERVICE_ACCESS");
      Log.d(TAG, "VOD content search comes from: " + serviceName);

      if (serviceName != null) {
        mVodSearch = new VodSearch(this, serviceName, imageWidth, imageHeight);
        mDataSource.addContentSearchComponent(mVodSearch);
        mVodSearch.initialize(mDataSource, timeoutMs);
      }
    }
  }

  private boolean isGoogleService(ComponentName serviceName) {
    final String packageName = serviceName.getPackageName();
    // This is a plain prefix test, so a package such as "com.google.tvx" also counts.
    return packageName.startsWith("com.google.tv")
        || packageName.startsWith("com.google.android.tv");
  }

  /**
   * Only services in system or updated-system packages that declare exactly this permission
   * qualify. A package outside com.google.tv and com.google.android.tv is preferred. Otherwise the
   * first match in package-manager order is used, and null means none.
   */
  private ComponentName getSearchServiceNameByPermission(String seekingPermission) {
    List<PackageInfo> installedPackages =
        getPackageManager().getInstalledPackages(PackageManager.GET_SERVICES);
    // Services of system apps that are protected by the given permission.
    ArrayList<ComponentName> serviceNames = new ArrayList<ComponentName>();

    for (PackageInfo pi : installedPackages) {
      if (pi.services == null || pi.applicationInfo == null) {
        continue;
      }
      int appTypeFlags = ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP;
      if ((pi.applicationInfo.flags & appTypeFlags) == 0) {
        continue;
      }
      for (ServiceInfo si : pi.services) {
        String servicePermission = si.permission;
        if (servicePermission != null && servicePermission.equals(seekingPermission)) {
          serviceNames.add(new ComponentName(pi.packageName, si.name));
        }
      }
    }

    // If present, use the ComponentName of a search service not from Google.
    for (ComponentName serviceName : serviceNames) {
      if (!isGoogleService(serviceName)) {
        return serviceName;
      }
    }
    // Otherwise use the first one found, if any.
    return serviceNames.size() >= 1 ? serviceNames.get(0) : null;
  }

  /**
   * The first voice result wins, then the QUERY extra. A single character is treated as
   * type-to-search and only fetches suggestions, longer text runs a full search, and no text
   * clears the box. The source set here survives only the next onResume.
   */
  private void processIntent() {
    if (!mDataSourcePopulated) {
      populateDataSource();
    }

    // This must be open before any query, because getShortcuts returns null without it.
    openProvidersDatabase();
    mCreatingOrUpdatingIntent = true;
    mSource = "other";
    String query = null;
    EventLogger.QueryStringSource queryStringSource = EventLogger.QueryStringSource.EXTERNAL;
    if ("android.speech.action.VOICE_SEARCH_RESULTS".equals(getIntent().getAction())) {
      ArrayList<String> results = getIntent().
          getStringArrayListExtra("android.speech.extras.VOICE_SEARCH_RESULT_STRINGS");
      if ((results != null) && !results.isEmpty()) {
        query = results.get(0);
        mSource = "voice";
        queryStringSource = EventLogger.QueryStringSource.VOICE;
      }
    } else if (SearchManager.INTENT_ACTION_GLOBAL_SEARCH.equals(getIntent().getAction())) {
      mSource = "search_key";
    } else if (Intent.ACTION_MAIN.equals(getIntent().getAction())) {
      mSource = "direct";
    }
    if (query == null) {
      query = getIntent().getStringExtra(SearchManager.QUERY);
    }

    if ((query != null) && (query.length() > 0)) {
      if (query.length() == 1) {
        Log.d(TAG, "Type-to-search from intent: [" + query + "]");
        // If this if an intent from type-to-search, then setting the query text to the new
        // character will trigger a suggestion request, but won't actually perform the
        // query. This is a good thing, because it lets the user to keep typing.
        mQueryTextView.setText(query);
        // Move the cursor past the first character.
        mQueryTextView.setSelection(1);
        startSuggestionQuery(query);
      } else {
        Log.d(TAG, "Got search query from intent: [" + query + "]");
        safeSetQuery(query, queryStringSource);
      }
    } else {
      mQueryTextView.setText("");
    }
  }

  /**
   * Together with getShortcuts, these open and close methods share the activity lock, so the
   * database fields are not swapped while a shortcut lookup uses them.
   */
  private synchronized void openQueryHistory() {
    if (mQueryHistory == null) {
      mQueryHistory = new QueryHistory(this, "qsb", "");
    }
  }

  private synchronized void closeQueryHistory() {
    if (mQueryHistory != null) {
      mQueryHistory.shutdown();
      mQueryHistory = null;
    }
  }

  private synchronized void openProvidersDatabase() {
    if (mProvidersDatabase == null) {
      mProvidersDatabase = new LocalProvidersDatabase(this, "qsb", "");
      // Other search providers are rebuilt once per open, so flag or database changes take effect
      // on the next resume.
      updateLocalProviders();
    }
  }

  private synchronized void closeLocalProviders() {
    if (mProvidersDatabase != null) {
      mProvidersDatabase.shutdown();
      mProvidersDatabase = null;
    }
  }

  /**
   * Updates layout information about elements in the scene when Leonardo
   * metrics change for any reason (e.g., popover view toggled).
   */
  private void updateLeonardoLayout() {
    int prevWidth = mLeonardoWidth;
    int prevHeight = mLeonardoHeight;

    mLeonardoWidth = mLeonardo.view().getWidth();
    mLeonardoHeight = mLeonardo.view().getHeight();

    // If the size did not change, skip further processing.
    if (mLeonardoWidth != prevWidth || mLeonardoHeight != prevHeight) {
      mQuerySuggestionElement.updateSize(mLeonardoWidth, mLeonardoHeight);
      mResultListElement.updateSize(mLeonardoWidth, mLeonardoHeight);
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {

    if (mayStartNonTransparentActivity(intent)) {
      return;
    }

    // A global-search intent from the window manager that arrives while this window has focus
    // closes the activity instead of starting a new search. All other intents fall through to
    // processIntent.
    if (hasWindowFocus() && SearchManager.INTENT_ACTION_GLOBAL_SEARCH.equals(intent.getAction())) {
      // A TV-specific hack - if we get one of these and we're the top activity, just close,
      // so that the user gets back to where they were before we opened.  This typically happens
      // when the user has just pressed the search key on the remote while QSB was already open.
      Bundle bundle = intent.getExtras();
      if (bundle != null) {
        Bundle appData = bundle.getBundle(SearchManager.APP_DATA);
        if (appData != null) {
          String reason = appData.getString("reason");
          if (reason != null && reason.equals("tv_window_manager")) {
            finish();
            return;
          }
        }
      }
    }

    // We have to set this as the current intent, otherwise
    // getIntent() returns the previous intent.
    setIntent(intent);
    processIntent();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    // Stash the current query so it can be restored properly on
    // an orientation change.
    outState.putString(SearchManager.QUERY, getQuery());
  }

  protected String getQuery() {
    return mQueryTextView.getText().toString();
  }

  protected void setQuery(String query) {
    // Changing the length or height of the query text field
    // will cause onResize() to be called later, thus updating
    // any suggestions screens.
    mQueryTextView.setText(query);
    updateQueryFont();
    mQueryTextView.setSelection(getQuery().length());
  }

  @Override
  public void onSuggestionSelected(QuerySuggestion suggestion, int position) {
    mEventLogger.logSuggestionEvent(this, suggestion, position);
    EventLogger.QueryStringSource source = EventLogger.QueryStringSource.SUGGEST;
    // This string matches the provider tag given to history items in showHistorySuggestions.
    if("query_history".equals(suggestion.provider)) {
      source = EventLogger.QueryStringSource.HISTORY;
    }
    safeSetQuery(suggestion.query, source);
  }

  /**
   * The watcher is detached while the text is set programmatically. This keeps afterTextChanged
   * from starting the suggestion flow, or the history list for blank text, for text the user did
   * not type. The watcher is re-attached only if it was attached before, so calls made while
   * paused do not attach it early.
   */
  private void safeSetQuery(String query, EventLogger.QueryStringSource source) {
    if (mIsTextWatcherActive) {
      mQueryTextView.removeTextChangedListener(mTextWatcher);
    }

    setQuery(query);

    if (mIsTextWatcherActive) {
      mQueryTextView.addTextChangedListener(mTextWatcher);
    }

    startQuery(query, source);
  }

  private void closeApplicationOverlays(String who) {
    Intent intent = new Intent("com.google.android.tv.intent.action.CLOSE_APPLICATION_OVERLAYS");
    // Only receivers registered at runtime get this broadcast, such as the one set up in
    // setupHideReceiver.
    intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
    if (who != null) {
      intent.putExtra("reason", who);
    }
    sendBroadcast(intent);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // This repeats on every resume because lineup, channels and flags may change while paused.
    populateDataSource(); // That could change since creation so repopulate.
    mEventLogger.resetLogSent();

    // Assume we resume to see the results to a fresh query, so reset the key press count.
    if (getQuery().isEmpty()) {
      mEventLogger.resetKeyPressCounts();
    }

    closeApplicationOverlays("qsb");

    if (!isFinishing()) {
      AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
      audioManager.playSoundEffect(10);
    }

    // mCreatingOrUpdatingIntent is set only by processIntent, so the intent's source is kept for
    // the first resume after it and reset to "other" on later resumes.
    if (!mCreatingOrUpdatingIntent) {
      mSource = "other";  // If we are started normally that is "other".
    }

    mQueryTextView.requestFocus();
    mCreatingOrUpdatingIntent = false;
    openProvidersDatabase();
    openQueryHistory();
    // The watcher is attached only after processIntent has already set any intent text, so that
    // text does not trigger suggestions. It stays attached until onPause.
    mQueryTextView.addTextChangedListener(mTextWatcher);
    mIsTextWatcherActive = true;

    if (mQueryTextView.getText().length() == 0) {
      showHistorySuggestions();
    }

  }

  /**
   * Flags are parsed with Integer.decode, so hex and octal forms are accepted, for example "0x20"
   * is 32 and "020" is 16. An absent or malformed per-shelf limit becomes null. The description
   * length falls back to the resource value only when its flag is absent; a malformed flag gives
   * null.
   */
  private void populateDataSource() {
    MediaDeviceSettingsResolver resolver = new MediaDeviceSettingsResolver(this);
    ApiRequests.DeviceSettings settings = resolver.getMediaDeviceSettings();
    ArrayList<String> channelNumbers = Lists.newArrayList();
    ArrayList<String> callsigns = Lists.newArrayList();

    getChannelNumbersAndCallsigns(settings.getDeviceId(), channelNumbers, callsigns);

    mDataSource.setLineup(settings.getLineupId(),
        settings.getExcludeHdChannels(),
        channelNumbers,
        callsigns);

    String maxSearchResultsPerShelfFlag = Gservices.getString(getContentResolver(),
        "gtv_qsb_max_backend_search_results_per_shelf", null);
    Integer maxSearchResultsPerShelf = null;
    if (maxSearchResultsPerShelfFlag != null) {
      try {
        maxSearchResultsPerShelf = Integer.decode(maxSearchResultsPerShelfFlag);
      } catch (NumberFormatException e) {
        Log.w(TAG, "Bad number in Gservices flag: " + maxSearchResultsPerShelfFlag);
      }
    }
    mDataSource.setBackendSearchLimitPerShelf(maxSearchResultsPerShelf);

    String maximumDescriptionLengthFlag = Gservices.getString(getContentResolver(),
        "gtv_qsb_max_description_length", null);
    Integer maximumDescriptionLength;
    if (maximumDescriptionLengthFlag != null) {
      try {
        maximumDescriptionLength = Integer.decode(maximumDescriptionLengthFlag);
      } catch (NumberFormatException e) {
        Log.w(TAG, "Bad number in Gservices flag: " + maximumDescriptionLengthFlag);
        maximumDescriptionLength = null;
      }
    } else {
      maximumDescriptionLength =
          getResources().getInteger(R.integer.max_description_length_chars);
    }
    mDataSource.setMaxDescriptionLengthLimit(maximumDescriptionLength);

    mDataSourcePopulated = true;
  }

  private void getChannelNumbersAndCallsigns(String deviceId,
      List<String> channelNumbers, List<String> callsigns) {
    // Only enabled streams of type 0 for this device that have both a channel number and a subName
    // are returned.
    String whereCondition = "streamType = ? "
        + "AND deviceId = ? "
        + "AND (disabled IS NULL OR disabled = 0) "
        + "AND channelNumber NOT NULL AND subName NOT NULL";
    String[] args = new String[] {
        String.valueOf(0), deviceId
    };
    Cursor cursor = Streams.getMatchingStreams(getContentResolver(), Streams.STREAMS_PROJECTION,
        whereCondition, args, null);
    if (cursor != null) {
      try {
        while (cursor.moveToNext()) {
          // Columns are read by position in Streams.STREAMS_PROJECTION. Index 8 feeds
          // channelNumbers and index 4 feeds callsigns, so both lists stay the same length and in
          // step.
          channelNumbers.add(cursor.getString(8));
          callsigns.add(cursor.getString(4));
        }
      } finally {
        cursor.close();
      }
    }
  }

  private void cancelExistingQuery() {
    mQueryDelayHandler.removeCallbacks(mStartSuggestionQueryRunnable);

    // The string and source are cleared only when a query object exists. The pending delayed
    // suggestion is removed in every case.
    if (mCurrentQuery != null) {
      mCurrentQuery.cancel();
      mCurrentQueryString = null;
      mCurrentQueryStringSource = null;
    }
  }

  /**
   * A blank query is ignored and leaves the current screen as it is. The progress bar shows only
   * when the data source reports the query was issued.
   */
  private synchronized void startQuery(String queryString, EventLogger.QueryStringSource source) {
    if (queryString.trim().length() == 0) {
      return;
    }
    // Cancel any existing queries, for obvious reasons.
    cancelExistingQuery();
    mResultListElement.clear();
    mEventLogger.resetAverages(EventLogger.AverageTag.IMAGE_LOAD_TIME);

    mCurrentQuery = new SearchDataResponseHandler();
    mCurrentQueryString = queryString;
    mCurrentQueryStringSource = source;
    mMainElementSwitcher.setChild(mResultListElement);


    // The clock check runs in the background. Its answer is read only in onQueryError, so an error
    // that arrives first uses the previous value of mSystemTimeIsWrong.
    mCheckSystemTime.asyncCheck(this, mCheckTimeCallback);

    // Perform the query.
    if (mDataSource.query(queryString, mCurrentQuery)) {
      mProgressBar.setVisibility(View.VISIBLE);
    } else {
      mProgressBar.setVisibility(View.INVISIBLE);
    }

    // Voice and external queries are not added to history. History is also skipped while paused,
    // when mQueryHistory is null.
    if (mQueryHistory != null
        && (EventLogger.QueryStringSource.DIRECT.equals(source)
            || EventLogger.QueryStringSource.SUGGEST.equals(source)
            || EventLogger.QueryStringSource.HISTORY.equals(source))) {
      // Only queries directly received through the search edit text and those submitted through a
      // suggestion are stored in the history.
      mQueryHistory.storeQuery(queryString);
    }
    mEventLogger.resetVisitedShelves();
  }

  /**
   * Starts a query for suggestions based on the user's partial
   * query, if any.  Calling this method will automatically cancel
   * any other pending suggestion query jobs (including, but not
   * limited to, other suggestion queries/jobs).
   *
   * @param queryString The query string/service request to issue
   *     for suggestions.
   */
  private void startSuggestionQuery(String queryString) {
    boolean modifyingExistingQuery = false;

    // This check must run before cancelExistingQuery, which clears mCurrentQueryString. The old
    // screen is kept only while suggestions are showing and one string is a prefix of the other.
    // For example, "star" to "starw" or "starw" to "star" keeps it, while "star" to "moon" clears
    // it.
    if (mMainElementSwitcher.getChild() == mQuerySuggestionElement
        && mCurrentQueryString != null
        && mCurrentQueryString.length() > 0
        && queryString.length() > 0
        && (queryString.startsWith(mCurrentQueryString)
            || mCurrentQueryString.startsWith(queryString))) {
      // If the user is modifying the same query (appending to it or deleting
      // characters), then we preserve the results screen until the new ones
      // come in.
      modifyingExistingQuery = true;
    }

    // Cancel existing query, if any (both the current query, and any
    // events queued to run in the future).
    cancelExistingQuery();

    if (!modifyingExistingQuery) {
      // If we're not modifying an existing query, then clear out the
      // suggestion screen.
      mQuerySuggestionElement.clear();
    }

    // Set up new suggestion query job.
    mCurrentQuery = new SearchDataResponseHandler();
    mCurrentQueryString = queryString;
    mMainElementSwitcher.setChild(mQuerySuggestionElement);

    // Issue the query.
    if (mDataSource.querySuggestions(queryString, mCurrentQuery)) {
      mProgressBar.setVisibility(View.VISIBLE);
    } else {
      mProgressBar.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * This shows up to six recent queries and skips empty ones. A pending typed suggestion query is
   * cancelled first, so it cannot replace the history list.
   */
  private synchronized void showHistorySuggestions() {
    cancelDelayedSuggestionQueries();
    List<String> recentQueries = mQueryHistory.getRecentQueries(6);
    List<QuerySuggestion> suggestionKeys = Lists.newLinkedList();
    if (recentQueries != null) {
      for (String q : recentQueries) {
        if (q != null && q.length() > 0) {
          suggestionKeys.add(new QuerySuggestion(q, "query_history"));
        }
      }
    }
    mQuerySuggestionElement.clear();
    mQuerySuggestionElement.addSuggestions(suggestionKeys);
    mMainElementSwitcher.setChild(mQuerySuggestionElement);

    mEventLogger.addSuggestions(suggestionKeys);
  }

  /**
   * Debounce window for typing. Keys typed less than 300 ms apart restart the timer, so typing
   * "abc" quickly sends one query for "abc".
   */
  private static final long QUERY_DELAY_TIME_MS = 300;

  /** Starts a suggestion query after a short delay, replacing any pending one. */
  private void startSuggestionsQueryAfterDelay(String partialQuery) {
    // Cancel currently pending query.
    cancelDelayedSuggestionQueries();

    // And then queue up a new one.
    mStartSuggestionQueryRunnable.setPartialQuery(partialQuery);
    mQueryDelayHandler.postDelayed(mStartSuggestionQueryRunnable, QUERY_DELAY_TIME_MS);
  }

  private void cancelDelayedSuggestionQueries() {
    mQueryDelayHandler.removeCallbacks(mStartSuggestionQueryRunnable);
  }

  private void onQueryCompleted(final SearchDataResponseHandler handler) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (handler == mCurrentQuery) {
          mProgressBar.setVisibility(View.INVISIBLE);
        }
        // Focus moves to the results, and the splash may show, only if the result list is still on
        // screen rather than replaced by suggestions.
        if (mMainElementSwitcher.getChild() == mResultListElement) {
          showInstructionOverlayIfNecessary();
          mLeonardo.view().requestFocus();
        }
        mEventLogger.onShelvesDisplayed();
        handler.logDataDisplayedTime();
      }
    });
  }

  private void onQueryError(final SearchDataResponseHandler handler) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (handler == mCurrentQuery) {
          mProgressBar.setVisibility(View.INVISIBLE);
        }

        // If the query results are still shown (we haven't been replaced by a
        // suggestion query), then replace them with the failure message.

        if (mMainElementSwitcher.getChild() == mResultListElement) {
          // The error element is built from this handler's error set, so a backend lineup error
          // and a wrong clock can both appear.
          if (mSystemTimeIsWrong) {
            handler.mErrors.add(ErrorType.SYSTEM_TIME_IS_WRONG);
          }
          ErrorMessageElement errorMessageElement = new ErrorMessageElement(mLeonardo.context(),
              SearchActivity.this, handler.mErrors);
          errorMessageElement.setElementOffset(0, mLeonardoTopOffset);
          errorMessageElement.updateSize(mLeonardoWidth, mLeonardoHeight);
          mMainElementSwitcher.setChild(errorMessageElement);
          mLeonardo.view().requestFocus();
        }
      }
    });
  }

  private void addOneBox(final SearchDataResponseHandler handler, final String categoryId,
          final String categoryName, final DataItem content) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Data source callbacks can arrive after a newer query replaced mCurrentQuery. The
        // identity check drops results from any handler that is no longer current.
        if (handler == mCurrentQuery) {
          mResultListElement.addOneBox(categoryId, categoryName, content, mCurrentQueryString);
        }
      }
    });
  }

  private void addGroupList(final SearchDataResponseHandler handler, final String categoryId,
          final String categoryName, final List<DataItem> content, final Bitmap logoBitmap) {
    // This runs on the caller's thread and records results before the staleness check.
    // mQuerySearchResults therefore also collects results from superseded queries.
    if (content.size() > 0) {
      generateQuerySearchResult(categoryId, categoryName, mCurrentQueryString, content);
      // For nav-suggest and web-search-link groups, only the first item is shown, as a one-box.
      // The remaining items are not displayed.
      if (content.get(0).getType()
          == DataSourceInterface.SearchResultType.NAV_SUGGEST.ordinal()) {
        // Handle nav suggestions
        addOneBox(handler, categoryId, categoryName, content.get(0));
        return;
      } else if (content.get(0).getType()
          == DataSourceInterface.SearchResultType.WEB_SEARCH_LINK.ordinal()) {
        // Handle web search link.
        addOneBox(handler, categoryId, categoryName, content.get(0));
        return;
      }
    }
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (handler == mCurrentQuery) {
          mResultListElement.addGroupListWithLogo(categoryId, categoryName, content,
              mCurrentQueryString, logoBitmap);
          mEventLogger.addSearchProviders(content);
        }
      }
    });
  }

  private void addSuggestion(final SearchDataResponseHandler handler,
                             final List<QuerySuggestion> suggestions) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (handler == mCurrentQuery) {
          mQuerySuggestionElement.clear();
          mQuerySuggestionElement.addSuggestions(suggestions);
          mEventLogger.addSuggestions(suggestions);
        }
      }
    });
  }

  private void openDirectLink(final SearchDataResponseHandler handler, final String categoryId,
      final String categoryName, final DataItem content) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (handler == mCurrentQuery) {
          launchItem(content, categoryName, categoryId, -1);
        }
      }
    });
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (isShowingInstructionOverlay()) {
      return true;
    }

    // The search key is swallowed on down and tracked, so onKeyUp closes the activity only when
    // the press began here.
    if ((keyCode == KeyEvent.KEYCODE_SEARCH)
        && getResources().getBoolean(R.bool.dismiss_on_search_key)) {
      // Mark the event as tracked, so we can later dismiss if the
      // search key is released without any other events.
      event.startTracking();
      return true;
    } else if (keyCode == KeyEvent.KEYCODE_MENU) {
      startActivity(new Intent(this, QsbPreferenceActivity.class));
      return true;
    }

    // If events propagate here without getting consumed by child views, we can
    // subvert the focus hierarchy by manually delivering the event to the query
    // text view.
    boolean consumed = super.onKeyDown(keyCode, event);
    // Unconsumed keys other than dpad keys go to the text box, so typing works even while the
    // results have focus. DEL also pulls focus back even when it was not consumed.
    if (!consumed && !isDpad(keyCode) && !mQueryTextView.isFocused()) {
      consumed = mQueryTextView.onKeyDown(keyCode, event);

      // If we haven't received focus, then we explicitly request it, so the
      // user does not have to click in the text box to get focus.
      if (consumed || (keyCode == KeyEvent.KEYCODE_DEL)) {
        mQueryTextView.requestFocus();
      }
    }
    return consumed;
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    // Any key release only dismisses the splash. The matching key-down was swallowed in onKeyDown.
    if (isShowingInstructionOverlay()) {
      hideInstructionOverlay();
      return true;
    }

    if (event.isTracking()
        && (keyCode == KeyEvent.KEYCODE_SEARCH)
        && getResources().getBoolean(R.bool.dismiss_on_search_key)) {
      finish();
      return true;
    }

    mEventLogger.onKeyPress();

    // Default key-handling for all events, and then propagate any other keys
    // here to the query text view (except for dpad key events, which provide
    // some mobility between the query text and result list views).
    boolean consumed = super.onKeyUp(keyCode, event);
    if (!consumed && !isDpad(keyCode) && !mQueryTextView.isFocused()) {
      consumed = mQueryTextView.onKeyUp(keyCode, event);

      // Again, take care to automatically focus the text view if an event
      // successfully gets delivered there.
      if (consumed || (keyCode == KeyEvent.KEYCODE_DEL)) {
        mQueryTextView.requestFocus();
      }
    }
    return consumed;
  }

  @Override
  public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
    if (isShowingInstructionOverlay()) {
      return true;
    }

    // Default key-handling for all events, and then propagate any other keys
    // here to the query text view (except for dpad key events, which provide
    // some mobility between the query text and result list views).
    boolean consumed = super.onKeyMultiple(keyCode, repeatCount, event);
    if (!consumed && !isDpad(keyCode) && !mQueryTextView.isFocused()) {
      consumed = mQueryTextView.onKeyMultiple(keyCode, repeatCount, event);

      // Again, take care to automatically focus the text view if an event
      // successfully gets delivered there.
      if (consumed || (keyCode == KeyEvent.KEYCODE_DEL)) {
        mQueryTextView.requestFocus();
      }
    }
    return consumed;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (isShowingInstructionOverlay()) {
      // All touches are swallowed while the splash shows, and it is dismissed on finger-up.
      boolean touchEnded = event.getActionMasked() == MotionEvent.ACTION_UP;
      if (touchEnded) {
        hideInstructionOverlay();
      }
      return true;
    } else {
      return super.onTouchEvent(event);
    }
  }

  private static boolean isDpad(int keyCode) {
    return keyCode == KeyEvent.KEYCODE_DPAD_CENTER
        || keyCode == KeyEvent.KEYCODE_DPAD_DOWN
        || keyCode == KeyEvent.KEYCODE_DPAD_LEFT
        || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
        || keyCode == KeyEvent.KEYCODE_DPAD_UP;
  }

  private boolean isShowingInstructionOverlay() {
    return mInstructionOverlay.getVisibility() == View.VISIBLE;
  }

  private void generateQuerySearchResult(String categoryId, String categoryName,
          String query, List<DataItem> searchResult) {
    for (DataItem item : searchResult) {
      mQuerySearchResults.add(new QuerySearchResult(item, categoryName, categoryId, query));
    }
  }
  /**
   * Returns the shared Vector itself, so callers see later additions.
   */
  public Vector<QuerySearchResult> getQuerySearchResults() {
    return mQuerySearchResults;
  }

  private static final String LAST_SHOWED_SPLASH_SCREEN_TIMESTAMP_MILLIS_KEY =
      "LAST_SHOWED_SPLASH_SCREEN_TIMESTAMP_MILLIS_KEY";

  /**
   * The splash is shown only when no positive timestamp is stored. Once the current time is saved,
   * it is not shown again for this activity's preferences. Leonardo listeners are removed so
   * results ignore input until hideInstructionOverlay restores them.
   */
  private void showInstructionOverlayIfNecessary() {
    if (!Feature.INTRO_SPLASH_SCREEN.isEnabled(this)) {
      return;
    }

    SharedPreferences preferences = getPreferences(MODE_PRIVATE);
    long lastShowedSplashScreenTimestampMillis = preferences.getLong(
        LAST_SHOWED_SPLASH_SCREEN_TIMESTAMP_MILLIS_KEY, -1);
    if (lastShowedSplashScreenTimestampMillis <= 0) {
      mInstructionOverlay.setVisibility(View.VISIBLE);

      // Prevent Leonardo from processing events while the instruction overlay is showing.
      mLeonardoView.setOnClickListener(null);
      mLeonardoView.setOnFocusChangeListener(null);
      mLeonardoView.setOnKeyListener(null);
      mLeonardoView.setOnTouchListener(null);
      mLeonardoView.setOnGenericMotionListener(null);

      preferences.edit()
          .putLong(LAST_SHOWED_SPLASH_SCREEN_TIMESTAMP_MILLIS_KEY, System.currentTimeMillis())
          .apply();
    }
  }

  private void hideInstructionOverlay() {
    mInstructionOverlay.setVisibility(View.GONE);

    // Re-attach Leonardo listeners so that user can interact with results.
    mLeonardoView.setOnClickListener(mMainElementSwitcher);
    mLeonardoView.setOnFocusChangeListener(mMainElementSwitcher);
    mLeonardoView.setOnKeyListener(mMainElementSwitcher);
    mLeonardoView.setOnTouchListener(mMainElementSwitcher);
    mLeonardoView.setOnGenericMotionListener(mMainElementSwitcher);
  }

  // Retrieves the list of blacklisted packages from resources, and the value of the
  // gservices flag. Performs a simple union of both sets and returns it.
  public static Set<String> getBlockedLocalSearchProvidersFromGservices(Context context) {
    Set<String> blacklistedPackages = Sets.newHashSet(
        context.getResources().getStringArray(R.array.ignored_local_search_providers));
    String blacklistedPackagesString = Gservices.getString(
        context.getContentResolver(), "gtv_qsb_blocked_local_search_providers", null);
    if (blacklistedPackagesString != null) {
      // Split on comma and add to full set of blacklisted packages.
      blacklistedPackages.addAll(Lists.newArrayList(blacklistedPackagesString.split(",")));
    }
    return blacklistedPackages;
  }

  private synchronized void updateLocalProviders() {
    // Existing other providers are removed first, so repeated calls do not add duplicates. Blocked
    // packages and disabled providers are skipped.
    mDataSource.removeOtherSearchProviders();

    Map<String , LocalProvidersDatabase.Provider> providers =
      mProvidersDatabase.getListOfProviders();

    Set<String> blacklistedPackages = getBlockedLocalSearchProvidersFromGservices(this);

    for (Map.Entry<String, LocalProvidersDatabase.Provider> providerEntry : providers.entrySet()) {
      LocalProvidersDatabase.Provider provider = providerEntry.getValue();
      if (!blacklistedPackages.contains(provider.getPackageName())) {
        if (provider.isEnabled()) {
          mDataSource.addOtherSearchProvider(provider.getSearchProvider(mProvidersDatabase,
                  DataSourceInterface.SearchResultType.UNKNOWN.ordinal()));
        }
      }
    }
  }

  private void updateQueryFont() {
    if (mQueryTextView.length() == 0) {
      TextUtil.setTextViewFont(this, R.string.font_light_weight, mQueryTextView);
    } else {
      TextUtil.setTextViewFont(this, R.string.font_regular, mQueryTextView);
    }
  }

  @Override
  public void onClickRetry() {
    // A retry reuses the source of the failed query for logging.
    startQuery(mQueryTextView.getText().toString(), mCurrentQueryStringSource);
  }

  @Override
  public void onClickCheckNetworkSettings() {
    startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
  }

  @Override
  public void onClickCheckSystemTime() {
    startActivity(new Intent(Settings.ACTION_DATE_SETTINGS));
  }

  @Override
  public void onClickFixLineup() {
    startActivity(new Intent("com.google.tv.mediadevices.CONFIGURE_DEVICES"));
  }

  /**
   * The logged document id is "program:variant" when both ids exist, otherwise the program id,
   * otherwise "id". The type name is logged only when the ordinal is in range.
   */
  public void launchItem(DataItem item, String category, String categoryAid, int index) {
    String docId = item.getMetadataString("id");
    String programId = item.getMetadataString("program_id");
    String progvarId = item.getMetadataString("program_variant_id");
    if (programId != null) {
      if (progvarId != null) {
        docId = programId + ":" + progvarId;
      } else {
        docId = programId;
      }
    }

    DataSourceInterface.SearchResultType[] values = DataSourceInterface.SearchResultType.values();
    String type = null;
    if (item.getType() >= 0 && item.getType() < values.length) {
      type = values[item.getType()].toString();
    }
    String provider = item.getMetadataString("search_provider");

    Intent intent = null;
    String launchIntentUrl = item.getMetadataString("launch_intent_url");
    if (launchIntentUrl != null && !launchIntentUrl.isEmpty()) {
      try {
        intent = Intent.getIntent(launchIntentUrl);
        // Any selector from the URI is dropped, so the resolution check below uses the intent
        // itself.
        intent.setSelector(null);
      } catch (URISyntaxException e) {
        Log.e(TAG, "Error parsing URL: " + launchIntentUrl, e);
      }
    }
    if (intent == null) {
      intent = new Intent(Intent.ACTION_VIEW, item.getUri());
      String preferredPackage = getPreferredPackage(item.getMetadataString("preferred_packages"));
      if (preferredPackage != null) {
        intent.setPackage(preferredPackage);
      }
    }
    intent.putExtra(SearchManager.USER_QUERY, getQuery());
    if (item.getName() != null) {
      intent.putExtra(SearchManager.QUERY, item.getName());
    }

    mEventLogger.logSearchEvent(this, getQuery(), mCurrentQueryStringSource, type, docId, category,
        categoryAid, index, provider, intent.toURI(), mSource);

    PackageManager pm = getPackageManager();
    List<ResolveInfo> resolvedIntents = pm.queryIntentActivities(intent,
        PackageManager.MATCH_DEFAULT_ONLY);
    boolean canResolveIntent = false;
    // At least one activity must be exported or belong to another package. An unexported activity
    // of this package does not count as launchable.
    for (ResolveInfo resolveInfo : resolvedIntents) {
      if (resolveInfo.activityInfo != null
          && (resolveInfo.activityInfo.exported
              || !getPackageName().equals(resolveInfo.activityInfo.packageName))) {
        canResolveIntent = true;
        break;
      }
    }

    if (canResolveIntent) {
      // setFlags replaces any flags parsed from the launch URL.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
    } else {
      Toast errorToast = Toast.makeText(this, getString(R.string.error_launching_intent),
          getResources().getInteger(R.integer.error_toast_duration_millis));
      errorToast.show();
      Log.e(TAG, "Unable to launch intent " + intent);
      mEventLogger.logUnlaunchableIntent(this, getQuery(), item.toString(), category, categoryAid,
          intent);
    }
  }

  /**
   * The list is ';'-separated, and the first installed package wins. For example, "a;b" with only
   * b installed returns "b". Empty input or no installed package gives null.
   */
  private String getPreferredPackage(String preferredPackages) {
    if (preferredPackages == null || preferredPackages.isEmpty()) {
      return null;
    }
    PackageManager packageManager = getPackageManager();
    for (String packageName : preferredPackages.split(";")) {
      try {
        packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        Log.i(TAG, "Found requested package '" + packageName + "'");
        return packageName;
      } catch (PackageManager.NameNotFoundException e) {
        Log.i(TAG, "Could not find requested package '" + packageName + "'");
      }
    }
    return null;
  }

  @Override
  protected void onPause() {
    // The watcher is detached before the databases close. While paused, getShortcuts returns null,
    // and the data source falls back to its own shortcut query.
    mIsTextWatcherActive = false;
    mQueryTextView.removeTextChangedListener(mTextWatcher);
    closeQueryHistory();
    closeLocalProviders();
    super.onPause();
    mEventLogger.logAbortEvent(this, getQuery(), mCurrentQueryStringSource);
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Registered for the visible lifetime only and unregistered in onStop. The null check keeps a
    // second onStart from registering twice.
    setupHideReceiver();
  }

  @Override
  protected void onStop() {
    teardownHideReceiver();
    super.onStop();
  }

  private void setupHideReceiver() {
    if (mHideReceiver == null) {
      mHideReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
          String who = intent.getStringExtra("reason");
          // onResume broadcasts this action with reason "qsb". Ignoring that reason keeps the
          // activity from finishing itself. Any other sender, or one with no reason, closes it.
          if (!"qsb".equals(who)) finish();
        }
      };
      IntentFilter filter = new IntentFilter();
      filter.addAction("com.google.android.tv.intent.action.CLOSE_APPLICATION_OVERLAYS");
      registerReceiver(mHideReceiver, filter);
    }
  }

  private void teardownHideReceiver() {
    if (mHideReceiver != null) {
      unregisterReceiver(mHideReceiver);
      mHideReceiver = null;
    }
  }

  /**
   *  Query the local applications provider and the Launcher shortcuts.
   */
  protected synchronized List<DataItem> getShortcuts(String query, Integer shelfSize,
          DataResponseHandlerInterface handler) {
    // This returns null when the database is closed, when the applications provider is absent or
    // when it has no results. In each case the caller falls back to the default shortcut query.
    if (mProvidersDatabase == null) {
      return null;
    }

    Map<String, LocalProvidersDatabase.Provider> providers =
      mProvidersDatabase.getListOfProviders();

    LocalProvidersDatabase.Provider provider =
      providers.get("content://applications/search_suggest_query");
    if (provider == null) {
      return null;
    }

    List<DataItem> searchResults = mProvidersDatabase.getLocalProviderResults(provider, query,
        null, DataSourceInterface.SearchResultType.APPLICATION.ordinal());
    if (searchResults == null) {
      return null;
    }
    mProvidersDatabase.getLauncherShortcuts(this, query, searchResults,
            DataSourceInterface.SearchResultType.APPLICATION.ordinal());

    // The same app may appear both as an application result and as a launcher
    // shortcut, so keep only one item per app.
    // Kept in the provider's order.
    Map<String, DataItem> clickableItems = Maps.newLinkedHashMap();
    for (DataItem item : searchResults) {
      String key = null;
      String content = item.getUri().toString();
      String prefix = "content://applications/applications/";
      if (content.startsWith(prefix)) {
        key = content.replaceAll(prefix + "(.*)#.*", "$1");
      }
      prefix = "intent:#Intent;";
      if (content.startsWith(prefix)) {
        key = content.replaceAll(".*;component=(.*);end", "$1");

      }
      if (key != null) {
        // Everything from the first "/" up to the last "." becomes "/.", so only the package and
        // the last class-name segment remain. As a result, "pkg/pkg.a.Main" and "pkg/pkg.b.Main"
        // share one key.
        key = key.replaceAll("/.*\\.", "/.");
      }
      content = key == null ? content : key;
      if (!clickableItems.containsKey(content)) {
        clickableItems.put(content, item);
      }
    }
    List<DataItem> uniqueItems = Lists.newArrayList(clickableItems.values());
    return uniqueItems;
  }

  private boolean isTransparentBackground() {
    // The default is true, so without the flag no forwarding happens.
    return Gservices.getBoolean(getContentResolver(),
        "gtv_qsb_transparent_background",
        true);
  }

}
