/*
 * Implementers expose the executor that carries out their perform call; the interface itself runs
 * nothing.
 */
package scheduling

import sdk.PendingAction
import java.util.concurrent.Executor

/** A pending action that is run on its own executor (a WorkManager SerialExecutor). */
interface WorkScheduler : PendingAction {
    val executor: Executor
}
