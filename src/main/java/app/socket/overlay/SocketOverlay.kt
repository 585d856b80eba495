/*
 * A Service entry that overrides only onBind.
 */
package app.socket.overlay

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * The floating-bubble service entry of the injector map. The bubble itself is drawn and moved by
 * SocketService (floatingView, OverlayTask, DragTouchListener); this service binds nothing.
 */
class SocketOverlay : Service() {

    /**
     * Returning null refuses binding, so clients receive no IBinder.
     */
    override fun onBind(intent: Intent?): IBinder? = null
}
