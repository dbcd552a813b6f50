/*
 * Builds a vertical list of search-result rows that shows one row expanded at a time, with a
 * carousel of row titles and a hovercard for the focused shelf item. Callers add rows through
 * addOneBox and addGroupListWithLogo. Both append a ResultRow to mRows and then call
 * onRowCountIncreased. The superclass reads the rows back through getRowCount, getRowTitle and
 * getRow, and asks the overridden factory methods for its focus layer, carousel and hovercard.
 * Carousel, reticle, row-offset and hovercard geometry all come from dimension, integer and
 * fraction resources.
 */
package com.google.tv.quicksearchbox.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;

import com.google.common.collect.Lists;
import com.google.tv.dataitem.DataItem;
import com.google.tv.house.search.DataSourceInterface;
import com.google.tv.libraries.leonardo.Image;
import com.google.tv.libraries.leonardo.Images;
import com.google.tv.libraries.leonardo.LeonardoContext;
import com.google.tv.logging.LogUtil;
import com.google.tv.quicksearchbox.EventLogger;
import com.google.tv.quicksearchbox.R;
import com.google.tv.raffaello.CarouselElement;
import com.google.tv.raffaello.GenericCaptionFactory;
import com.google.tv.raffaello.HovercardElement;
import com.google.tv.raffaello.RichElement;
import com.google.tv.raffaello.ViewElement;
import com.google.tv.raffaello.basics.FocusLayer;
import com.google.tv.raffaello.basics.Padding;
import com.google.tv.raffaello.list.CollapsedListElement;
import com.google.tv.raffaello.list.CollapsedListRow;
import com.google.tv.raffaello.shelf.HovercardCollapsedShelfListElement;
import com.google.tv.raffaello.shelf.ShelfItem;
import com.google.tv.raffaello.shelf.ShelfRow;

import java.util.List;

/**
 * Display a column of result rows;
 * implements the collapsed row to expand shelf list UI pattern.
 */
public class CollapsedResultListElement extends HovercardCollapsedShelfListElement {
  private static final String TAG = LogUtil.logTagFor(CollapsedResultListElement.class);

  /**
   * Pairs a row with its title and category id, so that the carousel title and the logged category
   * stay at the same index as the row itself.
   */
  private static class ResultRow {
    public final String name;
    public final String  categoryId;
    public final CollapsedListRow row;
    public ResultRow(String name, String categoryId, CollapsedListRow row) {
      this.name = name;
      this.categoryId = categoryId;
      this.row = row;
    }
  }

  private final GenericCaptionFactory mCaptionFactory;
  private final int mHovercardOffsetX;
  private final int mHovercardOffsetY;
  private final Padding mCarouselCategoryPadding;
  private final int mCarouselCategoryTextSize;

  /**
   * Holds the rows in display order; the index into this list is the row index the superclass
   * passes to getRowTitle, getRow and setRowIndex.
   */
  private final List<ResultRow> mRows = Lists.newArrayList();

  /**
   * Built lazily on the first getVisibleRowOffset call and reused after that.
   */
  private Point mRowOffset;
  /**
   * Inflated on the first hovercard request, then refilled for each later item instead of being
   * inflated again.
   */
  private ResultHovercardView mHovercardView;

  public CollapsedResultListElement(LeonardoContext context) {
    super(context);

    mCaptionFactory = new GenericCaptionFactory(context);

    Resources res = context.androidContext().getResources();
    mHovercardOffsetX = res.getDimensionPixelOffset(R.dimen.hovercard_offset_x);
    mHovercardOffsetY = res.getDimensionPixelOffset(R.dimen.hovercard_offset_y);

    int animateInOffsetX =
        res.getDimensionPixelOffset(R.dimen.carousel_animate_in_offset_x);
    int animateInOffsetY =
        res.getDimensionPixelOffset(R.dimen.carousel_animate_in_offset_y);
    int animateInDelay = res.getInteger(R.integer.carousel_animate_in_delay);
    int completeAnimationDelay = res.getInteger(R.integer.carousel_complete_animation_delay);

    mCarouselCategoryPadding = new Padding(0, 0);
    mCarouselCategoryTextSize = res.getDimensionPixelSize(R.dimen.carousel_text_size);

    // The inherited carousel is set up here with the font and the animate-in offsets and delays
    // read from resources above.
    mCarouselElement.setCustomFontResource(R.string.font_condensed);
    mCarouselElement.setAnimateInDelay(animateInDelay);
    mCarouselElement.setAnimateInOffsetX(animateInOffsetX);
    mCarouselElement.setAnimateInOffsetY(animateInOffsetY);
    mCarouselElement.setCompleteAnimationDelay(completeAnimationDelay);
  }

