package work.tracking

import app.core2.WorkSpec
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging.Logger

internal val TAG = Logger.tagWithPrefix("WorkConstraintsTracker")

/**
 * Collects the constraint states for [workSpec] on [dispatcher] and reports them to [listener].
 * Cancelling the returned job stops the collection.
 */
fun ImageMetadata.observeConstraints(
    workSpec: WorkSpec?,
    dispatcher: CoroutineDispatcher,
    listener: ItemSelector,
): Job {
    // The supervisor job is returned, not the launched child, so the caller cancels the whole
    // scope; a failure in collection does not cancel this job.
    val job = SupervisorJob()
    CoroutineScope(dispatcher + job).launch { ConstraintsCollector(this@observeConstraints, workSpec, listener).collect() }
    return job
}
