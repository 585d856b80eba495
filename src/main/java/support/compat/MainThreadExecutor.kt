/*
 * Runs each task by posting it to a Handler, which is the main looper's unless one is passed. Mode
 * 0 rejects refused posts, while other modes ignore the refusal.
 */
package support.compat

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException

/** Executor that posts tasks to a Handler, by default the main (UI) thread's. */
class MainThreadExecutor private constructor(val mode: Int, val handler: Handler) :
    Executor {

  constructor(mode: Int) : this(mode, Handler(Looper.getMainLooper()))

  constructor(handler: Handler) : this(0, handler)

  override fun execute(runnable: Runnable) {
    when (mode) {
      0 -> {
        // Handler.post returns false when its looper is quitting, and mode 0 turns this into
        // RejectedExecutionException.
        if (!handler.post(runnable)) {
          throw RejectedExecutionException(handler.toString() + " is shutting down")
        }
      }
      1 -> {
        handler.post(runnable)
      }
      else -> {
        handler.post(runnable)
      }
    }
  }
}
