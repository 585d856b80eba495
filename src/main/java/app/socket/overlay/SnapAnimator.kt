/*
 * Moves the floating overlay view to the left or right screen edge using a CountDownTimer that
 * runs 500 ms and ticks about every 5 ms. Mode 0 targets the left edge and any other mode targets
 * the right edge. Each tick sets the window x from distance and the elapsed tick count, and
 * onFinish sets the exact edge position. The layout params are read once at construction and then
 * changed each time. Each change is applied through the window manager only when the process's
 * memory state reports an importance other than IMPORTANCE_FOREGROUND and the view is attached.
 */
package app.socket.overlay

import android.app.ActivityManager.RunningAppProcessInfo
import android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
import android.app.ActivityManager.getMyMemoryState
import android.os.CountDownTimer
import android.view.WindowManager
import com.talrador.baseapp.Repository.Socket.Services.SocketService

class SnapAnimator(private val service: SocketService, private val distance: Int, private val mode: Int) : CountDownTimer(500, 5) {
    /**
     * Null when the service has no floating view, in which case every tick and the finish do
     * nothing.
     */
    private val params = service.floatingView?.layoutParams as WindowManager.LayoutParams?

    override fun onTick(millisUntilFinished: Long) {
        when (mode) {
            0 -> {
                if (params != null) {
                    // The elapsed tick count comes from Long integer division; for example, 490 ms
                    // remaining gives 10 / 5 = 2.
                    params.x = 0 - (distance * distance * ((500 - millisUntilFinished) / 5)).toInt()
                    // Any failure while reading the memory state counts as foreground, so the
                    // position is not pushed.
                    val isInBackground = try {
                        val myProcess = RunningAppProcessInfo()
                        getMyMemoryState(myProcess)
                        myProcess.importance != IMPORTANCE_FOREGROUND
                    } catch (e: Exception) {
                        false
                    }
                    if (isInBackground) {
                        if (service.floatingView != null && service.floatingView!!.isAttachedToWindow) {
                            service.windowManager.updateViewLayout(service.floatingView, params)
                        }
                    }
                }
            }

            else -> {
                if (params != null) {
                    params.x = (distance * distance * ((500 - millisUntilFinished) / 5) + service.screenSize.x - service.floatingView!!.width)
                        .toInt()
                    val isInBackground = try {
                        val myProcess = RunningAppProcessInfo()
                        getMyMemoryState(myProcess)
                        myProcess.importance != IMPORTANCE_FOREGROUND
                    } catch (e: Exception) {
                        false
                    }
                    if (isInBackground) {
                        if (service.floatingView != null && service.floatingView!!.isAttachedToWindow) {
                            service.windowManager.updateViewLayout(service.floatingView, params)
                        }
                    }
                }
            }
        }
    }

    override fun onFinish() {
        when (mode) {
            0 -> {
                if (params != null) {
                    // The final left position is exactly x = 0, whatever the ticks produced.
                    params.x = 0
                    val isInBackground = try {
                        val myProcess = RunningAppProcessInfo()
                        getMyMemoryState(myProcess)
                        myProcess.importance != IMPORTANCE_FOREGROUND
                    } catch (e: Exception) {
                        false
                    }
                    if (isInBackground) {
                        if (service.floatingView != null && service.floatingView!!.isAttachedToWindow) {
                            service.windowManager.updateViewLayout(service.floatingView, params)
                        }
                    }
                }
            }

            else -> {
                if (params != null) {
                    // The final right position lines up the view's right side with the screen
                    // edge; for example, a 1080 px screen and a 200 px view give x = 880.
                    params.x = service.screenSize.x - service.floatingView!!.width
                    val isInBackground = try {
                        val myProcess = RunningAppProcessInfo()
                        getMyMemoryState(myProcess)
                        myProcess.importance != IMPORTANCE_FOREGROUND
                    } catch (e: Exception) {
                        false
                    }
                    if (isInBackground) {
                        if (service.floatingView != null && service.floatingView!!.isAttachedToWindow) {
                            service.windowManager.updateViewLayout(service.floatingView, params)
                        }
                    }
                }
            }
        }
    }
}
