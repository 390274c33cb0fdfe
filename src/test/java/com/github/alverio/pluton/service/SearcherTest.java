/*
 * Runs Searcher.search over fixed fixtures and checks the ranking, matched words, missing words,
 * relevance and statistics it returns. Developers mix plain text fields, a nested Company, a list
 * of Skill objects and one field without the annotation, while Project covers a list of plain
 * strings and a primitive. TestResolver lets each test choose strictness, query separator and
 * result cap for the Searcher built with it. Results are compared as whole ordered lists, so any
 * change in ranking or tie order fails a test.
 */
package com.github.alverio.pluton.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.github.alverio.pluton.annotation.Searchable;
import com.github.alverio.pluton.beans.Result;
import com.github.alverio.pluton.beans.ResultSearch;
import com.github.alverio.pluton.resolver.DefaultResolver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

/**
 * Tests of the searcher's jobs, through {@link Searcher#search(String, List)}.
 */
public class SearcherTest {

  /**
   * A skill, held in a list by a developer.
   */
  static class Skill {
    @Searchable(relevance = 1)
    private String name;

    Skill(String name) {
      this.name = name;
    }
  }

  /**
   * A company, held as a nested object by a developer.
   */
  static class Company {
    @Searchable(relevance = 1)
    private String name;

    Company(String name) {
      this.name = name;
    }
  }

  /**
   * A developer; the title is declared before the name but has the higher relevance value.
   */
  static class Developer {
    @Searchable(relevance = 2)
    private String title;
    @Searchable(relevance = 1)
    private String name;
    @Searchable(relevance = 4)
    private Company company;
    @Searchable(relevance = 5)
    private List<Skill> skills = new ArrayList<Skill>();
    /**
     * Not annotated, so its "java" must never match; the java searches rely on this to leave two
     * developers out.
     */
    private String note = "java";

    Developer(String name, String title, String company, String... skills) {
      this.name = name;
      this.title = title;
      // A null company is kept null, so these fixtures give the nested search nothing to follow.
      this.company = company == null ? null : new Company(company);
      for (String skill : skills) {
        this.skills.add(new Skill(skill));
      }
    }
  }

  /**
   * A project, whose tags are plain text values and whose year is a primitive.
   */
  static class Project {
    /**
     * The null element sits between two words and checks that it does not stop "Java" from being
     * found.
     */
    @Searchable(relevance = 3)
    private List<String> tags = Arrays.asList("Maven", null, "Java");
    /**
     * A primitive field; the "2014" search checks it is matched through its text form.
     */
    @Searchable(relevance = 2)
    private int year = 2014;
  }

  /**
   * A resolver whose rules each test sets.
   */
  static class TestResolver extends DefaultResolver {
    /**
     * Defaults are non-strict and space-separated, with a cap far above the five fixtures, so a
     * test only changes what it sets.
     */
    private boolean strict;
    private String separator = " ";
    private int maximum = 1000;

    @Override
    public boolean strictQueryMatch() {
      return strict;
    }

    @Override
    public String getQuerySeparator() {
      return separator;
    }

    @Override
    public int getMaximumResultSearch() {
      return maximum;
    }
  }

  /**
   * List order matters: results with equal occurences and relevance are expected in this order.
   */
  private final Developer alice = new Developer("Alice Martin", "Java developer", null);
  private final Developer dave = new Developer("Java Jones", "Java tester", "Acme");
  private final Developer bob = new Developer("Bob Petit", "Go developer", "Initech", "Spring", "Hibernate");
  private final Developer emile = new Developer("Émile Durand", "Senior Java developer", "Acme");
  private final Developer kate = new Developer("Kate Roux", "Kotlin developer", null, "Spring");
  private final List<Developer> developers = Arrays.asList(alice, dave, bob, emile, kate);

  /**
   * Collects matched objects in result order, so a whole ranking is checked with one assertEquals.
   */
  private static List<Object> objects(Result result) {
    List<Object> retval = new ArrayList<Object>();
    for (ResultSearch resultSearch : result.getResultSearchs()) {
      retval.add(resultSearch.getObject());
    }
    return retval;
  }

  private static List<String> list(String... values) {
    return Arrays.asList(values);
  }

  @Test
  public void wholeQueryIgnoresCaseAndAccentsAndRanksByOccurencesThenRelevance() {
    Searcher searcher = new Searcher();
    // The upper-case query without accent matches "Émile"; the occurence keeps the field's own
    // spelling.
    Result result = searcher.search("EMILE", developers);
    assertEquals(Arrays.<Object> asList(emile), objects(result));
    ResultSearch found = result.getResultSearchs().get(0);
    assertEquals(list("Émile"), new ArrayList<String>(found.getOccurences()));
    assertEquals(1, found.getRelevance());
    assertNull(found.getNegativeOccurences());

    // Lower relevance first on equal occurences: dave's name (1) is tried before his title (2).
    // Bob and kate hold "java" only in their note, which is not searchable.
    result = searcher.search("java", developers);
    assertEquals(Arrays.<Object> asList(dave, alice, emile), objects(result));
    assertEquals(1, result.getResultSearchs().get(0).getRelevance());
    // Three, one for each object whose field holds the whole query.
    assertEquals(3, result.getSearcherStatistics().getObjectMatchWithOriginalQueryCount());

    // More occurences first, whatever the relevance; only emile holds the whole query.
    result = searcher.search("senior java", developers);
    // The first result holds both words, the two others one each, so it ranks first despite its
    // title relevance.
    assertEquals(Arrays.<Object> asList(emile, dave, alice), objects(result));
    assertEquals(list("Senior", "Java"), new ArrayList<String>(result.getResultSearchs().get(0).getOccurences()));
    // Relevance 2 is the title's, where both words were found.
    assertEquals(2, result.getResultSearchs().get(0).getRelevance());
    // The result shares the searcher's statistics object rather than a copy.
    assertSame(searcher.getSearcherStatistics(), result.getSearcherStatistics());
    assertEquals(1, searcher.getSearcherStatistics().getObjectMatchWithOriginalQueryCount());
  }

