package com.github.alverio.pluton.service;

import com.github.alverio.pluton.annotation.Searchable;
import com.github.alverio.pluton.beans.Result;
import com.github.alverio.pluton.beans.ResultSearch;
import com.github.alverio.pluton.beans.SearchField;
import com.github.alverio.pluton.beans.SearcherStatistics;
import com.github.alverio.pluton.comparator.ResultSearchComparator;
import com.github.alverio.pluton.comparator.SearchFieldComparator;
import com.github.alverio.pluton.comparator.StringLengthComparator;
import com.github.alverio.pluton.resolver.DefaultResolver;
import com.github.alverio.pluton.resolver.ISearcherResolver;
import com.github.alverio.utils.StringUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The logic class for the searcher module, the entry point is the search call
 * with the resquest String and the list of object to search on :
 * 
 * Example :
 * 
 * <pre>
 * <code>
 *  String searchRequest = "java";
 *  List<Developer> developerList= new ArrayList<Developer>();
 *  Searcher searchService = new Searcher();
 *  searchService.search(searchRequest, developerList);
 * </code>
 * </pre>
 * 
 * <p>
 * The search call returns the search result and search statistics such as the
 * total search execution time
 * </p>
 * <p>
 * The searcher provide matching according the fields of the object : it provide
 * internally two matching level :
 * <ul>
 * <li>full search : the first one is to detect any match on the query request
 * and return the object</li>
 * <li>split search : when the resolver does not require a strict match, the
 * query is split according to the search resolver separator, each term is
 * searched separately, and the query terms that were not found in the matched
 * occurences are added to the response object as negative occurences.</li>
 * </ul>
 * This is helpful if you wish to display the item which contains part of your
 * search keywords together with the search terms it does not match.</p>
 * 
 * <p>
 * The developer must mark the field with the {@link Searchable} annotation with
 * the intial relevance of the given field, then the object will be returned by
 * the search {@link Searcher#search(String, List)} and the matching term will
 * be found in the {@link ResultSearch} object with the relevance value. The
 * search service also provide some sort with the search to provide the most
 * relevant item.</p>
 * 
 * <p>
 * Internally each search field is linked to a given object represented by
 * {@link SearchField}
 * </p>
 * 
 * @see ISearcherResolver
 * @see Result
 * @see ResultSearch
 * @see SearchField
 * @see SearcherStatistics
 * 
 * 
 */
public class Searcher {

  private ISearcherResolver searcherResolver;
  private SearcherStatistics searcherStatistics;
  /**
   * Stays false when the resolver constructor gets null, and every search then returns an empty
   * result.
   */
  private boolean isInitialized = false;
  /**
   * Shared by every Searcher instance.
   */
  private static Logger LOGGER = LoggerFactory.getLogger(Searcher.class);

  /**
   * The default constructor use the default resolver and init the searcher
   */
  public Searcher() {
    this.searcherResolver = new DefaultResolver();
    this.searcherStatistics = new SearcherStatistics();
    isInitialized = true;
    LOGGER.debug("Initialisation completed");
  }

  /**
   * The constructor for using the searcher with the searcher resolver passed
   * parameter
   * 
   * @param searcherResolver
   *          the searcher resolver interface written by the developer
   */
  public Searcher(ISearcherResolver searcherResolver) {
    // Statistics are created even without a resolver, so an uninitialized search still returns a
    // non-null statistics object.
    this.searcherStatistics = new SearcherStatistics();
    if (searcherResolver != null) {
      this.searcherResolver = searcherResolver;
      isInitialized = true;
      LOGGER.debug("Initialisation completed");
    }
  }

  /**
   * The search method !
   * 
   * @param query
   *          the query search request
   * @param objects
   *          the list of the object to search on
   * @return a {@link Result} which is composed of the list of {@link ResultSearch}
   *         and the search statistics
   * @see Result#getResultSearchs()
   * @see SearcherStatistics
   * @see ResultSearch 
   */
  public Result search(String query, List<?> objects) {

    // Checked before the initialization check, so a null list gives a Result whose list and
    // statistics are both null.
    if (objects == null) {
      return new Result(null, null);
    }

    LOGGER.debug("Calling search {} with {} elements", query, objects.size());
    // initialize statistics value and result list
    long startSearch = Calendar.getInstance().getTimeInMillis();
    List<ResultSearch> resultSearchs = new ArrayList<ResultSearch>();
    // don't do anything if searcher is not initialized
    if (!isInitialized) {
      LOGGER.error("Searcher not initialized");
      // Returns the same statistics instance as earlier searches, without updating it.
      return new Result(resultSearchs, searcherStatistics);
    }

    // make sure the query length is not below the query minimum length
    if (!StringUtils.isValidQuery(query, searcherResolver.getQueryMinimumLength())) {
      LOGGER.info("Query not valid");
      return new Result(resultSearchs, searcherStatistics);
    }
    String normalizedQuery = StringUtils.normalize(query);
    LOGGER.debug("Query normalized : {}", normalizedQuery);
    int objectMatchWithOriginalQueryCount = 0;
    // For each object check if it match with the original query then with the
    // split query according to the searcher resolver
    for (Object object : objects) {
      LOGGER.debug("Current object : {}", object);
      List<SearchField> searchFields = getSearchFields(object);
      // Matches the whole normalized query first. Only when that fails does the split search run.
      ResultSearch resultSearch = buildResultSearch(object, normalizedQuery, searchFields);
      if (resultSearch != null) {
        resultSearchs.add(resultSearch);
        // Counts only whole query matches, never split matches.
        objectMatchWithOriginalQueryCount++;
        LOGGER.debug("Object match with original query");
      } else if (!searcherResolver.strictQueryMatch()) {
        LOGGER.debug("Checking if object match with split query ... ");
        ResultSearch resultSplitSearch = splitSearch(object, normalizedQuery, searchFields);
        if (resultSplitSearch != null) {
          LOGGER.debug("Object match with split query");
          // Lists the query words that none of the matched words contains.
          Set<String> negativeOccurences = getNegativeOccurences(resultSplitSearch.getOccurences(), normalizedQuery);
          resultSplitSearch.setNegativeOccurences(negativeOccurences);
          resultSearchs.add(resultSplitSearch);
        }
      }
    }
    LOGGER.debug("Sort result in progress");
    // sort the result by occurrence and relevance
    Collections.sort(resultSearchs, new ResultSearchComparator());
    LOGGER.debug("Total result size is {} ", resultSearchs.size());
    LOGGER.debug("Maximum configuration result size is {} ", searcherResolver.getMaximumResultSearch());
    // return the max number result
    int toIndex = searcherResolver.getMaximumResultSearch() > resultSearchs.size() ? resultSearchs.size() : searcherResolver.getMaximumResultSearch();
    // subList is a view backed by the sorted list, not a separate copy.
    resultSearchs = resultSearchs.subList(0, toIndex);
    // build the search statistics
    searcherStatistics.setTotalTime(startSearch, Calendar.getInstance().getTimeInMillis());
    searcherStatistics.setObjectMatchWithOriginalQueryCount(objectMatchWithOriginalQueryCount);
    return new Result(resultSearchs, searcherStatistics);
  }

  /**
   * This internal method is for returning the negative occurence from querySet
   * 
   * @param occurences
   *          the occurences
   * @param normalizedQuery
   *          the query
   * @return The Set of the negative occurence
   */
  private Set<String> getNegativeOccurences(Set<String> occurences, String normalizedQuery) {
    Set<String> retval = new HashSet<String>();
    if (occurences == null || occurences.isEmpty() || org.apache.commons.lang.StringUtils.isBlank(normalizedQuery)) {
      return retval;
    }
    // The query is split on the same separator as in splitQuery, but here without the minimum
    // length filter.
    String[] splittedQuery = normalizedQuery.split(searcherResolver.getQuerySeparator());
    for (String split : splittedQuery) {
      boolean isNegativeOccurence = true;
      for (String occurence : occurences) {
        String normalizedOccurence = StringUtils.normalize(occurence);
        // Substring test, so a query word counts as found when it sits inside a longer matched
        // word.
        if (normalizedOccurence.contains(split)) {
          isNegativeOccurence = false;
          break;
        }
      }
      if (isNegativeOccurence) {
        LOGGER.debug("The word '{}' is not present into query '{}' ", split, normalizedQuery);
        retval.add(split);
      }
    }
    return retval;
  }

  /**
   * Split the original query into split word and search separatly the object
   * with these terms and merge the result searchResult into one Object
   * 
   * @param object
   *          the object to search on
   * @param query
   *          the original search query
   * @param searchFields
   *          the search field extract all the internal search field from the
   *          given object
   * @return the merged result search
   */
  private ResultSearch splitSearch(Object object, String query, List<SearchField> searchFields) {
    ResultSearch retval = null;
    if (org.apache.commons.lang.StringUtils.isEmpty(query) || object == null) {
      return retval;
    }
    // The split terms are held in a HashSet, so a word repeated in the query is searched only
    // once.
    Set<String> splittedQuery = splitQuery(query, searcherResolver.getQuerySeparator());
    // Orders the terms with StringLengthComparator before they are matched one by one.
    List<String> splittedQuerySorted = sortWithLength(splittedQuery);
    for (String queryElement : splittedQuerySorted) {
      ResultSearch resultSearch = buildResultSearch(object, queryElement, searchFields);
      if (resultSearch != null) {
        if (retval == null) {
          // The first match is used as the base. Later occurences are added to it and the highest
          // relevance is kept.
          retval = resultSearch;
        } else {
          // Both results were built from the same object, so this adds into the first match's own
          // occurence set.
          retval.getOccurences().addAll(resultSearch.getOccurences());
          if (resultSearch.getRelevance() > retval.getRelevance()) {
            retval.setRelevance(resultSearch.getRelevance());
          }
        }
      }
    }
    return retval;
  }

  private List<String> sortWithLength(Set<String> splittedQuery) {
    if (splittedQuery == null || splittedQuery.isEmpty()) {
      return new ArrayList<String>();
    } else {
      List<String> retval = new ArrayList<String>(splittedQuery);
      Collections.sort(retval, new StringLengthComparator());
      return retval;
    }
  }

  /**
   * Construct a list of the word which are contains in the original query
   * .split according to the searcher resolver and filter invalid sub query under
   * the minimum query length of the searcher resolver
   * 
   * @param query
   *          the original query
   * @param splitPattern
   *          the split pattern to cut
   * @return the filtered and splitted query
   */
  private Set<String> splitQuery(String query, String splitPattern) {
    Set<String> retval = new HashSet<String>();
    // An empty separator or an empty query gives an empty set.
    if (org.apache.commons.lang.StringUtils.isEmpty(splitPattern) || org.apache.commons.lang.StringUtils.isEmpty(query)) {
      return retval;
    }
    // The separator is read as a regular expression here.
    String[] array = query.split(splitPattern);
    if (array == null || array.length == 0) {
      return retval;
    }
    for (String s : array) {
      // Terms below the minimum length are dropped, so a query of only short words finds nothing
      // in the split search.
      if (StringUtils.isValidQuery(s, searcherResolver.getQueryMinimumLength())) {
        retval.add(s);
      }
    }
    return retval;

  }

  /**
   * The method executing a match on the object represented by fields with the
   * current given query
   * 
   * @param object
   *          the object found
   * @param normalizedQuery
   *          the query (normalized)
   * @param searchFields
   *          the object fields
   * @return the result search of null if not match
   */
  private ResultSearch buildResultSearch(Object object, String normalizedQuery, List<SearchField> searchFields) {
    // Returns null when there are no fields, so an object without annotated fields never matches.
    if (object == null || org.apache.commons.lang.StringUtils.isEmpty(normalizedQuery) || searchFields == null || searchFields.isEmpty()) {
      return null;
    } else {
      // Fields are visited in sorted relevance order, and only the first field containing the
      // query produces a result.
      for (SearchField searchField : searchFields) {
        String normalizedFieldValue = StringUtils.normalize(searchField.getFieldValue());
        if (normalizedFieldValue.contains(normalizedQuery)) {
          LinkedHashSet<String> occurences = buildOccurences(normalizedQuery, normalizedFieldValue, searchField.getFieldValue());
          // Uses the field's owner object, which for nested values is the parent set by
          // fillSubSearchFieldWithParentValues.
          return new ResultSearch(searchField.getObject(), searchField.getRelevance(), occurences);
        }
      }
    }
    return null;
  }

  /**
   * The method for extracting all the object fields from the given object and
   * return the list for these field wrap in the SearchField object.
   * 
   * <p>
   * In the case of the field is not a primitive or java.lang type, this method
   * calls recursively getSearchFields on the sub object (or on each element of
   * a collection that is not a java.lang type).
   * </p>
   * 
   * @param object
   *          the object to search on
   * @return a list of searchField object which represent the object field
   *         marked as the value of the marked field, the relevance searchable
   *         value (set by the user). The list is sorted according the searcher
   *         relevance by default.
   */
  private List<SearchField> getSearchFields(Object object) {
    List<SearchField> retval = new ArrayList<SearchField>();
    if (object == null) {
      return retval;
    }
    Set<String> annotedFieldsName = getAnnotedFieldsName(object);
    // Only fields declared on the object's own class are read. Fields inherited from superclasses
    // are ignored.
    Field[] fields = object.getClass().getDeclaredFields();
    if (fields == null || fields.length == 0) {
      return retval;
    }
    for (Field field : fields) {
      if (annotedFieldsName.contains(field.getName())) {
        Searchable searchable = field.getAnnotation(Searchable.class);
        try {
          // Needed so that private annotated fields can be read through reflection.
          field.setAccessible(true);
          Object value = field.get(object);
          // Null field values are skipped.
          if (value != null) {
            // Primitives and types in java.lang are turned into text with toString. Any other type
            // is searched recursively.
            boolean isJavaLang = field.getType().isPrimitive() || StringUtils.isJavaLang(field.getType().getCanonicalName());
            if (!isJavaLang) {
              boolean isCollection = isCollection(value);
              List<SearchField> subSearchFields = new ArrayList<SearchField>();
              if (!isCollection) {
                subSearchFields = getSearchFields(value);
              } else {
                Collection<?> coll = (Collection<?>) value;
                Enumeration<?> enumeration = Collections.enumeration(coll);
                // Each element of the collection is searched in turn, and their fields are merged
                // into one list; an element of a java.lang type is taken as text.
                while (enumeration.hasMoreElements()) {
                  Object element = enumeration.nextElement();
                  if (element != null && StringUtils.isJavaLang(element.getClass().getName())) {
                    subSearchFields.add(new SearchField(object, field.getName(), element.toString(), searchable.relevance()));
                  } else {
                    subSearchFields.addAll(getSearchFields(element));
                  }
                }
              }
              if (subSearchFields != null) {
                retval.addAll(fillSubSearchFieldWithParentValues(subSearchFields, searchable, object));
              }
            } else {
              // Stores the raw value text. Normalization happens later, when matching.
              SearchField searchField = new SearchField(object, field.getName(), value.toString(), searchable.relevance());
              retval.add(searchField);
            }
          }
        } catch (SecurityException e) {
          // Fields that cannot be read are skipped after printing the stack trace, so the rest of
          // the object is still searched.
          e.printStackTrace();
        } catch (IllegalArgumentException e) {
          e.printStackTrace();
        } catch (IllegalAccessException e) {
          e.printStackTrace();
        }
      }
    }
    // Ascending relevance, so lower values are tried first in buildResultSearch.
    Collections.sort(retval, new SearchFieldComparator());
    return retval;
  }

  /**
   * Fill sub Searchable object with the parent value this parent compose of the
   * 2 parameters searchable and object if they are both valid (not null)
   */
  private Set<SearchField> fillSubSearchFieldWithParentValues(List<SearchField> subSearchFields, Searchable searchable, Object object) {
    // Returned as a HashSet, so the order of the nested fields is lost before the final sort.
    Set<SearchField> retval = new HashSet<SearchField>();
    if (subSearchFields == null || subSearchFields.isEmpty() || searchable == null || object == null) {
      return retval;
    }
    for (SearchField searchField : subSearchFields) {
      // Nested fields take the relevance and owner of the parent annotated field, replacing their
      // own.
      searchField.setRelevance(searchable.relevance());
      searchField.setObject(object);
      retval.add(searchField);
    }
    return retval;
  }

  /**
   * The method to get the object field marked with searchable annotation
   * 
   * @param object
   *          the object to extract the field
   * @return the Set of all the field Name
   */
  private Set<String> getAnnotedFieldsName(Object object) {
    Set<String> retval = new HashSet<String>();
    if (object == null) {
      return retval;
    }
    // Same declared-field scope as getSearchFields, so inherited annotations are never seen.
    Field[] fields = object.getClass().getDeclaredFields();
    if (fields == null || fields.length == 0) {
      return retval;
    }
    for (Field field : fields) {
      if (field.isAnnotationPresent(Searchable.class)) {
        retval.add(field.getName());
      }
    }
    return retval;
  }

  /**
   * The method for checking it the object is a collection
   * 
   * @param object
   *          the object to check
   * @return true for a collection false either
   * @see Collection
   */
  private boolean isCollection(Object object) {
    return object instanceof Collection<?>;
  }

  /**
   * The internal method which is sending back the words of the originalValue
   * containing the match of the normalizedKeyword, delimited by the query
   * separator
   * 
   * <p>
   * For exemple with the normalized keyword "is" and the originalValue "This is
   * an example" we will return the Set {"This"}, because the first match is
   * inside this word, which is delimited by the query separator
   * </p>
   * 
   * @param normalizedKeyword
   *          the normalized keyword which is contained in the normalizedValue
   * @param normalizeValue
   *          the normalized version of the originalValue
   * @param originalValue
   *          the oringinal value
   * @return the set of the matched words
   */
  private LinkedHashSet<String> buildOccurences(String normalizedKeyword, String normalizeValue, String originalValue) {
    if (normalizedKeyword == null || normalizeValue == null) {
      return new LinkedHashSet<String>();
    }
    // Only the first occurrence of the keyword is used.
    int beginIndex = normalizeValue.indexOf(normalizedKeyword);
    if (beginIndex == -1) {
      return new LinkedHashSet<String>();
    }
    int endIndex = beginIndex + normalizedKeyword.length();
    // The separator is searched as literal text here, but split reads it as a regular expression.
    int nextSeparatorFromEndIndex = normalizeValue.indexOf(searcherResolver.getQuerySeparator(), endIndex);
    int lastSeparatorFromBeginIndex = normalizeValue.lastIndexOf(searcherResolver.getQuerySeparator(), beginIndex);
    endIndex = nextSeparatorFromEndIndex == -1 ? normalizeValue.length() : nextSeparatorFromEndIndex;
    // Indices found in the normalized text are applied to the original text, which assumes
    // normalize keeps the length. Example: keyword "is" in "this is" matches at 2, the span widens
    // to 0..4 and gives {"this"} from the original text.
    beginIndex = lastSeparatorFromBeginIndex == -1 ? 0 : (lastSeparatorFromBeginIndex + searcherResolver.getQuerySeparator().length());
    return new LinkedHashSet<String>(Arrays.asList(originalValue.substring(beginIndex, endIndex).split(searcherResolver.getQuerySeparator())));
  }

  /**
   * Returns the shared statistics object, which the next search overwrites.
   */
  public SearcherStatistics getSearcherStatistics() {
    return searcherStatistics;
  }
}
