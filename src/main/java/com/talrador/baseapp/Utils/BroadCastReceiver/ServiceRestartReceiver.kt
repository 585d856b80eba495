/*
 * Reacts to system broadcasts by restarting a socket service or by reporting location-provider
 * changes. onReceive first injects dependencies through the application, then branches on the
 * intent action. A provider change posts two EventBus events carrying the GPS state and updates
 * LocationStateManager on an IO coroutine. Boot completion restarts the service only when the
 * saved driver online flag is true, while the custom action restarts it without that check.
 */
package com.talrador.baseapp.Utils.BroadCastReceiver

import android.Manifest
import android.app.ActivityManager
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import com.google.gson.Gson
import com.talrador.baseapp.BaseApp
import com.talrador.baseapp.Repository.Socket.Model.RideNotificationModel
import com.talrador.baseapp.Repository.Socket.Model.SendMessageEvent
import com.talrador.baseapp.Repository.database.AppDB
import app.location.contract.ViewContract
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import dagger.android.HasAndroidInjector
import app.injection.BroadcastReceiverInjectorProvider
import logging.LoggerFactory
import androidx.core.content.ContextCompat
import logging.ErrorLogger
import app.socket.overlay.SocketServiceClass

class ServiceRestartReceiver() : BroadcastReceiver(), ViewContract {

    /**
     * Set on each provider-change broadcast and null before the first one.
     */
    var locationManager: LocationManager? = null

    @JvmField
    var appDatabase: AppDB? = null
    val tag = "ServiceRestartReceiver"

    /**
     * Starts the service at most once per call: it returns early when a running service with the
     * same class name is found, and otherwise sends a start intent with a fixed action.
     */
    fun startServiceIfNotRunning(context: Context) {
        try {
            val serviceClass = SocketServiceClass.socketServiceClass.java
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Int.MAX_VALUE asks for every running service the system will report, and the match
            // is by fully qualified class name.
            for (service in manager.getRunningServices(Int.MAX_VALUE)) {
                if (serviceClass.name == service.service.className) {
                    // The service is already running, don't restart it
                    return
                }
            }
            // Start the service
            val serviceIntent = Intent(context, serviceClass)
            serviceIntent.action = "test.action.start"
            // From Android O, background apps may not call startService, so the foreground variant
            // is used there; the started service then has to call startForeground shortly after.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                ContextCompat.startForegroundService(context, serviceIntent)
            } else {
                context.startService(serviceIntent)
            }
        } catch (e: IllegalStateException) {
            // startService or startForegroundService can throw IllegalStateException when the app
            // is not allowed to start the service; it is logged here, apart from other failures.
            LoggerFactory.getLogger(tag).error(e.toString())

        } catch (e: Exception) {
            ErrorLogger.log(
                tag, e
            )
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Inject dependencies through the application's receiver injector
        val application = context.applicationContext as Application
        // Precondition: the application must implement BroadcastReceiverInjectorProvider, or a
        // RuntimeException aborts the broadcast before any action is handled.
        if (application !is BroadcastReceiverInjectorProvider) {
            throw RuntimeException(
                application.javaClass.canonicalName + " does not implement " +
                    HasAndroidInjector::class.java.canonicalName + " or " +
                    BroadcastReceiverInjectorProvider::class.java.canonicalName
            )
        }
        (application as BaseApp).dispatchingBroadCastReceiver.inject(this)
        // A null or unmatched action does nothing after injection.
        if (intent.action != null) {
            when (intent.action) {
                "android.location.PROVIDERS_CHANGED" -> {
                    try {
                        locationManager =
                            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                        // Both fine and coarse location permissions must be granted; otherwise
                        // only an error is logged and no event is posted.
                        if (ContextCompat.checkSelfPermission(
                                context,
                                Manifest.permission.ACCESS_FINE_LOCATION
                            ) == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(
                                context,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                            ) == PackageManager.PERMISSION_GRANTED
                        ) {
                            locationManager?.let {

                                // When the user turns location off, this reads false, and both
                                // events below carry false.
                                val gpsEnabled =
                                    it.isProviderEnabled(LocationManager.GPS_PROVIDER)
                                val eventData = RideNotificationModel().apply {
                                    eventName = "LOCATION_ON_OFF"
                                    locationOnOffEvent = gpsEnabled
                                }
                                val sendMessageEvent = SendMessageEvent().apply {
                                    eventName = "LOCATION_ON_OFF"
                                    isGpsIsOnOff = gpsEnabled
                                }

                                // Two different event types are posted, so subscribers to either
                                // type see the same GPS state.
                                EventBus.getDefault().post(eventData)
                                EventBus.getDefault().post(sendMessageEvent)

                                try {
                                    // The update runs on the IO dispatcher, off the main thread;
                                    // this try only covers launching, since an exception thrown
                                    // inside the coroutine goes to the scope's handler, not to
                                    // this catch.
                                    CoroutineScope(Dispatchers.IO).launch {
                                        LocationStateManager.updateLocationState(
                                            gpsEnabled, this@ServiceRestartReceiver
                                        )
                                    }
                                } catch (e: java.lang.Exception) {
                                    LoggerFactory.getLogger(tag).error(e.toString())
                                }
                            }
                        } else {
                            LoggerFactory.getLogger(tag).error()
                        }
                    } catch (e: Exception) {
                        ErrorLogger.log(
                            tag, e
                        )
                    }
                }
                "android.intent.action.BOOT_COMPLETED" -> {

                    Gson()

                    val preferences =
                        context!!.getSharedPreferences("sampleapp_user", Context.MODE_PRIVATE)
                    preferences?.edit()
                    val generalPreferences = context.getSharedPreferences(
                        "sampleapp_general",
                        Context.MODE_PRIVATE
                    )
                    generalPreferences?.edit()

                    // A missing key reads as false, so a user with no saved status gets no
                    // restart.
                    val driverOnlineStatus = preferences?.getBoolean("driver_online_status", false)

                    // Only a driver who was online before the reboot gets the service started
                    // again.
                    if (driverOnlineStatus!!) {
                        startServiceIfNotRunning(context)
                    }
                }
                "com.android.app" -> {
                    // This action restarts the service without checking the online flag.
                    startServiceIfNotRunning(context)
                }
            }
        }
    }
}
