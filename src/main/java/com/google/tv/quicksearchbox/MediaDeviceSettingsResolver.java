package com.google.tv.quicksearchbox;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.google.common.base.Preconditions;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.tv.tvsearch.proto.ApiRequests;

/**
 * Wrapper for the content resolver which abstracts the process of retrieving settings configured
 * for the media device this app is running on.
 */
public final class MediaDeviceSettingsResolver {

    /**
     * The URI that can be queried to retrieve the {@link ApiRequests.DeviceSettings} proto stored
     * as a blob.
     */
    public static final Uri DEVICE_SETTINGS_URI = Uri.parse(String.format("content://%s/%s",
            "com.google.tv.tvsearch", "device_settings"));

    private final ContentResolver mContentResolver;

    /**
     * Creates a new {@link MediaDeviceSettingsResolver} using {@code context} to create a
     * {@link ContentResolver}.
     */
    public MediaDeviceSettingsResolver(Context context) {
        mContentResolver = context.getContentResolver();
    }

    /**
     * Retrieves the device settings configured for this media device.
     *
     * @return a {@link DeviceSettings} object representing the settings set for this media device,
     *  or a default empty protobuf if no settings were found.
     */
    public ApiRequests.DeviceSettings getMediaDeviceSettings() {
        ApiRequests.DeviceSettings.Builder deviceSettingsBuilder =
            ApiRequests.DeviceSettings.newBuilder();
        // Null until the query returns, so the finally block only closes a cursor that was
        // actually opened.
        Cursor cursor = null;
        try {
            cursor = mContentResolver.query(DEVICE_SETTINGS_URI, null, null, null, null);
            // A null or empty cursor means no settings were found; the result is then the empty
            // default proto rather than an error.
            if (cursor != null && cursor.getCount() > 0) {
                deviceSettingsBuilder.mergeFrom(getDeviceSettingsFromMediaDevicesCursor(cursor));
            }
        } catch (InvalidProtocolBufferException e) {
            // A corrupt blob surfaces as an unchecked exception, so callers are not forced to
            // handle the checked parse error.
            throw new IllegalArgumentException("Error decoding the device settings protobuf", e);
        } finally {
            // Runs on both the success and the failure path, so the cursor is released even when
            // parsing throws.
            if (cursor != null) cursor.close();
        }
        return deviceSettingsBuilder.build();
    }

    /**
     * Retrieves the {@link DeviceSettings} from the cursor of a query on {@link #DEVICE_SETTINGS_URI}.
     * The cursor must contain exactly one row.
     * @return a {@link DeviceSettings} proto parsed from the blob in the first column.
     */
    static ApiRequests.DeviceSettings getDeviceSettingsFromMediaDevicesCursor(Cursor cursor)
            throws InvalidProtocolBufferException {
        // Zero rows or more than one row fails here with IllegalArgumentException rather than
        // silently picking a row.
        Preconditions.checkArgument(cursor.getCount() == 1,
                "Unexpected number of rows in the device settings query cursor [%s], expected [1]",
                cursor.getCount());
        Preconditions.checkArgument(cursor.moveToFirst(), "No results returned by cursor of %s",
                DEVICE_SETTINGS_URI);
        // Only column 0 is read; any other columns in the row are ignored.
        return ApiRequests.DeviceSettings.parseFrom(cursor.getBlob(0));
    }
}
