/*
 * Draws a button as one framed image picked from up to five state images and sized to the
 * element's area inside its padding. Changes to the pressed, selection and focus state all call
 * updateState, which picks the image and swaps it in only when it differs. Center and Enter keys
 * drive both the pressed flag and selection, and a click selects the element.
 */
package com.google.tv.raffaello.widget;

import android.view.KeyEvent;

import com.google.tv.libraries.leonardo.Image;
import com.google.tv.raffaello.FramedImageElement;
import com.google.tv.raffaello.RichElement;
import com.google.tv.raffaello.basics.Padding;
import com.google.tv.raffaello.util.EventContext;

/**
 * An Element that defines a button.
 */
public class ButtonElement extends RichElement {
    private static final String TAG = ButtonElement.class.getSimpleName();
    private FramedImageElement mImageElement;
    private Image mDefaultState;
    private Image mFocusedState;
    private Image mSelectedState;
    private Image mSelectedFocusedState;
    private Image mDisabledState;
    private boolean mPressed;
    private boolean mDisabled;

    /* These are convenience values for elementResized() */
    private Padding mPadding;
    private int mUnpaddedWidth;
    private int mUnpaddedHeight;

    @Override
    public void elementResized() {
        super.elementResized();

        // The image gets the area inside the padding: a 100 by 40 element with 10 total horizontal
        // and 8 total vertical padding yields a 90 by 32 image.
        mUnpaddedWidth = getWidth() - mPadding.getTotalHorizontalPadding();
        mUnpaddedHeight = getHeight() - mPadding.getTotalVerticalPadding();

        mImageElement.updateSize(mUnpaddedWidth, mUnpaddedHeight);
    }

    protected void updateState() {
        Image newImage;
        // The order is disabled, then pressed or selected-and-focused, then pressed or selected,
        // then focused, then default; a state with no image falls through to the next, so a
        // pressed button with no selected-focused image shows the selected image.
        if (mDisabled && mDisabledState != null) {
            newImage = mDisabledState;
        } else {
            if (((mPressed || (isSelected() && isFocused()))) && mSelectedFocusedState != null) {
                newImage = mSelectedFocusedState;
            } else if ((mPressed || isSelected()) && mSelectedState != null) {
                newImage = mSelectedState;
            } else if (isFocused() && mFocusedState != null) {
                newImage = mFocusedState;
            } else {
                newImage = mDefaultState;
            }
        }
        if ((mImageElement != null) && (mImageElement.getImage() != newImage)) {
            mImageElement.setImage(newImage);
        }
    }

    public void setPressed(boolean pressed) {
        if (mPressed != pressed) {
            mPressed = pressed;
            updateState();
        }
    }

    @Override
    public void onSelectionChange(boolean selected, EventContext ctx) {
        // The guard stops a repeated notification of the same selection from reaching the
        // superclass and updateState twice.
        if (selected != isSelected()) {
            super.onSelectionChange(selected, ctx);
            updateState();
        }
    }

    @Override
    public void onFocusChange(boolean gained) {
        if (gained != isFocused()) {
            super.onFocusChange(gained);
            // Clearing the flag directly, rather than through setPressed, lets the single
            // updateState below reflect both the focus and the press change.
            if (!isFocused()) {
                /* Lose pressed state when focus lost */
                mPressed = false;
            }
            updateState();
        }
    }

    @Override
    public boolean onKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            // Key-down presses and selects, and key-up releases and deselects; the mPressed checks
            // skip auto-repeated downs, which fall through and return false.
            if (event.getAction() == KeyEvent.ACTION_DOWN && !mPressed) {
                setPressed(true);
                onSelectionChange(true, new EventContext());
                return true;
            } else if (event.getAction() == KeyEvent.ACTION_UP && mPressed) {
                setPressed(false);
                onSelectionChange(false, new EventContext());
                return true;
            }
        }
        return false;
    }

    @Override
    public void onClick() {
        select(new EventContext());
    }

    protected ButtonElement() {
        super(null);
    }

}
