/*
 * Maps a search result type to the thumbnail pixel size from dimension resources; ResultShelfItem
 * sizes its art and badges from this rect.
 */
package com.google.tv.quicksearchbox.ui;

import android.content.res.Resources;
import android.graphics.Rect;

import com.google.tv.house.search.DataSourceInterface;
import com.google.tv.quicksearchbox.R;

/**
 * Utility methods related to the search result type
 */
public class SearchResultTypeUtil {
    /**
     * Returns a rect at (0,0), so width() and height() equal the dimensions. Movies, live TV and
     * series use the poster size; clips and channels use the clip size; apps use the app size.
     */
    public static Rect getThumbnailRect(Resources res,
            DataSourceInterface.SearchResultType searchResultType) {
        int widthDimension, heightDimension;
        switch (searchResultType) {
            case MOVIE:
            case LIVE_TV:
            case SERIES:
                widthDimension = R.dimen.search_result_item_poster_width;
                heightDimension = R.dimen.search_result_item_poster_height;
                break;
            case CLIP:
            case YOUTUBE_CHANNEL:
                widthDimension = R.dimen.search_result_item_clip_width;
                heightDimension = R.dimen.search_result_item_clip_height;
                break;
            case APPLICATION:
                widthDimension = R.dimen.search_result_item_app_width;
                heightDimension = R.dimen.search_result_item_app_height;
                break;
            // Every other type, including UNKNOWN, uses the generic size.
            default:
                widthDimension = R.dimen.search_result_item_generic_width;
                heightDimension = R.dimen.search_result_item_generic_height;
        }

        int width = res.getDimensionPixelSize(widthDimension);
        int height = res.getDimensionPixelSize(heightDimension);
        return new Rect(0, 0, width, height);
    }
}
