/*
 * Shows or hides the service's floating view according to mode. Mode 0 adds the view only when the
 * process is not in the foreground and the session is online. Mode 1 removes it through
 * removeFloatingView, and any other mode adds it whenever it exists. Each branch catches and logs
 * its own exceptions, so a failed addView, for example on a view that is already attached, is not
 * thrown.
 */
package app.socket.overlay

import android.app.ActivityManager
import logging.ErrorLogger
import com.talrador.baseapp.Repository.Socket.Services.SocketService

class OverlayTask(
    val service: SocketService,
    val mode: Int,
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                var inBackground = false
                try {
                    val info = ActivityManager.RunningAppProcessInfo()
                    // getMyMemoryState fills info with this process's importance, and any
                    // importance other than FOREGROUND, such as visible or cached, counts as
                    // background.
                    ActivityManager.getMyMemoryState(info)
                    if (info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        inBackground = true
                    }
                } catch (e: Exception) {
                }
                try {
                    val online = service.sessionPref.isOnline()
                    // The null check matters because addView receives floatingView directly
                    // together with the service's overlay layout params.
                    if (inBackground && online && service.floatingView != null) {
                        service.windowManager.addView(service.floatingView, service.overlayLayoutParams)
                    }
                } catch (e: Exception) {
                    ErrorLogger.logException(service.tag, e)
                }
            }
            1 -> {
                try {
                    service.removeFloatingView()
                } catch (e: Exception) {
                    ErrorLogger.logException(service.tag, e)
                }
            }
            else -> {
                try {
                    if (service.floatingView != null) {
                        service.windowManager.addView(service.floatingView, service.overlayLayoutParams)
                    }
                } catch (e: Exception) {
                    ErrorLogger.logException(service.tag, e)
                }
            }
        }
    }
}
