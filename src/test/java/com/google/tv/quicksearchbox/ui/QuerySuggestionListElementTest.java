/*
 * Checks keyboard selection in QuerySuggestionListElement. A focused list holds three suggestions,
 * and DPAD_DOWN then DPAD_CENTER is expected to pass the second suggestion and index 1 to the
 * selection callback, which stores them in two fields.
 */
package com.google.tv.quicksearchbox.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.KeyEvent;

import com.google.tv.house.search.QuerySuggestion;
import com.google.tv.libraries.leonardo.Leonardo;
import com.google.tv.libraries.leonardo.LeonardoContext;

import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QuerySuggestionListElementTest {

  private QuerySuggestion mSelected;
  /**
   * Stays -1 unless the callback runs, so a missing callback fails the index check.
   */
  private int mSelectedIndex = -1;

  @Test
  public void dpadDownThenCentreSelectsTheSecondSuggestion() {
    LeonardoContext context = new Leonardo(RuntimeEnvironment.getApplication()).context();
    QuerySuggestionListElement list = new QuerySuggestionListElement(context,
        (suggestion, index) -> {
          mSelected = suggestion;
          mSelectedIndex = index;
        });
    List<QuerySuggestion> suggestions = Arrays.asList(new QuerySuggestion("cats", "suggest"),
        new QuerySuggestion("dogs", "suggest"), new QuerySuggestion("birds", "suggest"));
    list.updateSize(1280, 600);
    list.addSuggestions(suggestions);
    // Focus is expected to start on index 0, so one DOWN moves it to index 1 ("dogs").
    list.onFocusChange(true);

    press(list, KeyEvent.KEYCODE_DPAD_DOWN);
    press(list, KeyEvent.KEYCODE_DPAD_CENTER);

    // assertSame requires the very instance that was added, not an equal copy.
    assertSame(suggestions.get(1), mSelected);
    assertEquals(1, mSelectedIndex);
  }

  /**
   * Sends ACTION_DOWN then ACTION_UP, as one full key press.
   */
  private static void press(QuerySuggestionListElement list, int keyCode) {
    list.onKey(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    list.onKey(keyCode, new KeyEvent(KeyEvent.ACTION_UP, keyCode));
  }
}
