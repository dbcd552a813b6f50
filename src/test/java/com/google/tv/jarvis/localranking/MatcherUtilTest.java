/*
 * Checks three MatcherUtil string helpers on small inputs: normalizing text, looking up a map by a
 * whitespace-free key, and listing a string's word suffixes.
 */
package com.google.tv.jarvis.localranking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;

public class MatcherUtilTest {

  @Test
  public void normalizeStringTurnsPunctuationIntoSingleSpaces() {
    // Leading spaces go, case is lowered, the apostrophe and hyphen each become one space, and the
    // trailing "!" leaves nothing behind.
    assertEquals("tom s day", MatcherUtil.normalizeString("  Tom's-Day!"));
    assertNull(MatcherUtil.normalizeString(null));
  }

  @Test
  public void lookupStringMapIgnoresWhitespaceAndBlankKeys() {
    assertEquals("v", MatcherUtil.lookupStringMap(Collections.singletonMap("abc", "v"), " a b c"));
    // A query of only spaces finds nothing, even under an empty key.
    assertNull(MatcherUtil.lookupStringMap(Collections.singletonMap("", "v"), "   "));
  }

  @Test
  public void getSuffixesGoesLongestFirstAndSkipsEmptyTokens() {
    // The double space yields no empty token.
    assertEquals(Arrays.asList("a b c", "b c", "c"), MatcherUtil.getSuffixes("a  b c"));
  }
}
