/*
 * Tests result shelves built from a Leonardo context, using movie DataItems made by movies(count).
 * One test sizes a shelf to three item widths and follows the reticle's left edge as DPAD keys
 * move the focus, to show where the shelf scrolls. The other test clears a collapsed result list
 * while earlier shelves still wait to animate in, then checks that only the new shelf's title
 * reaches the carousel.
 */
package com.google.tv.quicksearchbox.ui;

import static org.junit.Assert.assertEquals;

import android.net.Uri;
import android.view.KeyEvent;

import com.google.tv.dataitem.DataItem;
import com.google.tv.house.search.DataSourceInterface.SearchResultType;
import com.google.tv.libraries.leonardo.Leonardo;
import com.google.tv.libraries.leonardo.LeonardoContext;
import com.google.tv.quicksearchbox.SearchScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ResultShelfElementTest {

  @Test
  public void shelfScrollsRightAndBackLeftAsTheFocusMoves() {
    LeonardoContext context = new Leonardo(RuntimeEnvironment.getApplication()).context();
    ResultShelfElement shelf = new ResultShelfElement(context, "movies", "0");
    shelf.addDataItems(movies(6));
    // The width of one item, read from the first focusable child, is the unit for every expected
    // position below.
    int itemWidth = shelf.getFocusableChildren().get(0).getWidth();
    // Three of the six items fit.
    shelf.updateSize(3 * itemWidth, shelf.getHeight());
    int firstLeft = shelf.getReticleRect().left;

    // From item 0, two RIGHT presses reach item 2; with an item width w, the reticle moves from
    // firstLeft to firstLeft + 2w.
    press(shelf, KeyEvent.KEYCODE_DPAD_RIGHT, 2);
    int thirdLeft = shelf.getReticleRect().left;
    assertEquals(firstLeft + 2 * itemWidth, thirdLeft);
    // Past the third item the shelf scrolls, so the focused item stays in the third place.
    press(shelf, KeyEvent.KEYCODE_DPAD_RIGHT, 2);
    // Focus is now on item 4 and the shelf has scrolled by 2w, so the reticle stays at firstLeft +
    // 2w.
    assertEquals(thirdLeft, shelf.getReticleRect().left);

    // Four LEFT presses return the focus from item 4 to item 0, so the shelf must also scroll back
    // for the reticle to reach firstLeft.
    press(shelf, KeyEvent.KEYCODE_DPAD_LEFT, 4);
    assertEquals(firstLeft, shelf.getReticleRect().left);
  }

  @Test
  public void aClearedListBringsInOnlyTheCarouselTitlesOfItsNewShelves() throws Exception {
    LeonardoContext context = new Leonardo(RuntimeEnvironment.getApplication()).context();
    CollapsedResultListElement list = new CollapsedResultListElement(context);
    // The second and third titles still wait for their animate-in delay when the list is cleared.
    for (String name : new String[] {"Movies", "TV Shows", "On TV"}) {
      list.addGroupListWithLogo(name, name, movies(1), "harbor", null);
    }
    list.clear();
    list.addGroupListWithLogo("Episodes", "Episodes", movies(1), "fog", null);
    // Runs the main-looper tasks due within one second, which covers the animate-in delays of the
    // cleared shelves.
    ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

    Object carousel = SearchScreen.field(list, "mCarouselElement");
    // One carousel item, "Episodes"; any more would mean titles from the cleared shelves still
    // arrived.
    assertEquals(1, ((List<?>) SearchScreen.field(carousel, "mItems")).size());
  }

  private static List<DataItem> movies(int count) {
    List<DataItem> items = new ArrayList<DataItem>();
    for (int i = 0; i < count; i++) {
      items.add(new DataItem(SearchResultType.MOVIE.ordinal(), "Movie " + i,
          Uri.parse("content://movies/" + i), null, new HashMap<String, String>()));
    }
    return items;
  }

  private static void press(ResultShelfElement shelf, int keyCode, int times) {
    for (int i = 0; i < times; i++) {
      shelf.onKey(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
      shelf.onKey(keyCode, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
    }
  }
}
