package com.github.alverio.pluton.beans;

/**
 * The bean which is set by the Searcher and accessible by getSearcherStatistics
 * : It represents some statistics information about the search :
 * <ul>
 * <li>totalTime : the total search time</li>
 * <li>objectMatchWithOriginalQueryCount : the number of the search result Match
 * with the original query</li>
 * </ul>
 * 
 * @see com.github.alverio.pluton.service.Searcher#getSearcherStatistics()
 * 
 * 
 */
public class SearcherStatistics {

  private long totalTime;
  private int objectMatchWithOriginalQueryCount;

  /**
   * Stores end minus start. With start 1000 and end 1250 the total time is 250.
   */
  public void setTotalTime(long startSearch, long endSearch) {
    this.totalTime = (endSearch - startSearch);
  }

  public long getTotalTime() {
    return totalTime;
  }

  public int getObjectMatchWithOriginalQueryCount() {
    return objectMatchWithOriginalQueryCount;
  }

  public void setObjectMatchWithOriginalQueryCount(int objectMatchWithOriginalQueryCount) {
    this.objectMatchWithOriginalQueryCount = objectMatchWithOriginalQueryCount;
  }
}
