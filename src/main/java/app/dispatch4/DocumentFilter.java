package app.dispatch4;

import firestore.model.TargetEntry;

import java.util.List;

/**
 * Represents a filter to be applied to a query.
 */
public abstract class DocumentFilter {

  /** Returns the filters contained by this filter. */
  public abstract List fieldFilters();

  /** Returns the flattened field filters of this filter. */
  public abstract List getFlattenedFilters();

  /** Returns a canonical string representing this filter. */
  public abstract String describe();

  /** Returns true if a document matches the filter. */
  public abstract boolean matches(TargetEntry document);
}
