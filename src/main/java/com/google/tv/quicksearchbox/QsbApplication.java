package com.google.tv.quicksearchbox;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gsf.Gservices;
import com.google.tv.house.HouseApiWrapper;
import com.google.tv.logging.LogUtil;

/**
 * A QSB application subclass that manages global objects in QSB.
 */
public class QsbApplication extends Application {

    private static final String TAG = LogUtil.logTagFor(QsbApplication.class);

    private HouseApiWrapper mHouseApiWrapper;

    @Override
    public void onCreate() {
        super.onCreate();

        String appName;
        try {
            PackageManager manager = getPackageManager();
            PackageInfo packageInfo = manager.getPackageInfo(getPackageName(), 0);
            // Example: a package with versionCode 12 yields "<packageName>,v12".
            appName = packageInfo.packageName + ",v" + packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // ApplicationInfo.name can be null, which the check below handles.
            appName = getApplicationInfo().name;
        }
        if (appName == null) {
            Log.e(TAG, "Internal error: cannot retrieve application name");
            // The last fallback, so setApplication never receives a null name.
            appName = "com.google.tv.QuickSearchBoxGtv";
        }

        // Create a single HouseApiWrapper instance that will be shared by all components.
        mHouseApiWrapper = new HouseApiWrapper(this, "qsb2");
        // The API key is read once at creation; later changes in Gservices do not reach this
        // wrapper.
        mHouseApiWrapper.setApplication(appName, getApiKey());
        mHouseApiWrapper.setRetryOnExecuteIOException(true);
    }

    /**
     * Returns the QsbApplication that the {@code context} is running inside.
     */
    public static QsbApplication getQsbApplication(Context context) {
        Context appContext = context.getApplicationContext();
        // Using the application context means any Activity or Service context of this app resolves
        // to the same instance.
        if (appContext instanceof QsbApplication) {
            return (QsbApplication) appContext;
        } else {
            throw new IllegalArgumentException("Unable to find an QsbApplication "
                    + "object from " + context + "(" + appContext + ")");
        }
    }

    /**
     * @return an instance of {@link HouseApiWrapper}
     */
    public HouseApiWrapper getHouseApiWrapper() {
        return mHouseApiWrapper;
    }

    /**
     * Returns the API key from Gservices, or a default key if none is set there.
     */
    private String getApiKey() {
        // The literal default is used whenever Gservices has no value for the key.
        return Gservices.getString(getContentResolver(), "gtv_qsb_google_api_key",
                "YOUR_API_KEY");
    }
}
