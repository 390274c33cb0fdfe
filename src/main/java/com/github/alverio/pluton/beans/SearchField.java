package com.github.alverio.pluton.beans;

/**
 * The internal representation of one searchable field of an object :
 * <ul>
 * <li>object : the object owning the field (the parent object for a nested
 * field)</li>
 * <li>fieldName : the name of the annotated field</li>
 * <li>fieldValue : the field value as text</li>
 * <li>relevance : the relevance of the annotated field</li>
 * </ul>
 * 
 * @see com.github.alverio.pluton.service.Searcher
 * 
 */
public class SearchField {

  private Object object;
  private String fieldName;
  /**
   * Non-text values are held as text too: an int year 2014 matches the query "2014".
   */
  private String fieldValue;
  /**
   * Lower values rank first among objects with the same occurrence count; a nested match reports
   * the owning field's relevance, as SearcherTest shows.
   */
  private int relevance;

  /**
   * Keeps the owner object, the field name, its value as text and its relevance.
   */
  public SearchField(Object object, String fieldName, String fieldValue, int relevance) {
    this.object = object;
    this.fieldName = fieldName;
    this.fieldValue = fieldValue;
    this.relevance = relevance;
  }

  public Object getObject() {
    return object;
  }

  public void setObject(Object object) {
    this.object = object;
  }

  public String getFieldValue() {
    return fieldValue;
  }

  public int getRelevance() {
    return relevance;
  }

  public void setRelevance(int relevance) {
    this.relevance = relevance;
  }
}
