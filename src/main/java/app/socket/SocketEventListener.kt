/*
 * An Emitter.Listener whose constructor kind sets its role for a SocketManager, which registers
 * one instance per kind. Kind 0 handles connect: it posts a connected status and re-registers the
 * message listeners. Kind 1 handles disconnect: it posts a disconnected status and calls connect,
 * which attaches the lifecycle listeners again and reopens the socket. Kind 3 and higher parse the
 * first argument as JSON and forward it to callBack.
 */
package app.socket

import timber.log.Timber

import logging.ErrorLogger
import io.socket.emitter.Emitter
import logging.LoggerFactory
import org.json.JSONObject

class SocketEventListener(private val owner: SocketManager, private val kind: Int) : Emitter.Listener {
    override fun call(vararg args: Any?) {
        when (kind) {
            0 -> {
                owner.postConnectionStatus(true)

                LoggerFactory.withTag(owner.tag).log()
                owner.refreshListeners()


            }
            1 -> {
                owner.postConnectionStatus(false)
                owner.connect()
                Timber.tag(owner.tag)
            }
            2 -> {
                Timber.tag(owner.tag)
            }
            3 -> try {
                LoggerFactory.withTag(owner.tag).log()

                // A missing argument or text that is not JSON throws here, and the error is caught
                // and passed to ErrorLogger instead of reaching the socket library.
                val single = JSONObject(args[0].toString())
                // This reads eventName when the event fires, so callBack gets the manager's
                // current name.
                val eventStore = owner.eventName
                owner.callBack.handleSocketEvent(eventStore,single)

            } catch (e: Exception) {
                ErrorLogger.logError(owner.tag, e)
            }
            else -> try {
                LoggerFactory.withTag(owner.tag).log()

                val single = JSONObject(args[0].toString())

                owner.callBack.handleSocketEvent("WALLETTRANSACTIONUPDATE",single)

            } catch (e: Exception) {
                ErrorLogger.logError(owner.tag, e)
            }
        }
    }
}
