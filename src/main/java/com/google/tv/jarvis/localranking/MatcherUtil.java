/*
 * Null-tolerant string helpers for query matching. Normalization lowercases, trims and folds
 * punctuation into single spaces, and getSuffixes lists trailing word sequences.
 */
package com.google.tv.jarvis.localranking;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Utility functions for matching strings
 */
public class MatcherUtil {

  public static String lowerAndTrim(String str) {
    return str == null ? null : str.toLowerCase().trim();
  }

  public static String removeWhitespace(String str) {
    return str == null ? null : str.replaceAll("\\s+", "");
  }

  public static String normalizeString(String str) {
    // Each listed punctuation character becomes a space, then whitespace runs collapse to one
    // space and the ends are trimmed. For example, "  Tom & Jerry! " becomes "tom jerry".
    return str == null ? null : lowerAndTrim(str)
        .replaceAll("[\\.,!'\"~`@#%_={};:<>/&\\$\\\\|*\\^\\-\\?\\+\\(\\)\\[\\]]", " ")
        .replaceAll("\\s+", " ")
        .trim();
  }

  public static String lookupStringMap(Map<String, String> map, String key) {
    if (map == null || key == null) {
      return null;
    }

    String keyWithoutWhitespace = MatcherUtil.removeWhitespace(key);
    // Keys are matched with all whitespace removed, so "the office" looks up "theoffice". A key
    // made only of whitespace yields null without any lookup.
    return keyWithoutWhitespace.isEmpty()
        ? null
        : map.get(keyWithoutWhitespace);
  }

  public static List<String> getSuffixes(String str) {
    if (str == null) {
      return null;
    }

    String[] tokens = str.split(" ");
    List<String> suffixes = new ArrayList<String>();

    String currentSuffix = null;
    String tmpSuffix;
    // Walks the tokens from the end, putting each one in front of the previous suffix, and skips
    // empty tokens left by repeated spaces. For "a b c", the list builds as "c", "b c", "a b c"
    // and is then reversed.
    for (int i = tokens.length - 1; i >= 0; --i) {
      if (tokens[i].length() == 0) {
        continue;
      }

      StringBuilder tmpSuffixBuilder = new StringBuilder(tokens[i]);
      if (currentSuffix != null) {
        tmpSuffixBuilder.append(" " + currentSuffix);
      }
      tmpSuffix = tmpSuffixBuilder.toString();

      suffixes.add(tmpSuffix);
      currentSuffix = tmpSuffix;
    }

    // Get suffixes from largest to smallest
    Collections.reverse(suffixes);
    return suffixes;
  }
}
