/*
 * Provides a one-box view that shows either a web result or a Google query prompt, then wraps
 * itself in a list row. A web result shows the browser icon, the item's name and its "uri"
 * metadata. A Google query shows the Google icon, a fixed title and a description formatted with
 * the query. onFinishInflate must run before either update method, because it looks up the icon
 * and text views and sets their fonts. createListRow measures the view at the fixed one-box width
 * and returns a row whose click opens the stored item's "uri".
 */
package com.google.tv.quicksearchbox.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.tv.dataitem.DataItem;
import com.google.tv.libraries.leonardo.LeonardoContext;
import com.google.tv.quicksearchbox.R;
import com.google.tv.raffaello.ViewElement;
import com.google.tv.raffaello.basics.Padding;
import com.google.tv.raffaello.list.ElementListRow;
import com.google.tv.raffaello.util.TextUtil;

/**
 * A one-box for web search.
 */
public class WebOneBoxView extends LinearLayout {

    private ImageView mIcon;

    private TextView mTitle;

    private TextView mDescription;

    /**
     * Set by both update methods. The click runnable reads it only when clicked, so it acts on the
     * most recent update, not on the one current when the row was made.
     */
    private DataItem mDataItem;

    public WebOneBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mIcon = (ImageView) findViewById(R.id.icon);

        mTitle = (TextView) findViewById(R.id.title);
        TextUtil.setTextViewFont(getContext(), R.string.font_condensed, mTitle);

        mDescription = (TextView) findViewById(R.id.description);
        TextUtil.setTextViewFont(getContext(), R.string.font_light_weight, mDescription);
    }

    public void updateForWebResult(DataItem dataItem) {
        mIcon.setImageResource(R.drawable.ic_chrome);
        mDataItem = dataItem;
        mTitle.setText(dataItem.getName());
        // Shows the raw "uri" metadata string, the same value a click later opens.
        mDescription.setText(dataItem.getMetadataString("uri"));
    }

    public void updateForGoogleQuery(DataItem dataItem, String query) {
        mIcon.setImageResource(R.drawable.ic_google);
        mDataItem = dataItem;
        mTitle.setText(getContext().getString(R.string.google_title));
        // The query is inserted into the formatted description string; this item's "uri" metadata
        // still decides where a click goes.
        mDescription.setText(getContext().getString(R.string.google_description, query));
    }

    /**
     * Create an {@link ElementListRow} with this view
     */
    public ElementListRow createListRow(LeonardoContext leonardoContext) {
        ViewElement elem = new ViewElement(leonardoContext);

        Resources resources = leonardoContext.androidContext().getResources();
        // Width is forced to exactly the one-box dimension, while the height is left unspecified
        // so the wrapped text content can set it.
        int widthSpec = MeasureSpec.makeMeasureSpec(resources.getDimensionPixelSize(
                R.dimen.one_box_width), MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        elem.updateFromView(this, widthSpec, heightSpec);

        Runnable onClickRunnable = new Runnable() {
            @Override
            public void run() {
                // Parsed at click time from whichever item was stored last, so both kinds of
                // update need a usable "uri" entry.
                Uri uri = Uri.parse(mDataItem.getMetadataString("uri"));
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                getContext().startActivity(intent);
            }
        };

        int horizontalPadding = resources.getDimensionPixelOffset(
                R.dimen.one_box_horizontal_padding);
        int verticalPadding = resources.getDimensionPixelOffset(R.dimen.one_box_vertical_padding);
        Padding padding = new Padding(horizontalPadding, verticalPadding);

        // The row size comes from this view's last measured width and height, and the padding is
        // applied by the row.
        return new ElementListRow(leonardoContext, elem, getMeasuredWidth(), getMeasuredHeight(),
                padding, onClickRunnable);
    }

}
