/*
 * Sets up a digital clock once inflation is done. It passes the module's own 12-hour, 24-hour and
 * AM/PM format strings, along with the inflated time and AM/PM text views, to the base clock's
 * initialize. Both views get the light font first.
 */
package com.google.tv.quicksearchbox.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.tv.quicksearchbox.R;
import com.google.tv.raffaello.util.TextUtil;
import com.google.tv.raffaello.widget.DigitalClock;

/**
 * QSB's version of the clock to ensure we use the qsb specific strings for formatting.
 */
public class QsbDigitalClock extends DigitalClock {
    public QsbDigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        String formatAmPm = getContext().getString(R.string.time_format_ampm);
        String format24 = getContext().getString(R.string.time_format_24);
        String ampmFormat = getContext().getString(R.string.ampm_format);

        // Child views exist only once inflation finishes, which is why these lookups and
        // initialize happen here rather than in the constructor.
        TextView time = (TextView) findViewById(R.id.clock_time);
        TextView ampm = (TextView) findViewById(R.id.clock_ampm);
        TextUtil.setTextViewFont(getContext(), R.string.font_light_weight, time, ampm);
        initialize(time, ampm, formatAmPm, format24, ampmFormat);
    }
}
