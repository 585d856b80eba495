/*
 * Bundles several unrelated roles in one class; kind selects the role and first and second store
 * its objects. In the kind-17 role, first holds a field and second holds polynomial coefficients,
 * highest degree first. Its constructor trims leading zeros, and add, subtract, multiply,
 * evaluateAt and toString all rely on that layout. enqueue and poll keep a synchronized singly
 * linked queue with the head in first and the tail in second. Other members register entries by
 * key, forward call results onto an executor, read stored entries from shared preferences, forward
 * measurement events and turn a site-key lookup into a task client cached per tenant.
 */
package app.support

import D.j

import E.G_2



import Tg.h_2

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.IBinder
import android.os.Messenger
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log

import com.google.android.gms.common.internal.M_2
import com.google.android.gms.internal.firebase_auth_api.zzag
import com.google.android.gms.internal.firebase_auth_api.zzagm
import com.google.android.gms.internal.firebase_auth_api.zzx
import com.google.android.gms.internal.measurement.zzdp
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.recaptcha.Recaptcha
import com.google.android.recaptcha.RecaptchaTasksClient
import com.talrador.baseapp.Repository.database.AppDB_Impl

import app.locale.E0_2
import app.locale.l0

import hi.i_2

import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import java.util.HashMap
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap

import ji.P_2
import ji.f_2
import ji.k

import org.json.JSONObject

import pd.g

import s7.r_2

import app.observers.x_2

import v.q_2

// Library internals that R8 merged into MultiUseNode (ZXing PDF417 ModulusPoly, EventBus PendingPostQueue,
// Retrofit callback forwarder, Firebase Auth reCAPTCHA continuation, Play services messenger wrapper,
// measurement event interceptor, preference-backed stores, key registry). No app code calls them; the real
// libraries are used instead. Moved here unchanged and kept out of the build (see README "Out of the build").
class MultiUseNodeInternals {
    /**
     * Holds the role's first object, for example the field of the polynomial role or the head of
     * the queue role. Methods cast it without checking kind.
     */
    var first: Any? = null
    /**
     * Holds the role's second object, for example the coefficient array or the queue's tail.
     */
    var second: Any? = null
    /**
     * Only toString branches on kind; every other method assumes the role it was written for.
     */
    var kind: Int = 0

    /**
     * Returns the A3.h_2 that the PreferenceStore constructor placed in second.
     */
    override fun a(): h_2 {
        return second as A3.h_2
    }

    /**
     * The entry is stored under the key that c on the J8.b_2 in second derives from it. put
     * overwrites, so a later entry with the same key replaces the earlier one.
     */
    fun register(entry: F8.e_2) {
        @Suppress("UNCHECKED_CAST")
        (first as ConcurrentHashMap<Any, Any>).put((second as J8.b_2).c(entry), entry)
    }

    /**
     * Coefficients are stored highest degree first, so the shorter array is aligned to the tail.
     * Example: [1,2,3] + [4,5] copies 1, then sums 2+4 and 3+5 with the field's addition.
     */
    fun add(other: MultiUseNode): MultiUseNode {
        val otherField = other.first as x9.b_2
        val field = first as x9.b_2
        // Fields are compared with equals, and polynomials over different fields are rejected
        // before any work is done.
        if (field != otherField) {
            throw IllegalArgumentException("ModulusPolys do not have same ModulusGF field")
        }
        // Shortcuts return an operand itself, so the result may share its coefficient array with
        // an input.
        if (isZero()) {
            return other
        }
        // When other is zero, a new node wraps this node's own array without copying it.
        if (other.isZero()) {
            return MultiUseNode(field, second as IntArray)
        }
        var larger = second as IntArray
        var smaller = other.second as IntArray
        // On equal lengths the arrays are swapped, which changes nothing because lengthDiff is
        // then 0.
        if (larger.size <= smaller.size) {
            val temp = larger
            larger = smaller
            smaller = temp
        }
        val sum = IntArray(larger.size)
        val lengthDiff = larger.size - smaller.size
        // The leading lengthDiff coefficients of the longer array have no partner and are copied
        // unchanged.
        System.arraycopy(larger, 0, sum, 0, lengthDiff)
        for (i in lengthDiff until larger.size) {
            sum[i] = field.a(smaller[i - lengthDiff], larger[i])
        }
        // The constructor trims any leading zeros that the combined coefficients produce.
        return MultiUseNode(field, sum)
    }

    /**
     * Builds a G_2 from this instance, the f_2 in first, the response and tag 20, and runs it on
     * the executor at a of the k in second. k below does the same with the throwable and tag 21.
     */
    override fun e(call: ji.c_2<Any?>?, response: P_2<Any?>?) {
        (second as k).a.execute(G_2(this, first as f_2<*>, response, 20))
    }

