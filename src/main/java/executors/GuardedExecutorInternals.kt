/*
 * Runs queued commands one at a time, either on an ExecutorService (mode 1) or on a
 * DelegateExecutor (mode 2). The four fields swap roles by mode. In mode 1, primary is the
 * ArrayDeque queue, auxiliary the lock, current the active task and secondary the service. In mode
 * 2, primary is the lock, secondary the queue, auxiliary the active task and current the delegate.
 * execute queues the wrapped command under the lock and calls scheduleNext only when no task is
 * active, and scheduleNext passes the task it polls to that mode's executor.
 */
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

// Library internals that R8 merged into GuardedExecutor: the serial-executor modes 1 and 2
// (task queue on an ExecutorService, and on a delegate executor), with their constructors and
// their execute/scheduleNext cases. No app code builds these modes; moved here unchanged and kept
// out of the build (see README "Out of the build").
class GuardedExecutorInternals {
    /**
     * Each instance gets its own queue and lock, so separate instances never order their commands
     * against each other.
     */
    constructor(executorService: ExecutorService) {
        mode = 1
        this.secondary = executorService
        primary = ArrayDeque<Runnable>()
        auxiliary = Any()
    }

    /**
     * The delegate sits in current, the slot that mode 1 uses for its active task.
     */
    constructor(delegate: DelegateExecutor) {
        mode = 2
        primary = Any()
        secondary = ArrayDeque<Runnable>()
        this.current = delegate
    }


    // execute / scheduleNext cases:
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
                    // The task is recorded before it is handed off, so an execute that takes the
                    // lock in the meantime sees a task active and only queues.
                    auxiliary = nextTask
                    if (nextTask != null) {
                        (current as DelegateExecutor).execute(nextTask)
                    }
                }
            }
}
