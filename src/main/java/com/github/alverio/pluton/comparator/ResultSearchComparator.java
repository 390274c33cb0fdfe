package com.github.alverio.pluton.comparator;

import com.github.alverio.pluton.beans.ResultSearch;

import java.util.Comparator;

/**
 * Pretty straightforward this ResultSearch module comparator is used to compare
 * to result according to the occurence list size and the relevance (previously
 * defined on the domain objects)
 * 
 */
public class ResultSearchComparator implements Comparator<ResultSearch> {

  /**
   * Objects with more occurences come first. On a tie, the lower relevance value comes first. Null
   * arguments compare as equal.
   */
  public int compare(ResultSearch resultSearch, ResultSearch otherResultSearch) {
    if (resultSearch == null || otherResultSearch == null) {
      return 0;
    }

    if ((resultSearch.getOccurences() != null && otherResultSearch.getOccurences() != null)) {
      if (resultSearch.getOccurences().size() != otherResultSearch.getOccurences().size()) {
        return Integer.valueOf(otherResultSearch.getOccurences().size()).compareTo(Integer.valueOf(resultSearch.getOccurences().size()));
      }
    }
    if (otherResultSearch.getRelevance() != resultSearch.getRelevance()) {
      // Ascending order, so a relevance of 1 sorts before a relevance of 5.
      return Integer.valueOf(resultSearch.getRelevance()).compareTo(Integer.valueOf(otherResultSearch.getRelevance()));
    }
    return 0;
  }

}
