package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.LiveData
import callbacks.ConnectivityCallback
import com.talrador.baseapp.View.activity.SplashActivity
import java.util.HashSet

class NetworkMonitorViewModel(context: SplashActivity) : LiveData<Boolean>() {

    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    val activeNetworks = HashSet<Network>()
    lateinit var networkCallback: ConnectivityCallback

    /**
     * The callback is created and registered only while the LiveData has active observers, so no
     * updates arrive with nobody listening.
     */
    override fun onActive() {
        // register connectivity callback in onActive() lifecycle callback
        networkCallback = ConnectivityCallback(this@NetworkMonitorViewModel, 3)
        val networkRequestBuilder = NetworkRequest.Builder().apply {
            // Only networks that report internet capability are tracked.
            addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }

        // register network callback to monitor
        // connectivity changes
        connectivityManager.registerNetworkCallback(networkRequestBuilder.build(), networkCallback)
    }

    /**
     * onInactive follows onActive, so networkCallback is initialised here; unregistering stops
     * callbacks to an unobserved LiveData.
     */
    override fun onInactive() {
        // callback method to unregister the connectivity callback
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    /** Open to the connectivity callback, which posts from the network thread. */
    public override fun postValue(value: Boolean?) = super.postValue(value)

}
