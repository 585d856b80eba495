/*
 * Holds the KClass of SocketService as a shared constant for code that needs the service class.
 */
package app.socket.overlay

import com.talrador.baseapp.Repository.Socket.Services.SocketService
import kotlin.reflect.KClass

object SocketServiceClass {
    val socketServiceClass: KClass<SocketService> = SocketService::class
}
