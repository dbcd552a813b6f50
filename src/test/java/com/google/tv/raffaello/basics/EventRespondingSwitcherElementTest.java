/*
 * Checks that EventRespondingSwitcherElement sends key events to whichever child was set last. A
 * focused switcher gets a one-suggestion list and DPAD_CENTER selects "first", then a new list
 * replaces it and the same key selects "second". Each list's callback appends the chosen query to
 * mSelected, so the recorded order shows which child received each key.
 */
package com.google.tv.raffaello.basics;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;

import com.google.tv.house.search.QuerySuggestion;
import com.google.tv.libraries.leonardo.Leonardo;
import com.google.tv.libraries.leonardo.LeonardoContext;
import com.google.tv.quicksearchbox.ui.QuerySuggestionListElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventRespondingSwitcherElementTest {

  /**
   * Both lists append here, in the order their suggestions are selected.
   */
  private final List<String> mSelected = new ArrayList<String>();

  @Test
  public void keyGoesToTheCurrentChildAndAfterSetChildToTheNewOne() {
    LeonardoContext context = new Leonardo(RuntimeEnvironment.getApplication()).context();
    EventRespondingSwitcherElement switcher = new EventRespondingSwitcherElement(context);
    switcher.onFocusChange(null, true);
    switcher.setChild(listOf(context, "first"));
    pressCentre(switcher);
    switcher.setChild(listOf(context, "second"));
    pressCentre(switcher);

    // If the key still reached the old child after setChild, the list would read "first", "first".
    assertEquals(List.of("first", "second"), mSelected);
  }

  private QuerySuggestionListElement listOf(LeonardoContext context, String query) {
    QuerySuggestionListElement list = new QuerySuggestionListElement(context,
        (suggestion, index) -> mSelected.add(suggestion.query));
    list.addSuggestions(Collections.singletonList(new QuerySuggestion(query, "suggest")));
    return list;
  }

  /**
   * One full DPAD_CENTER press, down then up, with no source view.
   */
  private static void pressCentre(EventRespondingSwitcherElement switcher) {
    int code = KeyEvent.KEYCODE_DPAD_CENTER;
    switcher.onKey(null, code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
    switcher.onKey(null, code, new KeyEvent(KeyEvent.ACTION_UP, code));
  }
}
