/*
 * Holds one object whose kind, owner and payload fields decide which duty it serves. The int
 * constructor fills the two slots with a digest cache and digester pool, a ViewHolder info map
 * with a long-keyed holder array, or a thread-local reference with a writers' lock. The camera
 * constructor binds owner to the system CameraManager and payload to the dialog helper, whose
 * handler and registry the camera methods share. getMapAsync, then() and onFailure each cast owner
 * or payload to the types their own roles need. So every method must only be called on an instance
 * built for its role, or the cast throws ClassCastException.
 */
package app.core2

import futures.ImageCodecCallback
import com.bumptech.glide.load.Options as EncodeOptions
import com.bumptech.glide.load.ResourceEncoder as ResultSink
import com.bumptech.glide.load.Key as DigestSource
import crashsettings.AppSettings
import crashsettings.IdentityProvider
import crashsettings.LoadSettingsTask
import com.bumptech.glide.load.engine.Resource
import app.dispatch.TaggedDelegate
import crashexec.ExecutorProvider
import com.stripe.android.ApiResultCallback
import com.stripe.android.model.PaymentMethod
import com.google.android.gms.maps.internal.zzk as MapFragmentDelegate
import app.core3.MultiplexedHandler
import app.callbacks.CameraAccessWrapperException
import app.callbacks.CameraAvailabilityListener
import app.callbacks.CameraDeviceStateBridge
import app.cache.Digester
import app.context.LocationState
import pools.DependencyInsertAdapter
import androidx.core.util.Pools.Pool as QueryPool
import app.geometry.Point2
import androidx.recyclerview.widget.RecyclerView.ItemAnimator.ItemHolderInfo
import app.maps.GeoHelper
import java.util.concurrent.Executor as StateDispatcher
import helpers.SharedHelpers
import androidx.room.util.query
import map.callbacks.MapCallbackStub
import com.google.android.gms.maps.OnMapReadyCallback
import closing.Closer
import androidx.room.RoomSQLiteQuery
import recycler.BaseViewHolder
import recycler.ViewHolderInfo
import dbutil.ColumnIndexHelper
import androidx.room.util.getColumnIndexOrThrow
import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
import cameraconfig.AlertDialogHelper
import controllers.CardHandle
import controllers.SettingsController
import location.LocationUtils
import com.google.zxing.NotFoundException
import com.google.zxing.common.BitMatrix
import com.google.zxing.common.BitArray as BitRow
import com.google.zxing.common.GlobalHistogramBinarizer
import com.google.zxing.common.HybridBinarizer
import results.CoroutineUtils
import androidx.constraintlayout.core.PriorityGoalRow as TraceRow
import androidx.constraintlayout.core.SolverVariable as TraceState
import kotlin.Pair as LongPair
import com.google.android.material.bottomsheet.BottomSheetDialog as AppBottomSheetDialog
import threadmap.ThreadLocalDefaults
import threadmap.ThreadLocalStore
import androidx.constraintlayout.widget.ConstraintSet.Constraint as ConstraintEntry
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintAttribute as CustomAttributeParser
import android.hardware.camera2.CameraManager.AvailabilityCallback as CameraIdKey
import factories.EscortMembersFactory
import glideutil.HexChars
import com.bumptech.glide.util.LruCache
import com.bumptech.glide.util.pool.FactoryPools
import typetokens.CoordinateListToken
import typetokens.FareListToken
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder as BitmapFileEncoder
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.bumptech.glide.load.EncodeStrategy
import com.google.android.gms.maps.model.RuntimeRemoteException
import mathutil.RangeUtils
import settingscache.SettingsCacheFile
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.maps.zza
import com.google.android.gms.internal.maps.zzc
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.talrador.baseapp.Repository.database.AppDB
import com.talrador.baseapp.Repository.database.AppDB_Impl
import com.talrador.baseapp.Repository.database.Model.Ridemodel.ManualRideEndParamsModel
import com.talrador.baseapp.Repository.database.Model.TollModel.AllCityTollModel
import com.talrador.baseapp.Repository.database.Model.TollModel.TollEndInputModel
import com.talrador.baseapp.Repository.database.Model.TollModel.TollListItemModel
import com.talrador.baseapp.Repository.database.Model.airport.AirportFareDBModel
import com.talrador.baseapp.Repository.database.Model.airport.AirportListItemDBModel
import com.talrador.baseapp.Repository.database.Model.airport.AirportLocationLocalModel
import com.talrador.baseapp.View.activity.Wallet.DebitCreditCardAddNewActivity
import com.talrador.baseapp.View.model.ServerRequestModel.VerifyCardPaymentGateWayRequestModel
import com.talrador.baseapp.View.model.waitingcharge.WaitingChargeModel
import android.content.Context
import android.content.res.XmlResourceParser
import android.graphics.drawable.BitmapDrawable
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.os.Handler
import android.os.Parcel
import android.os.RemoteException
import android.util.AttributeSet
import android.util.Log
import android.util.SparseArray
import android.util.Xml
import androidx.work.impl.WorkDatabase_Impl
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.util.Collections
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

