/*
 * Shows a title and an optional year in two child text views of this frame layout, taking them
 * either from a data item or directly. The data item overload reads the name and the "year"
 * metadata string, converts the year to an integer and passes both to the title and year overload.
 * It then re-measures the layout at its current size.
 */
package com.google.tv.quicksearchbox.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.google.tv.dataitem.DataItem;
import com.google.tv.logging.LogUtil;
import com.google.tv.quicksearchbox.R;

/**
 * The fake cover art element.
 */
public class FakeCoverArt extends FrameLayout {
    private static final String TAG = LogUtil.logTagFor(FakeCoverArt.class);

    public FakeCoverArt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFakeCoverMetadata(DataItem dataItem) {
        Preconditions.checkNotNull(dataItem, "dataItem");

        // get title and year from data item.
        String title = dataItem.getName();
        // The year stays null when the metadata is missing or is not a number. A null year hides
        // the year view.
        Integer year = null;
        String yearString = dataItem.getMetadataString("year");
        if (yearString != null) {
            try {
                year = Integer.parseInt(yearString);
            } catch (NumberFormatException e) {
                // A value such as "abc" only logs a warning; it does not stop the title from being
                // set.
                Log.w(TAG, "Couldn't parse year from string: " + yearString, e);
                year = null;
            }
        }
        // Measuring again with EXACTLY specs of the current measured width and height lets the
        // children fit the new text without changing the frame's own size.
        setFakeCoverMetadata(title, year);

        // Force a re-measure with the current measured size.
        measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    public void setFakeCoverMetadata(String title, Integer year) {
        Preconditions.checkNotNull(title, "title");

        TextView titleText = (TextView) findViewById(R.id.fake_cover_art_title);
        TextView yearText = (TextView) findViewById(R.id.fake_cover_art_year);

        titleText.setText(title);
        // The year is shown only when it is positive. For example, 1999 is displayed as "1999",
        // while 0 sets the view to GONE, which also frees its space in the layout.
        if (year != null && year > 0) {
            yearText.setVisibility(View.VISIBLE);
            yearText.setText(year.toString());
        } else {
            yearText.setVisibility(View.GONE);
        }
    }
}
