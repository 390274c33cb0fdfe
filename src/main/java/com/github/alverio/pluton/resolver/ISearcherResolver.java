package com.github.alverio.pluton.resolver;

/**
 * The Searcher interface is for defining some configuration rule for the search
 * service :
 * <ul>
 * <li>the minimum keyword query length : default is 2, i.e. any query term below
 * 2 characters will be excluded</li>
 * <li>the query separator : default is a single space, it is here to define the
 * split rule the searcher use for the search.</li>
 * <li>the maximum result search : default is 1000, the maximum result size in
 * the search result.</li>
 * <li>the query matching strategie : default is false, the flag is to define
 * the matching strategie :
 * <ul>
 * <li>if it is set to true, the searcher will exclude any search result which
 * is not matching the origin</li>
 * <li>if it is set to false, the searcher will split the query according to
 * #getQuerySeparator and return any object which matches with any query item</li>
 * </ul>
 * </li>
 * </ul>
 * 
 * 
 */
public interface ISearcherResolver {
  /**
   * Minimum length checked for the whole query and for each split term.
   */
  int getQueryMinimumLength();

  /**
   * Must mean the same thing as a regular expression and as literal text, because it is used both
   * ways.
   */
  String getQuerySeparator();

  /**
   * Upper bound on the number of results returned, applied after sorting.
   */
  int getMaximumResultSearch();

  /**
   * When true, only matches on the whole query are kept and the split search is skipped.
   */
  boolean strictQueryMatch();
}
