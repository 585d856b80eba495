/*
 * Reads the active network's capabilities from ConnectivityManager and answers true only when they
 * include the internet capability. A null context, service, active network or capabilities each
 * give false, and isNetworkAvailable gives the same answer.
 */
package app.chart

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/**
 * Tells whether the device has a network with internet access. The context is set after
 * construction by the app provider.
 */
class ConnectionDetector {

    var context: Context? = null

    fun isConnected(): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    fun isNetworkAvailable(): Boolean = isConnected()
}
