/*
 * Top-level settings screen. Clicks on three known keys open the provider list, open the
 * recent-search settings, or show an about dialog; any other key goes to the superclass. The about
 * dialog has a header with the package version name and a suffix naming the backend that the
 * shared HouseApiWrapper is configured for. It also has a single item that opens the bundled open
 * source licenses page in a WebView dialog. Item clicks are routed by index through onClick, so
 * the items array and that switch must stay in the same order.
 */
package com.google.tv.quicksearchbox.config;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.tv.house.HouseApiWrapper;
import com.google.tv.logging.LogUtil;
import com.google.tv.preference.PreferenceActivity;
import com.google.tv.quicksearchbox.QsbApplication;
import com.google.tv.quicksearchbox.R;

import java.util.Map;

/**
 * QSB for TV setting screen.
 */
public class QsbPreferenceActivity extends PreferenceActivity {

    private static final String TAG = LogUtil.logTagFor(QsbPreferenceActivity.class);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.preferences);
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        final String key = preference.getKey();
        if ("search_sources".equals(key)) {
            Intent providerSettings = new Intent(this, ProviderPreferenceActivity.class);
            startActivity(providerSettings);
        } else if ("recent_search_settings".equals(key)) {
            Intent searchSettings = new Intent(this, RecentSearchSettingsActivity.class);
            startActivity(searchSettings);
        } else if ("about_dialog".equals(key)) {
            showAboutDialog();
        } else {
            return super.onPreferenceTreeClick(preferenceScreen, preference);
        }
        return true;
    }

    /**
     * Shows the licenses WebView as a dialog
     */
    private void showOpenSourceLicenses() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView = inflater.inflate(R.layout.open_source_licenses, null);
        WebView webView = (WebView) contentView.findViewById(R.id.license_text_webview);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.loadUrl(OPEN_SOURCE_LICENSES_HTML_LOCATION_URL);
        new AlertDialog.Builder(this).setView(contentView).show();
    }

    private static final String OPEN_SOURCE_LICENSES_HTML_LOCATION_URL =
            "file:///android_asset/open_source_licenses.html";

    /**
     * Shows a dialog with the application name and its open source projects, if applicable.
     */
    private void showAboutDialog() {
        Resources res = getResources();
        LayoutInflater inflater = LayoutInflater.from(this);
        View customTitle = inflater.inflate(R.layout.about_dialog_header, null);
        TextView headerVersionText = (TextView) customTitle.findViewById(R.id.about_header_version);
        String houseBackendPostfix = getHouseBackendPostfix();
        // The version string takes two arguments, version name then backend suffix; for example,
        // version "1.2" on the dogfood backend passes "1.2" and "-d".
        headerVersionText.setText(String.format(
                res.getString(R.string.about_screen_version),
                getVersionName(), houseBackendPostfix));
        // Only one item, at index 0, which onClick maps to the licenses dialog.
        String[] items = new String[] {
                res.getString(R.string.open_source_licenses_category_title) };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCustomTitle(customTitle)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        QsbPreferenceActivity.this.onClick(which);
                    }
                }).show();
    }

    private String getHouseBackendPostfix() {
        // Stays "-o" when the current configuration equals no entry in BACKENDS.
        String postfix = "-o";

        QsbApplication application = QsbApplication.getQsbApplication(this);
        HouseApiWrapper.BackendConfiguration currentConfiguration =
                application.getHouseApiWrapper().getBackendDescription();
        // Scans the backend table for the configuration equal to the current one; the first match
        // sets the suffix and ends the loop.
        for (Map.Entry<HouseApiWrapper.HouseBackends.Backend, HouseApiWrapper.BackendConfiguration> entry
                : HouseApiWrapper.HouseBackends.BACKENDS.entrySet()) {
            if (!entry.getValue().equals(currentConfiguration)) continue;
            switch (entry.getKey()) {
                case PRODUCTION:
                    // Production gets an empty suffix, so the header shows the version alone.
                    postfix = "";
                    break;
                case DOGFOOD:
                    postfix = "-d";
                    break;
                case STAGING:
                    postfix = "-s";
                    break;
                case NIGHTLY:
                    postfix = "-n";
                    break;
                // A matched backend without a case here keeps "-o".
                default:
                    break;
            }
            // This break leaves the for loop; the breaks inside the switch only leave the switch.
            break;
        }

        return postfix;
    }

    /**
     * The index is the item's position in the items array built in showAboutDialog.
     */
    private void onClick(int index) {
        switch (index) {
            case 0:
                showOpenSourceLicenses();
                break;
            default:
                Log.w(TAG, "Clicked unhandled item");
                break;
        }
    }

    private String getVersionName() {
        // Stays null if the package lookup fails or the package has no version name; both cases
        // fall back to the unknown_version string.
        String versionName = null;
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Quick search box package name not found", e);
        }
        return (versionName == null)
                ? this.getResources().getString(R.string.unknown_version) : versionName;
    }
}
