/*
 * Builds one row of a suggestion list: the suggestion's query in an inflated text view, with a
 * divider image directly below it, both inset by a shared padding. When the row is clicked or
 * confirmed by key, it reports its suggestion and position to a listener. The constructor places
 * both children and sets the row's size once; width updates from the list are then ignored.
 * Padding and divider size are read from resources on first use and kept in static fields that
 * every row shares.
 */
package com.google.tv.quicksearchbox.ui;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.google.tv.house.search.QuerySuggestion;
import com.google.tv.libraries.leonardo.LeonardoContext;
import com.google.tv.quicksearchbox.R;
import com.google.tv.raffaello.FramedImageElement;
import com.google.tv.raffaello.RichElement;
import com.google.tv.raffaello.ViewElement;
import com.google.tv.raffaello.basics.Padding;
import com.google.tv.raffaello.util.TextUtil;

/**
 * TV-optimized RichElement for displaying a search suggestions.
 */
public class SuggestionListRow extends RichElement {
    private final QuerySuggestion mSuggestion;
    private final QuerySuggestionListElement.OnSuggestionSelectedListener mListener;
    private final Padding mPadding;
    /**
     * Height of the text child, read once after it is built; it sets the divider's position, the
     * row height and the bottom of the reticle.
     */
    private final int mTextHeight;
    private final int mIndex;

    /**
     * Filled lazily from the first Resources passed in; once set, every later row gets this same
     * value, whatever Resources it passes.
     */
    private static Padding sPadding;
    private static Rect sDividerSize;

    public SuggestionListRow(
            LeonardoContext context,
            QuerySuggestion suggestion,
            int index,
            QuerySuggestionListElement.OnSuggestionSelectedListener listener) {
        super(context);
        Resources resources = context.androidContext().getResources();

        mPadding = getPadding(resources);

        TextView suggestionTextView =
                (TextView) LayoutInflater.from(context.androidContext())
                    .inflate(R.layout.query_suggestion_textview, null);
        TextUtil.setTextViewFont(context.androidContext(), R.string.font_light_weight,
                suggestionTextView);
        suggestionTextView.setText(suggestion.query);

        ViewElement textElement = new ViewElement(context, suggestionTextView);
        textElement.setElementOffset(mPadding.left, mPadding.top);
        addChildLast(textElement);
        // Must be read after the text element exists, because the divider offset and the row size
        // below both depend on it.
        mTextHeight = textElement.getHeight();

        Rect dividerSize = getDividerSize(context.androidContext().getResources());
        FramedImageElement separatorElement =
                new FramedImageElement(context, dividerSize.width(), dividerSize.height(), true);
        separatorElement.setImage(R.drawable.suggest_divider);
        // The divider starts right under the text: for example, top padding 10 and text height 40
        // put it at y = 50.
        separatorElement.setElementOffset(mPadding.left, mTextHeight + mPadding.top);
        addChildLast(separatorElement);

        // Width is the divider width plus the total horizontal padding: a 600 px divider with 40
        // px of total horizontal padding gives 640. Height is the sum of the text height, the
        // divider height and the total vertical padding.
        updateSize(dividerSize.width() + mPadding.getTotalHorizontalPadding(),
                   mTextHeight + separatorElement.getHeight() +
                   mPadding.getTotalVerticalPadding());
        mSuggestion = suggestion;
        mListener = listener;
        mIndex = index;
    }

    /**
     * Leaving this empty keeps the width set in the constructor, which the divider width fixes.
     */
    @Override
    public void updateWidth(int width) {
        // Width updates from the list are ignored.
    }

    @Override
    public Rect getReticleRect() {
        // Covers only the text band, from the top padding down to the bottom of the text, so the
        // divider and the bottom padding sit outside the highlight.
        return new Rect(mPadding.left, mPadding.top, getWidth() - mPadding.right,
                        mPadding.top + mTextHeight);
    }


    /**
     * The constructor already passed a padded size to updateSize, so the base size counts the
     * padding once.
     */
    @Override
    public int getWidth() {
        // Includes padding.
        return super.getWidth();
    }

    @Override
    public int getHeight() {
        // Includes padding.
        return super.getHeight();
    }

    @Override
    public boolean onKey(int keyCode, KeyEvent event) {
        boolean result = false;
        // Only the release of the centre or enter key selects the suggestion. The key press and
        // every other key go to the base handler.
        if ((event.getAction() == KeyEvent.ACTION_UP) &&
            ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER) || (keyCode == KeyEvent.KEYCODE_ENTER))) {
            mListener.onSuggestionSelected(mSuggestion, mIndex);
            result = true;
        } else {
            result = super.onKey(keyCode, event);
        }
        return result;
    }

    @Override
    public void onClick() {
        mListener.onSuggestionSelected(mSuggestion, mIndex);
    }

    /**
     * Uses pixel offsets, which truncate, while the divider uses pixel sizes, which round and are
     * never below one pixel for a nonzero dimension.
     */
    private static Padding getPadding(Resources res) {
        if (sPadding == null) {
            int horizontal =
                    res.getDimensionPixelOffset(R.dimen.query_suggestion_padding_horizontal);
            int vertical =
                    res.getDimensionPixelOffset(R.dimen.query_suggestion_padding_vertical);
            sPadding = new Padding(horizontal, vertical);
        }
        return sPadding;
    }

    private static Rect getDividerSize(Resources res) {
        if (sDividerSize == null) {
            // The divider takes the list width, so each row is that width plus its horizontal
            // padding.
            int width = res.getDimensionPixelSize(R.dimen.query_suggestion_list_width);
            int height = res.getDimensionPixelSize(R.dimen.query_suggestion_divider_height);
            sDividerSize = new Rect(0, 0, width, height);
        }
        return sDividerSize;
    }
}
