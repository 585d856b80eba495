/*
 * Asks the measurement host's service for user properties in one of two modes, and the constructor
 * that runs fixes the mode. Mode 2 stores the raw answer in a shared AtomicReference under that
 * reference's monitor and then notifies it. Mode 1 converts the answer to a Bundle and sends it to
 * a result receiver. Both modes share the same five untyped slots but give them different
 * meanings, so each method casts the slots by the layout its constructor wrote. The query flag
 * reaches the service call unchanged in both modes.
 */
package app.notification

import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import app.locale.AppMeasurementHost
import app.locale.AppMetadata
import app.locale.BundleConverter
import app.locale.MeasurementService
import com.google.android.gms.internal.measurement.zzdo
import java.util.Collections
import java.util.concurrent.atomic.AtomicReference

// Firebase Analytics (measurement) user-property queries that R8 merged into ProfileFetchTask
// (its modes 1 and 2). No app code builds them, and the app has no Firebase Analytics; moved here
// unchanged and kept out of the build (see README "Out of the build").
class ProfileFetchTaskInternals : Runnable {
    /**
     * run() dispatches on this value. Only the two constructors assign it, and they assign only 1
     * or 2.
     */
    private val mode: Int
    /**
     * Passed unchanged as the flag argument of every user-property query.
     */
    private val flag: Boolean
    private val primary: Any?
    private val secondary: Any?
    private val tertiary: Any?
    private val callback: Any?
    private val resultHandler: Any?

    constructor(
        appMeasurementHost: AppMeasurementHost,
        atomicReference: AtomicReference<*>,
        scope: String,
        filter: String,
        appMetadata: AppMetadata,
        queryFlag: Boolean
    ) {
        // The constructor that takes the shared reference selects mode 2, and it stores
        // appMetadata in callback rather than in tertiary.
        this.mode = 2
        this.flag = queryFlag
        this.primary = atomicReference
        this.secondary = scope
        this.tertiary = filter
        this.callback = appMetadata
        this.resultHandler = appMeasurementHost
    }

    constructor(
        appMeasurementHost: AppMeasurementHost,
        scope: String,
        filter: String,
        appMetadata: AppMetadata,
        queryFlag: Boolean,
        resultReceiver: zzdo
    ) {

        // The constructor that takes a receiver instead of a reference selects mode 1. Scope and
        // filter go into primary and secondary, and appMetadata goes into tertiary.
        this.mode = 1
        this.flag = queryFlag
        this.primary = scope
        this.secondary = filter
        this.tertiary = appMetadata
        this.callback = resultReceiver
        this.resultHandler = appMeasurementHost

    }

    /**
     * Runs mode 2: the answer, or an empty list, is stored in the reference and the reference's
     * monitor is notified, so a thread blocked in wait on that same reference resumes after a
     * value is in place.
     */
    @Suppress("UNCHECKED_CAST")
    private fun fetchUserProperties() {
        // In mode 2 primary is the shared reference, secondary the scope and tertiary the filter,
        // as set by the matching constructor.
        val atomicReference = this.primary as AtomicReference<Any?>
        // The waiting thread holds this same monitor and is woken by the notify in finally, so
        // every path must set a value before leaving; a failure leaves an empty list, never a
        // stale one.
        synchronized(atomicReference) {
            try {
                val host: AppMeasurementHost = this.resultHandler as AppMeasurementHost
                val service = host.service
                if (service == null) {
                    host.zzj().error.log(
                        "(legacy) Failed to get user properties; not connected to service",
                        null,
                        this.secondary as String,
                        this.tertiary as String

                    )
                    atomicReference.set(Collections.emptyList<Any>())
                } else {
                    // TextUtils.isEmpty(null) is always true, so getUserProperties with the app
                    // metadata is the only branch that runs.
                    if (TextUtils.isEmpty(null)) {
                        // recordServiceUse after this branch runs only once the query has
                        // returned. A RemoteException skips it.
                        atomicReference.set(
                            service.getUserProperties(
                                this.secondary as String?,
                                this.tertiary as String?,
                                this.flag,
                                this.callback as AppMetadata?
                            )
                        )
                    } else {
                        atomicReference.set(
                            service.getUserPropertiesForApp(
                                null,
                                this.secondary as String?,
                                this.tertiary as String?,
                                this.flag

                            )
                        )
                    }
                    (this.resultHandler as AppMeasurementHost).recordServiceUse()
                }
            } catch (e: RemoteException) {
                (this.resultHandler as AppMeasurementHost).zzj().error.log(
                    "(legacy) Failed to get user properties; remote exception",
                    null,
                    this.secondary as String,
                    e

                )
                // The fallback is the same as for a missing service, so the value alone does not
                // show which of the two failures happened.
                atomicReference.set(Collections.emptyList<Any>())
            } finally {
                (atomicReference as Object).notify()
            }
        }
    }


    /**
     * Runs mode 1. Unlike mode 2, nothing is locked or notified, and the answer goes to the
     * receiver as a Bundle.
     */
    private fun runUserPropertyQuery() {
        var bundle: Bundle

        // In mode 1 primary is the scope and secondary the filter, the reverse of mode 2's slots.
        val appMetadata = this.tertiary as AppMetadata
        val scope = this.primary as String
        val resultReceiver = this.callback as zzdo
        val appMeasurementHost = this.resultHandler as AppMeasurementHost

        // A fresh empty Bundle is the default reply, and only a successful conversion replaces it.
        bundle = Bundle()
        try {
            val service: MeasurementService? = appMeasurementHost.service
            val filter = this.secondary as String
            if (service == null) {
                appMeasurementHost.zzj().error.log(
                    "Failed to get user properties; not connected to service",
                    scope,
                    filter

                )
            } else {
                // Example: with no service, the receiver gets the empty Bundle created above. With
                // a service, the converted answer replaces it and recordServiceUse follows.
                bundle = BundleConverter.toBundle(
                    service.getUserProperties(
                        scope,
                        filter,
                        this.flag,
                        appMetadata
                    )
                )
                appMeasurementHost.recordServiceUse()
            }
        } catch (e: RemoteException) {
            // The log carries the scope and the exception. The bundle keeps whatever it held when
            // the exception was thrown.
            appMeasurementHost.zzj().error.log(
                "Failed to get user properties; remote exception",
                scope,
                e

            )
        } finally {
            // The bundle is sent from finally, so the receiver always gets a reply: empty when the
            // service is missing or the call fails, otherwise the converted properties.
            appMeasurementHost.callbackHelper().sendBundle(resultReceiver, bundle)
        }
    }

    /**
     * Because mode is only ever 1 or 2, every run reaches one of the two queries.
     */
    override fun run() {
        when (mode) {
            1 -> runUserPropertyQuery()
            2 -> fetchUserProperties()
        }
    }
}
