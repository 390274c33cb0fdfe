package com.github.alverio.pluton.comparator;

import com.github.alverio.pluton.beans.SearchField;

import java.util.Comparator;

/**
 * A little utility for sorting search field according to their relevance
 * 
 */
public class SearchFieldComparator implements Comparator<SearchField> {

  /**
   * Ascending by relevance. A null on either side compares as equal.
   */
  public int compare(SearchField arg0, SearchField arg1) {
    if (arg0 == null || arg1 == null) {
      return 0;
    } else {
      return Integer.valueOf(arg0.getRelevance()).compareTo(Integer.valueOf(arg1.getRelevance()));
    }
  }

}
