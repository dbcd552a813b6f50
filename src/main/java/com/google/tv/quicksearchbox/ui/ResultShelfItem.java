/*
 * Builds the shelf tile for one search result. The constructor takes a thumbnail size from the
 * result type and adds a stretched background. It then fills the art slot with one of four things:
 * a decoded app icon, a URL-loaded image, a channel cover art, or a generated fake cover. Last it
 * adds an HD corner badge, a date/time/duration badge and a live progress bar when the metadata
 * calls for them. All positions derive from mThumbnailRect shifted by mPadding, and when the image
 * element reports a reticle change, updatePositions re-places the badges and recomputes live
 * progress. Clicks and center/enter key presses launch the item through the hosting
 * SearchActivity.
 */
package com.google.tv.quicksearchbox.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.opengl.GLUtils;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.google.common.base.Preconditions;
import com.google.tv.dataitem.DataItem;
import com.google.tv.house.search.DataSource;
import com.google.tv.house.search.DataSourceInterface;
import com.google.tv.libraries.leonardo.Image;
import com.google.tv.libraries.leonardo.Images;
import com.google.tv.libraries.leonardo.LeonardoContext;
import com.google.tv.logging.LogUtil;
import com.google.tv.quicksearchbox.EventLogger;
import com.google.tv.quicksearchbox.R;
import com.google.tv.quicksearchbox.SearchActivity;
import com.google.tv.quicksearchbox.data.LocalProvidersDatabase;
import com.google.tv.raffaello.FramedImageElement;
import com.google.tv.raffaello.RichElement;
import com.google.tv.raffaello.ViewElement;
import com.google.tv.raffaello.basics.Padding;
import com.google.tv.raffaello.shelf.ShelfItem;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.TimeUnit;

/**
 * An element that represents a search result. The search result is composed of a image element, a
 * date time badge element, and a live progress bar element.
 */
public class ResultShelfItem extends ShelfItem {
    private static final String TAG = LogUtil.logTagFor(ResultShelfItem.class);

    /**
     * Background sized to the thumbnail plus the cached extra size, offset by the cached
     * background padding plus the item padding.
     */
    private final FramedImageElement mImageBackground;
    /**
     * Null until createImageElement runs; reset to null when fake cover art replaces it, for
     * example after a failed download.
     */
    private FramedImageElement mImageElement;
    /**
     * Null unless the quality metadata marks the result as HD.
     */
    private final FramedImageElement mHdCornerBadge;
    /**
     * Null when createDateTimeBadge finds no case that needs a badge.
     */
    private final ViewElement mDateBadge;
    /**
     * Both this and mLiveProgressBarElement are null unless start_time_secs metadata exists; the
     * element is a child only while progress is above zero.
     */
    private final ProgressBar mLiveProgressBar;
    private final ViewElement mLiveProgressBarElement;
    /**
     * Set only for YOUTUBE_CHANNEL results, and never together with mImageElement or
     * mFakeArtElement.
     */
    private YouTubeChannelCoverArt mYouTubeChannelCoverArtElement;
    /**
     * Fallback art, created at most once; checkState calls keep it exclusive with the channel
     * cover art.
     */
    private ViewElement mFakeArtElement;

    private final DataItem mDataItem;
    private final Padding mPadding;
    private final int mProgressBarOffsetY;
    /**
     * Thumbnail size anchored at (0,0); getWidth, getHeight, getReticleRect and every badge
     * position are computed from it plus mPadding.
     */
    private final Rect mThumbnailRect;
    private final Padding mDateBadgePadding;
    private final String mCategoryId;
    private final int mColumn;
    private final String mCorpus;

    /**
     * Lazily filled caches shared by all instances, read from resources on first use and never
     * refreshed afterwards.
     */
    private static Rect sHdBadgeDrawableSize;
    private static Rect sYoutubeFooterDrawableSize;
    private static Rect sBackgroundExtraSize;
    private static Padding sBackgroundPadding;

