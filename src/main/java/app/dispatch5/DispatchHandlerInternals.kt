/*
 * Gathers several unrelated callbacks and helpers behind one class whose behaviour depends on the
 * `type` value and on the untyped `target` field. Depending on the role, target is a path index, a
 * fragment, a LiveData, a Set type, a service, a camera, a capture session or a Galois field, and
 * each method casts it to the type it expects. The type-only constructor seeds target with a weak
 * set, a Gson tree object or a HashMap, so roles that read target as anything else rely on it
 * being assigned after construction. The longest method corrects a Reed-Solomon codeword in place.
 * It computes syndromes, solves for the locator and evaluator with the extended Euclidean
 * algorithm, searches for roots, computes magnitudes by Forney's formula and applies XOR
 * corrections.
 */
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
// kept out of the build (see README "Out of the build"). Later also the int-only constructor
// (weak set, Gson tree holder) and ZXing's Reed-Solomon decode.
class DispatchHandlerInternals : Mapper<Any?, Any?>, ObjectConstructor<Any>, SdkCallback, FutureListener<Any?>, LayoutCallback {

    /**
     * Selects the branch in the constructor, onSuccess and onFailureSignal. Value 28 is the
     * camera-configure role, and every other value takes the capture-session path on failure.
     */
    @JvmField
    val type: Int

    /**
     * Shared by every role and read through unchecked casts, so a target of the wrong kind only
     * fails when a method that casts it runs.
     */
    @JvmField
    var target: Any? = null

    /**
     * Expects target to be the HashMap that the type-only constructor's default branch creates.
     */
    fun addDocumentReference(collectionPath: CollectionPath): Boolean {
        // A collection path has an odd number of segments. Dropping the last one leaves the parent
        // document path.
        Assertions.hardAssert(collectionPath.segments.size % 2 == 1, "Expected a collection path.")
        val collectionId = collectionPath.lastSegment()
        val parentPath = collectionPath.popLast() as CollectionPath
        val index = target as HashMap<String, HashSet<CollectionPath>?>
        // A missing set is created and stored before the add, so the first parent recorded for a
        // new collection id returns true.
        var parents = index[collectionId]
        if (parents == null) {
            parents = HashSet()
            index[collectionId] = parents
        }

        // The index maps each collection id to the set of parent documents that contain such a
        // collection. Returns false when this parent is already recorded.
        return parents.add(parentPath)
    }

    /**
     * The input argument is ignored. The registry comes from the fragment's host when the host
     * owns one, and otherwise from the activity, which requireActivity insists is attached.
     */
    override fun apply(input: Any?): Any? {
        val fragment = target as androidx.fragment.app.Fragment
        val host = fragment.host
        if (host is androidx.activity.result.ActivityResultRegistryOwner) {
            return host.activityResultRegistry
        }
        return fragment.requireActivity().activityResultRegistry
    }

