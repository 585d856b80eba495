package app.dispatch5

import android.app.Service
import android.content.Intent
import android.graphics.Rect
import android.graphics.Typeface
import android.hardware.camera2.CameraAccessException
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.MutableLiveData
import androidx.work.impl.WorkDatabase
import app.activity.callbacks.SurfaceClosedTask
import app.api.typetokens.ApiRequestTask
import app.api.typetokens.RideRepository
import androidx.arch.core.util.Function as Mapper
import app.assertions.Assertions
import app.callbacks.SdkCallback
import app.camera.CameraImplementation
import app.camera.CaptureSessionHandle
import app.chart.Resource
import app.chart.Status
import com.google.zxing.common.reedsolomon.GenericGF
import com.google.zxing.common.reedsolomon.ReedSolomonException
import androidx.core.content.ContextCompat
import app.handler.ErrorLogger
import app.core2.CardSelectionContext
import kotlin.coroutines.Continuation as CallContinuation
import app.data.service.CardNameDialog
import app.data.service.DialogHolder
import app.dispatch2.ClosedSurfaceException
import app.dispatch2.SessionErrorListener
import app.dispatch2.SessionSettings
import io.socket.engineio.client.transports.PollingXHR
import executors.CameraExecutors
import app.futures.FutureListener
import app.locale.MeasurementLogger
import app.locale.ServiceContainer
import app.log.CameraLog
import logging.TagLogger
import logging.LoggerFactory
import app.maps.CameraStateError
import retrofit2.Call as ApiCall
import retrofit2.Response as ApiResponse
import app.scanner.ObserverAdapter
import app.parcel.ResultData
import app.db.query.RideDao
import app.sdkerror.SdkException
import app.sdkresult.SdkResult
import app.shared.CollectionPath
import logging.ErrorLogger as ErrorReporter
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.util2.getStringFromKeys
import app.wallet.listeners.PaymentVerifyResultHandler
import app.widget.LayoutCallback
import com.google.android.gms.common.api.internal.ListenerHolder
import com.google.android.gms.common.internal.Preconditions
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.JsonIOException
import com.google.gson.JsonObject
import com.google.gson.internal.ObjectConstructor
import com.talrador.baseapp.Repository.database.Model.CardInfoModel.CardDetailedListModel
import com.talrador.baseapp.Repository.database.Model.TrustedContactModel.ContactModel
import com.talrador.baseapp.View.activity.Register.Model.Dynamiclistmodel
import com.talrador.baseapp.View.activity.TrustedContact.ContactListActivity
import com.talrador.baseapp.View.activity.Wallet.DebitCreditCardAddNewActivity
import com.talrador.baseapp.View.activity.Wallet.PaymentListActivity
import java.io.IOException
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Collections
import java.util.EnumSet
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.Objects
import java.util.WeakHashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.TimeoutException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONObject

// Library internals that R8 merged into DispatchHandler: Firestore document paths, an AndroidX
// fragment result-registry lookup, Gson EnumSet construction, SDK result and failure delivery,
// Play services measurement logging and CameraX capture-session futures. No app code builds
// DispatchHandler for these roles (the libraries use their own classes); moved here unchanged and
// kept out of the build (see README "Out of the build").
class DispatchHandlerInternals : Mapper<Any?, Any?>, ObjectConstructor<Any>, SdkCallback, FutureListener<Any?> {

    @JvmField
    val type: Int

    @JvmField
    var target: Any? = null

    fun addDocumentReference(collectionPath: CollectionPath): Boolean {
        // A collection path has an odd number of segments. Dropping the last one leaves the parent
        // document path.
        Assertions.hardAssert(collectionPath.segments.size % 2 == 1, "Expected a collection path.")
        val collectionId = collectionPath.lastSegment()
        val parentPath = collectionPath.popLast() as CollectionPath
        val index = target as HashMap<String, HashSet<CollectionPath>?>
        var parents = index[collectionId]
        if (parents == null) {
            parents = HashSet()
            index[collectionId] = parents
        }

        // The index maps each collection id to the set of parent documents that contain such a
        // collection. Returns false when this parent is already recorded.
        return parents.add(parentPath)
    }

