package app.chart

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import support.compat.MainThreadExecutor

/**
 * Holds one single-thread executor, a fixed pool of three threads and a main-thread dispatcher.
 */
class AppExecutors {

    val singleExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    val poolExecutor: ExecutorService = Executors.newFixedThreadPool(3)

    val dispatcher: MainThreadExecutor = MainThreadExecutor(1)

    /** The executors under the names some callers use: disk work runs on the single thread. */
    val diskIO: ExecutorService
        get() = singleExecutor

    /** Network calls run on the pool. */
    val networkIO: ExecutorService
        get() = poolExecutor

    /** Work posted back to the main thread. */
    val mainThread: MainThreadExecutor
        get() = dispatcher

    /** The executor the database writes go to (ApiCallTask2, AssistanceCareRunnable): the single thread, so writes keep their order. */
    fun diskIO(): ExecutorService = singleExecutor
}