    /**
     * Failures are wrapped in a Kotlin Result, so observers receive success (from onResult) and
     * failure through the same LiveData value.
     */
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
            // Only the first type argument is read. For Set<TimeUnit> it is TimeUnit::class.java,
            // and the result is an empty set of that enum.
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
        // target must be a Service. The logger is passed to checkInitialized before it is
        // returned, and the method may return null since the field is nullable.
        val logger: MeasurementLogger? = ServiceContainer.getInstance(target as Service, null, null).logger
        ServiceContainer.checkInitialized(logger)
        return logger
    }

    /**
     * The result value is never read. Only role 28 reacts to success, and every other type ignores
     * it.
     */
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
                // A closed surface is reported to the session config that owns it, and the camera
                // state is left unchanged.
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

                    // If no attached config owns the surface, or the owner has no error listeners,
                    // nothing is posted.
                    if (sessionConfig != null) {
                        val cameraImpl = target as CameraImplementation
                        val executor = CameraExecutors.mainThreadExecutor()
                        val errorListeners = sessionConfig.errorListeners
                        if (!errorListeners.isEmpty()) {
                            val errorListener = errorListeners[0] as SessionErrorListener
                            // A new Throwable is logged so the debug output shows the stack at the
                            // point of posting.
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
                    // The extra log lines for access and timeout failures are written whether or
                    // not the state check above matched. Other exception types get no log line
                    // here.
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
                // Any type other than 28 treats target as a capture session whose future failed,
                // and releases it first.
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

    /**
     * result must be a ResultData, or the cast throws before anything is posted. The success goes
     * out in the same Result wrapper that onTaskFailure uses.
     */
    override fun onResult(result: SdkResult) {
        val data = result as ResultData
        (target as MutableLiveData<Any?>).value = Result.success(data)
    }

    /**
     * Type 4 gets a weakly keyed set, so entries vanish once their keys are unreachable. Every
     * other type except 11 starts with a HashMap.
     */
    constructor(type: Int) {
        this.type = type
        when (type) {
            4 -> {
                target = Collections.newSetFromMap(WeakHashMap<Any?, Boolean>())
            }
            11 -> {
                target = com.google.gson.j()
            }
            else -> {
                target = HashMap<Any?, Any?>()
            }
        }
    }
    // Corrects the received codewords in place using Reed-Solomon error correction.
    @Throws(ReedSolomonException::class)
    fun decode(received: IntArray, twoS: Int) {
        // Work on a trimmed copy of the codewords, but apply corrections to `received` itself.
        // Error positions count from the last index, so stripping leading zeros doesn't shift
        // them.
        var codewords = received
        // An empty array has no coefficients to evaluate, so it is rejected before any work
        // starts.
        if (received.isEmpty()) {
            throw IllegalArgumentException()
        }
        val length = received.size
        // Leading zero coefficients don't change the polynomial's value. For example, [0, 0, 5, 7]
        // is evaluated as [5, 7]. An all-zero input collapses to the single coefficient [0].
        if (length > 1 && received[0] == 0) {
            // Drop leading zero coefficients
            var firstNonZero = 1
            // The scan starts at index 1 because index 0 is already known to be zero.
            while (firstNonZero < length && received[firstNonZero] == 0) {
                firstNonZero++
            }
            if (firstNonZero == length) {
                codewords = intArrayOf(0)
            } else {
                val count = length - firstNonZero
                codewords = IntArray(count)
                System.arraycopy(received, firstNonZero, codewords, 0, count)
            }
        }
        // twoS is the number of check symbols. With twoS 0 the loop runs no times, noError stays
        // true and received is left untouched.
        val syndromeCoefficients = IntArray(twoS)
        var noError = true
        // target must be the GenericGF field whose exp and log tables, generator base and
        // arithmetic every later step uses.
        val field = target as GenericGF
        // Syndrome i is the received polynomial evaluated at expTable[generatorBase + i]. If every
        // syndrome is zero, there is nothing to correct and the method returns without touching
        // `received`.
        for (i in 0 until twoS) {
            val point = field.expTable[field.generatorBase + i]
            var evaluation: Int
            // Special cases avoid the Horner loop. At 0 only the constant term, which is the last
            // coefficient, survives. At 1 every power is 1, so the value is the XOR of all
            // coefficients.
            if (point == 0) {
                evaluation = codewords[codewords.size - 1]
            } else if (point == 1) {
                evaluation = 0
                for (coefficient in codewords) {
                    evaluation = evaluation xor coefficient
                }
            } else {
                // This is Horner's rule. For codewords [a, b, c] at point p it computes (a·p +
                // b)·p + c, with XOR as the addition.
                evaluation = codewords[0]
                for (j in 1 until codewords.size) {
                    evaluation = field.multiply(point, evaluation) xor codewords[j]
                }
            }
            // Syndromes are stored highest-index first, because GenericGFPoly keeps its
            // coefficients from the highest degree down.
            syndromeCoefficients[twoS - 1 - i] = evaluation
            if (evaluation != 0) {
                noError = false
            }
        }
        if (!noError) {
            var rLast = newPolynomial(field, syndromeCoefficients)
            if (twoS < 0) {
                throw IllegalArgumentException()
            }
            // The coefficients [1, 0, ..., 0] of length twoS + 1 form the monomial x^twoS. The key
            // equation is solved against this modulus.
            val monomialCoefficients = IntArray(twoS + 1)
            monomialCoefficients[0] = 1
            var r = newPolynomial(field, monomialCoefficients)
            // Euclid's algorithm needs `rLast` to have the higher degree, so the pair is swapped
            // when the syndrome polynomial is not lower.
            if (r.degree() >= rLast.degree()) {
                val swap = r
                r = rLast
                rLast = swap
            }
            // t and tLast track the locator candidates. They start at 1 and 0, so after the first
            // division t is the first quotient q.
            val zero = field.zero
            var t = field.one
            var tLast = zero
            // Extended Euclidean algorithm
            while (r.degree() >= twoS / 2) {
                if (r.isZero()) {
                    throw ReedSolomonException("r_{i-1} was zero")
                }
                // The inverse of r's leading coefficient is computed once per outer step and
                // reused for every quotient term.
                val dltInverse = field.inverse(r.getCoefficient(r.degree()))
                var q = zero
                // This is long division of rLast by r. Each pass cancels rLast's leading term with
                // scale·x^degreeDiff·r and adds that same monomial to the quotient q.
                while (rLast.degree() >= r.degree() && !rLast.isZero()) {
                    val degreeDiff = rLast.degree() - r.degree()
                    // scale is chosen so that scale times r's leading coefficient equals rLast's
                    // leading coefficient, which makes the two top terms cancel.
                    val scale = field.multiply(rLast.getCoefficient(rLast.degree()), dltInverse)
                    if (degreeDiff < 0) {
                        throw IllegalArgumentException()
                    }
                    val monomial: Any
                    if (scale == 0) {
                        monomial = zero
                    } else {
                        // A coefficient array of length degreeDiff + 1 with only the first entry
                        // set is the monomial scale·x^degreeDiff.
                        val coefficients = IntArray(degreeDiff + 1)
                        coefficients[0] = scale
                        monomial = newPolynomial(field, coefficients)
                    }
                    q = q.addOrSubtract(monomial)
                    if (degreeDiff < 0) {
                        throw IllegalArgumentException()
                    }
                    val polyField = r.field as GenericGF
                    val scaled: Any
                    if (scale == 0) {
                        scaled = polyField.zero
                    } else {
                        val coefficients = r.coefficients as IntArray
                        val size = coefficients.size
                        // Padding the product with degreeDiff trailing zeros multiplies r by
                        // x^degreeDiff. For example, r of size 3 with degreeDiff 2 gives an array
                        // of size 5.
                        val product = IntArray(degreeDiff + size)
                        for (k in 0 until size) {
                            product[k] = polyField.multiply(coefficients[k], scale)
                        }
                        scaled = newPolynomial(polyField, product)
                    }
                    // Adding the scaled divisor removes rLast's top term, so rLast's degree drops
                    // on every pass until it falls below r's degree or rLast becomes zero.
                    rLast = rLast.addOrSubtract(scaled)
                }
                val tField = t.field as GenericGF
                val qField = q.field as GenericGF
                // The product below multiplies t's coefficients with qField's arithmetic, which is
                // valid only when both polynomials share a field.
                if (qField != tField) {
                    throw IllegalArgumentException("GenericGFPolys do not have same GenericGF field")
                }
                val qTimesT: Any
                // This is the schoolbook product of q and t, with XOR as field addition. Sizes 2
                // and 3 give 4 coefficients.
                if (!q.isZero() && !t.isZero()) {
                    val qCoefficients = q.coefficients as IntArray
                    val qSize = qCoefficients.size
                    val tCoefficients = t.coefficients as IntArray
                    val tSize = tCoefficients.size
                    val product = IntArray(qSize + tSize - 1)
                    for (x in 0 until qSize) {
                        val coefficient = qCoefficients[x]
                        for (y in 0 until tSize) {
                            product[x + y] = product[x + y] xor qField.multiply(coefficient, tCoefficients[y])
                        }
                    }
                    qTimesT = newPolynomial(qField, product)
                } else {
                    qTimesT = qField.zero
                }
                // The update is t_new = q·t − t_last. In a characteristic-2 field, subtraction is
                // the same as addition.
                val newT = qTimesT.addOrSubtract(tLast)
                // Each division must leave a remainder of lower degree than the divisor. If it
                // doesn't, the loop could never finish.
                if (rLast.degree() >= r.degree()) {
                    throw IllegalStateException("Division algorithm failed to reduce polynomial?")
                }
                // The remainder becomes the next divisor and the old divisor becomes the next
                // dividend. t and tLast advance the same way to keep the Bézout pair aligned with
                // the remainders.
                val swap = rLast
                rLast = r
                r = swap
                tLast = t
                t = newT
            }
            // sigma must have a nonzero constant term so it can be normalised to sigma(0) = 1.
            // Both t and r are scaled by the same inverse, which keeps omega consistent with
            // sigma.
            val sigmaTildeAtZero = t.getCoefficient(0)
            if (sigmaTildeAtZero == 0) {
                throw ReedSolomonException("sigmaTilde(0) was zero")
            }
            val inverse = field.inverse(sigmaTildeAtZero)
            val sigmaOmega = arrayOf(t.multiply(inverse), r.multiply(inverse))
            val sigma = sigmaOmega[0]
            val omega = sigmaOmega[1]
            // The degree of sigma is the number of errors to locate.
            val numErrors = sigma.degree()
            val errorLocations: IntArray
            // A degree-1 locator has its root available directly: sigma = 1 + X·x, so the single
            // error location is the x coefficient.
            if (numErrors == 1) {
                errorLocations = intArrayOf(sigma.getCoefficient(1))
            } else {
                errorLocations = IntArray(numErrors)
                var found = 0
                var i = 1
                // This is a Chien-style search. It tries every nonzero field element, and each
                // root i gives the error location inverse(i). If the roots found don't equal the
                // degree, the codeword is uncorrectable.
                while (i < field.size && found < numErrors) {
                    if (sigma.evaluateAt(i) == 0) {
                        errorLocations[found] = field.inverse(i)
                        found++
                    }
                    i++
                }
                if (found != numErrors) {
                    throw ReedSolomonException("Error locator degree does not match number of roots")
                }
            }
            // Forney's algorithm for the error magnitudes
            val errorCount = errorLocations.size
            val errorMagnitudes = IntArray(errorCount)
            for (i in 0 until errorCount) {
                // X_i^-1 is the root of sigma that produced this location. Omega is evaluated at
                // this point in the numerator.
                val xiInverse = field.inverse(errorLocations[i])
                var denominator = 1
                for (j in 0 until errorCount) {
                    if (i != j) {
                        val term = field.multiply(errorLocations[j], xiInverse)
                        // Flipping the lowest bit of `term` adds 1 to it in a characteristic-2
                        // field. Each factor is therefore 1 + X_j·X_i^-1, as Forney's formula
                        // requires.
                        denominator = field.multiply(denominator, if ((term and 1) == 0) term or 1 else term and 1.inv())
                    }
                }
                // The field has no direct division, so omega(X_i^-1) is multiplied by the inverse
                // of the product of the (1 + X_j·X_i^-1) factors.
                val magnitude = field.multiply(omega.evaluateAt(xiInverse), field.inverse(denominator))
                errorMagnitudes[i] = magnitude
                // A nonzero generator base shifts the syndromes, so the magnitude picks up an
                // extra factor of X_i^-1.
                if (field.generatorBase != 0) {
                    errorMagnitudes[i] = field.multiply(magnitude, xiInverse)
                }
            }
            for (i in errorLocations.indices) {
                val lastIndex = received.size - 1
                val location = errorLocations[i]
                // Zero has no logarithm, so a zero location is rejected before logTable is read.
                if (location == 0) {
                    throw IllegalArgumentException()
                }
                // An error location α^k marks the coefficient of x^k. That coefficient sits k
                // places before the last array index, so the position is counted from the end.
                val position = lastIndex - field.logTable[location]
                // A location whose log exceeds the last index would point before the array. For 7
                // symbols, lastIndex is 6 and a log of 7 gives position -1, which is rejected.
                if (position < 0) {
                    throw ReedSolomonException("Bad error location")
                }
                // XOR adds the error magnitude back into the received symbol, correcting it in the
                // caller's array.
                received[position] = received[position] xor errorMagnitudes[i]
            }
        }
    }
}
