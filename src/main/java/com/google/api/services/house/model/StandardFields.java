package com.google.api.services.house.model;

import com.google.api.client.json.GenericJson;

/**
 * Common data fields that require knowledge of system information that is only available to
 * client code.
 */
public final class StandardFields extends GenericJson {


    /**
     * Stored as given; the format is not checked.
     */
    @com.google.api.client.util.Key
    private String locale;


    @com.google.api.client.util.Key
    private SystemInfo systemInfo;


    /**
     * The JSON key is "time_zone", not the field name. So set("time_zone", ...) reaches this
     * field, while set("timeZone", ...) adds an unknown key.
     */
    @com.google.api.client.util.Key("time_zone")
    private String timeZone;

    /**


     * Locale.
     * @param locale locale
     */
    public StandardFields setLocale(String locale) {
        this.locale = locale;
        return this;
    }

    /**


     * System information that is only available at runtime.
     * @param systemInfo systemInfo
     */
    public StandardFields setSystemInfo(SystemInfo systemInfo) {
        this.systemInfo = systemInfo;
        return this;
    }

    /**


     * Time zone.
     * @param timeZone timeZone
     */
    public StandardFields setTimeZone(String timeZone) {
        this.timeZone = timeZone;
        return this;
    }

    @Override
    public StandardFields set(String fieldName, Object value) {
        // Use JSON keys here, e.g. "time_zone" for the time zone.
        return (StandardFields) super.set(fieldName, value);
    }

    @Override
    public StandardFields clone() {
        return (StandardFields) super.clone();
    }

}
