/*
 * Both callbacks change the monitor's activeNetworks collection first and then post from it, so
 * the posted flag always reflects the collection after the change. Losing one network while
 * another remains still posts true.
 */
package callbacks

import android.net.ConnectivityManager
import android.net.Network
import network.NetworkMonitorViewModel

/**
 * Network callback of NetworkMonitorViewModel (kind 3): keeps the set of networks with internet
 * and posts whether any is left.
 */
class ConnectivityCallback(
    private val monitor: NetworkMonitorViewModel,
    private val kind: Int
) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        monitor.activeNetworks.add(network)
        monitor.postValue(monitor.activeNetworks.isNotEmpty())
    }

    override fun onLost(network: Network) {
        monitor.activeNetworks.remove(network)
        monitor.postValue(monitor.activeNetworks.isNotEmpty())
    }
}
