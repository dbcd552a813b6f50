/*
 * Extends the platform's EditText with one call that closes the soft keyboard for the window this
 * field is attached to.
 */
package com.google.tv.quicksearchbox.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * The search box's text field.
 */
public class QueryTextView extends EditText {
    public QueryTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Hides the soft keyboard.
     */
    public void hideInputMethod() {
        InputMethodManager imm =
                (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token ties the request to this view's window, and flags of 0 put no condition
        // on hiding.
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }
}
