package com.google.tv.quicksearchbox;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gsf.Gservices;
import com.google.tv.logging.LogUtil;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.impl.client.DefaultHttpClient;

public class CheckSystemTime {
  private static final String TAG = LogUtil.logTagFor(CheckSystemTime.class);

  /** Gservices key of the URL whose Date header gives the correct time. */
  static final String TIME_URL_KEY = "gtv_qsb_system_time_check_url";

  protected Date getCorrectDate(Context context) {
    HttpClient httpClient = new DefaultHttpClient();
    HttpHead request;

    // Only the response Date header is used; a HEAD request avoids downloading a body.
    request = new HttpHead(Gservices.getString(context.getContentResolver(), TIME_URL_KEY,
        "http://www.google.com"));
    HttpResponse response;
    try {
      response = httpClient.execute(request);
    } catch (ClientProtocolException e) {
      return null;
    } catch (IOException e) {
      return null;
    } finally {
      // The response of a HEAD request has no body, so its headers stay readable after this.
      httpClient.getConnectionManager().shutdown();
    }
    Header[] headers = response.getHeaders("Date");
    String dateValue = null;
    // Only the first Date header is used.
    if (headers.length > 0) {
      dateValue = headers[0].getValue();
    }
    if (dateValue == null) {
      return null;
    }

    // The HTTP date format, whose day and month names are English in every locale; the Z pattern
    // parses a numeric offset or a zone name such as "GMT".
    SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy kk:mm:ss Z", Locale.US);
    Date serverDate = null;
    // Lenient parsing accepts out-of-range fields by rolling them over instead of failing.
    f.setLenient(true);
    try {
      serverDate = f.parse(dateValue);
    } catch (ParseException e) {
      return null;
    }
    Log.d(TAG, "Compare time: "
        + serverDate.toLocaleString()
        + " to system time: "
        + new Date(System.currentTimeMillis()).toLocaleString());
    return  serverDate;
  }

  public interface Callback {
    /** This callback is called when request for the correct date is successful.*/
    void onSuccess(long difference);
    /** This callback is called if there is an error in reading the correct date.*/
    void onError();
  }

  // asynchronously check just result from success/error.
  public void asyncCheck(final Context context, final Callback callback) {
    new AsyncTask<Void, Void, Void>() {
      @Override
      protected Void doInBackground(Void... nothing) {
        Date serverDate = getCorrectDate(context);
        if (serverDate == null) {
          // Both callbacks run on the background thread, not the main thread, so a callback that
          // touches views must post to the main thread.
          callback.onError();
        } else {
          // The absolute difference in milliseconds; a clock 5 seconds fast or slow both report
          // 5000.
          callback.onSuccess(Math.abs(serverDate.getTime() - System.currentTimeMillis()));
        }
        return null;
      }
    }.execute((Void[]) null);
  }
}
