/*
 * Receives Google Maps callbacks that arrive as raw binder transactions and routes them to the
 * ride map screen. Each constructor fixes one interface descriptor and a kind value, and zza
 * switches on that kind to unpack the parcel, call the stored target and write the reply. The
 * map-ready path stores a map wrapper on RideMapFragment and configures it. The marker,
 * camera-move-started and camera-idle paths later read that wrapper and the fragment's shared
 * state through a FragmentListener. Kind and target type are never checked against each other, so
 * a stub must be built with the constructor matching the listener it is registered as, or the cast
 * in zza fails.
 */
package map.callbacks

import app.errors.AppException
import app.geo.LatLngUtil
import logging.ErrorLogger
import app.map.AlertDialogHelper
import app.mapbinder.MapDelegate
import app.mapbinder.MapOptionsProxy
import app.scanner.ObserverAdapter
import app.permissions.PermissionChecker
import app.ride2.FragmentListener
import app.ride2.AutoCompleteStateHandler
import app.ride2.RideEventHandler
import app.ride2.RideMapFragment
import app.text.StringUtils2
import app.util2.AppUtilsKt
import android.os.Parcel
import android.os.RemoteException
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.maps.zza
import com.google.android.gms.internal.maps.zzag
import com.google.android.gms.internal.maps.zzb
import com.google.android.gms.internal.maps.zzc
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.talrador.baseapp.R

class MapCallbackStub : zzb {
    // Selects which maps callback interface this binder stub serves
    val kind: Int
    /**
     * Listener or fragment that the transactions are delivered to. Its concrete type depends on
     * the constructor, and zza casts it back according to kind.
     */
    val target: Any

    constructor(value: AutoCompleteResultCallback) : super("com.google.android.gms.maps.internal.ICancelableCallback") {
        this.kind = 1
        this.target = value
    }

    constructor(value: ListHost) : super("com.google.android.gms.maps.internal.IOnMapReadyCallback") {
        this.kind = 2
        this.target = value
    }

    /**
     * The Byte and Char parameters only tell the three FragmentListener overloads apart, and their
     * values are never stored. Byte selects kind 0, Char selects kind 4, and no extra argument
     * selects kind 3.
     */
    constructor(value: FragmentListener, tag: Byte) : super("com.google.android.gms.maps.internal.IOnMarkerClickListener") {
        this.kind = 0
        this.target = value
    }

    constructor(value: FragmentListener, tag: Char) : super("com.google.android.gms.maps.internal.IOnCameraIdleListener") {
        this.kind = 4
        this.target = value
    }

    constructor(value: FragmentListener) : super("com.google.android.gms.maps.internal.IOnCameraMoveStartedListener") {
        this.kind = 3
        this.target = value
    }

