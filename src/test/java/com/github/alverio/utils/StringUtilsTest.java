/*
 * Checks StringUtils: normalize lowers case and drops accents, and trim removes at most one
 * separator from each end, leaving text alone when the separator is empty.
 */
package com.github.alverio.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Tests of the public text helpers.
 */
public class StringUtilsTest {

  @Test
  public void normalizeLowersAndStripsAccents() {
    assertEquals("emile ca", StringUtils.normalize("Émile ÇA"));
  }

  @Test
  public void trimRemovesAtMostOneSeparatorFromEachEnd() {
    // Only one comma goes from the front and one from the back of ",,a,".
    assertEquals(",a", StringUtils.trim(",,a,", ","));
    assertEquals("a", StringUtils.trim("--a--", "--"));
    assertEquals(",a,", StringUtils.trim(",a,", ""));
  }
}