    override fun apply(input: Any?): Any? {
        val fragment = target as androidx.fragment.app.Fragment
        val host = fragment.host
        if (host is androidx.activity.result.ActivityResultRegistryOwner) {
            return host.activityResultRegistry
        }
        return fragment.requireActivity().activityResultRegistry
    }

    override fun onTaskFailure(exception: SdkException) {
        (target as MutableLiveData<Any?>).value = Result.failure<Any?>(exception)
    }

    /**
     * Builds an empty EnumSet from `target`, which must be a parameterised Set type whose element
     * is a concrete Class. Wildcard or raw types are rejected.
     */
    override fun construct(): Any {
        val setType = target as Type
        return if (setType is ParameterizedType) {
            val elementType = setType.actualTypeArguments[0]
            if (elementType is Class<*>) {
                @Suppress("UNCHECKED_CAST")
                EnumSet.noneOf(
                    elementType as Class<Nothing>
                )
            } else {
                throw JsonIOException("Invalid EnumSet type: $setType")
            }
        } else {
            throw JsonIOException("Invalid EnumSet type: $setType")
        }
    }

    fun getSessionPref(): MeasurementLogger? {
        val logger: MeasurementLogger? = ServiceContainer.getInstance(target as Service, null, null).logger
        ServiceContainer.checkInitialized(logger)
        return logger
    }

    override fun onSuccess(result: Any?) {
        when (type) {
            28 -> {
                val camera = target as CameraImplementation
                // The camera advances to state 5 only if, when the future completes, the session
                // is in state 2 and the camera is still in state 4.
                if (camera.captureSession.state == 2 && camera.state == 4) {
                    (target as CameraImplementation).setState(5)
                }
            }
            else -> {
            }
        }
    }

    override fun onFailureSignal(t: Throwable) {

        when (type) {
            28 -> {
                if (t is ClosedSurfaceException) {
                    val camera = target as CameraImplementation
                    val surface = t.surface
                    var sessionConfig: SessionSettings? = null
                    // The first attached config that owns the closed surface gets the
                    // notification. Only its first error listener is called, on the main thread.
                    for (config in camera.attachState.getAttachedConfigs() as Collection<SessionSettings>) {
                        if (config.getSurfaces().contains(surface)) {
                            sessionConfig = config
                            break
                        }
                    }

                    if (sessionConfig != null) {
                        val cameraImpl = target as CameraImplementation
                        val executor = CameraExecutors.mainThreadExecutor()
                        val errorListeners = sessionConfig.errorListeners
                        if (!errorListeners.isEmpty()) {
                            val errorListener = errorListeners[0] as SessionErrorListener
                            cameraImpl.debugLog("Posting surface closed", Throwable())
                            executor.execute(SurfaceClosedTask(errorListener, sessionConfig))
                        }
                    }
                } else if (t is CancellationException) {
                    (target as CameraImplementation).debugLog("Unable to configure camera cancelled", null)
                } else {
                    // A configure failure is recorded as an error only while the camera is still
                    // in state 4.
                    if ((target as CameraImplementation).state == 4) {
                        (target as CameraImplementation).updateState(
                            4,
                            CameraStateError(4, t),
                            true
                        )
                    }
                    if (t is CameraAccessException) {
                        (target as CameraImplementation).debugLog(
                            "Unable to configure camera due to " + t.message,
                            null
                        )
                    } else if (t is TimeoutException) {
                        CameraLog.logError(
                            "Camera2CameraImpl",
                            "Unable to configure camera " + (target as CameraImplementation).cameraInfo.cameraId + ", timeout!"
                        )
                    }
                }

            }
            else -> {
                val session = target as CaptureSessionHandle
                session.release()
                val registry = session.registry
                // Every session registered before this one is released too. The loop stops at this
                // session, leaving later sessions untouched.
                for (other in registry.snapshot() as ArrayList<CaptureSessionHandle>) {
                    if (other === session) {
                        break
                    }
                    other.release()
                }
                // Removal from the closing set is done under the registry lock.
                synchronized(registry.lock) {
                    (registry.closingSessions as LinkedHashSet<Any?>).remove(session)
                }
            }
        }
    }

    override fun onResult(result: SdkResult) {
        val data = result as ResultData
        (target as MutableLiveData<Any?>).value = Result.success(data)
    }

}
