/*
 * The four untyped fields mean different things in each job. The constructor fills them for the
 * token continuation, while the resource map and the focus timer expect them to be set directly.
 * Each method casts the fields to its own types, so one instance serves only one job. The map
 * methods lock on this; the timer methods lock on store.
 */
package app.recaptcha

import android.os.SystemClock
import android.util.Log
import captcha.RecaptchaClientFactory
import com.google.android.gms.common.internal.M_2
import com.google.android.gms.internal.firebase_auth_api.zzadg
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.recaptcha.RecaptchaAction
import com.onesignal.l_2
import engine.EngineResource
import engine.ResourceEngine
import engine.ResourceKey
import engine.ResourceReference
import signin.AuthClient
import java.lang.ref.ReferenceQueue
import java.util.HashMap

/**
 * Library roles that R8 merged into RecaptchaTokenCallback: Firebase Auth's reCAPTCHA token
 * retry continuation, Glide's active-resource map and OneSignal's focus-time counter. No app code
 * calls them; moved here unchanged and kept out of the build (see README "Out of the build").
 */
class RecaptchaTokenCallbackInternals : Continuation<Any, Any> {
    /**
     * In the timer job, the elapsedRealtime stamp in milliseconds, null until markForeground first
     * runs.
     */
    @JvmField
    var owner: Any? = null

    /**
     * In the resource job, the HashMap from key to reference; in the timer job only the lock,
     * which must be non-null before either timer method runs.
     */
    @JvmField
    var store: Any? = null

    /**
     * In the resource job, the ResourceEngine that cleanupReference releases to.
     */
    @JvmField
    var handler: Any? = null

    /**
     * In the resource job, the ReferenceQueue each new reference is created with.
     */
    @JvmField
    var extra: Any? = null

    constructor(
        tenantId: String?,
        recaptchaClientFactory: RecaptchaClientFactory,
        recaptchaAction: RecaptchaAction,
        authClient: AuthClient,
    ) {
        // For the token flow, owner is the tenant id, store the client factory, extra the action
        // and handler the auth client.
        owner = tenantId
        store = recaptchaClientFactory
        extra = recaptchaAction
        handler = authClient
    }

    /**
     * Locks on this, as cleanupReference does, so a put and a remove on the map never interleave.
     */
    @Synchronized
    fun activate(key: ResourceKey, resource: EngineResource) {
        // extra must already hold a ReferenceQueue and store the HashMap; null or any other type
        // in either makes the cast throw.
        @Suppress("UNCHECKED_CAST")
        val reference = ResourceReference(key, resource, extra as ReferenceQueue<Any?>)
        @Suppress("UNCHECKED_CAST")
        val previous = (store as HashMap<ResourceKey, ResourceReference>).put(key, reference)
        // A replaced reference has its resource dropped and is cleared, so it cannot be released a
        // second time.
        if (previous != null) {
            previous.resource = null
            previous.clear()
        }
    }

    /**
     * Each call overwrites the stamp, so focusTimeSeconds always measures from the latest
     * foregrounding.
     */
    fun markForeground() {
        // Locking on store makes the timestamp written here consistent with the read in
        // focusTimeSeconds.
        synchronized(store!!) {
            owner = SystemClock.elapsedRealtime()
            l_2.d("Application foregrounded focus time: ${owner as Long?}")
        }
    }

    /**
     * Removes a reference from the map and, when it is cacheable and still holds a resource, wraps
     * that resource in a new EngineResource and releases it to the engine under the same key.
     */
    fun cleanupReference(reference: ResourceReference) {
        // The map entry is removed even when the resource is not cacheable or already gone, and
        // release then runs outside the lock.
        val resource = synchronized(this) {
            (store as HashMap<*, *>).remove(reference.key)
            if (!reference.cacheable) return
            reference.resource ?: return
        }
        // handler must hold the ResourceEngine; release runs after the lock is let go, so a slow
        // release does not hold up activate.
        val engine = handler as ResourceEngine
        val engineResource = EngineResource(resource, true, false, reference.key, engine)
        engine.release(reference.key, engineResource)
    }

    /**
     * Reads the stamp without clearing it, so repeated calls keep measuring from the same
     * foregrounding; before the first markForeground it gives null.
     */
    fun focusTimeSeconds(): Long? {
        synchronized(store!!) {
            val start = owner as Long?
            if (start != null) {
                // Rounds to the nearest second; for example, 1499 ms gives 1 and 1500 ms gives 2.
                val seconds = ((SystemClock.elapsedRealtime() - start) / 1000.0 + 0.5).toLong()
                // Durations under 1 second or over a day, 86400 seconds, are treated as invalid
                // and give null.
                if (seconds >= 1L && seconds <= 86400L) {
                    return seconds
                }
                return null
            }
        }
        return null
    }

    /**
     * The returned value takes the task's place in the chain: the original task on success or on
     * any other failure, otherwise a newly requested token task.
     */
    override fun then(task: Task<Any>): Any {
        if (!task.isSuccessful) {
            val error = task.exception
            M_2.j(error)
            // Only this error class triggers a refreshed config and a new token; other failures
            // fall through and return the failed task.
            if (zzadg.zzc(error)) {
                // The level check runs first, so the log text is only built when INFO is enabled
                // for the tag.
                val loggable = Log.isLoggable(TAG, Log.INFO)
                val tenantId = owner as String?
                if (loggable) {
                    Log.i(TAG, "Invalid token - Refreshing Recaptcha Enterprise config and fetching new token for tenant $tenantId")
                }
                val recaptchaAction = extra as RecaptchaAction
                // Passing true requests a config refresh before fetching the token, and the new
                // task is chained to the auth client.
                return (store as RecaptchaClientFactory)
                    .requestToken(tenantId, true, recaptchaAction)
                    .continueWithTask(handler as AuthClient)
            }
        }

        return task
    }

    companion object {
        private const val TAG = "RecaptchaCallWrapper"
    }
}
