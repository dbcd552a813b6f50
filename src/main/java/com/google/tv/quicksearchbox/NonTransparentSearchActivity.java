package com.google.tv.quicksearchbox;

/**
 * Search activity that acts as the main activity.
 */
public class NonTransparentSearchActivity extends SearchActivity {
    @Override
    protected boolean isMainActivity() {
        // Returning true marks this subclass as the entry-point variant of the search activity.
        return true;
    }
}
