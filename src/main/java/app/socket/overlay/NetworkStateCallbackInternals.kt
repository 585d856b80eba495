/*
 * Each block casts the shared target to the type its kind expects and reacts to one network event,
 * using the callback's network, capabilities or blocked value. Kind 3 derives connectivity from
 * the size of its network set, while kind 4 forwards a fixed true or false. The same kind label
 * recurs because each group of blocks belongs to a different callback method.
 */
package app.socket.overlay

import android.net.NetworkCapabilities
import api.ApiHelper
import connection.NetworkStatusListener
import logging.LoggerFactory
import monitor.NetworkMonitor
import tracking.NetworkStateReader
import tracking.NetworkStateTracker
import watcher.ConnectivityWatcher
import work.WorkLogger

/*
 * Out of the build. The library cases R8 had merged into NetworkStateCallback (kind 1: a channel's
 * connectivity watcher reconnecting; kind 2: the work scheduler's network state tracker; kind 3: a
 * network monitor's set of live networks; kind 4: a status listener), moved here unchanged in the
 * order they stood in onLost, onAvailable, onCapabilitiesChanged and onBlockedStatusChanged. Only
 * the socket service (kind 0) builds a NetworkStateCallback.
 */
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
                // Removing a network that was never added leaves the set unchanged.
                target.activeNetworks.remove(network)
                // Kind 3 keeps a set of live networks, so losing one of several still reports
                // connected.
                target.setConnected(target.activeNetworks.size > 0)
            }
            /**
             * Loss reports false even if another network is still up.
             */
            4 -> {
                (target as NetworkStatusListener).onStatusChanged(false)
            }
            /**
             * Kind 1 reconnects on loss as well as on the unblocked change below.
             */
            1 -> {
                (target as ConnectivityWatcher).connection.reconnect()
            }
            3 -> {
                LoggerFactory.tag("network connection")
                network.toString()
                ApiHelper.log()
                val target = target as NetworkMonitor
                // getNetworkCapabilities returns null for a network that ConnectivityManager no
                // longer knows.
                val capabilities = target.connectivityManager.getNetworkCapabilities(network)
                val boolean = capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                LoggerFactory.tag("network connection")
                network.toString()
                ApiHelper.log()
                // A network with no capabilities, or without internet capability, is not added,
                // but connectivity is still recomputed.
                if (boolean ?: false) {
                    // Adding the same network twice keeps one entry, so a repeated callback does
                    // not raise the count.
                    target.activeNetworks.add(network)
                }
                target.setConnected(target.activeNetworks.size > 0)
            }
            /**
             * Availability reports true without checking capabilities, unlike kind 3.
             */
            4 -> (target as NetworkStatusListener).onStatusChanged(true)
            2 -> {
                // Kind 2 uses the passed capabilities only for logging and re-reads everything.
                WorkLogger.get().debug(NetworkStateReader.TAG, "Network capabilities changed: $capabilities")
                val target = target as NetworkStateTracker
                target.setState(NetworkStateReader.readState(target.connectivityManager))
            }
            1 -> {
                // Kind 1 reconnects only when the network becomes unblocked; becoming blocked does
                // nothing.
                if (!blocked) {
                    (target as ConnectivityWatcher).connection.reconnect()
                }
            }
