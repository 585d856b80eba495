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

    /** The executor the database writes go to (ApiCallTask2, AssistanceCareRunnable): the single thread, so writes keep their order. */
    fun diskIO(): ExecutorService = singleExecutor
}