  @Test
  public void splitSearchMergesWordsFromSeveralFieldsAndListsTheMissingOnes() {
    // No field holds both words, so the query is split; the first result holds both words across
    // two fields and the second only "spring".
    Result result = new Searcher().search("kotlin spring", developers);
    assertEquals(Arrays.<Object> asList(kate, bob), objects(result));
    ResultSearch found = result.getResultSearchs().get(0);
    assertEquals(new HashSet<String>(list("Kotlin", "Spring")), found.getOccurences());
    assertTrue(found.getNegativeOccurences().isEmpty());
    // Five is the skills list's relevance, the highest of the two fields that matched.
    assertEquals(5, found.getRelevance());
    // Missing words are reported in the query's lower case.
    assertEquals(new HashSet<String>(list("kotlin")), result.getResultSearchs().get(1).getNegativeOccurences());
    // Zero, since no field held the whole query.
    assertEquals(0, result.getSearcherStatistics().getObjectMatchWithOriginalQueryCount());

    // The shorter word is matched first, so its occurence comes first.
    result = new Searcher().search("spring go", Arrays.asList(bob));
    assertEquals(list("Go", "Spring"), new ArrayList<String>(result.getResultSearchs().get(0).getOccurences()));
  }

  @Test
  public void nestedObjectAndCollectionMatchesGiveTheParent() {
    // The match is in the nested company, yet the developer is returned with the company field's
    // relevance 4, not the Company name's 1.
    Result result = new Searcher().search("initech", developers);
    assertEquals(Arrays.<Object> asList(bob), objects(result));
    assertEquals(4, result.getResultSearchs().get(0).getRelevance());

    // A match inside a skill in the list reports the owning developer with the list's relevance 5.
    result = new Searcher().search("hibernate", developers);
    assertEquals(Arrays.<Object> asList(bob), objects(result));
    assertEquals(5, result.getResultSearchs().get(0).getRelevance());
    assertEquals(list("Hibernate"), new ArrayList<String>(result.getResultSearchs().get(0).getOccurences()));

    Project project = new Project();
    result = new Searcher().search("java", Arrays.asList(project));
    assertEquals(Arrays.<Object> asList(project), objects(result));
    assertEquals(3, result.getResultSearchs().get(0).getRelevance());
    assertEquals(list("Java"), new ArrayList<String>(result.getResultSearchs().get(0).getOccurences()));
    // Relevance 2 is the year field's, showing the int was matched.
    assertEquals(2, new Searcher().search("2014", Arrays.asList(project)).getResultSearchs().get(0).getRelevance());
  }

  @Test
  public void ownResolverSetsStrictnessSeparatorAndMaximum() {
    TestResolver resolver = new TestResolver();
    resolver.strict = true;
    // Strict matching drops the two results that hold only "java".
    assertEquals(Arrays.<Object> asList(emile), objects(new Searcher(resolver).search("senior java", developers)));

    resolver.strict = false;
    resolver.separator = ",";
    // With "," as separator the query splits on commas, giving the same two results as the
    // space-separated query.
    Result result = new Searcher(resolver).search("kotlin,spring", developers);
    assertEquals(Arrays.<Object> asList(kate, bob), objects(result));

    resolver.separator = " ";
    resolver.maximum = 2;
    // A cap of 2 keeps the first two of the three java results, in rank order.
    assertEquals(Arrays.<Object> asList(dave, alice), objects(new Searcher(resolver).search("java", developers)));

    // A null resolver gives an empty result list, not an exception.
    assertTrue(new Searcher(null).search("java", developers).getResultSearchs().isEmpty());
  }

  @Test
  public void separatorLongerThanOneCharacterDelimitsTheOccurence() {
    TestResolver resolver = new TestResolver();
    // Field "Java, Spring, Go" with separator ", ": the occurence must be "Spring" without the
    // comma or space.
    resolver.separator = ", ";
    Developer developer = new Developer("Lea", "Java, Spring, Go", null);
    Result result = new Searcher(resolver).search("spring", Arrays.asList(developer));
    assertEquals(list("Spring"), new ArrayList<String>(result.getResultSearchs().get(0).getOccurences()));
  }

  @Test
  public void turnsAwayShortQueriesAndNullLists() {
    // A one-letter query finds nothing, while two letters are enough.
    assertTrue(new Searcher().search("g", developers).getResultSearchs().isEmpty());
    assertEquals(Arrays.<Object> asList(bob), objects(new Searcher().search("go", developers)));

    // A null list gives a result whose list and statistics are both null.
    Result result = new Searcher().search("java", null);
    assertNull(result.getResultSearchs());
    assertNull(result.getSearcherStatistics());
  }
}
