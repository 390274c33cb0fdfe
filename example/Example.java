import com.github.alverio.pluton.annotation.Searchable;
import com.github.alverio.pluton.beans.Result;
import com.github.alverio.pluton.beans.ResultSearch;
import com.github.alverio.pluton.service.Searcher;

import java.util.Arrays;
import java.util.List;

/**
 * Searches a few developers for the query given as first argument and prints what is found.
 */
public class Example {

  /**
   * A skill of a developer, searched through the developer's skills field.
   */
  static class Skill {
    /**
     * A match here reports the developer with relevance 3, that of its skills field, not this 1.
     */
    @Searchable(relevance = 1)
    private String name;

    Skill(String name) {
      this.name = name;
    }
  }

  /**
   * A developer with a name, a title and a list of skills.
   */
  static class Developer {
    @Searchable(relevance = 1)
    private String name;
    @Searchable(relevance = 2)
    private String title;
    @Searchable(relevance = 3)
    private List<Skill> skills;

    Developer(String name, String title, Skill... skills) {
      this.name = name;
      this.title = title;
      // Fixed-size list over the varargs array; no skills give an empty list, never null.
      this.skills = Arrays.asList(skills);
    }

    @Override
    public String toString() {
      return name + " (" + title + ")";
    }
  }

  /**
   * Runs the search on the first argument.
   */
  public static void main(String[] args) {
    List<Developer> developers = Arrays.asList(
        new Developer("Émile Durand", "Senior Java developer", new Skill("Spring"), new Skill("Hibernate")),
        new Developer("Alice Martin", "Kotlin developer", new Skill("Spring Boot")),
        new Developer("Bob Petit", "Go developer", new Skill("Docker")),
        new Developer("Claire Roux", "Java and Spring architect"));
    // Needs one argument: without it args[0] throws ArrayIndexOutOfBoundsException. Lower
    // relevance ranks first among equal occurrence counts.
    Result result = new Searcher().search(args[0], developers);
    for (ResultSearch resultSearch : result.getResultSearchs()) {
      System.out.println(resultSearch.getObject() + " relevance=" + resultSearch.getRelevance() + " occurences="
          + resultSearch.getOccurences() + " negativeOccurences=" + resultSearch.getNegativeOccurences());
    }
    // Counts only objects holding the whole query; words matched in separate fields are not
    // counted.
    System.out.println("Whole-query matches: " + result.getSearcherStatistics().getObjectMatchWithOriginalQueryCount());
  }
}
