/*
 * Lists switchable features; each constant's isEnabled passes its name, the "gtv_qsb_enable_"
 * prefix and a map from "dogfood" to a Gservices key on to Features.isEnabled.
 */
package com.google.tv.quicksearchbox.config;

import android.content.Context;

import com.google.common.collect.Maps;
import com.google.tv.preference.Features;

import java.util.Map;

public enum Feature {
    INTRO_SPLASH_SCREEN;

    static final Map<String, String> GSERVICES_KEYS;
    static {
        GSERVICES_KEYS = Maps.newHashMap();
        GSERVICES_KEYS.put("dogfood", "gtv_qsb_dogfood_features_enabled");
    }

    public boolean isEnabled(Context context) {
        return Features.isEnabled(context, name(), "gtv_qsb_enable_",
                GSERVICES_KEYS);
    }
}
