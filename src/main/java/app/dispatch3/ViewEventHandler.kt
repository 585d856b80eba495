/*
 * Routes work to an interop view holder through one callable whose behavior is chosen by kind.
 * Kind 0 sends a MotionEvent to the view's touch or generic-motion dispatch and returns that
 * dispatch's result. Kind 1 posts a task built from the view's updateAction to the view's handler.
 * Any other kind runs a Function0 on the handler's looper thread.
 */
package app.dispatch3

import android.os.Looper
import android.view.MotionEvent
import androidx.compose.ui.platform.q_2
import app.activity.callbacks.ActivityTaskB
import viewinterop.InteropViewHolder

class ViewEventHandler(
    val view: InteropViewHolder,
    val kind: Int,
) : Function1<Any?, Any?> {

    override fun invoke(input: Any?): Any? = when (kind) {
        0 -> {
            // The input must be a MotionEvent here, or the cast throws ClassCastException.
            val event = input as MotionEvent
            // Touch actions go to the touch dispatch, everything else to the generic motion dispatch.
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN,
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_POINTER_DOWN,
                MotionEvent.ACTION_POINTER_UP,
                MotionEvent.ACTION_OUTSIDE,
                -> view.dispatchTouchEvent(event)

                else -> view.dispatchGenericMotionEvent(event)
            }
        }

        1 -> {
            view.handler.post(ActivityTaskB(view.updateAction, 8))
            Unit
        }

        else -> {
            val runnable = input as Function0<Unit>
            // Runs the block inline only when the caller is already on the handler's looper
            // thread; otherwise it is queued to that thread.
            if (view.handler.getLooper() == Looper.myLooper()) {
                runnable.invoke()
            } else {
                view.handler.post(q_2(runnable, 1))
            }
            Unit
        }
    }
}