    /**
     * Head and tail are either both null or both set; a head without a tail means the queue was
     * corrupted. Waiters are woken after each add.
     */
    @Synchronized
    fun enqueue(pendingPost: i_2?) {
        // Appends at the tail in constant time by linking the old tail's c to the new post.
        val tail = second as i_2?
        if (tail != null) {
            tail.c = pendingPost
            second = pendingPost
        } else {
            if (first as i_2? != null) {
                throw IllegalStateException("Head present, but no tail")
            }
            // On the first insert, head and tail both point at the same post.
            second = pendingPost
            first = pendingPost
        }
        (this as Object).notifyAll()
    }

    /**
     * With x = 1 the value is the field sum of all coefficients; otherwise Horner's rule runs from
     * the highest coefficient. Example for [2,3] at x=4: 2*4 + 3.
     */
    fun evaluateAt(x: Int): Int {
        // x = 0 returns the constant term, the last array element, without using the field.
        if (x == 0) {
            return getCoefficient(0)
        }
        val field = first as x9.b_2
        val coefficients = second as IntArray
        if (x == 1) {
            var result = 0
            for (coefficient in coefficients) {
                result = field.a(result, coefficient)
            }
            return result
        }
        // Example for [2, 3, 1] at x = 4: result starts at 2, then becomes field.a(field.c(4, 2),
        // 3), and that value is combined the same way with 1.
        var result = coefficients[0]
        for (i in 1 until coefficients.size) {
            result = field.a(field.c(x, result), coefficients[i])
        }
        return result
    }

    /**
     * A null key yields null rather than an empty list; a missing stored set yields an empty list.
     * Entries that fail to convert are dropped.
     */
    override suspend fun i(request: pd.h_2): List<Be.b_2>? {
        val key = request.g
        var list: ArrayList<Be.b_2>? = null
        if (key != null) {
            // Unwraps the preference holder to reach SharedPreferences, then reads the string set
            // stored under PreferenceStore.keyFor(key).
            val preferences = ((first as PreferenceStore).preferences as sg.l_2).value as SharedPreferences
            val stringSet = preferences.getStringSet(PreferenceStore.keyFor(key), null)
            val entries: Iterable<*> = stringSet ?: x_2.a
            list = ArrayList()
            for (entry in entries) {
                // Only a null result from e8.f_2.D is dropped. A string that is not valid JSON
                // makes the JSONObject constructor throw JSONException out of this call.
                val item = e8.f_2.D(JSONObject(entry as String))
                if (item != null) {
                    list.add(item)
                }
            }
        }
        return list
    }

    /**
     * Degree counts from the end of the array, so degree 0 is the last element.
     */
    fun getCoefficient(degree: Int): Int {
        val coefficients = second as IntArray
        // Example: for [4, 0, 7], degree 0 is 7 and degree 2 is 4. A degree above getDegree gives
        // a negative index and throws.
        return coefficients[coefficients.size - 1 - degree]
    }

    override fun k(call: ji.c_2<Any?>?, throwable: Throwable?) {
        (second as k).a.execute(G_2(this, first as f_2<*>, throwable, 21))
    }

    fun getDegree(): Int {
        // Because leading zeros are trimmed, [0] has degree 0 and [3, 0, 1] has degree 2.
        return (second as IntArray).size - 1
    }

    override fun m(request: pd.h_2, listener: pd.m_2): Any? {
        return L0.c_2.o(this, request, listener)
    }

    fun interceptEvent(origin: String?, name: String?, params: Bundle?, timestamp: Long) {
        try {
            (first as zzdp).zza(origin, name, params, timestamp)
        } catch (e: RemoteException) {
            // A RemoteException from the forwarded call is logged through the service's X logger
            // when the service's a is set, and is otherwise swallowed. Other exceptions propagate.
            val service = (second as AppMeasurementDynamiteService).a
            if (service != null) {
                val logger = service.X
                l0.d(logger)
                logger.Y.b("Event interceptor threw exception", e)
            }
        }
    }

    /**
     * Leading zeros are stripped on construction, so only the zero polynomial has a zero first
     * coefficient.
     */
    fun isZero(): Boolean {
        return (second as IntArray)[0] == 0
    }

    /**
     * A zero scalar returns the field's shared zero polynomial instead of a new array.
     */
    fun multiply(scalar: Int): MultiUseNode {
        val field = first as x9.b_2
        if (scalar == 0) {
            return field.c
        }
        // A scalar of 1 wraps the same array in a new node without copying it.
        if (scalar == 1) {
            return MultiUseNode(field, second as IntArray)
        }
        val coefficients = second as IntArray
        val size = coefficients.size
        val product = IntArray(size)
        // Each coefficient is passed with the scalar through field.c at the same position. Any
        // leading zero this produces is trimmed by the constructor.
        for (i in 0 until size) {
            product[i] = field.c(coefficients[i], scalar)
        }
        return MultiUseNode(field, product)
    }

