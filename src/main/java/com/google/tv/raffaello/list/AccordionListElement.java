package com.google.tv.raffaello.list;

import android.view.MotionEvent;

import com.google.tv.libraries.leonardo.Element;
import com.google.tv.libraries.leonardo.ElementWithChildren;
import com.google.tv.libraries.leonardo.Transition;
import com.google.tv.raffaello.RichElement;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * A base class for a scrollable, fixed-width, two lists of rows that is
 * stacked at the top and bottom. A selected element is placed in between the
 * two lists.
 */
public abstract class AccordionListElement extends VerticalListElement<ListAdapter> {
  private static final String TAG = AccordionListElement.class.getSimpleName();

  /** A row element corresponding to the selected position. */
  private RichElement mSelectedExpandedElement;
  
  /** A recycled row used for the expanded element. */
  private RichElement mRecycledExpandedElement;
  
  /** The factory creating the header rows of the two lists. */
  private ElementFactory mHeaderElementFactory;
  
  /** The alpha assigned to the two stack members. */
  protected float mDefaultAlpha;

  /** The actual stored copy of the positions above the selected element. */
  LinkedList<Entry> mEntriesAbove;
  
  /** The actual stored copy of the positions below the selected element. */
  LinkedList<Entry> mEntriesBelow;
  
  /** A list of recycled header rows. */
  private LinkedList<RichElement> mRecycledRows;
  
  /** A list of recycled separators */
  private LinkedList<Separator> mRecycledSeparators;
  
  /** The fixed y offset of the expanded element. */
  private int mFixedExpandedOffsetY;
  
  /**
   * A wrapper class for header elements containing a header row and an
   * optional separator.
   */
  final class Entry {

    /** The header row element. */
    private final RichElement mRow;
    
    /** An optional separator element. */
    private final Separator mSeparator;
    
    /**
     * Constructs a header element for the given data.
     * 
     * @param data the data to populate an element for.
     */
    public Entry(Object data) {
      // A null recycled row asks the factory to build a new one, which happens whenever the
      // recycle list is empty.
      mRow = mHeaderElementFactory.createElement(data, getRecycledRow());
      mRow.updateWidth(getUnpaddedWidth());
      // Every entry takes a separator, either a recycled one or a freshly created one, so
      // mSeparator is null only if getSeparator returns null.
      mSeparator = getRecycledSeparator();
      if (mSeparator != null) {
        // A recycled separator may still have the width of an earlier size.
        mSeparator.updateWidth(getUnpaddedWidth());
      }
    }
    
    /**
     * @return the header row element.
     */
    public RichElement getRow() {
      return mRow;
    }
    
    /**
     * @return the separator for the header row element.
     */
    public Separator getSeparator() {
      return mSeparator;
    }
    
    /** 
     * @return true if this entry has an assigned separator.
     */
    public boolean hasSeparator() {
      return mSeparator != null;
    }
    
    /**
     * Removes the row and separator from the given parent.
     * 
     * @param parent the parent element to remove this entry from.
     */
    public void removeChildren(ElementWithChildren<Element> parent) {
      // Each part is removed only when present, so calling this twice, or on an entry that was
      // never added, does nothing extra.
      if (mSeparator != null && parent.containsChild(mSeparator)) {
        parent.removeChild(mSeparator);
      }
      if (parent.containsChild(mRow)) {
        parent.removeChild(mRow);
      }
    }
    
    /**
     * Adds the row and separator to the given parent.
     * 
     * @param parent the parent element to add this entry to.
     */
    public void addChildren(ElementWithChildren<Element> parent) {
      // The separator is added before the row, so the row is drawn over it when the two overlap.
      if (mSeparator != null && !parent.containsChild(mSeparator)) {
        parent.addChildLast(mSeparator);
      }
      if (!parent.containsChild(mRow)) {
        parent.addChildLast(mRow);
      }
    }
    
    /** 
     * Updates the alpha value for this entry.
     * 
     * @param alpha the new alpha to apply.
     */
    public void setAlpha(float alpha) {
      if (mSeparator != null) {
        mSeparator.setAlpha(alpha);      
      }
      mRow.setAlpha(alpha);
    }
    
    /**
     * Sets the position in this entry using the given top point y position.
     * 
     * @param y the y position to use.
     */
    public void setTop(int y) {
      // Top-down layout puts the separator first and the row under it; with a 2 px separator and y
      // = 100, the row starts at 102.
      int offset = y;
      if (mSeparator != null) {
        mSeparator.setElementOffset(0, offset);
        offset += mSeparator.getHeight();
      }
      mRow.setElementOffset(0, offset);
    }

