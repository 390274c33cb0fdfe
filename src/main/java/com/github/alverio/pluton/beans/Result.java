package com.github.alverio.pluton.beans;

import java.util.List;

/**
 * This bean is returned by the Searcher just after a search call.
 * 
 * 
 */
public class Result {

  /**
   * The list of the search result
   */
  private List<ResultSearch> resultSearchs;

  /**
   * The search statistics of the search see {@link SearcherStatistics}
   */
  private SearcherStatistics searcherStatistics;

  /**
   * Both arguments may be null, which is what search returns when the object list is null.
   */
  public Result(List<ResultSearch> resultSearchs, SearcherStatistics searcherStatistics) {
    this.resultSearchs = resultSearchs;
    this.searcherStatistics = searcherStatistics;
  }

  public SearcherStatistics getSearcherStatistics() {
    return searcherStatistics;
  }

  public void setSearcherStatistics(SearcherStatistics searcherStatistics) {
    this.searcherStatistics = searcherStatistics;
  }

  public List<ResultSearch> getResultSearchs() {
    return resultSearchs;
  }

  public void setResultSearchs(List<ResultSearch> resultSearchs) {
    this.resultSearchs = resultSearchs;
  }
}