    fun multiply(other: MultiUseNode): MultiUseNode {
        val otherField = other.first as x9.b_2
        val field = first as x9.b_2
        if (field != otherField) {
            throw IllegalArgumentException("ModulusPolys do not have same ModulusGF field")
        }
        // If either operand is zero, the field's shared zero in field.c is returned without
        // building an array; the field check still runs first.
        if (!isZero() && !other.isZero()) {
            val coefficients = second as IntArray
            val length = coefficients.size
            val otherCoefficients = other.second as IntArray
            val otherLength = otherCoefficients.size
            // The product of lengths m and n has m + n - 1 coefficients; index i + j collects
            // every pair whose degrees sum to that position.
            val product = IntArray(length + otherLength - 1)
            for (i in 0 until length) {
                val coefficient = coefficients[i]
                for (j in 0 until otherLength) {
                    val index = i + j
                    // Example: [1, 2] times [3, 4] gives a length-3 array, and index 1 collects
                    // the pairs (1, 4) and (2, 3).
                    product[index] = field.a(product[index], field.c(coefficient, otherCoefficients[j]))
                }
            }
            return MultiUseNode(field, product)
        }
        return field.c
    }

    @Synchronized
    fun poll(): i_2? {
        // Removes from the head and returns null at once when the queue is empty. Taking the last
        // post also clears the tail, so head and tail become null together.
        val head = first as i_2?
        if (head != null) {
            first = head.c
            if (first == null) {
                second = null
            }
        }
        return head
    }

    fun subtract(other: MultiUseNode): MultiUseNode {
        val otherField = other.first as x9.b_2
        if ((first as x9.b_2) != otherField) {
            throw IllegalArgumentException("ModulusPolys do not have same ModulusGF field")
        }
        // Subtracting zero returns a new node over this node's own array.
        if (other.isZero()) {
            return MultiUseNode(first as x9.b_2, second as IntArray)
        }
        val coefficients = other.second as IntArray
        val length = coefficients.size
        val negated = IntArray(length)
        // Negate each coefficient modulo 929.
        for (i in 0 until length) {
            // Example: 5 becomes 924, and 0 stays 0 because of the final % 929.
            negated[i] = (929 - coefficients[i]) % 929
        }
        // Subtraction is addition of the negated polynomial, so add's field and length handling
        // applies here too.
        return add(MultiUseNode(otherField, negated))
    }

    override fun then(task: Task<zzagm>): Task<RecaptchaTasksClient> {
        // A failed task becomes a failed task carrying an r_2 built from the exception's message;
        // M_2.j is called on the exception and on the message first.
        if (!task.isSuccessful) {
            val exception = task.exception
            M_2.j(exception)
            val message = exception!!.message
            M_2.j(message)
            return Tasks.forException(r_2(message))
        }
        val result = task.result
        val siteKeyPath = result.zza()
        // When zzag.zzc accepts the path, the task fails with a message that names the tenant held
        // in first.
        if (zzag.zzc(siteKeyPath)) {
            val message = q_2.e("No Recaptcha Enterprise siteKey configured for tenant/project ", first as String?)
            return Tasks.forException(r_2(message))
        }
        // A site key path is valid only with exactly four slash-separated parts; the key is the
        // last one.
        val parts: List<String> = zzx.zza('/').zza(siteKeyPath as CharSequence)
        // Example: the path p/x/k/s yields s, while a path of three or five parts yields null and
        // leads to the invalid-format error.
        val siteKey: String? = if (parts.size != 4) {
            null
        } else {
            parts[3]
        }
        if (TextUtils.isEmpty(siteKey)) {
            val message = q_2.e("Invalid siteKey format ", siteKeyPath)
            return Tasks.forException(Exception(message))
        }
        // Level 4 is Log.INFO, so the success line is written only when that tag is loggable at
        // INFO.
        if (Log.isLoggable("RecaptchaHandler", 4)) {
            Log.i("RecaptchaHandler", "Successfully obtained site key for tenant " + (first as String?))
        }
        val handler = second as j
        // app.a() is called before app.a is read as the Application passed to
        // Recaptcha.getTasksClient.
        val app = handler.d as i7.h_2
        app.a()
        val application = app.a as Application
        val tasksClient = Recaptcha.getTasksClient(application, siteKey!!)
        val owner = second as j
        val tenant = first as String?
        synchronized(owner.a) {
            owner.c = result
            @Suppress("UNCHECKED_CAST")
            (owner.b as HashMap<Any?, Any?>).put(tenant, tasksClient)
            return tasksClient
        }
    }

