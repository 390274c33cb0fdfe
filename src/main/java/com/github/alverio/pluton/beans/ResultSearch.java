package com.github.alverio.pluton.beans;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The internal object representation of a search result :
 * <ul>
 * <li>object : the object result</li>
 * <li>relevance : the relevance using for sorting the result</li>
 * <li>occurences : the list of occurences</li>
 * <li>negativeOccurences : the list of querywords not present in occurence(s)</li>
 * </ul>
 * 
 * 
 */
public class ResultSearch {
  /**
   * For a match on a nested field this is the parent that declared the annotated field, not the
   * nested object.
   */
  private Object object;
  private int relevance;
  /**
   * Kept in insertion order so the words appear in the order they were found. The split search
   * adds later matches to this same set.
   */
  private LinkedHashSet<String> occurences;
  /**
   * Only set for split search matches. It stays null for matches on the full query.
   */
  private Set<String> negativeOccurences;

  /**
   * The set is stored as given, not copied, so later additions to it show up here.
   */
  public ResultSearch(Object object, int relevance, LinkedHashSet<String> occurences) {
    this.object = object;
    this.relevance = relevance;
    this.occurences = occurences;
  }

  public int getRelevance() {
    return relevance;
  }

  public void setRelevance(int relevance) {
    this.relevance = relevance;
  }

  public Object getObject() {
    return object;
  }

  public void setObject(Object object) {
    this.object = object;
  }

  public LinkedHashSet<String> getOccurences() {
    return occurences;
  }

  public void setOccurences(LinkedHashSet<String> occurences) {
    this.occurences = occurences;
  }

  public Set<String> getNegativeOccurences() {
    return negativeOccurences;
  }

  public void setNegativeOccurences(Set<String> negativeOccurences) {
    this.negativeOccurences = negativeOccurences;
  }
}