    /**
     * Sets the position in this entry using the given bottom point y position.
     * 
     * @param y the y position to use.
     */
    public void setBottom(int y) {
      // Bottom-up layout puts the separator just above y and the row above that; with y = 100, a 2
      // px separator and a 40 px row, the separator starts at 98 and the row at 58.
      int offset = y;
      if (mSeparator != null) {
        mSeparator.setElementOffset(0, offset - mSeparator.getHeight());
        offset -= mSeparator.getHeight();
      }
      mRow.setElementOffset(0, offset - mRow.getHeight());
    }
    
    /** @return the total height of this entry including possible separator. */
    public int getHeight() {
      return mSeparator != null ?
          (mSeparator.getHeight() + mRow.getHeight()) : mRow.getHeight();
    }
    
    /** Updates the width of this entry to the given value. */
    public void updateWidth(int width) {
      if (mSeparator != null) {
        mSeparator.updateWidth(width);
      }
      mRow.updateWidth(width);
    }
    
    /**
     * Clears any animations associated with this entry.
     */
    public void clearTransitions() {
      if (mSeparator != null) {
        mSeparator.setOffsetYAnimation(null);
        mSeparator.setAlphaAnimation(null);
      }
      mRow.setOffsetYAnimation(null);
      mRow.setAlphaAnimation(null);
    }
    
    /**
     * Adds animations associated with this entry.
     */
    public void applyTransitions() {
      if (mSeparator != null) {
        // Fresh transitions let the next offset and alpha changes animate instead of jumping.
        mSeparator.setOffsetYAnimation(new Transition(context()));
        mSeparator.setAlphaAnimation(new Transition(context()));
      }
      mRow.setOffsetYAnimation(new Transition(context()));
      mRow.setAlphaAnimation(new Transition(context()));
    }
  }

  /**
   * {@inheritDoc}
   * <p>On a touch down over a row of one of the two stacks, moves the
   * selection to that row.
   */
  @Override
  public boolean performTouch(MotionEvent e) {
    if (super.performTouch(e)) {
      return true;
    } else {
      switch (e.getAction()) {
        case MotionEvent.ACTION_DOWN:
          int x = (int) e.getX();
          int y = (int) e.getY();
          
          // Touches are tested against the stacked header rows only; the expanded element is
          // handled by the super call above.
          for (Entry entry : mEntriesAbove) {
            RichElement row = entry.getRow();
            if (isAtRow(row, x, y)) {
              // mEntriesAbove is ordered nearest-first, so index 0 is the row directly above the
              // selection and is passed as the step count for moveUp.
              moveUp(mEntriesAbove.indexOf(entry));
              return true;
            }
          }

          for (Entry entry : mEntriesBelow) {
            RichElement row = entry.getRow();
            if (isAtRow(row, x, y)) {
              // Entries below also start with the nearest row, so its index is shifted by one; the
              // first row below is one step down.
              moveDown(mEntriesBelow.indexOf(entry) + 1);
              return true;
            }
          }          
      }
    }
  
    return false;
  }
  
  /**
   * Determines if the given x and y coordinate are contained in the given row 
   * element.
   */
  private boolean isAtRow(RichElement row, int x, int y) {
    // The horizontal test uses this element's own bounds, since every row spans the full width,
    // while the vertical test uses each row's offset.
    return x >= getOffsetX() && x < getOffsetX() + getWidth()
        && y >= row.getOffsetY() && y < row.getOffsetY() + row.getHeight();
  }

  /** {@inheritDoc} */
  @Override
  public List<RichElement> getFocusableChildren() {
    List<RichElement> focusables = new LinkedList<RichElement>();
    if (getFocusedElement() != null) {
      focusables.add(getFocusedElement());
    }
    return focusables;
  }

  @Override
  protected RichElement getFocusedElement() {
    return mSelectedExpandedElement;
  }
  
  /** 
   * {@inheritDoc}
   * <p>See {@link #updateRowOffsets()}
   */
  @Override
  public void onFocusChange(boolean isFocused) {
    super.onFocusChange(isFocused);
    updateRowOffsets();
  }
  
