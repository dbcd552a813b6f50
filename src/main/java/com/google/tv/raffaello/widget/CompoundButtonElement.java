/*
 * Groups several ButtonElements so they act as one: each pressed, selection and focus change is
 * passed on to every child, and the focus reticle covers all of the children.
 */
package com.google.tv.raffaello.widget;

import android.graphics.Rect;
import android.view.KeyEvent;

import com.google.tv.raffaello.RichElement;
import com.google.tv.raffaello.util.EventContext;

/**
 * An Element that defines a complex button made of a group of child buttons.
 */
public class CompoundButtonElement extends RichElement {
    private static final String TAG = CompoundButtonElement.class.getSimpleName();

    private ButtonElement[] mChildren;
    private boolean mPressed;

    public void setPressed(boolean pressed) {
        if (mPressed != pressed) {
            mPressed = pressed;
            // Children are told only on a real change, because the guard above drops repeated
            // values.
            for (ButtonElement child: mChildren) {
                child.setPressed(pressed);
            }
        }
    }

    @Override
    public void onSelectionChange(boolean selected, EventContext ctx) {
        super.onSelectionChange(selected, ctx);
        for (ButtonElement child: mChildren) {
            child.onSelectionChange(selected, ctx);
        }
    }

    @Override
    public void onFocusChange(boolean gained) {
        super.onFocusChange(gained);
        for (ButtonElement child: mChildren) {
            child.onFocusChange(gained);
        }
    }

    @Override
    public Rect getReticleRect() {
        /* Combine reticle rectangles */
        Rect result = new Rect();
        // Null child rectangles are skipped, and a union with the starting empty Rect takes the
        // first child's bounds, so (0,0,10,10) and (20,0,30,10) give (0,0,30,10).
        for (ButtonElement child: mChildren) {
            Rect childRect = child.getReticleRect();
            if (childRect != null) {
                result.union(childRect);
            }
        }

        /* Now we need to position that result correctly by adjusting coords */
        result.offset(getOffsetX(), getOffsetY());
        // The union is shifted by the element offset and then by the left and top padding, so
        // offset (5,5) and padding (2,3) move (0,0,30,10) to (7,8,37,18).
        result.offset(getLeftPadding(), getTopPadding());
        return result;
    }

    @Override
    public boolean onKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && !mPressed) {
                setPressed(true);
            } else if (event.getAction() == KeyEvent.ACTION_UP && mPressed) {
                setPressed(false);
            }
        }
        // The key is reported as not consumed even when it changed the pressed state.
        return false;
    }

    protected CompoundButtonElement() {
        super(null);
    }

}