    /**
     * @param context used to access leonardo UI context.
     * @param dataItem the data item used to fill the element.
     * @param itemPadding the padding around the element.
     * @param progressBarOffsetY the progress bar offset from the bottom of the image.
     * @param dateBadgePadding the offset of the date badge from the bottom right corner of the
     *        image.
     * @param corpus The provider of this data item
     * @param categoryId The category id associated to this item
     * @param column In which column is the item
     */
    public ResultShelfItem(LeonardoContext context,DataItem dataItem,
            Padding itemPadding, int progressBarOffsetY, Padding dateBadgePadding, String corpus,
            String categoryId, int column) {
        super(context);

        mDataItem = dataItem;
        mPadding = itemPadding;
        mProgressBarOffsetY = progressBarOffsetY;
        mDateBadgePadding = dateBadgePadding;
        mCategoryId = categoryId;
        mColumn = column;
        mCorpus = corpus;

        // The item type is stored as the enum ordinal, so a type outside the enum's range throws
        // ArrayIndexOutOfBoundsException here.
        mThumbnailRect = SearchResultTypeUtil.getThumbnailRect(
                context.androidContext().getResources(),
                DataSourceInterface.SearchResultType.values()[dataItem.getType()]);
        // The background is created before any art, so it is the first child added.
        mImageBackground = createImageBackgroundElement(mThumbnailRect);

        if (dataItem.getType() == DataSourceInterface.SearchResultType.APPLICATION.ordinal()
                || dataItem.getType() == DataSourceInterface.SearchResultType.UNKNOWN.ordinal()) {
            Bitmap bitmap = null;
            Drawable image = DataSource.getApplicationIcon(dataItem, context.androidContext());

            if (image instanceof BitmapDrawable) {
                // The drawable is a BitmapDrawable for some of the apps that are on TV
                bitmap = ((BitmapDrawable) image).getBitmap();
            } else {
                // For other apps, the icon is on a URI
                String urlString = dataItem.getMetadataString("thumbnail_url");
                // A null thumbnail_url makes startsWith throw, which the generic catch below
                // absorbs, leaving bitmap null so the fallback shows fake art.
                try {
                    if (urlString.startsWith("blob:")) {
                        // Strips the prefix and keeps the rest as the shortcut key, e.g.
                        // "blob:abc" gives "abc".
                        String blobKey = urlString.substring("blob:"
                                .length());
                        // this is shortcut uri.
                        bitmap = LocalProvidersDatabase.getShortcutBitmap(blobKey);
                    } else {
                        // Any non-blob value is parsed as a URI and read through the content
                        // resolver.
                        bitmap = MediaStore.Images.Media.getBitmap(context.androidContext()
                                .getContentResolver(), Uri.parse(urlString));
                    }
                } catch (Exception e1) {
                    // If the bitmap can not be read, it means that the icon of the app will be
                    // the default one
                }
            }

            if (bitmap != null) {
                // The return value is ignored; if no usable bitmap results, no image element
                // exists and the fallback below shows fake art.
                setThumbnailBitmapIfValidType(bitmap);
            }
        } else if (dataItem.getType() == DataSourceInterface.SearchResultType.YOUTUBE_CHANNEL.
                ordinal()) {
            showYouTubeChannelCoverArt();
        } else {
            String urlString = dataItem.getMetadataString("thumbnail_url");
            // A null or empty URL creates no image element, so the fallback after this block
            // applies.
            if (urlString != null && !urlString.isEmpty()) {
                try {
                    URL url = new URL(urlString);
                    // Anonymous loader subclass that times the download and swaps in fake cover
                    // art on failure.
                    Image image = new Images.FromURL(context(), url) {

                        private long mStartDownloadTime;

                        @Override
                        protected void onError() {
                            // Removes the already-added mImageElement and shows fake art in its
                            // place.
                            showFakeCoverArt();
                        }

                        @Override
                        protected void onLoad() {
                            super.onLoad();
                            // Elapsed time from the start of the bitmap load, e.g. started at 1000
                            // ms and loaded at 1350 ms reports 350 ms as an average sample.
                            long timeToDisplay = System.currentTimeMillis() - mStartDownloadTime;
                            EventLogger.getInstance().addAverage(EventLogger.AverageTag.
                                    IMAGE_LOAD_TIME, timeToDisplay);
                        }

                        @Override
                        protected void startLoadingBitmap() {
                            // Stamped before the superclass starts loading, so onLoad measures the
                            // whole load.
                            mStartDownloadTime = System.currentTimeMillis();
                            super.startLoadingBitmap();
                        }
                    };
                    // The element must exist before setImage; createImageElement throws if one was
                    // already made.
                    createImageElement();
                    mImageElement.setImage(image);
                } catch(MalformedURLException e) {
                    // Leaves mImageElement null, so the fallback below shows fake art.
                    Log.e(TAG, "Error parsing image URL (" + urlString + ")", e);
                }
            }
        }

        // Also covers application icons that could not be read or converted.
        if (mImageElement == null && mYouTubeChannelCoverArtElement == null) {
            // We did not load a cover art nor created a YouTube channel cover art.
            showFakeCoverArt();
        }

        // True only when the metadata string equals the HD enum's toString; missing metadata gives
        // false.
        boolean isHd = DataSourceInterface.Quality.HD.toString().equals(
                mDataItem.getMetadataString("quality"));
        if (isHd) {
            Rect size = getHdBadgeDrawableSize(context().androidContext().getResources());
            mHdCornerBadge = new FramedImageElement(context(), size.width(), size.height(),
                    FramedImageElement.FillMode.STRETCH_TO_FILL);
            mHdCornerBadge.setImage(R.drawable.hd_corner_badge);
            // Placed before being added, using the image reticle if known, else the thumbnail's
            // top-right corner.
            positionHdBadge();
            addChildLast(mHdCornerBadge);
        } else {
            mHdCornerBadge = null;
        }

        mDateBadge = createDateTimeBadge(dataItem);

        ProgressBar liveProgressBar = null;
        ViewElement liveProgressBarElement = null;
        // The bar is inflated for any item with a start time, but its element is only added by
        // updateLiveProgressBar once progress is above zero.
        Long startTimeSecs = dataItem.getMetadataLong("start_time_secs");
        if (startTimeSecs != null) {
            liveProgressBar = (ProgressBar) LayoutInflater.from(context.androidContext()).inflate(
                    R.layout.live_progress_bar, null);
            liveProgressBarElement = new ViewElement(context());
            liveProgressBarElement.updateFromView(liveProgressBar);

            // Locals are passed because the final fields are assigned only after this call.
            positionLiveProgressBar(liveProgressBar, liveProgressBarElement);
        }
        mLiveProgressBar = liveProgressBar;
        mLiveProgressBarElement = liveProgressBarElement;
    }

