/*
 * Click handler that opens the service's home page; both mode values lead to the same openHomePage
 * call.
 */
package app.socket.overlay

import android.view.View
import com.talrador.baseapp.Repository.Socket.Services.SocketService

class ServiceClickListener(
    val service: SocketService,
    val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                service.openHomePage()
            }
            else -> {
                service.openHomePage()
            }
        }
    }
}