  /**
   * Builds one row from a single web result. The row title is categoryName, except for a web
   * search link, which takes the Google category string instead.
   */
  public void addOneBox(String categoryId, String categoryName, DataItem oneBox, String query) {
    WebOneBoxView webOneBox = (WebOneBoxView) LayoutInflater.from(context().androidContext())
        .inflate(R.layout.web_one_box, null);

    // The result type is stored as an int, so it is compared against the enum constant's ordinal.
    if (oneBox.getType() == DataSourceInterface.SearchResultType.WEB_SEARCH_LINK.ordinal()) {
      categoryName = context().androidContext().getString(R.string.google_category);
      webOneBox.updateForGoogleQuery(oneBox, query);
    } else {
      webOneBox.updateForWebResult(oneBox);
    }
    ResultRow resultRow = new ResultRow(categoryName, categoryId, webOneBox.createListRow(context()));
    mRows.add(resultRow);
    // Called after the add so that the superclass sees the new count from getRowCount.
    onRowCountIncreased();
  }

  /**
   * Builds a shelf row from a list of data items. The logo is optional and is set only when a
   * bitmap is given.
   */
  public void addGroupListWithLogo(String categoryId, String categoryName,
      List<DataItem> dataItems, String query, Bitmap logoBitmap) {
    ResultShelfElement shelfElement = new ResultShelfElement(context(), categoryName, categoryId);
    if (logoBitmap != null) {
      shelfElement.setLogoBitmap(logoBitmap);
    }
    shelfElement.addDataItems(dataItems);
    // Gives the shelf the same left margin as the visible row offset, so its items line up with
    // the x position the list uses for rows.
    shelfElement.setVisibleLeftMargin(getVisibleRowOffset().x);

    ResultRow row = new ResultRow(categoryName, categoryId, new ShelfRow(shelfElement));
    mRows.add(row);
    onRowCountIncreased();
  }

  @Override
  protected FocusLayer createFocusLayer() {
    int reticlePadding = context().androidContext().getResources().getDimensionPixelSize(
        R.dimen.reticle_padding);
    return new FocusLayer(context(), R.drawable.reticle_focused, reticlePadding);
  }

  @Override
  protected CarouselElement createCarouselElement() {
    Resources res = context().androidContext().getResources();
    int offsetX = res.getDimensionPixelOffset(R.dimen.carousel_offset_x);
    int offsetY = res.getDimensionPixelOffset(R.dimen.carousel_offset_y);
    int radiusX = res.getDimensionPixelOffset(R.dimen.carousel_radius_x);
    int radiusY = res.getDimensionPixelOffset(R.dimen.carousel_radius_y);
    float transitionDuration = 0.4f;
    // getFraction with base 1 and parent base 1 returns the plain fraction, so a resource of 50%
    // yields 0.5.
    float scale = res.getFraction(R.fraction.carousel_scale, 1, 1);
    float alpha = res.getFraction(R.fraction.carousel_alpha, 1, 1);
    // The radix is read as an integer and widened to float for the carousel constructor.
    float radix = res.getInteger(R.integer.carousel_radix);
    return new CarouselElement(context(), offsetX, offsetY, radiusX, radiusY, transitionDuration,
        scale, alpha, radix);
  }

  @Override
  protected void addCarouselItem(CarouselElement carouselElement, String item) {
    carouselElement.addItemAnimated(item, -1, mCarouselCategoryTextSize, mCarouselCategoryPadding);
  }

  @Override
  protected int getRowCount() {
    return mRows.size();
  }

  @Override
  protected String getRowTitle(int index) {
    return mRows.get(index).name;
  }

  @Override
  protected CollapsedListRow getRow(int index) {
    return mRows.get(index).row;
  }

  /**
   * Returns the same cached Point on every call, so any caller that changes it changes the offset
   * for everyone.
   */
  @Override
  protected Point getVisibleRowOffset() {
    if (mRowOffset == null) {
      Resources res = context().androidContext().getResources();
      int rowOffsetX = res.getDimensionPixelOffset(R.dimen.visible_row_offset_x);
      int rowOffsetY = res.getDimensionPixelOffset(R.dimen.visible_row_offset_y);
      mRowOffset = new Point(rowOffsetX, rowOffsetY);
    }
    return mRowOffset;
  }

