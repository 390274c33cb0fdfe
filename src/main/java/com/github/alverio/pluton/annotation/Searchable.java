package com.github.alverio.pluton.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation for giving searchable field to the searcher :
 * 
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface Searchable {
  // Relevance of the annotated field, copied into each SearchField built from it and used when
  // sorting.
  int relevance();
}