  /** 
   * Updates the offsets of this element's list elements as well as layer positions,
   * ensuring there are minimum number of entires to fill this elements height.
   */
  @Override
  protected void updateRowOffsets() {
    // With no focused position, nothing is laid out and the current rows keep their places.
    if (getFocusedPosition() != -1) {
      // The selected row sits at a fixed y: the top stack grows upward from there, and the bottom
      // stack starts below the expanded element.
      int offset = mFixedExpandedOffsetY;
      fillTopRows(getFocusedPosition(), offset);
      
      // The expanded element is built only when none exists, so refreshing an existing selection
      // keeps it.
      if (getFocusedElement() == null) {
        Object focusedData = getAdapter().get(getFocusedPosition());
        createExpandedElement(focusedData, mFixedExpandedOffsetY);
        mSelectedExpandedElement.setAlpha(1f);
      }
      
      offset += mSelectedExpandedElement != null ? mSelectedExpandedElement.getHeight() : 0;
      
      fillBottomRows(getFocusedPosition() + 1, offset);
      updateReticle();
    }
  }
  
  /**
   * Recycles a row with element in the given entry with associated row
   * separator. Once the alpha animation for the recycled element finishes, 
   * the following logic will
   * execute:
   * 1) Its recycled
   * 2) Added to the appropriately recycle list
   */
  private void recycleEntryOnFinish(Entry entry) {
    // The alpha animation drives recycling: the row stays in mListView until its fade to 0
    // finishes, and only then is it detached and pooled.
    entry.getRow().setAlphaAnimation(new Transition(context()) {
      @Override
      protected void onFinish() {
        // Transitions are cleared before pooling, so a reused row does not carry old animations
        // into its next placement.
        entry.clearTransitions();
        entry.removeChildren(mListView);
        mRecycledRows.addLast(entry.getRow());
        
        if (entry.hasSeparator()) {
          mRecycledSeparators.addLast(entry.getSeparator());
        }
      }
    });
    entry.setAlpha(0f);
  }
  
  /**
   * Returns a recycled header row from the recycle list or null if there is
   * none.
   */
  private RichElement getRecycledRow() {
    // Rows are pooled first-in, first-out, since recycling appends and this takes from the front.
    return !mRecycledRows.isEmpty() ? mRecycledRows.removeFirst() : null;
  }
  
  /** 
   * Returns a recycled separator element if one exists, otherwise a new
   * separator is created and returned.
   */
  protected Separator getRecycledSeparator() {
    return !mRecycledSeparators.isEmpty() ? mRecycledSeparators.removeFirst() :
        getSeparator(getUnpaddedWidth());
  }
  
  /**
   * Creates a separator to be added inbetween header rows.
   * 
   * @param width the width dimension for the separator.
   * @return an initiliazed header row separator.
   */
  protected abstract Separator getSeparator(int width);
  
  /**
   * Fills the top list elements with entries. An entry my contain both a header
   * row and separator.
   */
  void fillTopRows(int initialPosition, int offsetY) {
    // Remove any entries that fall off the top of this screen.
    for (Iterator<Entry> iter = mEntriesAbove.iterator(); iter.hasNext(); ) {
      Entry entry = iter.next();
      // Header rows show focus only when this fill is anchored at the focused position and this
      // element itself has focus.
      entry.getRow().onFocusChange(
          initialPosition == getFocusedPosition() ? this.isFocused() : false);

      // Each entry is placed before the visibility check, so a row that is dropped fades out from
      // its new position.
      entry.setBottom(offsetY);
      // Entries whose bottom edge is at or above y = 0 are off screen; they are faded out and
      // taken off the list.
      if (offsetY <= 0) {
        recycleEntryOnFinish(entry);
        iter.remove();
      } else {
        // When the fill starts at the focused position, rows are fully opaque and separators are
        // hidden; otherwise both use mDefaultAlpha.
        entry.getRow().setAlpha(
                initialPosition == getFocusedPosition() ? 1f : mDefaultAlpha);
          if (entry.hasSeparator()) {
            entry.getSeparator().setAlpha(
                    initialPosition == getFocusedPosition() ? 0f: mDefaultAlpha);
          }
      }
      // offsetY walks upward by each entry's full height, separator included, and initialPosition
      // moves toward 0 with it.
      offsetY -= entry.getHeight();
      initialPosition--;
    }

    // Add new entries on the top until this element's top boundry is filled.
    while (offsetY > 0 && initialPosition >= 0) {
      Object data = getAdapter().get(initialPosition);
      Entry entry = new Entry(data);
      // The entry is first placed one height lower and invisible, so the move to its real bottom
      // below animates in once transitions are attached.
      entry.setBottom(offsetY - entry.getHeight());
      entry.setAlpha(0f);

      // Transitions must be set after the off-position placement and before the final one; the
      // first placement is instant, the second animates.
      entry.applyTransitions();
      entry.addChildren(mListView);

      // New entries are appended because this list runs from the selection outward, toward the top
      // of the screen.
      mEntriesAbove.addLast(entry);
      entry.setBottom(offsetY);
    
      entry.getRow().setAlpha(
          initialPosition == getFocusedPosition() ? 1f : mDefaultAlpha);
      
      if (entry.hasSeparator()){
        entry.getSeparator().setAlpha(
        initialPosition == getFocusedPosition() ? 0f: mDefaultAlpha);
      }
      offsetY -= entry.getHeight();
      initialPosition--;
    }
  }