    /**
     * GLUtils.getType throws IllegalArgumentException for a bitmap config it cannot map. Such a
     * bitmap is redrawn into an RGB_565 copy and checked again, and set to null if that also
     * fails. Returns true only when an image element was created with the bitmap. The intermediate
     * false assignment is always overwritten at the end.
     */
    private boolean setThumbnailBitmapIfValidType(Bitmap bitmap) {
        boolean isValidBitmap = true;
        try {
            GLUtils.getType(bitmap);
        } catch (IllegalArgumentException e) {
            // Bitmap config is not valid, try to read as RGB (5-6-5 format)
            if (bitmap != null) {
                int height = bitmap.getHeight();
                int width = bitmap.getWidth();

                Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                Canvas c = new Canvas(resultBitmap);
                Paint paint = new Paint();
                // Drawing at the origin with a default paint copies the source pixels into the 565
                // bitmap of the same size.
                c.drawBitmap(bitmap, 0.0f, 0.0f, paint);

                bitmap = resultBitmap;
                isValidBitmap = false;

                try {
                    GLUtils.getType(bitmap);
                } catch (Exception e2) {
                    // Bitmap not valid, set bitmap null
                    bitmap = null;
                }
            }
        }

        if (bitmap == null) {
            isValidBitmap = false;
        } else {
            // Calls createImageElement, so this may run at most once per item.
            createImageElement();
            mImageElement.setImage(bitmap);
            isValidBitmap = true;
        }

        return isValidBitmap;
    }

