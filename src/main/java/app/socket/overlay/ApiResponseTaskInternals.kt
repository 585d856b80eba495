/*
 * Unregisters five listeners by event name, each read from a differently named untyped field, with
 * the transports taken from source. An off call removes a listener only when it is given the same
 * instance that was registered.
 */
package app.socket.overlay

import engine.CloseListener
import engine.EngineSocket
import engine.ErrorListener
import engine.OpenListener
import engine.SocketTransport
import upgrade.UpgradeListener

/*
 * Out of the build. The Socket.IO engine case R8 had merged into ApiResponseTask (any kind other
 * than 0 and 1: detaching the open/error/close listeners of the first transport and the
 * close/upgrading listeners of the engine socket). No app code builds an ApiResponseTask with such
 * a kind, so the case was moved here unchanged.
 */
            else -> {
                // Other kinds: removes the open, error and close listeners from the first
                // transport, then the close and upgrading listeners from the engine socket. Throws
                // if the array is empty.
                val array = source as Array<SocketTransport>
                // Only the first transport is touched; any others in the array keep their
                // listeners.
                array[0].off("open", client as OpenListener)
                array[0].off("error", payload as ErrorListener)
                array[0].off("close", extra as CloseListener)
                // This close listener is removed from the engine socket, separately from the
                // transport's close listener above.
                val otherAsUpgrade = owner as CloseListener
                val socket = text as EngineSocket
                socket.off("close", otherAsUpgrade)
                socket.off("upgrading", request as UpgradeListener)
            }
