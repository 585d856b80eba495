/*
 * Watches the constraint states of one work spec and reports each distinct combined list of states
 * to a listener.
 */
package work.tracking

import app.core2.WorkSpec
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

internal class ConstraintsCollector(
    private val metadata: ImageMetadata,
    private val workSpec: WorkSpec?,
    private val listener: ItemSelector,
) {
    suspend fun collect() {
        // only the controllers that constrain this spec are tracked
        val flows = metadata.controllers
            .filter { it.isWorkSpecConstrained(workSpec) }
            .map { it.trackConstraint() }
        // `distinctUntilChanged` means the listener is called only when the list differs from the
        // last one, so a repeat of [A, B] is not reported.
        combine(flows) { states -> states.toList() }
            .distinctUntilChanged()
            .collect { listener.onConstraintsStateChanged(workSpec, it) }
    }
}
