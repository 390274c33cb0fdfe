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
  public int compare(String arg0, String arg1) {
    if (arg0 == null || arg1 == null) {
      return 0;
    } else {
      return Integer.valueOf(arg0.length()).compareTo(Integer.valueOf(arg1.length()));
    }
  }

}
