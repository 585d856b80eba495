/*
 * An Emitter.Listener whose constructor kind picks which socket event it handles for a
 * SocketManager2 owner. Kinds 0 to 2 follow the connection lifecycle. Kind 0 sets
 * connectionPending, reports it and calls registerListeners. Kind 1 clears the flag, reports false
 * and calls connectSocket again. Kind 2 only clears the flag. Kind 3 and every other kind parse
 * the first argument as JSON and pass it to the owner's callBack under a fixed event name.
 */
package app.socket

import timber.log.Timber

import io.socket.emitter.Emitter
import logging.LoggerFactory
import org.json.JSONObject

class LocationSocketListener(private val owner: SocketManager2, private val kind: Int) : Emitter.Listener {
    override fun call(vararg args: Any?) {
        when (kind) {
            0 -> {
                owner.connectionPending = true

                LoggerFactory.withTag(owner.tag).log()

                owner.sendConnectionStatus(owner.connectionPending)
                LoggerFactory.withTag(owner.tag).log()
                owner.registerListeners()

            }
            1 -> {
                owner.connectionPending = false
                owner.sendConnectionStatus(false)
                owner.connectSocket()
                Timber.tag(owner.tag)
            }
            2 -> {
                owner.connectionPending = false
                Timber.tag(owner.tag)
            }
            3 -> {

                LoggerFactory.withTag(owner.tag).log()

                // Nothing here catches errors, so an empty args array or text that is not JSON
                // throws out of call.
                val location: JSONObject = JSONObject(args[0].toString())
                owner.callBack.handleSocketEvent("updateLiveLocation", location)
            }
            else -> {

                LoggerFactory.withTag(owner.tag).log()

                val location = JSONObject(args[0].toString())
                owner.callBack.handleSocketEvent("getHeatmapDataByLocation", location)
            }
        }
    }

}
