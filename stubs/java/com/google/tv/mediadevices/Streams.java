package com.google.tv.mediadevices;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

/**
 * Stand-in for the media-devices library's Streams: the contract of the device's streams provider
 * (one row per channel stream of a set-top box) and the query the app runs on it.
 */
public class Streams {
  public static final Uri CONTENT_URI = Uri.parse("content://com.google.tv.mediadevices/streams");

  /** Column 4 is the callsign (subName) and column 8 the channel number, as callers read them. */
  public static final String[] STREAMS_PROJECTION = {
      "_id", "deviceId", "streamType", "name", "subName", "uri", "disabled", "logoUri",
      "channelNumber"
  };

  private Streams() {}

  /** Returns the streams matching the selection, or null when no streams provider is present. */
  public static Cursor getMatchingStreams(ContentResolver resolver, String[] projection,
      String selection, String[] selectionArgs, String sortOrder) {
    return resolver.query(CONTENT_URI, projection, selection, selectionArgs, sortOrder);
  }
}
