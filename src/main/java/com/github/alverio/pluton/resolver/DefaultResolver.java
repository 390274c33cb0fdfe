package com.github.alverio.pluton.resolver;

/**
 * These are the default configuration value for the searcher
 * 
 * @see com.github.alverio.pluton.resolver.ISearcherResolver
 * 
 * 
 */
public class DefaultResolver implements ISearcherResolver {

  /**
   * Query terms shorter than two characters are rejected.
   */
  public int getQueryMinimumLength() {
    return 2;
  }

  /**
   * Used both as a regular expression by String.split and as literal text by indexOf and
   * lastIndexOf.
   */
  public String getQuerySeparator() {
    return " ";
  }

  public int getMaximumResultSearch() {
    return 1000;
  }

  public boolean strictQueryMatch() {
    return false;
  }

}
