package com.github.alverio.pluton.comparator;

import java.util.Comparator;

/**
 * A little utility for sorting strings according to their length
 * 
 */
public class StringLengthComparator implements Comparator<String> {

  /**
   * Ascending by length. A null on either side compares as equal.
   */
  public int compare(String string, String otherString) {
    if (string == null || otherString == null) {
      return 0;
    } else {
      // Example: "go" (2) sorts before "spring" (6); equal lengths give 0 and keep their order in
      // a stable sort.
      return Integer.valueOf(string.length()).compareTo(Integer.valueOf(otherString.length()));
    }
  }

}
