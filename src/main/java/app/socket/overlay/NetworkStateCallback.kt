package app.socket.overlay

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import api.ApiHelper
import com.talrador.baseapp.Repository.Socket.Services.SocketService
import connection.NetworkStatusListener
import logging.LoggerFactory
import monitor.NetworkMonitor
import tracking.NetworkStateReader
import tracking.NetworkStateTracker
import watcher.ConnectivityWatcher
import work.WorkLogger

/**
 * One callback class for several owners picked by kind; events a kind does not handle go to the
 * base NetworkCallback.
 */
class NetworkStateCallback(private val target: Any, private val kind: Int) : ConnectivityManager.NetworkCallback() {
    override fun onLost(network: Network) {
        when (kind) {
            2 -> {
                WorkLogger.get().debug(NetworkStateReader.TAG, "Network connection lost")
                val target = target as NetworkStateTracker
                // Kind 2 re-reads the whole state from ConnectivityManager instead of acting on
                // the lost network alone.
                target.setState(NetworkStateReader.readState(target.connectivityManager))
            }
            3 -> {
                LoggerFactory.tag("network connection")
                network.toString()
                ApiHelper.log()
                val target = target as NetworkMonitor
                target.activeNetworks.remove(network)
                // Kind 3 keeps a set of live networks, so losing one of several still reports
                // connected.
                target.setConnected(target.activeNetworks.size > 0)
            }
            4 -> {
                (target as NetworkStatusListener).onStatusChanged(false)
            }
            else -> super.onLost(network)
        }
    }

    override fun onAvailable(network: Network) {
        when (kind) {
            0 -> {
                super.onAvailable(network)
                val target = target as SocketService
                // Kind 0 reconnects the socket only for a logged-in session.
                if (target.sessionPref.isLoggedIn()) {
                    target.reconnectSocket()
                }
            }
            1 -> {
                (target as ConnectivityWatcher).connection.reconnect()
            }
            3 -> {
                LoggerFactory.tag("network connection")
                network.toString()
                ApiHelper.log()
                val target = target as NetworkMonitor
                val capabilities = target.connectivityManager.getNetworkCapabilities(network)
                val boolean = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                LoggerFactory.tag("network connection")
                network.toString()
                ApiHelper.log()
                // A network with no capabilities, or without internet capability, is not added,
                // but connectivity is still recomputed.
                if (boolean ?: false) {
                    target.activeNetworks.add(network)
                }
                target.setConnected(target.activeNetworks.size > 0)
            }
            4 -> (target as NetworkStatusListener).onStatusChanged(true)
            else -> super.onAvailable(network)
        }
    }

    override fun onCapabilitiesChanged(
        network: Network,
        capabilities: NetworkCapabilities
    ) {
        when (kind) {
            2 -> {
                WorkLogger.get().debug(NetworkStateReader.TAG, "Network capabilities changed: $capabilities")
                val target = target as NetworkStateTracker
                target.setState(NetworkStateReader.readState(target.connectivityManager))
            }
            else -> super.onCapabilitiesChanged(network, capabilities)
        }
    }

    override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
        when (kind) {
            1 -> {
                // Kind 1 reconnects only when the network becomes unblocked; becoming blocked does
                // nothing.
                if (!blocked) {
                    (target as ConnectivityWatcher).connection.reconnect()
                }
            }
            else -> super.onBlockedStatusChanged(network, blocked)
        }
    }
}