    override fun toString(): String {
        when (kind) {
            17 -> {
                // Reserves about eight characters per degree; this only sizes the builder.
                val builder = StringBuilder(getDegree() * 8)
                // Terms print from the highest degree down and zero coefficients are skipped, so
                // the zero polynomial prints as an empty string.
                for (degree in getDegree() downTo 0) {
                    var coefficient = getCoefficient(degree)
                    if (coefficient != 0) {
                        // Field coefficients are expected to be non-negative, so the minus branch
                        // applies only to negative values.
                        if (coefficient < 0) {
                            builder.append(" - ")
                            coefficient = -coefficient
                        } else if (builder.length > 0) {
                            builder.append(" + ")
                        }
                        // A coefficient of 1 is omitted except for the constant term, e.g. [1,0,5]
                        // prints "x^2 + 5".
                        if (degree == 0 || coefficient != 1) {
                            builder.append(coefficient)
                        }
                        if (degree != 0) {
                            // Degree 1 prints as x rather than x^1.
                            if (degree == 1) {
                                builder.append('x')
                            } else {
                                builder.append("x^")
                                builder.append(degree)
                            }
                        }
                    }
                }
                return builder.toString()
            }
            else -> return super.toString()
        }
    }
    @Throws(RemoteException::class)
    constructor(binder: IBinder) {
        kind = 1
        // Reading the descriptor goes through the binder and can itself throw RemoteException,
        // which is why the constructor declares it.
        val interfaceDescriptor = binder.interfaceDescriptor
        // A plain messenger fills first; the compat interface fills second. Any other descriptor
        // throws, so exactly one slot is set.
        if (Objects.equals(interfaceDescriptor, "android.os.IMessenger")) {
            first = Messenger(binder)
            second = null
        } else {
            if (!Objects.equals(interfaceDescriptor, "com.google.android.gms.iid.IMessengerCompat")) {
                Log.w("MessengerIpcClient", "Invalid interface descriptor: " + interfaceDescriptor)
                throw RemoteException()
            }
            second = C5.i_2(binder)
            first = null
        }
    }

    /**
     * Kind 14 pairs the store with an A3.h_2 built from FALSE and 4, which a() returns.
     */
    constructor(store: PreferenceStore) {
        kind = 14
        first = store
        second = A3.h_2(java.lang.Boolean.FALSE, 4)
    }

    /**
     * Kind 13 keeps the config in first and the display metrics read from the context's resources
     * in second.
     */
    constructor(context: Context, config: X6.i_2) {
        kind = 13
        first = config
        second = context.resources.displayMetrics
    }

    /**
     * An empty coefficient array is rejected since degree and isZero read index 0.
     */
    constructor(field: x9.b_2, coefficients: IntArray) {
        kind = 17
        if (coefficients.isEmpty()) {
            throw IllegalArgumentException()
        }
        first = field
        val length = coefficients.size
        // firstNonZero starts at 1 because index 0 is already known to be zero whenever the loop
        // runs.
        var firstNonZero = 1
        // Strip leading zero coefficients, keeping a single zero for the zero polynomial.
        if (length > 1 && coefficients[0] == 0) {
            while (firstNonZero < length && coefficients[firstNonZero] == 0) {
                firstNonZero++
            }
            // Example: [0, 0, 3, 1] leaves firstNonZero at 2 and keeps [3, 1], while [0, 0, 0]
            // runs to the end and becomes [0].
            if (firstNonZero == length) {
                second = intArrayOf(0)
            } else {
                val newLength = length - firstNonZero
                val trimmed = IntArray(newLength)
                System.arraycopy(coefficients, firstNonZero, trimmed, 0, newLength)
                second = trimmed
            }
        } else {
            // A single-element array or one with a nonzero first coefficient is stored as given,
            // not copied, so later changes by the caller show through.
            second = coefficients
        }
    }
    /**
     * Kind 18 stores in first the y.n_2 looked up from y.k.a by class, and in second a D2.a_2
     * built from the name.
     */
    constructor(name: String) {
        kind = 18
        first = y.k.a.b(y.n_2::class.java) as y.n_2
        second = D2.a_2(name, 4, false)
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 8 sets up a vector with 16 empty reference slots and a count of 0, plus a
        // ReferenceQueue. Any other kind gets a P_2 and an empty HashMap.
        when (kind) {
            8 -> {
                val references = arrayOfNulls<Reference<*>>(16)
                val vector = o0.f_2<Reference<*>>()
                vector.a = references
                vector.c = 0
                first = vector
                second = ReferenceQueue<Any>()
            }
            else -> {
                first = androidx.lifecycle.P_2()
                second = HashMap<Any?, Any?>()
            }
        }
    }

    /**
     * Kind 3 starts an empty concurrent map in first for register, with the keys object in second.
     */
    constructor(keys: J8.b_2) {
        kind = 3
        first = ConcurrentHashMap<Any, Any>()
        second = keys
    }
}
