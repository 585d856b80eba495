/*
 * Keeps three untyped slots, canonicalName, onInject and extras, whose meaning is fixed by the
 * constructor used. They hold a ViewModel store, factory and default creation extras for get; a
 * backend name, optional bytes and priority for build; or an inflated container, rotation layout
 * and text view for setBackground. When extras holds a t_2 call, the callbacks a to d queue their
 * work through call.c.execute instead of running it inline, and d routes through
 * closeWithDeadlineCheck first. Every method casts the slots to the types it expects, so it only
 * works on an instance set up the matching way.
 */
package app.support

import Uf.Z_2
import Uf.a0_2
import Uf.j0_2
import Uf.k0_2
import Uf.q_2

import Wf.p_2
import Wf.r_2
import Wf.t_2
import Wf.v_2
import Wf.w_2

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.l0
import androidx.lifecycle.m0_2
import androidx.lifecycle.o0_2
import androidx.lifecycle.q0_2
import androidx.lifecycle.r0_2
import androidx.lifecycle.s0_2

import com.google.maps.android.ui.RotationLayout
import com.talrador.baseapp.Repository.database.AppDB_Impl

import f5.i_2

import java.lang.reflect.Method

import androidx.room.RoomDatabase
import app.db.query.ContactListDao

// Library internals that R8 merged into ViewModelHolder (lifecycle ViewModelProvider, gRPC ClientCall
// listener, transport-context builder, maps marker icon view, a method triple). No app code calls them; the
// real libraries are used instead. Moved here unchanged and kept out of the build (see README "Out of the build").
class ViewModelHolderInternals {
    var first: Any? = null
    var second: Any? = null
    var kind: Int = 0
    /**
     * Holds the store, the backend name or the inflated container, depending on the constructor;
     * each reader casts it, so a mismatched use fails with ClassCastException.
     */
    var canonicalName: Any? = null
    /**
     * Holds the factory, the optional byte array or the RotationLayout, read the same cast-on-use
     * way as canonicalName.
     */
    var onInject: Any? = null
    /**
     * Holds the default creation extras, the priority, the TextView or a t_2 call; a, b, c and
     * closeWithDeadlineCheck all cast it to t_2.
     */
    var extras: Any? = null

    /**
     * Delegates through the Int constructor, which ends with the shared default extras l2.a_2.b.
     */
    constructor(store: r0_2, factory: o0_2) : this(store, factory, 0)

    fun a() {
        // The call's method type gates readiness: unary and server-streaming calls never forward
        // this signal to the executor.
        val call = extras as t_2
        val methodType = call.a.c as a0_2
        if (methodType != a0_2.UNARY && methodType != a0_2.SERVER_STREAMING) {
            eg.b_2.c()
            eg.b_2.a()
            eg.b_2.b()
            call.c.execute(r_2(this))
        }
    }

    /**
     * Wraps producer together with this listener in p_2 and queues it, so the work runs later on
     * whatever thread call.c uses, not on the caller's.
     */
    fun b(producer: u3.b_2?) {
        val call = extras as t_2
        eg.b_2.c()
        eg.b_2.a()
        eg.b_2.b()
        call.c.execute(p_2(this, producer))
    }

    /**
     * Same hand-off as b, also through p_2, differing only in passing headers instead of a
     * producer.
     */
    fun c(headers: Z_2?) {
        val call = extras as t_2
        eg.b_2.c()
        eg.b_2.a()
        eg.b_2.b()
        call.c.execute(p_2(this, headers))
    }

    /**
     * Unlike b and c, this does not hand off directly; closeWithDeadlineCheck may rewrite the
     * status before queuing the close on the call's executor.
     */
    fun d(status: k0_2, progress: v_2?, trailers: Z_2?) {
        eg.b_2.c()
        eg.b_2.a()
        closeWithDeadlineCheck(status, trailers)
    }

