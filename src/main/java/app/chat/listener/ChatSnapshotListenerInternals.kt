// Library-internal modes 0-2 of the R8-merged ChatSnapshotListener (Firestore core: single-document
// get through a listener, document and query view events), moved here unchanged and kept out of
// the build. No app code constructs ChatSnapshotListener with these modes.
package app.chat.listener

import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import firestore.core.QueryView
import firestore.model.StoredDocument
import util.Assertions
import java.util.concurrent.ExecutionException
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot

/**
 * One class serves three unrelated event adapters. The mode selects how owner and delegate are
 * cast in onEvent. If the objects passed in don't match the mode, the cast throws
 * ClassCastException.
 */
class ChatSnapshotListenerInternals(
    @JvmField val mode: Int,
    @JvmField val owner: Any,
    @JvmField val delegate: Any
) {
    /**
     * Each call carries either a value or an error. A mode outside 0 to 2 falls through the when,
     * and the event is ignored.
     */
    fun onEvent(value: Any?, error: FirebaseFirestoreException?) {
        when (mode) {
            0 -> {
                // Mode 0 is a one-shot document get. The delegate's task yields the handle of the
                // listener that was registered, and the owner is the source that the get's result
                // settles.
                val registrationSource = delegate as TaskCompletionSource<*>
                val snapshot = value as DocumentResult?
                @Suppress("UNCHECKED_CAST")
                val resultSource = owner as TaskCompletionSource<DocumentResult?>
                if (error == null) {
                    // Tasks.await blocks until registration has finished. The listener is then
                    // removed, so the first event is the only one that settles the result.
                    try {
                        (Tasks.await(registrationSource.task) as ListenerHandle).remove()
                        // When there is no error, a value is required, because the !! throws on
                        // null.
                        val exists = snapshot!!.document != null
                        val metadata = snapshot.metadata
                        // A missing document that came from the cache cannot be told apart from
                        // being offline, so it fails with UNAVAILABLE instead of resolving to a
                        // snapshot without a document.
                        if (!exists && metadata.fromCache) {
                            resultSource.setException(
                                FirebaseFirestoreException(
                                    "Failed to get document because the client is offline.",
                                    ErrorCode.UNAVAILABLE
                                )
                            )
                            // Returning here keeps setResult from being called on a source that
                            // has already failed.
                            return
                        }
                        // A missing document that came from the server resolves to a snapshot with
                        // a null document. For example, exists=false with fromCache=false gives
                        // that snapshot, while exists=false with fromCache=true gives UNAVAILABLE.
                        resultSource.setResult(snapshot)
                        return
                    } catch (e: ExecutionException) {
                        // An ExecutionException means the registration task itself failed. It is
                        // rethrown as an AssertionError that keeps the original as its cause.
                        val assertion = AssertionError(
                            "INTERNAL ASSERTION FAILED: " + "Failed to register a listener for a single document"
                        )
                        assertion.initCause(e)
                        throw assertion
                    } catch (e: InterruptedException) {
                        // The interrupt status is restored before the AssertionError replaces the
                        // InterruptedException.
                        Thread.currentThread().interrupt()
                        val assertion = AssertionError(
                            "INTERNAL ASSERTION FAILED: " + "Failed to register a listener for a single document"
                        )
                        assertion.initCause(e)
                        throw assertion
                    }
                } else {
                    // Listener errors fail the result task, and no removal of the listener is
                    // attempted on this path.
                    resultSource.setException(error)
                }
            }
            // Mode 1 is a single-document listener. It turns each query view into a DocumentResult
            // for the reference's key and passes that to the wrapped ChatSnapshotListener.
            1 -> {
                val view = value as QueryView?
                val reference = owner as ImageMetadata
                val listener = delegate as ChatSnapshotListener
                // Errors are passed on with a null value, and the view is not read.
                if (error != null) {
                    listener.onEvent(null, error)
                } else {
                    Assertions.hardAssert(view != null, "Got event without value or error set")
                    // A document query matches at most one key, so a second entry breaks that rule
                    // and is asserted against.
                    Assertions.hardAssert(
                        view!!.documents.keyIndex.size() <= 1,
                        "Too many documents returned on a document query"
                    )
                    // The view holds at most one entry, checked just above. So this lookup returns
                    // either that entry or null.
                    val document = view.documents.keyIndex.get(reference.key) as StoredDocument?
                    val snapshot: DocumentResult
                    if (document != null) {
                        // Pending writes are reported only when this key is among the view's
                        // mutated keys.
                        val hasPendingWrites = view.mutatedKeys.keys.contains(document.key)
                        // The snapshot's cache flag comes from the view as a whole, not from the
                        // document.
                        snapshot = DocumentResult(
                            reference.firestore,
                            document.key,
                            document,
                            view.fromCache,
                            hasPendingWrites
                        )
                    } else {
                        // An absent document still produces a snapshot, with a null document and
                        // hasPendingWrites always false.
                        snapshot = DocumentResult(reference.firestore, reference.key, null, view.fromCache, false)
                    }
                    // Exactly one of the value and the error is non-null in every event passed on.
                    listener.onEvent(snapshot, null)
                }
            }
            // Mode 2 is a query listener. It wraps each view in a QuerySnapshot for the owner's
            // query and hands it on.
            2 -> {
                val view = value as QueryView?
                val query = owner as QueryRef
                val listener = delegate as EventListener<QuerySnapshot>
                // On an error, the listener gets a null snapshot and the view is not read.
                if (error != null) {
                    listener.onEvent(null, error)
                } else {
                    Assertions.hardAssert(view != null, "Got event without value or error set")
                    // The query result is built from the same firestore instance that the query
                    // holds.
                    listener.onEvent(QuerySnapshot(query, view!!, query.firestore), null)
                }
            }
        }
    }
}
