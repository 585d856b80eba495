package executors

import app.camera.TaskRunnable
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.TaskCompletionSource
import com.sinch.android.rtc.internal.client.calling.peerconnection.h_2
import delegates.DelegateExecutor
import runnables.QueuedRunnable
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

    constructor(executorService: ExecutorService) {
        mode = 1
        this.secondary = executorService
        primary = ArrayDeque<Runnable>()
        auxiliary = Any()
    }

    constructor(delegate: DelegateExecutor) {
        mode = 2
        primary = Any()
        secondary = ArrayDeque<Runnable>()
        this.current = delegate
    }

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

            1 -> {
                // Enqueue and the idle check share one lock so two callers cannot both see no
                // active task and start two at once.
                synchronized(auxiliary!!) {
                    (primary as ArrayDeque<Runnable>).add(QueuedRunnable(21, this, command))
                    // A null active task means nothing is running; the wrapped command is expected
                    // to call scheduleNext when it ends to keep the chain going.
                    if (current == null) {
                        this.scheduleNext()
                    }
                }
            }

            2 -> {
                // Mode 2 locks on the primary slot rather than the auxiliary one because its
                // active task lives in the auxiliary slot.
                synchronized(primary) {
                    (secondary as ArrayDeque<Runnable>).add(h_2(25, this, command))
                    if (auxiliary == null) {
                        this.scheduleNext()
                    }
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
            1 -> {
                // Polling an empty queue yields null, which clears the active task so the next
                // execute call restarts the chain.
                val nextTask = (primary as ArrayDeque<Runnable>).poll()
                this.current = nextTask
                if (nextTask != null) {
                    (secondary as ExecutorService).execute(nextTask)
                }
            }

            2 -> {
                // Reentrant with the lock already held by execute, but also taken here because
                // wrapped commands call this on their own thread.
                synchronized(primary) {
                    val nextTask = (secondary as ArrayDeque<Runnable>).poll()
                    auxiliary = nextTask
                    if (nextTask != null) {
                        (current as DelegateExecutor).execute(nextTask)
                    }
                }
            }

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
