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
  public int compare(SearchField searchField, SearchField otherSearchField) {
    if (searchField == null || otherSearchField == null) {
      return 0;
    } else {
      return Integer.valueOf(searchField.getRelevance()).compareTo(Integer.valueOf(otherSearchField.getRelevance()));
    }
  }

}
