/*
 * Contract for a source that exposes a session state and offers two suspend-style calls taking a
 * ride list fragment.
 */
package app.flow2;

import flows.SessionState;
import coroutines.Continuation2;

public interface DataSource {
    SessionState flow();

    Object update(RideListFragment fragment, ReadContinuation continuation);

    Object load(RideListFragment fragment, Continuation2 continuation);
}
