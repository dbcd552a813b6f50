package com.google.tv.quicksearchbox.config;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;

/**
 * A preference that asks for confirmation in an OK / Cancel dialog and tells its listener which
 * button closed it.
 */
public class OkCancelPreference extends DialogPreference {

    /** Told when the dialog closes. */
    public interface Listener {
        /** @param positiveResult true when OK closed the dialog */
        void onDialogClosed(boolean positiveResult);
    }

    private Listener mListener;

    public OkCancelPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        // The superclass finishes its own close handling first, and only then is the listener
        // told.
        super.onDialogClosed(positiveResult);
        // A listener is optional; with none set, closing the dialog does nothing more.
        if (mListener != null) {
            mListener.onDialogClosed(positiveResult);
        }
    }
}
