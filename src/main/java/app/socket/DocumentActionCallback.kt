/*
 * A fun interface, so a lambda can handle socket events directly.
 */
package app.socket

import org.json.JSONObject

/**
 * Receives the events a socket manager listens for: the event name and its JSON payload.
 */
fun interface DocumentActionCallback {
    fun handleSocketEvent(event: String, data: JSONObject)
}
