/*
 * Reacts to network changes for the object passed as target. Only onAvailable with kind 0 does any
 * work; every other callback and kind falls through to the default NetworkCallback behaviour.
 */
package app.socket.overlay

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import api.ApiHelper
import com.talrador.baseapp.Repository.Socket.Services.SocketService
import logging.LoggerFactory

class NetworkStateCallback(private val target: Any, private val kind: Int) : ConnectivityManager.NetworkCallback() {
    override fun onLost(network: Network) {
        when (kind) {
            else -> super.onLost(network)
        }
    }

    override fun onAvailable(network: Network) {
        when (kind) {
            0 -> {
                super.onAvailable(network)
                val target = target as SocketService
                // When a network becomes available, the socket is reconnected only for a logged-in
                // session, so a logged-out user triggers no connection attempt.
                if (target.sessionPref.isLoggedIn()) {
                    target.reconnectSocket()
                }
            }
            else -> super.onAvailable(network)
        }
    }

    override fun onCapabilitiesChanged(
        network: Network,
        capabilities: NetworkCapabilities
    ) {
        when (kind) {
            else -> super.onCapabilitiesChanged(network, capabilities)
        }
    }

    override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
        when (kind) {
            else -> super.onBlockedStatusChanged(network, blocked)
        }
    }
}