    /**
     * Example: a 200x300 thumbnail with extra size 10x12 gives a 210x312 background, offset by
     * background padding plus item padding.
     */
    private FramedImageElement createImageBackgroundElement(Rect thumbnailRect) {
        Resources res = context().androidContext().getResources();
        Rect backgroundExtraSize = getBackgroundExtraSize(res);
        Padding backgroundPadding = getBackgroundPadding(res);
        FramedImageElement imageBackground = new FramedImageElement(context(), thumbnailRect
                .width() + backgroundExtraSize.right, thumbnailRect.height()
                + backgroundExtraSize.bottom, FramedImageElement.FillMode.STRETCH_TO_FILL);
        imageBackground.setImage(R.drawable.item_background);
        imageBackground
                .setElementOffset(backgroundPadding.left + mPadding.left, backgroundPadding.top
                        + mPadding.top);

        addChildLast(imageBackground);
        return imageBackground;
    }

    /**
     * Picks at most one badge. A start time wins even when it is in the past, and then no badge is
     * shown and the recorded date is not consulted. Otherwise a recorded date is shown, else a
     * clip's duration.
     */
    private ViewElement createDateTimeBadge(DataItem data) {
        LeonardoContext context = context();

        DateTimeBadge dateTimeBadgeView = null;
        Long startTimeSecs = data.getMetadataLong("start_time_secs");
        Long recordedDateSecs = data.getMetadataLong("recorded_date_secs");
        if (startTimeSecs != null) {
            long currentTimeSecs = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
            // Only a start time still in the future gets a badge.
            if (currentTimeSecs < startTimeSecs) {
                dateTimeBadgeView = (DateTimeBadge) LayoutInflater.from(
                        context().androidContext()).inflate(R.layout.date_time_badge, null);
                dateTimeBadgeView.displayStartTime(startTimeSecs);
            }
        } else if (recordedDateSecs != null) {
            dateTimeBadgeView = (DateTimeBadge) LayoutInflater.from(
                    context().androidContext()).inflate(R.layout.date_time_badge, null);
            dateTimeBadgeView.displayRecordedTime(recordedDateSecs);
        } else if (data.getType() == DataSourceInterface.SearchResultType.CLIP.ordinal()
                && data.getMetadataLong("duration_secs") != null) {
            // A clip with no duration gets no badge.
            dateTimeBadgeView = (DateTimeBadge) LayoutInflater.from(
                    context().androidContext()).inflate(R.layout.date_time_badge, null);
            // The condition above already checked this value is not null, so unboxing cannot fail.
            long durationSecs = data.getMetadataLong("duration_secs");
            dateTimeBadgeView.displayDuration(durationSecs);
        }

        ViewElement dateTimeBadgeElement = null;
        if (dateTimeBadgeView != null) {
            dateTimeBadgeElement = new ViewElement(context, dateTimeBadgeView);
            // Positioning uses the element's measured width and height, so it must follow element
            // creation.
            positionDateBadge(dateTimeBadgeElement);
            addChildLast(dateTimeBadgeElement);
        }

        return dateTimeBadgeElement;
    }