    /**
     * Both missing names are collected before throwing, so one message lists every absent
     * property, e.g. "Missing required properties: backendName priority".
     */
    fun build(): i_2 {
        var missing: String = if (canonicalName as String? == null) {
            " backendName"
        } else {
            ""
        }
        if (extras as c5.e_2? == null) {
            missing = missing + " priority"
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        // The byte array in onInject is optional and passed through as is, possibly null.
        return i_2(canonicalName as String?, onInject as ByteArray?, extras as c5.e_2?)
    }

    /**
     * Reached from d; it is the only path that can replace status and trailers, and when it does
     * the trailers become a fresh empty Z_2, so the caller's trailers are dropped.
     */
    fun closeWithDeadlineCheck(status: k0_2, trailers: Z_2?) {
        val call = extras as t_2
        var closeStatus = status
        var closeTrailers = trailers
        val deadline: q_2? = call.i.a
        // A cancellation that happens at or after the deadline is reported as a deadline failure.
        if (closeStatus.a == j0_2.CANCELLED && deadline != null && deadline.a()) {
            val insight = Wf.k0_2(0)
            call.j.j(insight)
            closeStatus = k0_2.h.a("ClientCall was cancelled at or after deadline. " + insight)
            closeTrailers = Z_2()
        }
        eg.b_2.b()
        call.c.execute(Wf.q_2(this, closeStatus, closeTrailers))
    }

    /**
     * The key combines a fixed prefix with the canonical class name, so two get calls for the same
     * class share one instance in the store.
     */
    fun <T : l0> get(modelClass: Class<T>): T {
        val className = modelClass.canonicalName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // For a class whose canonical name is com.example.MapModel, the key is
        // "androidx.lifecycle.ViewModelProvider.DefaultKey:com.example.MapModel".
        return get(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + className)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : l0> get(modelClass: Class<T>, key: String): T {
        val store = canonicalName as r0_2
        val viewModels = store.a
        val existing = viewModels.get(key) as l0?
        val factory = onInject as o0_2
        // isInstance is false for a null lookup, so a missing key and an entry of the wrong type
        // both fall through to creation.
        if (modelClass.isInstance(existing)) {
            (factory as? q0_2)?.c(existing!!)
            return existing as T
        }
        // The key is put into the new extras' map before creation, so a factory using the
        // two-argument form receives it.
        val creationExtras = l2.d_2(extras as l2.c_2)
        creationExtras.a.put(m0_2.b, key)
        // Factories that lack the two-argument create method throw AbstractMethodError; the
        // single-argument form is the fallback.
        val created: T = try {
            factory.b(modelClass, creationExtras)
        } catch (e: AbstractMethodError) {
            factory.a(modelClass)
        }
        // Storing under an occupied key replaces the old model, which is cleared only after the
        // new one is in place.
        val previous = viewModels.put(key, created) as l0?
        previous?.onCleared()
        return created
    }
    /**
     * Null is rejected here, so build only reports backendName as missing when this setter was
     * never called.
     */
    fun setBackendName(name: String?) {
        if (name == null) {
            throw NullPointerException("Null backendName")
        }
        canonicalName = name
    }

    @Suppress("DEPRECATION")
    fun setBackground(drawable: Drawable?) {
        // canonicalName must already hold the ViewGroup stored by the Context constructor,
        // otherwise the cast throws.
        val container: View = canonicalName as ViewGroup
        container.setBackgroundDrawable(drawable)
        // A drawable's own padding replaces the container padding; with no drawable the padding is
        // reset to zero so stale insets do not remain.
        if (drawable != null) {
            val padding = Rect()
            drawable.getPadding(padding)
            container.setPadding(padding.left, padding.top, padding.right, padding.bottom)
            return
        }
        container.setPadding(0, 0, 0, 0)
    }

    /**
     * Every ViewModel-store constructor ends here; the three slots then hold store, factory and
     * default creation extras, which get and build rely on.
     */
    constructor(store: r0_2, factory: o0_2, defaultCreationExtras: l2.c_2) {
        canonicalName = store
        onInject = factory
        extras = defaultCreationExtras
    }

    /**
     * Stores Method objects in the same slots, so get, build and the call callbacks would fail
     * their casts on such an instance.
     */
    constructor(first: Method?, second: Method?, third: Method?) {
        canonicalName = first
        onInject = second
        extras = third
    }

    /**
     * Whatever flags holds, this delegates with the shared default extras l2.a_2.b.
     */
    constructor(store: r0_2, factory: o0_2, flags: Int) : this(store, factory, l2.a_2.b)

    @Suppress("DEPRECATION")
    constructor(context: Context) {
        val background = P8.a_2(context)
        // The container's first child must be a RotationLayout or the cast throws; the TextView
        // lookup may yield null, which the text-appearance step below checks for.
        val container = LayoutInflater.from(context).inflate(2131558518, null) as ViewGroup
        canonicalName = container
        val rotationLayout: View = container.getChildAt(0) as RotationLayout
        onInject = rotationLayout
        extras = rotationLayout.findViewById<View>(2131361942) as TextView?
        background.c = -1
        // setBackground reads canonicalName, so it has to come after the container is stored.
        setBackground(background)
        val text = extras as TextView?
        if (text != null) {
            text.setTextAppearance(context, 2132018397)
        }
    }

    /**
     * Owners that supply their own default extras pass them through; all others fall back to the
     * shared default.
     */
    constructor(owner: s0_2, factory: o0_2) : this(
        owner.g(),
        factory,
        if (owner is androidx.lifecycle.o_2) owner.d() else l2.a_2.b
    )
}
