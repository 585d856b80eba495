/*
 * Hands out two process-wide executors. One is built from a main-looper Handler on first use, and
 * the other runs each task on the calling thread.
 */
package executors

import android.os.Handler
import android.os.Looper
import support.compat.MainThreadExecutor
import java.util.concurrent.Executor

/** The camera code's shared executors: the main thread's, and one that runs work in place. */
object CameraExecutors {
    private val mainThread: Executor by lazy { MainThreadExecutor(Handler(Looper.getMainLooper())) }

    private val direct = Executor { it.run() }

    @JvmStatic
    fun mainThreadExecutor(): Executor = mainThread

    @JvmStatic
    fun directExecutor(): Executor = direct
}