  @Override
  protected int getRowAnimationOffset() {
    return context().androidContext().getResources().getDimensionPixelOffset(
        R.dimen.row_animation_offset);
  }

  @Override
  protected float getRowAnimationDuration() {
    // This matches the 0.4 second transition given to the carousel, so row and title animations
    // take the same time.
    return 0.4f;
  }

  @Override
  protected void removeAllRows() {
    mRows.clear();
  }

  /**
   * Runs the superclass change first and then logs the shelf as displayed with its index, title
   * and category id. The index must be valid in mRows.
   */
  @Override
  protected void setRowIndex(int index, CollapsedListElement.AnimationDirection waterfallDirection) {
    super.setRowIndex(index, waterfallDirection);

    ResultRow row = mRows.get(index);
    EventLogger.getInstance().logShelfDisplayedEvent(context().androidContext(), index,
        row.name, row.categoryId);
  }

  @Override
  protected void updateReticle() {
    super.updateReticle();

    RichElement focusedRow = getFocusedChild();

    // mReticleRect is inherited and may be null. Only a focused ShelfRow whose focused item is a
    // ResultShelfItem goes further.
    if (mReticleRect != null && focusedRow != null && focusedRow instanceof ShelfRow) {
      ShelfRow shelfRow = (ShelfRow) getFocusedChild();
      ShelfItem focusedShelfItem = shelfRow.getFocusedItem();
      if (focusedShelfItem != null && focusedShelfItem instanceof ResultShelfItem) {
        ResultShelfItem resultItem = (ResultShelfItem) focusedShelfItem;
        String name = resultItem.getDataItem().getName();
        Double qsbScore = resultItem.getDataItem().getMetadataDouble("qsb_score");
        // When the item carries a qsb_score, it goes in front of the name with two decimals: a
        // score of 0.8765 and the name Foo give "0.88 - Foo".
        if (qsbScore != null) {
            name = String.format("%1$.2f - %2$s", qsbScore, name);
        }
        mCaptionFactory.getTextElement(name, 16, Color.WHITE);

      }
    }
  }

  /**
   * Returns null for any shelf item that is not a ResultShelfItem. Otherwise it refills the shared
   * hovercard view with the item and turns it into a ViewElement at a fixed width.
   */
  @Override
  protected RichElement getHovercardContentElement(ShelfItem shelfItem) {
    ViewElement contentElement = null;

    if (shelfItem instanceof ResultShelfItem) {
      ResultShelfItem resultItem = (ResultShelfItem) shelfItem;

      DataItem item = resultItem.getDataItem();
      if (mHovercardView == null) {
        mHovercardView = (ResultHovercardView) LayoutInflater.from(context().androidContext())
            .inflate(R.layout.result_hovercard, null);
      }

      mHovercardView.update(item);

      contentElement = new ViewElement(context());
      int widthSpec = View.MeasureSpec.makeMeasureSpec(
          context().androidContext().getResources()
              .getDimensionPixelSize(R.dimen.hovercard_width),
              View.MeasureSpec.EXACTLY);
      // The height is unspecified, so it follows the content while the width is fixed.
      int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

      contentElement.updateFromView(mHovercardView, widthSpec, heightSpec);
    }
    return contentElement;
  }

  @Override
  protected HovercardElement createHovercardElement() {
    Image backgroundImage = new Images.FromBitmapResource(context(), R.drawable.hovercard_background);
    int displayDelayMillis = context().androidContext().getResources().getInteger(
        R.integer.hovercard_display_delay_millis);

    int paddingHorizontal = context().androidContext().getResources().getDimensionPixelSize(
                R.dimen.hovercard_padding_horizontal);
    int paddingVertical = context().androidContext().getResources().getDimensionPixelSize(
                R.dimen.hovercard_padding_vertical);

    Padding padding = new Padding(paddingHorizontal, paddingVertical);

    return new HovercardElement(context(), displayDelayMillis, backgroundImage, padding);
  }



  /**
   * Places the hovercard below and to the right of the reticle. A reticle with left 200 and bottom
   * 300, and offsets of 10 and 20, puts it at (210, 320).
   */
  @Override
  protected Point getHovercardPosition(Rect rect) {
    return new Point(mReticleRect.left + mHovercardOffsetX,
        mReticleRect.bottom + mHovercardOffsetY);
  }

}
