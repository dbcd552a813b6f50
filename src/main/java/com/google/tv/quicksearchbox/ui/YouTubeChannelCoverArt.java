/*
 * Builds cover art for a YouTube channel result: an optional square thumbnail centred near the
 * top, the channel name centred below it, and a footer image pinned to the bottom-left. The cover
 * area comes from the thumbnail rect for the channel result type. Vertical positions build up from
 * the top padding, the thumbnail side and the bottom padding. The constructor rejects any item
 * whose type is not the channel type. The footer's intrinsic size is cached in a static field on
 * first use.
 */
package com.google.tv.quicksearchbox.ui;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.google.tv.dataitem.DataItem;
import com.google.tv.house.search.DataSourceInterface;
import com.google.tv.libraries.leonardo.LeonardoContext;
import com.google.tv.quicksearchbox.R;
import com.google.tv.raffaello.FramedImageElement;
import com.google.tv.raffaello.RichElement;
import com.google.tv.raffaello.ViewElement;
import com.google.tv.raffaello.util.TextUtil;

/**
 * {@link RichElement} for displaying YouTube channel cover art from a search entry.
 */
public class YouTubeChannelCoverArt extends RichElement {

    /**
     * Stays null when the item has no thumbnail URL.
     */
    private FramedImageElement mThumbnailElement;
    private static Rect sYoutubeFooterDrawableSize;

    public YouTubeChannelCoverArt(LeonardoContext context, DataItem dataItem) {
        super(context);

        // The item's int type is compared with the channel enum's ordinal; on a mismatch,
        // checkState throws IllegalStateException with the type in the message.
        Preconditions.checkState(
                dataItem.getType() == DataSourceInterface.SearchResultType.YOUTUBE_CHANNEL.ordinal(),
                "Trying to create youtube channel coverart for wrong type: " + dataItem.getType());

        Resources resources = context.androidContext().getResources();


        Rect coverArtSize = SearchResultTypeUtil.getThumbnailRect(resources,
                DataSourceInterface.SearchResultType.YOUTUBE_CHANNEL);

        int thumbnailSideLength =
                resources.getDimensionPixelSize(R.dimen.youtube_channel_thumbnail_side_length);
        int paddingTop =
                resources.getDimensionPixelOffset(R.dimen.youtube_channel_thumbnail_padding_top);
        int paddingBottom =
                resources.getDimensionPixelOffset(R.dimen.youtube_channel_thumbnail_padding_bottom);

        String thumbnailUrl = dataItem.getMetadataString("thumbnail_url");
        // With no URL no thumbnail is added, but the title below still leaves room for one,
        // because its offset adds the thumbnail side unconditionally.
        if (thumbnailUrl != null) {
            mThumbnailElement = new FramedImageElement(context, thumbnailSideLength,
                    thumbnailSideLength);
            // Centres the square horizontally: a 300 px cover (centerX 150) with a 100 px side
            // gives x = 100.
            mThumbnailElement.setElementOffset(coverArtSize.centerX()
                    - thumbnailSideLength / 2, paddingTop);
            mThumbnailElement.setImage(thumbnailUrl);
            addChildLast(mThumbnailElement);
        }

        TextView channelTitle = (TextView)(LayoutInflater.from(context().androidContext()).inflate(
                 R.layout.youtube_channel_text, null));
        TextUtil.setTextViewFont(context.androidContext(), R.string.font_light_weight, channelTitle);
        channelTitle.setText(dataItem.getName());
        ViewElement channelTitleElement = new ViewElement(context);
        int titleWidth = resources.getDimensionPixelSize(R.dimen.youtube_channel_title_width);
        // AT_MOST lets a short name measure narrower than the title width, so the centring below
        // uses the real text width, while long names are capped at that width.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(titleWidth, View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        channelTitleElement.updateFromView(channelTitle, widthSpec, heightSpec);

        // Title y becomes top padding + thumbnail side + bottom padding, for example 10 + 100 + 8
        // = 118.
        paddingTop += thumbnailSideLength + paddingBottom;
        channelTitleElement.setElementOffset((coverArtSize.centerX() -
                channelTitleElement.getWidth() / 2), paddingTop);
        addChildLast(channelTitleElement);

        Rect youtubeFooterDrawableSize =
                getYoutubeFooterDrawableSize(context().androidContext().getResources());
        FramedImageElement youtubeImageElement = new FramedImageElement(context(),
                youtubeFooterDrawableSize.width(), youtubeFooterDrawableSize.height());
        youtubeImageElement.setImage(R.drawable.yt_footer);

        int footerPaddingLeft =
                resources.getDimensionPixelOffset(R.dimen.youtube_footer_padding_left);

        // y is the cover height minus the footer height, so the footer's bottom edge meets the
        // bottom of the cover area.
        youtubeImageElement.setElementOffset(footerPaddingLeft, coverArtSize.height() -
                youtubeFooterDrawableSize.height());
        addChildLast(youtubeImageElement);
    }

    /**
     * Loads the drawable only on the first call and keeps its intrinsic size; later calls ignore
     * the Resources passed in.
     */
    private static Rect getYoutubeFooterDrawableSize(Resources res) {
        if (sYoutubeFooterDrawableSize == null) {
            Drawable youtubeFooterDrawable = res.getDrawable(R.drawable.yt_footer);
            int width = youtubeFooterDrawable.getIntrinsicWidth();
            int height = youtubeFooterDrawable.getIntrinsicHeight();
            sYoutubeFooterDrawableSize = new Rect(0, 0, width, height);
        }
        return sYoutubeFooterDrawableSize;
    }

}