    /**
     * Throws IllegalStateException if an image element or fake art already exists; the art slot is
     * filled only once.
     */
    private void createImageElement() {
        Preconditions.checkState(mImageElement == null, "mImageElement already created");
        Preconditions.checkState(mFakeArtElement == null, "mFakeArtElement created before image "
                + "element");

        mImageElement = new FramedImageElement(context(), mThumbnailRect.width(),
                mThumbnailRect.height(), FramedImageElement.FillMode.ZOOM_TO_FILL);
        // When the image reports a reticle change, badges are re-placed and the change is passed
        // on to this item's own listeners.
        mImageElement.setReticlePositionChangedListener(
                new RichElement.ReticlePositionChangedListener() {

            @Override
            public void onReticlePositionChanged(RichElement elementContainer) {
                updatePositions();
                notifyReticlePositionChanged();
            }
        });
        // Art sits inside the item padding, while the background is further offset by the
        // background padding.
        mImageElement.setElementOffset(mPadding.left, mPadding.top);
        addChildLast(mImageElement);
    }

    /**
     * Adds the element when progress is above zero and removes it otherwise, so items not yet
     * started or with no end time show no bar. The containsChild checks prevent duplicate adds and
     * removals.
     */
    private void updateLiveProgressBar(ProgressBar liveProgressBar,
            ViewElement liveProgressBarElement) {
        if (liveProgressBar != null && liveProgressBarElement != null) {
            int progress = getProgress(mDataItem);
            if (progress > 0) {
                liveProgressBar.setProgress(progress);
                liveProgressBarElement.updateFromView(liveProgressBar);
                if (!containsChild(liveProgressBarElement)) {
                    addChildLast(liveProgressBarElement);
                }
            } else if (containsChild(liveProgressBarElement)) {
                removeChild(liveProgressBarElement);
            }
        }
    }

    /**
     * @return the progress, expressed in a range of 0 to 100, between the start and end time. If
     *         the current time is after the end time, it returns 100, if it is before the start
     *         time, it returns 0, otherwise it returns a value between 0 and 100 relative to the
     *         start and end time. If the start or end time is not defined, it returns -1.
     */
    private static int getProgress(DataItem data) {
        // Stays -1 when start or end time is missing.
        int progress = -1;
        Long startTimeSecs = data.getMetadataLong("start_time_secs");
        Long endTimeSecs = data.getMetadataLong("end_time_secs");
        if (startTimeSecs != null && endTimeSecs != null) {
            long currentTimeSecs = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());

            // The inclusive middle case rounds to the nearest percent: start 1000, end 2000, now
            // 1250 gives 250/1000 = 0.25, so 25. When start equals end and now equals both, 0/0.0
            // is NaN and Math.round returns 0.
            if (currentTimeSecs > endTimeSecs) {
                progress = 100;
            } else if (currentTimeSecs < startTimeSecs) {
                progress = 0;
            } else {
                long duration = endTimeSecs - startTimeSecs;
                long runningTime = currentTimeSecs - startTimeSecs;
                double progressFraction = ((double) runningTime) / duration;
                progress = (int) Math.round(100 * progressFraction);
            }
        }

