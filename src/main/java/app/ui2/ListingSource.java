/*
 * Read-only contract for a labelled, countable source of items and entries, with readiness and
 * emptiness checks.
 */
package app.ui2;

import java.util.ArrayList;
import java.util.List;

public abstract interface ListingSource {
    String resolveLabel(String label);

    int getCount();

    String getLabel(int index);

    boolean isEmpty();

    ArrayList getItems();

    List getEntries();

    boolean isReady();
}
