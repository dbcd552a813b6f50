/*
 * Builds a shelf of search results for one corpus and category, with a hidden "provided by"
 * caption and provider logo that appear once a logo bitmap loads. The constructor reads pixel
 * sizes from resources once and passes the same padding objects to every item it creates.
 * addDataItems turns each data item into a ResultShelfItem tagged with its column. setLogoBitmap
 * wraps the bitmap in an image whose load callback scales and places the logo, then puts the
 * caption to its left. The overrides give the base shelf its overscroll and per-position scroll
 * offsets.
 */
package com.google.tv.quicksearchbox.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import com.google.common.collect.Lists;
import com.google.tv.dataitem.DataItem;
import com.google.tv.libraries.leonardo.Image;
import com.google.tv.libraries.leonardo.Images;
import com.google.tv.libraries.leonardo.LeonardoContext;
import com.google.tv.quicksearchbox.R;
import com.google.tv.raffaello.GenericCaptionFactory;
import com.google.tv.raffaello.RichImageElement;
import com.google.tv.raffaello.basics.Padding;
import com.google.tv.raffaello.shelf.ShelfElement;
import com.google.tv.raffaello.shelf.ShelfItem;

import java.util.List;

/**
 * A {@link ShelfElement} to present search results.
 */
public class ResultShelfElement extends ShelfElement {
    private final static String TAG = ResultShelfElement.class.getSimpleName();
    private final String mCorpus;
    private final String mCategoryId;
    private final int mOverscrollAmount;
    private final Padding mItemPadding;
    private final Padding mDateBadgePadding;
    private final int mProgressBarOffsetY;
    private final RichImageElement mProvidedByCaption;
    private final RichImageElement mLogoImage;

    public ResultShelfElement(LeonardoContext context, String corpus, String categoryId) {
        super(context);
        mCorpus = corpus;
        mCategoryId = categoryId;
        Resources res = context.androidContext().getResources();
        mOverscrollAmount = res.getDimensionPixelSize(R.dimen.shelf_overscroll);
        int padding = res.getDimensionPixelSize(R.dimen.result_shelf_item_padding);
        mItemPadding = new Padding(padding);
        int dateBadgePadding = res.getDimensionPixelSize(R.dimen.date_badge_padding);
        mDateBadgePadding = new Padding(dateBadgePadding);
        mProgressBarOffsetY = res.getDimensionPixelSize(R.dimen.progress_bar_offset_y);
        mProvidedByCaption = new GenericCaptionFactory(context).getTextElement(
                res.getString(R.string.provided_by),
                res.getDimensionPixelSize(R.dimen.provided_by_font_size),
                Color.LTGRAY);
        // Caption and logo start hidden so neither shows before a logo has loaded; onError hides
        // both again.
        mProvidedByCaption.setVisible(false);
        addChildLast(mProvidedByCaption);
        mLogoImage = new RichImageElement(context);
        mLogoImage.setVisible(false);
        addChildLast(mLogoImage);
    }

    public void addDataItems(List<DataItem> dataItems) {
        List<DataItem> dataItemList = Lists.newArrayList(dataItems);
        // Columns count from 0 in list order, and the counter restarts on each call, so a second
        // call also numbers its items from 0.
        int column = 0;
        for (DataItem dataItem : dataItemList) {
            ResultShelfItem item = new ResultShelfItem(
                    context(),
                    dataItem,
                    mItemPadding,
                    mProgressBarOffsetY,
                    mDateBadgePadding,
                    mCorpus,
                    mCategoryId,
                    column++);
            addItem(item);
        }
    }

    /**
     * Sets the logo image for this corpus; once it loads, shows it with the "Provided by" caption.
     */
    public void setLogoBitmap(Bitmap bitmap) {
        // The anonymous subclass hooks the load callbacks, so all sizing and showing waits until
        // the bitmap has loaded.
        Image image = new Images.FromBitmap(context(), bitmap) {
            @Override protected void onError() {
                Log.e(TAG, "Error drawing logo image");
                mProvidedByCaption.setVisible(false);
                mLogoImage.setVisible(false);
            }

            @Override protected void onLoad() {
                super.onLoad();
                mLogoImage.setImage(this);
                Resources res = context().androidContext().getResources();
                int logoMaxHeight = res.getDimensionPixelSize(R.dimen.provider_logo_height);
                int logoMaxWidth = res.getDimensionPixelSize(R.dimen.provider_logo_width);
                int logoLeftPadding = res.getDimensionPixelSize(R.dimen.provider_logo_left_padding);
                int logoBottomPadding =
                        res.getDimensionPixelSize(R.dimen.provider_logo_bottom_padding);
                int logoRightEdgeOffset =
                        res.getDimensionPixelSize(R.dimen.provider_logo_right_edge_offset);
                int providedByBottomPadding =
                        res.getDimensionPixelSize(R.dimen.provided_by_bottom_padding);
                // Fits the height to logoMaxHeight, then shrinks further if the width would
                // overflow. For a 200x50 logo with limits 40 high and 120 wide: scale 0.8 gives
                // width 160, which is over 120, so scale becomes 0.6, giving 120x30.
                float scale = (float)logoMaxHeight / (float)height();
                if (width() * scale > logoMaxWidth) {
                    scale = (float)logoMaxWidth / (float)width();
                }
                // The casts truncate, so scaled sizes round down.
                int scaledLogoWidth = (int)(scale * mLogoImage.getWidth());
                int scaledLogoHeight = (int)(scale * mLogoImage.getHeight());
                mLogoImage.setScale(scale);
                // Places the scaled logo so its right edge lands at logoRightEdgeOffset, and its
                // vertical offset is the negative of its scaled height plus the bottom padding.
                mLogoImage.setOffset(logoRightEdgeOffset - scaledLogoWidth,
                        -scaledLogoHeight - logoBottomPadding);
                // Must run after the logo offset is set, since it reads that offset: the caption's
                // right edge sits logoLeftPadding to the left of the logo.
                mProvidedByCaption.setOffset(mLogoImage.offsetX() - logoLeftPadding -
                        mProvidedByCaption.getWidth(),
                        -providedByBottomPadding - mProvidedByCaption.getHeight());
                mLogoImage.setVisible(true);
                mProvidedByCaption.setVisible(true);
            }
        };

        mLogoImage.setImage(image);
    }

    @Override protected int getOverscrollAmount() {
        return mOverscrollAmount;
    }

    /**
     * Positions 0 and 1 give 0. Later positions give the item's x offset minus the third item's,
     * e.g. an item at 500 with the third at 300 gives 200.
     */
    @Override protected int getTargetLeftOffset(int position, ShelfItem item) {
        int result = 0;
        // From the third item on, the offset is measured relative to the third item.
        if (position >= 2) {
            ShelfItem thirdItem = getShelfItem(2);
            result = item.getOffsetX() - thirdItem.getOffsetX();
        }
        return result;
    }
}
