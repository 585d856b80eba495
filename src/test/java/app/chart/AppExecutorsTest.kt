/*
 * Robolectric tests that check AppExecutors runs pooled work off the main thread and delivers
 * dispatcher work on the main looper, and that MainThreadExecutor refuses work once its looper has
 * quit.
 */
package app.chart

import android.app.Application
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import support.compat.MainThreadExecutor
import java.util.concurrent.Callable
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppExecutorsTest {

    @Test
    fun workRunsOffTheMainThreadAndResultsComeBackOnIt() {
        val executors = AppExecutors()
        // The callable reports whether it ran on the main looper, so false means a pool thread ran
        // it; the five-second get keeps a stuck pool from hanging the test.
        val worker = executors.poolExecutor.submit(Callable { Looper.myLooper() == Looper.getMainLooper() })
        assertEquals(false, worker.get(5, TimeUnit.SECONDS))

        var deliveredOnMain = false
        executors.dispatcher.execute { deliveredOnMain = Looper.myLooper() == Looper.getMainLooper() }
        // Idling drains the main looper's queue, so the posted runnable has run before the assert.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(deliveredOnMain)
    }

    @Test(expected = RejectedExecutionException::class)
    fun strictExecutorRejectsWorkOnceItsLooperHasQuit() {
        val thread = HandlerThread("quit").apply { start() }
        val handler = Handler(thread.looper)
        // Quitting and joining first make sure the looper is dead before execute, so the handler
        // cannot take the task and execute must throw.
        thread.quit()
        thread.join(5000)
        MainThreadExecutor(handler).execute { }
    }
}
