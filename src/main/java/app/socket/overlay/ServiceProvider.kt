/*
 * On each invoke it supplies one service-scoped object as a no-argument function. Kind 0 gives the
 * ConnectivityManager and kind 1 the WindowManager. Any other kind gives a new
 * PushNotificationHandler built from the service's context, preferences, executors, API, database
 * and parsers.
 */
package app.socket.overlay

import android.content.Context
import android.net.ConnectivityManager
import android.view.WindowManager
import com.talrador.baseapp.Repository.Socket.Services.SocketService
import app.notification.PushNotificationHandler

class ServiceProvider(
    val service: SocketService,
    val kind: Int,
) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> service.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        1 -> service.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        else -> {
            // A new handler is built on every such invoke rather than reused, so a caller that
            // needs one shared instance has to keep it.
            PushNotificationHandler(
                context = service.applicationContext,
                settings = service.sessionPref,
                appExecutors = service.appExecutors,
                apiService = service.professionalApi,
                appDB = service.database,
                connectionDetector = service.connectionDetector,
                errorMessageGet = service.errorMessageParser,
                commonPageRepository = service.dependencies,
            )
        }
    }
}