  /**
   * Fills the bottom list elements with entries. An entry my contain both a
   * header row and separator.
   */
  void fillBottomRows(int initialPosition, int offsetY) {
    // Remaining entries are laid out from just under the expanded element; those starting at or
    // beyond the unpadded height are faded and recycled.
    for (Iterator<Entry> iter = mEntriesBelow.iterator(); iter.hasNext(); ) {
      Entry entry = iter.next();
      // Rows below the selection are never shown as focused.
      entry.getRow().onFocusChange(false);

      entry.setTop(offsetY);
      if (offsetY >= getUnpaddedHeight()) {
        recycleEntryOnFinish(entry);
        iter.remove();
      } else {
        entry.setAlpha(mDefaultAlpha);
      }
      offsetY += entry.getHeight();
      initialPosition++;
    }

    //Add new entries on the bottom until this container has its bottom boundry
    //filled.
    while (offsetY < getUnpaddedHeight()
        && initialPosition < getAdapter().size()) {
      Object data = getAdapter().get(initialPosition);
      Entry entry = new Entry(data);
      // The entry starts one height lower and transparent, then slides up to offsetY and fades to
      // mDefaultAlpha once transitions are attached.
      entry.setTop(offsetY + entry.getHeight());
      entry.setAlpha(0f);
      entry.applyTransitions();
      entry.addChildren(mListView);

      mEntriesBelow.addLast(entry);
      entry.setTop(offsetY);
      entry.setAlpha(mDefaultAlpha);
      offsetY += entry.getHeight();
      initialPosition++;
    }
  }
  
  /**
   * Creates the expanded element to be placed in the selected position.
   */
  private void createExpandedElement(Object data, int offsetY) {
    RichElement expandedElement =
        getRowElementFactory().createElement(data, mRecycledExpandedElement);  
    expandedElement.updateWidth(getUnpaddedWidth());
    
    // A recycled element that the factory did not reuse is removed from the view here, so only one
    // stale expanded element stays attached.
    if (mRecycledExpandedElement != null && 
        mRecycledExpandedElement != expandedElement && 
        mListView.containsChild(mRecycledExpandedElement)) {
      mListView.removeChild(mRecycledExpandedElement);
    }

    expandedElement.setReticlePositionChangedListener(this);
    // Clearing the animations first makes the alpha 0 and offset settings below take effect at
    // once; the new transitions then animate later changes.
    expandedElement.setOffsetYAnimation(null);
    expandedElement.setAlphaAnimation(null);
    expandedElement.setAlpha(0f);
    expandedElement.setElementOffset(0, offsetY);
    expandedElement.setOffsetYAnimation(new Transition(context()));
    expandedElement.setAlphaAnimation(new Transition(context()));

    if (!mListView.containsChild(expandedElement)) {
      mListView.addChildLast(expandedElement);
    }

    // The old selection becomes the next recycle candidate, unless it is the same object just
    // reused, in which case nothing is held for recycling.
    if (mRecycledExpandedElement != mSelectedExpandedElement) {
      mRecycledExpandedElement = mSelectedExpandedElement;
    } else {
      mRecycledExpandedElement = null;
    }
    mSelectedExpandedElement = expandedElement;
    
    updateFocusedElementStatus(
        mRecycledExpandedElement, mSelectedExpandedElement);
  }

  /**
   * {@inheritDoc}
   * <p>In addition to modifying this elements dimensions, this also updates
   * all associated header list elements with the new width.
   * <p>Finally, after resizing rows appropriately, the entire list is faded in.
   */
  @Override
  public void updateSize(int width, int height) {
    super.updateSize(width, height);
    // The super call must come first, because getUnpaddedWidth reflects the new size only after
    // it.
    for (Iterator<Entry> iter = mEntriesAbove.iterator(); iter.hasNext(); ) {
      Entry entry = iter.next();
      entry.updateWidth(getUnpaddedWidth());
    }
    for (Iterator<Entry> iter = mEntriesBelow.iterator(); iter.hasNext(); ) {
      Entry entry = iter.next();
      entry.updateWidth(getUnpaddedWidth());
    }
    fadeIn();
  }
}