// Library internals that R8 merged into BookingLoader: the digest/ViewHolder/thread-local pools of
// the int-only constructor, Maps' getMapAsync binder call and Crashlytics' settings load
// continuation, and CameraX's camera-manager compat (characteristics, open, availability
// callbacks). No app code builds BookingLoader for these roles (the libraries use their own
// classes); moved here unchanged and kept out of the build. BookingLoader keeps the ride, toll,
// waiting-charge and card-verification roles.
open class BookingLoaderInternals : SuccessContinuation<Void?, Void?>, ImageCodecCallback<Any?> {

    /**
     * Role selector, set once by either constructor; the camera constructor fixes it at 17, and
     * the int constructor uses it to pick what owner and payload hold.
     */
    val kind: Int

    /**
     * Untyped first slot that each method casts to the type its role expects, such as a cache,
     * map, atomic reference, CameraManager, ExecutorProvider or CardHandle.
     */
    var owner: Any? = null

    /**
     * Untyped second slot paired with owner, for example the holder array, the digester pool, the
     * SettingsController or the AlertDialogHelper.
     */
    var payload: Any? = null

    /**
     * Chooses the storage for kind once; for example kind 18 starts with an empty ArrayMap from
     * holder to info and an empty LongSparseArray of holders.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            // owner starts out holding ThreadLocalDefaults.EMPTY rather than null.
            13 -> {
                // payload is a plain object used only as the writers' lock in setCurrentValue.
                owner = AtomicReference(ThreadLocalDefaults.EMPTY)
                payload = Any()
            }
            18 -> {
                // owner maps each holder to its info, while payload keeps holders under a long
                // key.
                owner = ArrayMap<BaseViewHolder, ViewHolderInfo>()
                payload = LongSparseArray<BaseViewHolder>()
            }
            else -> {
                // Every kind other than 13 and 18 gets a digest cache of 1000 entries and a pool
                // of 10 digesters.
                owner = LruCache<Any, Any>(1000L)
                // When the pool is empty, a new digester comes from EscortMembersFactory(14).
                payload = FactoryPools.threadSafe(10, EscortMembersFactory(14))
            }
        }
    }
    /**
     * Wraps callback in a MapCallbackStub, writes it into a parcel obtained from the delegate in
     * payload, and sends it with transactOneway and code 12. A RemoteException from the binder is
     * rethrown as the unchecked RuntimeRemoteException.
     */
    fun getMapAsync(callback: MapEventListener) {
        try {
            // payload must hold the map delegate; on any other role this cast throws before
            // anything is sent.
            val delegate: zza = payload as MapFragmentDelegate
            val stub = MapCallbackStub(callback)
            val parcel = delegate.obtainParcel()
            zzc.zzg(parcel, stub)
            delegate.transactOneway(12, parcel)
        } catch (e: RemoteException) {
            throw RuntimeRemoteException(e)
        }
    }
    /**
     * Ignores its input and always returns an already completed task with a null result, whether
     * or not settings were loaded. The load runs on the service executor of the ExecutorProvider
     * held in owner.
     */
    override fun then(result: Void?): Task<Void?> {
        // get() blocks the calling thread until the load task finishes. A null result leaves the
        // cache, preferences and pending settings untouched.
        val jsonObject = (owner as ExecutorProvider).executors.service.submit(LoadSettingsTask(this, 0)).get() as JSONObject?
        var writer: FileWriter? = null
        if (jsonObject != null) {
            val settingsController = payload as SettingsController
            // The controller's parser turns the raw JSON into AppSettings, whose expiresAt is then
            // stamped into the JSON before caching.
            val newSettings = (settingsController.parser as TaggedDelegate).parseSettings(jsonObject)
            val cacheDuration = newSettings.expiresAt
            val cacheHitListener = settingsController.cacheStore as SettingsCacheFile

            // The verbose message is written only when the FirebaseCrashlytics tag allows that
            // level.
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Writing settings to cache file...", null)
            }
            try {
                try {
                    // The expiry is written into the same object that is cached and logged.
                    jsonObject.put("expires_at", cacheDuration)
                    // FileWriter without append replaces any earlier cache file, so the file holds
                    // only this latest JSON.
                    writer = FileWriter(cacheHitListener.cacheFile as File)
                    writer.write(jsonObject.toString())
                    writer.flush()
                } catch (e3: Exception) {
                    Log.e("FirebaseCrashlytics", "Failed to cache settings", e3)
                }
            } finally {
                // closeQuietly runs on every path, including when writer is still null because
                // FileWriter failed. Write failures are logged and do not stop the settings from
                // being applied.
                Closer.closeQuietly(writer, "Failed to close settings writer.")
            }

            // Logged after the cache write, so the logged JSON already includes expires_at.
            SettingsController.logSettings("Loaded settings: ", jsonObject)
            val currentInstanceId = (settingsController.identity as IdentityProvider).instanceIdentifier
            val sharedPrefs = (settingsController.context as Context).getSharedPreferences("com.google.firebase.crashlytics", 0)
            // apply() saves asynchronously, so the identifier may reach disk after the holder and
            // pending task below are updated.
            val editor = sharedPrefs.edit()
            editor.putString("existing_instance_identifier", currentInstanceId)
            // The instance id is saved first. The holder is then set before the pending task
            // completes, so code continuing from that task reads the new settings. trySetResult
            // does nothing if the task already has a result.
            editor.apply()
            (settingsController.settingsHolder as AtomicReference<AppSettings>).set(newSettings)
            (settingsController.pendingSettings as AtomicReference<TaskCompletionSource<AppSettings>>).get().trySetResult(newSettings)
        }
        return Tasks.forResult(null as Void?)
    }
    /**
     * Must run on the main thread. The selection is cleared only if it still holds this exact
     * card, so a newer selection is kept.
     */
    override fun onFailure(e: Throwable) {
        // Runs before payload is cast, so a call from the wrong thread is caught before any
        // selection state is read.
        ColumnIndexHelper.checkMainThread()
        val selection = payload as CardSelectionContext
        // The comparison below is by identity. A different but equal CardHandle object leaves the
        // selection alone, and a null owner clears only a selection that is already null.
        val current = selection.selectedCard as CardHandle?
        if ((owner as CardHandle?) === current) {
            selection.selectedCard = null
        }
    }
    /**
     * kind is fixed at 17 whatever config holds. The non-null cast fails if the context returns no
     * camera service.
     */
    constructor(context: Context, config: AlertDialogHelper) {
        kind = 17
        // The handler and listener registry come from config; owner is used for every camera call.
        owner = context.getSystemService("camera") as CameraManager
        payload = config
    }
    /**
     * Returns the characteristics of camera id p0 from the manager in owner. CameraAccessException
     * is wrapped so callers catch only CameraAccessWrapperException, and other exception types
     * pass through unwrapped.
     */
    @Throws(CameraAccessWrapperException::class)
    open fun invoke(p0: String): CameraCharacteristics {
        val manager = owner as CameraManager
        try {
            return manager.getCameraCharacteristics(p0)
        } catch (e2: CameraAccessException) {
            throw CameraAccessWrapperException(e2)
        }
    }
    @Throws(CameraAccessWrapperException::class)
    open fun values(): Set<*> {
        // Always empty; no camera is queried.
        return Collections.EMPTY_SET
    }
    /**
     * The bridge pairs executor p1 with state callback p2 and is what the manager calls back, on
     * the handler taken from config.
     */
    @androidx.annotation.RequiresPermission("android.permission.CAMERA")
    @Throws(CameraAccessWrapperException::class)
    open fun openCamera2(p0: String, p1: StateDispatcher, p2: CameraDevice.StateCallback) {
        val dispatcher: CameraDeviceStateBridge = CameraDeviceStateBridge(p1, p2)
        val config = payload as AlertDialogHelper
        try {
            (owner as CameraManager).openCamera(p0, dispatcher, config.handler as Handler)
        } catch (e: CameraAccessException) {
            throw CameraAccessWrapperException(e)
        }
    }
    /**
     * Registers callback for camera availability changes. The listener is stored under callback in
     * config's registry so that remove can later find and disable the same listener.
     */
    open fun put(executor: StateDispatcher, callback: CameraIdKey) {

        val config = payload as AlertDialogHelper
        val registry = config.registry as HashMap<Any, CameraAvailabilityListener>
        // The registry lock covers only the lookup. Repeated calls for the same key reuse one
        // listener, which is then registered with the camera manager outside the lock.
        val listener = synchronized(registry) {
            // If callback is already present, its stored listener keeps the executor it was first
            // given, and this call's executor is ignored.
            registry.getOrPut(callback) {
                CameraAvailabilityListener(executor, callback)
            }
        }

        (owner as CameraManager).registerAvailabilityCallback(listener, config.handler as Handler)
    }
    /**
     * Undoes put by taking the callback's listener out of the registry, disabling it and
     * unregistering it from the manager. A callback never passed to put yields a null listener,
     * which is still passed to unregister.
     */
    open fun remove(callback: CameraManager.AvailabilityCallback?) {
        val listener: CameraAvailabilityListener? = if (callback != null) {
            val config = payload as AlertDialogHelper
            val registry = config.registry as HashMap<Any, CameraAvailabilityListener>
            synchronized(registry) {
                registry.remove(callback)
            }
        } else {
            null
        }

        // The listener is marked disabled under its own lock before unregistering. A null callback
        // passes null on to unregister.
        if (listener != null) {
            synchronized(listener.lock) {
                listener.disabled = true
            }
        }

        (owner as CameraManager).unregisterAvailabilityCallback(listener)
    }
}
