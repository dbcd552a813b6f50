/*
 * Shows query suggestions as rows in a list, followed by a hint view. The hint sits in the
 * horizontal centre just below the rows and is visible only while the list has rows. Each call to
 * addSuggestions builds one row per suggestion and gives it its index and the shared listener.
 * Clearing, adding rows and resizing all recompute the hint's position and alpha, and its moves
 * and fades are animated by transitions set up in the constructor. Focus is drawn with a reticle
 * drawable, and horizontal padding centres a list of fixed width.
 */
package com.google.tv.quicksearchbox.ui;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.google.tv.house.search.QuerySuggestion;
import com.google.tv.libraries.leonardo.AlphaElement;
import com.google.tv.libraries.leonardo.LeonardoContext;
import com.google.tv.libraries.leonardo.Transition;
import com.google.tv.quicksearchbox.R;
import com.google.tv.raffaello.ViewElement;
import com.google.tv.raffaello.basics.FocusLayer;
import com.google.tv.raffaello.basics.Padding;
import com.google.tv.raffaello.list.ListElement;
import com.google.tv.raffaello.util.TextUtil;

import java.util.List;

/**
 * A list of query suggestions.
 */
public class QuerySuggestionListElement extends ListElement {
    /**
     * A listener for user selections of suggestions.
     */
    public interface OnSuggestionSelectedListener {
        /**
         * Called when the user selects a suggestion.
         *
         * @param querySuggestion The selected suggestion.
         * @param indexInList The index of the suggestion in the list.
         */
        void onSuggestionSelected(QuerySuggestion querySuggestion, int indexInList);
    }

    private final OnSuggestionSelectedListener mListener;
    private final ViewElement mSuggestionHint;
    /**
     * Wraps mSuggestionHint. This wrapper, not the bare hint, is added as a child, so its alpha
     * controls whether the hint shows.
     */
    private final AlphaElement mSuggestionHintAlpha;

    public QuerySuggestionListElement(LeonardoContext context,
            OnSuggestionSelectedListener listener) {
        super(context);

        mListener = listener;

        // Stick a hint at the end.
        TextView suggestionHintView = (TextView) LayoutInflater.from(context.androidContext())
                .inflate(R.layout.query_suggestion_hint, null);
        TextUtil.setTextViewFont(context.androidContext(),
                R.string.font_light_weight, suggestionHintView);
        mSuggestionHint = new ViewElement(context, suggestionHintView);
        mSuggestionHintAlpha = new AlphaElement(mSuggestionHint);
        // There are no rows yet, so this first placement puts the hint at alpha 0.
        updateHintElement();

        // Animate the y offset and alpha of the hint.
        int suggestionHintAnimationDurationMillis = context.androidContext().getResources()
            .getInteger(R.integer.suggestion_hint_animation_duration_millis);
        // The resource gives milliseconds, but the transitions take seconds; for example, 250
        // becomes 0.25f. The offset and alpha transitions share this duration.
        float animationDuration = suggestionHintAnimationDurationMillis / 1000f;
        Transition yAnimation = new Transition(context);
        yAnimation.setDuration(animationDuration);
        mSuggestionHint.setOffsetYAnimation(yAnimation);
        Transition alphaAnimation = new Transition(context);
        alphaAnimation.setDuration(animationDuration);
        mSuggestionHintAlpha.setAlphaAnimation(alphaAnimation);
        addChildLast(mSuggestionHintAlpha);
    }

    @Override
    protected FocusLayer createFocusLayer() {
        int reticlePadding = context().androidContext().getResources()
                .getDimensionPixelSize(R.dimen.reticle_padding);
        return new FocusLayer(context(), R.drawable.reticle_focused, reticlePadding);
    }

    @Override
    protected Padding getPadding(int width, int height) {
        Resources res = context().androidContext().getResources();

        int verticalPadding = res.getDimensionPixelSize(R.dimen.reticle_padding);
        int listWidth = res.getDimensionPixelSize(R.dimen.query_suggestion_list_width);
        // The list keeps a fixed width and the remaining space is split evenly on both sides. For
        // example, a width of 1280 and a list width of 800 gives 240 on each side.
        int horizontalPadding = (width - listWidth) / 2;
        
        return new Padding(horizontalPadding, verticalPadding);
    }

    @Override
    public void clear() {
        // Once the rows are removed the count is 0, so the hint fades out and moves up to the
        // list's new height.
        super.clear();
        updateHintElement();
    }

    public void addSuggestions(List<QuerySuggestion> querySuggestions) {
        // Indices start at 0 for each call and follow the order of the given list. Each row
        // receives its index together with the shared listener.
        int index = 0;
        for (QuerySuggestion suggestion : querySuggestions) {
            SuggestionListRow row = new SuggestionListRow(context(), suggestion, index, mListener);
            addRow(row);
            ++index;
        }
        // The new rows change the list height and the count, so the hint moves lower and becomes
        // visible.
        updateHintElement();
    }

    @Override
    public void updateSize(int width, int height) {
        super.updateSize(width, height);
        // The width has changed, so the hint must be centred again.
        updateHintElement();
    }

    private void updateHintElement() {
        // Update the location of the hint element: it goes in the horizontal centre,
        // below the list contents.
        int x = (getWidth() - mSuggestionHint.getWidth()) / 2;
        // The hint's top is placed at the height of the list contents, so it sits directly below
        // the last row.
        int y = getListHeight();
        mSuggestionHint.setElementOffset(x, y);

        // Update the alpha so the hint is only shown if the list has contents
        boolean isVisible = getCount() > 0;
        // Because of the alpha transition set in the constructor, this fades the hint in or out
        // instead of switching it at once.
        mSuggestionHintAlpha.setAlpha(isVisible ? 1.0f : 0.0f);
    }

    @Override
    public Rect getReticleRect() {
        return null;
    }
}