        return progress;
    }

    /**
     * Replaces any image element with a view inflated from the item metadata. Throws if fake art
     * or channel art already exists.
     */
    private void showFakeCoverArt() {
        Preconditions.checkState(mFakeArtElement == null,
                "mFakeArtElement already created");
        Preconditions.checkState(mYouTubeChannelCoverArtElement == null,
                "Adding fake cover art after mYouTubeChannelCoverArtElement");

        if (mImageElement != null) {
            removeChild(mImageElement);
            mImageElement = null;
        }

        FakeCoverArt fakeCover = (FakeCoverArt) LayoutInflater.from(
                context().androidContext()).inflate(R.layout.fake_cover_art, null);
        fakeCover.setFakeCoverMetadata(mDataItem);
        mFakeArtElement = new ViewElement(context());
        // EXACTLY specs force the inflated view to the thumbnail's pixel size.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(mThumbnailRect.width(),
                View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(mThumbnailRect.height(),
                View.MeasureSpec.EXACTLY);
        mFakeArtElement.updateFromView(fakeCover, widthSpec, heightSpec);
        mFakeArtElement.setElementOffset(mPadding.left, mPadding.top);
        addChildLast(mFakeArtElement);

        if (mDataItem.getType() == DataSourceInterface.SearchResultType.YOUTUBE_CHANNEL.ordinal()) {
            // Show an image that represent YouTube
            Rect size = getYoutubeFooterDrawableSize(context().androidContext().getResources());
            FramedImageElement youtubeBadge = new FramedImageElement(context(),
                    size.width(), size.height());
            youtubeBadge.setImage(R.drawable.yt_footer);
            youtubeBadge.setElementOffset(mFakeArtElement.getOffsetX(),
                    mFakeArtElement.getOffsetY() + mFakeArtElement.getHeight() - size.height());
            addChildLast(youtubeBadge);
        }
    }

    /**
     * Channel art must be the first and only art element; each checkState throws otherwise.
     */
    private void showYouTubeChannelCoverArt() {
        Preconditions.checkState(mYouTubeChannelCoverArtElement == null,
                "mYouTubeChannelCoverArtElement already created");
        Preconditions.checkState(mImageElement == null,
                "Adding youtube channel art after mImageElement");
        Preconditions.checkState(mFakeArtElement == null,
                "Adding youtube channel art after mFakeArtElement");

        mYouTubeChannelCoverArtElement = new YouTubeChannelCoverArt(context(), mDataItem);
        addChildLast(mYouTubeChannelCoverArtElement);
    }

    /**
     * Updates the progress bar first, which also recomputes progress, then the HD badge, then the
     * date badge.
     */
    private void updatePositions() {
        positionLiveProgressBar(mLiveProgressBar, mLiveProgressBarElement);
        positionHdBadge();
        positionDateBadge(mDateBadge);
    }

    /**
     * Aligns the badge's right edge with the image reticle's right edge when known, else with the
     * thumbnail's right edge, then shifts by the item padding. Example: thumbnail width 200,
     * padding (8, 6), badge width 40 gives offset (168, 6).
     */
    private void positionHdBadge() {
        if (mHdCornerBadge != null) {
            Point topRightCorner = null;
            if (mImageElement != null) {
                // R = right-aligned, T = top-aligned
                Rect imageReticleRect = mImageElement.getReticleRect();
                if (imageReticleRect != null) {
                    topRightCorner = new Point(imageReticleRect.right, imageReticleRect.top);
                }
            }

            if (topRightCorner == null) {
                topRightCorner = new Point(mThumbnailRect.width(), 0);
            }
            topRightCorner.offset(mPadding.left, mPadding.top);
            mHdCornerBadge.setElementOffset(topRightCorner.x - mHdCornerBadge.getWidth(),
                    topRightCorner.y);
        }
    }

    /**
     * Aligns the badge's bottom-right with the thumbnail's bottom-right, shifted by item and badge
     * padding. Example: thumbnail 200x300, padding (8, 6), badge padding (-4, -4) and a 50x20
     * badge give corner (204, 302) and offset (154, 282).
     */
    private void positionDateBadge(ViewElement dateBadge) {
        if (dateBadge != null) {
            // R = Right-aligned, B = Bottom-aligned
            Point bottomRightCorner = new Point(mThumbnailRect.width(),
                    mThumbnailRect.height());
            bottomRightCorner
                    .offset(mPadding.left + mDateBadgePadding.left, mPadding.top
                            + mDateBadgePadding.top);
            dateBadge.setElementOffset(bottomRightCorner.x - dateBadge.getWidth(),
                    bottomRightCorner.y - dateBadge.getHeight());
        }
    }

    /**
     * Does nothing for items without a live bar. Progress is refreshed first, which may add or
     * remove the element, before it is placed.
     */
    private void positionLiveProgressBar(ProgressBar liveProgressBar,
            ViewElement liveProgressBarElement) {
        updateLiveProgressBar(liveProgressBar, liveProgressBarElement);

        if (liveProgressBarElement != null) {
            if (liveProgressBar != null) {
                // L = left-aligned, B = bottom-aligned
                Point bottomLeftCorner = new Point(0, mThumbnailRect.height());
                // The top padding, where the thumbnail starts, is added to the vertical offset,
                // together with mProgressBarOffsetY, below the thumbnail.
                bottomLeftCorner.offset(mPadding.left, mPadding.top + mProgressBarOffsetY);
                liveProgressBarElement.setElementOffset(bottomLeftCorner.x, bottomLeftCorner.y);

                liveProgressBarElement.updateFromView(liveProgressBar);
            }
        }
    }

    @Override
    public int getWidth() {
        // Total width is the thumbnail plus left and right padding.
        return mThumbnailRect.width() + mPadding.getTotalHorizontalPadding();
    }

    @Override
    public int getHeight() {
        return mThumbnailRect.height() + mPadding.getTotalVerticalPadding();
    }

    @Override
    public Rect getReticleRect() {
        // A copy, so callers cannot change the shared mThumbnailRect.
        Rect reticleRect = new Rect(mThumbnailRect);
        reticleRect.offset(mPadding.left, mPadding.top);
        return reticleRect;
    }

    @Override
    public boolean onKey(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Only the down action of center or enter is consumed; key-up events and other keys return
        // false.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)) {
            launchUri();
            handled = true;
        }
        return handled;
    }


    @Override
    public void onClick() {
        launchUri();
    }

    /**
     * Launches only when the Android context is a SearchActivity; otherwise clicks and keys do
     * nothing, though onKey still reports the key as handled.
     */
    private void launchUri() {
        if (context().androidContext() instanceof SearchActivity) {
            ((SearchActivity)context().androidContext()).launchItem(mDataItem, mCorpus,
                    mCategoryId, mColumn);
        }
    }

    public DataItem getDataItem() {
        return mDataItem;
    }

    /**
     * The first call reads the drawable's intrinsic size; later calls ignore res and return the
     * cached rect.
     */
    private static Rect getHdBadgeDrawableSize(Resources res) {
        if (sHdBadgeDrawableSize == null) {
            Drawable hdDrawable = res.getDrawable(R.drawable.hd_corner_badge);
            int width = hdDrawable.getIntrinsicWidth();
            int height = hdDrawable.getIntrinsicHeight();
            sHdBadgeDrawableSize = new Rect(0, 0, width, height);
        }
        return sHdBadgeDrawableSize;
    }

    private static Rect getYoutubeFooterDrawableSize(Resources res) {
        if (sYoutubeFooterDrawableSize == null) {
            Drawable footerDrawable = res.getDrawable(R.drawable.yt_footer);
            int width = footerDrawable.getIntrinsicWidth();
            int height = footerDrawable.getIntrinsicHeight();
            sYoutubeFooterDrawableSize = new Rect(0, 0, width, height);
        }
        return sYoutubeFooterDrawableSize;
    }

    /**
     * Extra width is stored in right and extra height in bottom of a rect at the origin, which
     * createImageBackgroundElement reads.
     */
    private static Rect getBackgroundExtraSize(Resources res) {
        if (sBackgroundExtraSize == null) {
            int width = res.getDimensionPixelSize(R.dimen.result_shelf_item_bg_extra_width);
            int height = res.getDimensionPixelSize(R.dimen.result_shelf_item_bg_extra_height);
            sBackgroundExtraSize = new Rect(0, 0, width, height);
        }
        return sBackgroundExtraSize;
    }

    /**
     * Only left and top are set; right and bottom padding are zero.
     */
    private static Padding getBackgroundPadding(Resources res) {
        if (sBackgroundPadding == null) {
            int backgroundPaddingLeft = res.getDimensionPixelOffset(
                    R.dimen.result_shelf_item_bg_padding_left);
            int backgroundPaddingTop = res.getDimensionPixelOffset(
                    R.dimen.result_shelf_item_bg_padding_top);
            sBackgroundPadding = new Padding(backgroundPaddingLeft, backgroundPaddingTop, 0, 0);
        }
        return sBackgroundPadding;
    }
}