    /**
     * Returns false for any transaction code the selected interface does not handle, so the base
     * binder treats that code as unknown. Handled calls write a no-exception header to reply and
     * return true, even when the work inside failed and was only logged.
     */
    public override fun zza(transactionCode: Int, data: Parcel, reply: Parcel, flags: Int): Boolean {
        when (this.kind) {
            0 -> {
                if (transactionCode != 1) return false

                // Converts the incoming binder with zzag.zzb. A null result fails checkNotNull
                // below, which sits outside the try, so that case propagates out of zza instead of
                // being logged.
                val callbackObj = zzag.zzb(data.readStrongBinder())
                zzc.zzd(data)
                Preconditions.checkNotNull(callbackObj)
                val listener = this.target as FragmentListener
                val rerouting = RideMapFragment.isRerouting
                val fragment = listener.fragment
                try {
                    // Each zzm call is wrapped so that a RemoteException surfaces as AppException.
                    // The outer catch logs that exception, and the reply is still written.
                    val markerLabel = try {
                        callbackObj.zzm()
                    } catch (e: RemoteException) {
                        throw AppException(e, 0)
                    }
                    // Only a non-null value updates the shared distanceShareData map: it clears
                    // onride_status and stores the converted stop list before the edit type is
                    // decided.
                    if (markerLabel != null) {
                        RideMapFragment.distanceShareData.put("onride_status", false)
                        RideMapFragment.distanceShareData.put(
                            "multi_stop_array_list",
                            AppUtilsKt.convertStopList(fragment.multiStopList)
                        )
                        val pickupLabel = try {
                            callbackObj.zzm()
                        } catch (e: RemoteException) {
                            throw AppException(e, 0)
                        }
                        // A value containing Pickup_Custom_Marker (case-sensitive) sets edit_type
                        // to pickup; otherwise a value containing Drop_Custom_Marker sets drop. If
                        // neither matches, the map keeps the updated status and stop list, but
                        // setPickup_Drop_Edit is not called.
                        if (StringUtils2.containsText(pickupLabel, "Pickup_Custom_Marker", ignoreCase = false)) {
                            RideMapFragment.distanceShareData.put("edit_type", "pickup")
                            fragment.dataShareModel.setPickup_Drop_Edit(RideMapFragment.distanceShareData)
                        } else {
                            val dropLabel = try {
                                callbackObj.zzm()
                            } catch (e: RemoteException) {
                                throw AppException(e, 0)
                            }
                            if (StringUtils2.containsText(dropLabel, "Drop_Custom_Marker", ignoreCase = false)) {
                                RideMapFragment.distanceShareData.put("edit_type", "drop")
                                fragment.dataShareModel.setPickup_Drop_Edit(RideMapFragment.distanceShareData)
                            }
                        }
                    }
                } catch (e: Exception) {
                    ErrorLogger.log(fragment.logTag, e)
                }
                reply.writeNoException()
                // Writes 0 as the integer result after the no-exception header, whichever branch
                // ran above.
                reply.writeInt(0)
                return true
            }
            1 -> {
                val callbackImpl = this.target as AutoCompleteResultCallback
                // Transaction 1 calls b and transaction 2 calls a. Any other code returns false
                // without touching the reply.
                if (transactionCode != 1) {
                    if (transactionCode != 2) {
                        return false
                    }
                    callbackImpl.a()
                } else {
                    callbackImpl.b()
                }
                reply.writeNoException()
                return true
            }
            2 -> {
                if (transactionCode != 1) return false

                val mapInstance = data.readStrongBinder()
                // queryLocalInterface returns the local object when one is registered under the
                // delegate descriptor; otherwise the raw binder is wrapped in a new MapDelegate
                // proxy. A null binder yields a null delegate, which is still passed on to
                // AlertDialogHelper.
                val mapObj: MapDelegate? = if (mapInstance == null) {
                    null
                } else {
                    val descriptorOrNull = mapInstance.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate")
                    if (descriptorOrNull is MapDelegate) descriptorOrNull
                    else MapDelegate(mapInstance, "com.google.android.gms.maps.internal.IGoogleMapDelegate")
                }
                zzc.zzd(data)

                val isNightMode = AlertDialogHelper(mapObj)
                val fragment = this.target as RideMapFragment
                try {
                    val context = fragment.context
                    // Masks uiMode with 48 and compares the result with 32, the Configuration
                    // night-mode bits, to pick the night style resource. With no context, the day
                    // style is used.
                    val isDarkMode = context != null && (context.getResources().getConfiguration().uiMode and 48) == 32
                    val mapStyle = if (isDarkMode) R.raw.map_style_night else R.raw.map_style
                    // The wrapper must be stored before the steps below, because they all reach
                    // the map through fragment.googleMapWrapper and skip silently if it is null.
                    fragment.googleMapWrapper = isNightMode

                    // The my-location layer is enabled only when the permission check returns 0.
                    if (PermissionChecker.checkSelfPermission(
                            fragment.requireContext(),
                            "android.permission.ACCESS_FINE_LOCATION"
                        ) == 0
                    ) {
                        fragment.googleMapWrapper?.setMyLocationEnabled(true)
                    }

                    fragment.setHeaderLoading(false)
                    // Each block below sends one raw transaction to the settings or map delegate
                    fragment.googleMapWrapper?.getUiSettings()?.let { settings ->
                        try {
                            // The settings delegate is cast to MapOptionsProxy. A RemoteException
                            // in any of these blocks becomes AppException, which the outer catch
                            // logs; every later step is then skipped, including
                            // moveCameraToUserLocation and setMapListeners.
                            val proxy: zza = settings.settingsDelegate as MapOptionsProxy
                            val request = proxy.zza()
                            request.writeInt(0)
                            proxy.zzc(3, request)
                        } catch (e: RemoteException) {
                            throw AppException(e, 0)
                        }
                    }
                    fragment.googleMapWrapper?.getUiSettings()?.let { settings ->
                        try {
                            val proxy: zza = settings.settingsDelegate as MapOptionsProxy
                            val request = proxy.zza()
                            request.writeInt(1)
                            proxy.zzc(7, request)
                        } catch (e: RemoteException) {
                            throw AppException(e, 0)
                        }
                    }
                    fragment.googleMapWrapper?.getUiSettings()?.let { settings ->
                        try {
                            val proxy: zza = settings.settingsDelegate as MapOptionsProxy
                            val request = proxy.zza()
                            request.writeInt(1)
                            proxy.zzc(5, request)
                        } catch (e: RemoteException) {
                            throw AppException(e, 0)
                        }
                    }
                    fragment.googleMapWrapper?.let { map ->
                        try {
                            // This block and the next go to the map delegate rather than the UI
                            // settings, carrying an int argument and then a float argument.
                            val proxy: zza = map.mapDelegate as MapDelegate
                            val request = proxy.zza()
                            request.writeInt(1)
                            proxy.zzc(18, request)
                        } catch (e: RemoteException) {
                            throw AppException(e, 0)
                        }
                    }
                    fragment.googleMapWrapper?.let { map ->
                        try {
                            val proxy: zza = map.mapDelegate as MapDelegate
                            val request = proxy.zza()
                            request.writeFloat(18.5f)
                            proxy.zzc(93, request)
                        } catch (e: RemoteException) {
                            throw AppException(e, 0)
                        }
                    }
                    fragment.googleMapWrapper?.let { map ->
                        val styleOptions = LatLngUtil.fromRawResource(fragment.requireContext(), mapStyle)
                        try {
                            val proxy: zza = map.mapDelegate as MapDelegate
                            val request = proxy.zza()
                            zzc.zze(request, styleOptions)
                            val response = proxy.zzJ(91, request)
                            zzc.zzh(response)
                            response.recycle()
                        } catch (e: RemoteException) {
                            throw AppException(e, 0)
                        }
                    }
                    fragment.googleMapWrapper?.getUiSettings()?.let { settings ->
                        try {
                            val proxy: zza = settings.settingsDelegate as MapOptionsProxy
                            val request = proxy.zza()
                            request.writeInt(0)
                            proxy.zzc(18, request)
                        } catch (e: RemoteException) {
                            throw AppException(e, 0)
                        }
                    }
                    fragment.moveCameraToUserLocation()
                    // Has its own try, so a failure while observing view height is logged and
                    // setMapListeners still runs.
                    try {
                        val threshold = fragment.dataShareModel.getView_height()
                        val owner = fragment.viewLifecycleOwner
                        val observer = RideEventHandler(fragment, 4)
                        threshold.observe(owner, ObserverAdapter(observer, 26))
                    } catch (e: Exception) {
                        ErrorLogger.log(fragment.logTag, e)
                    }
                    fragment.setMapListeners()
                } catch (e: Exception) {
                    ErrorLogger.log(fragment.logTag, e)
                }
                reply.writeNoException()
                return true
            }
            3 -> {
                if (transactionCode != 1) return false

                // Reads the int argument before zzc.zzd. Only a value of 1 marks the route as
                // loaded and pushes the fragment's isInitialized flag into set_Map_Tracking; any
                // other value is just acknowledged.
                val reason = data.readInt()
                zzc.zzd(data)
                val listener = this.target as FragmentListener
                val rerouting = RideMapFragment.isRerouting
                val fragment = listener.fragment
                if (reason == 1) {
                    fragment.routeLoaded = true
                    fragment.dataShareModel.set_Map_Tracking(fragment.isInitialized)
                }
                reply.writeNoException()
                return true
            }
            else -> {
                // Reached only for kind 4, since the constructors assign the kinds 0 to 4 and the
                // other four are matched above.
                if (transactionCode != 1) return false

                val listener = this.target as FragmentListener
                val rerouting = RideMapFragment.isRerouting
                val fragment = listener.fragment
                // Nothing happens until the fragment is initialized and holds a map wrapper, but
                // the transaction is still acknowledged either way.
                if (fragment.isInitialized) {
                    val projectionObj = fragment.googleMapWrapper
                    if (projectionObj != null) {
                        val cameraPos = try {
                            val proxy: zza = projectionObj.mapDelegate as MapDelegate
                            // Transaction 1 is sent on the map delegate with an empty request. The
                            // reply is parsed with CameraPosition.CREATOR and recycled after
                            // parsing.
                            val response = proxy.zzJ(1, proxy.zza())
                            val position = zzc.zza(response, CameraPosition.CREATOR)
                            response.recycle()
                            position
                        } catch (e: RemoteException) {
                            throw AppException(e, 0)
                        }
                        if (cameraPos != null) {
                            val cameraTarget = cameraPos.target
                            if (cameraTarget != null) {
                                val lat = cameraTarget.latitude
                                val lng = cameraTarget.longitude
                                try {
                                    val activity = fragment.activity
                                    if (activity != null) {
                                        // The address counter is incremented only while the
                                        // fragment is attached to an activity, but the reverse
                                        // geocode below runs either way.
                                        AppUtilsKt.incrementApiCounter(
                                            activity,
                                            fragment.getSessionPref(),
                                            "address"
                                        )
                                    }
                                    // Geocodes the camera target's latitude and longitude, then
                                    // observes the result with an AutoCompleteStateHandler built
                                    // from that result and the fragment. Errors here are logged
                                    // and not reported back through the reply.
                                    val addressResponse = fragment.commonViewModel.reverseGeocode(LatLng(lat, lng))
                                    val owner = fragment.viewLifecycleOwner
                                    val observer = AutoCompleteStateHandler(addressResponse, fragment)
                                    addressResponse.observe(owner, ObserverAdapter(observer, 26))
                                } catch (e: Exception) {
                                    ErrorLogger.log(fragment.logTag, e)
                                }
                            }
                        }
                    }
                }
                reply.writeNoException()
                return true
            }
        }
    }
}
