package executors

import app.camera.TaskRunnable
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.ArrayDeque
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService

/**
 * Executor whose behaviour depends on [mode].
 *
 * Mode 0 forwards commands to an executor. When that executor rejects one, the
 * cancellation source is cancelled if cancellation was requested, otherwise the
 * completion source fails with the rejection.
 * Modes 1 to 3 queue commands and hand the next one on when none is active.
 *
 * Slots per mode (primary, secondary, current, auxiliary):
 * 0: executor, cancellation token, cancellation token source, completion source
 * 1: task queue, executor service, active task, lock
 * 2: lock, task queue, delegate executor, active task
 * 3: executor, task queue, active task, lock
 */
class GuardedExecutor : Executor {

    constructor(
        executor: Executor,
        cancellationToken: CancellationToken,
        cancellationTokenSource: CancellationTokenSource,
        completionSource: TaskCompletionSource<*>,
    ) {
        mode = 0
        this.primary = executor
        this.secondary = cancellationToken
        this.current = cancellationTokenSource
        this.auxiliary = completionSource
    }

    val mode: Int

    val primary: Any

    val secondary: Any

    var current: Any? = null

    var auxiliary: Any? = null

    constructor(executor: Executor) {
        mode = 3
        primary = executor
        secondary = ArrayDeque<Runnable>()
        this.auxiliary = Any()
    }

    override fun execute(command: Runnable) {
        when (mode) {
            0 -> {
                val executor = primary as Executor
                try {
                    executor.execute(command)
                } catch (exception: RuntimeException) {
                    if ((secondary as CancellationToken).isCancellationRequested) {
                        (current as CancellationTokenSource).cancel()
                    } else {
                        (auxiliary as TaskCompletionSource<*>).setException(exception)
                    }
                    // The rejection is rethrown after signalling, so the caller still sees the
                    // failure even though the cancellation or completion source was already
                    // notified.
                    throw exception
                }
            }



            else -> {
                synchronized(auxiliary!!) {
                    (secondary as ArrayDeque<Runnable>).offer(TaskRunnable(25, command, this))
                    if (current == null) {
                        this.scheduleNext()
                    }
                }
            }
        }
    }

    fun scheduleNext() {
        when (mode) {


            else -> {
                // Runs commands one at a time on the executor in the order they were offered.
                synchronized(auxiliary!!) {
                    val pendingTask = (secondary as ArrayDeque<Runnable>).poll()
                    current = pendingTask
                    if (pendingTask != null) {
                        (primary as Executor).execute(pendingTask)
                    }
                }
            }
        }
    }
}
