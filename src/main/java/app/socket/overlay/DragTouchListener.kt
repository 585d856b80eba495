/*
 * Lets the user drag the service's floating overlay view, and treats a short, still touch as a tap
 * that opens the home page. ACTION_DOWN stores the raw touch point and the window's start position
 * in service fields. ACTION_MOVE shifts the window by the finger's offset from that point, and
 * ACTION_UP clamps the vertical position and hands horizontal snapping to SnapAnimator. DOWN must
 * come before MOVE and UP, since both read what it stored.
 */
package app.socket.overlay

import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.talrador.baseapp.Repository.Socket.Services.SocketService
import logging.ErrorLogger
import java.util.Calendar
import kotlin.math.ceil

class DragTouchListener(private val service: SocketService) : View.OnTouchListener {
    private val handler = Handler(Looper.getMainLooper())
    private var touchDownTime: Long = 0

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        try {
            // Any exception from here on, including one from a null floatingView, is logged, and
            // the touch is reported as not handled.
            val layoutParams = service.floatingView!!.layoutParams as WindowManager.LayoutParams
            val currentTouchWidth = event.rawX.toInt()
            val currentTouchHeight = event.rawY.toInt()
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    val calendar = Calendar.getInstance()
                    touchDownTime = calendar.timeInMillis
                    touchDownTime = System.currentTimeMillis()
                    service.pendingWidth = currentTouchWidth
                    service.pendingHeight = currentTouchHeight
                    service.pendingCount = layoutParams.x
                    service.pendingIndex = layoutParams.y
                    return true
                }

                MotionEvent.ACTION_UP -> {
                    val x = currentTouchWidth - service.pendingWidth
                    val y = currentTouchHeight - service.pendingHeight
                    // A tap is less than 5 px of travel on each axis within 300 ms; for example, 3
                    // px right and 2 px down in 150 ms opens the home page, and snapping still
                    // follows.
                    if (Math.abs(x) < 5 && Math.abs(y) < 5 && System.currentTimeMillis() - touchDownTime < 300) {
                        service.openHomePage()
                    }
                    var height: Int = service.pendingIndex + y
                    // Converts 25 dp to pixels, rounded up; at density 2.75 that is 68.75, giving
                    // 69 px.
                    val ceil: Int = ceil((25 * service.resources.displayMetrics.density).toDouble()).toInt()
                    // Clamps y between 0 and screen height minus (margin plus view height); for
                    // example, screen 2000, view 150 and margin 69 give a maximum of 1781.
                    if (height < 0) {
                        height = 0
                    } else if (height + ceil + service.floatingView!!.height > service.screenSize.y) {
                        height = service.screenSize.y - (ceil + service.floatingView!!.height)
                    }
                    layoutParams.y = height
                    val screenWidth = service.screenSize.x
                    val screenHalfWidth = screenWidth / 2
                    // The raw touch x picks the edge: at or left of the middle snaps left (mode
                    // 0), otherwise right (mode 1); on a 1080 px screen, x = 540 snaps left.
                    if (currentTouchWidth <= screenHalfWidth) {
                        try {
                            SnapAnimator(service, currentTouchWidth, 0).start()
                        } catch (e: Exception) {
                            ErrorLogger.logError(service.tag, e)
                        }
                    } else {
                        try {
                            SnapAnimator(service, currentTouchWidth, 1).start()
                        } catch (e: Exception) {
                            ErrorLogger.logError(service.tag, e)
                        }
                    }
                    return true
                }

                MotionEvent.ACTION_MOVE -> {
                    val x = currentTouchWidth - service.pendingWidth
                    val y = currentTouchHeight - service.pendingHeight
                    val xT = (service.pendingCount + x)
                    val yT = (service.pendingIndex + y)
                    layoutParams.x = xT
                    layoutParams.y = yT
                    // The layout is pushed only while the view is attached, because
                    // updateViewLayout on a detached view throws.
                    if (service.floatingView != null && service.floatingView!!.isAttachedToWindow) {
                        service.windowManager.updateViewLayout(service.floatingView, layoutParams)
                    }
                    return true
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logError(service.tag, e)
        }
        return false
    }
}
