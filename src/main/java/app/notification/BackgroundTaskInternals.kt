/*
 * One Runnable whose run() branches on kind and reads its five untyped slots as the types that
 * branch expects, so a slot holding the wrong type fails with ClassCastException. Kind 1 runs a
 * Callable against a helper that is initialized lazily and completes a TaskCompletionSource,
 * checking a CancellationToken between steps. Kind 2 closes every listener target but one, cancels
 * two optional futures and removes a session slot from its registry, calling the idle listener
 * when the registry becomes empty. Kind 4 fills a shared AtomicReference under its own monitor and
 * wakes a waiter, and every other kind queries the measurement service and sends the converted
 * list to a result receiver.
 */
package app.notification

import android.os.RemoteException
import android.text.TextUtils
import app.animation.SpringAnimationSpec
import app.db.RoomSessionHelper
import app.locale.AppMeasurementHost
import app.locale.AppMetadata
import app.locale.BundleConverter
import app.ml.MlKitException
import app.tasks.ListenerHolder
import app.tasks.ServiceContainer
import app.tasks.SessionSlot
import com.google.android.gms.internal.measurement.zzdo
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.Collections
import java.util.HashSet
import java.util.concurrent.Callable
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

// Library internals that R8 merged into BackgroundTask: the ML Kit task queue step (task 1), a
// slot-registry close step (task 2) and the Firebase Analytics measurement queries (task 4 and the
// default). No app code builds them (only the measurement copy in app.ui.insets.TaskRunnable does),
// and the app has neither ML Kit nor Firebase Analytics; moved here unchanged and kept out of the
// build (see README "Out of the build").
class BackgroundTaskInternals(
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val quaternary: Any?,
    val quinary: Any?,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            1 -> {
                // In kind 1, quaternary holds the work, quinary the completion source, primary the
                // helper, secondary the token and tertiary the source that cancel() is called on.
                val e = quaternary as Callable<*>
                val f1 = quinary as TaskCompletionSource<Any?>
                val b1 = primary as RoomSessionHelper
                b1.javaClass
                val c1 = secondary as CancellationToken
                // Cancellation is checked before the task starts, after initialization, after the
                // call and on failure. A cancelled token always ends in cancel() and never in
                // setResult or setException.
                val cancellationRequested = c1.isCancellationRequested
                val d = tertiary as CancellationTokenSource
                if (cancellationRequested) {
                    d.cancel()
                } else {
                    // The flag lives on the helper, so every task that shares one helper also
                    // shares one initialization state.
                    val c2 = b1.initialized as AtomicBoolean
                    try {
                        val o: Any? = try {
                            // The model is initialized lazily, once per helper, and only the flag
                            // marks success. If initializeModel throws, the flag stays false and
                            // the next task retries.
                            if (!c2.get()) {
                                b1.initializeModel()
                                c2.set(true)
                            }
                            if (c1.isCancellationRequested) {
                                d.cancel()
                                // This return leaves f1 uncompleted, and the source's cancel() is
                                // the only outcome.
                                return
                            }
                            // The Callable's return value becomes the task result unless
                            // cancellation arrives after call() returns.
                            e.call()
                        } catch (e1: RuntimeException) {
                            // Only RuntimeExceptions are rewrapped, with code 13 and the original
                            // as the cause. Checked exceptions from call() reach the outer catch
                            // unchanged.
                            throw MlKitException(
                                "Internal error has occurred when executing ML Kit tasks",
                                13,
                                e1
                            )
                        }
                        if (c1.isCancellationRequested) {
                            d.cancel()
                        } else {
                            f1.setResult(o)
                        }
                    } catch (e1: Exception) {
                        if (c1.isCancellationRequested) {
                            d.cancel()
                        } else {
                            f1.setException(e1)
                        }
                    }
                }
                return
            }

            2 -> {
                // In kind 2, primary is the holder collection, secondary the holder to keep open,
                // tertiary and quaternary two optional futures, and quinary the slot being
                // released.
                for (o1 in (primary as Collection<ListenerHolder>)) {
                    // Every holder except the one passed in as secondary is closed, compared by
                    // identity.
                    if (o1 !== secondary) {
                        o1.target.close(SessionSlot.CLOSE_REASON)
                    }
                }
                // Either future may be null. cancel(false) stops a future that has not started and
                // does not interrupt one that is already running.
                val i = tertiary as Future<*>?
                i?.cancel(false)
                val n = quaternary as Future<*>?
                n?.cancel(false)
                val f1 = quinary as SessionSlot
                // The registry is reached through the slot's parent, whose container must be a
                // ServiceContainer for this cast to succeed.
                val s_ = (f1.parent.container as ServiceContainer).slotRegistry
                var k0: SpringAnimationSpec? = null
                // Removal and the emptiness check happen under one lock, so only the task that
                // empties the set takes the pending spec. The set is replaced with a fresh one.
                synchronized(s_.lock) {
                    (s_.set as HashSet<Any?>).remove(f1)
                    if ((s_.set as HashSet<Any?>).isEmpty()) {
                        k0 = s_.pending as SpringAnimationSpec
                        // Example: with two slots registered, the first task removes its slot and
                        // takes nothing. The second task empties the set, takes the pending spec
                        // and swaps in a new set.
                        s_.set = HashSet<Any?>()
                    }
                }
                // The idle listener is called outside the lock, so it cannot deadlock against
                // other slot removals.
                if (k0 != null) {
                    (s_.handler as ServiceContainer).idleListener.onIdle(k0)
                }
                return
            }

            4 -> {
                // In kind 4, primary is the shared result, secondary and tertiary are the two
                // query strings, quaternary is the app metadata and quinary is the host.
                val b1 = primary as AtomicReference<Any?>
                // The lock is the result reference itself, and the finally block calls notify on
                // it. A thread waiting on it therefore wakes only after a value, possibly the
                // empty list, has been set.
                synchronized(b1) {
                    try {
                        // This line never runs; it only lets the compiler accept the
                        // RemoteException catch below.
                        if (false) throw null as RemoteException
                        val f1 = quinary as AppMeasurementHost
                        val e = f1.service
                        if (e != null) {
                            // TextUtils.isEmpty(null) is always true, so only the app-scoped query
                            // runs. The branch below it is never taken.
                            if (TextUtils.isEmpty(null)) {
                                val e1 = quaternary as AppMetadata
                                b1.set(
                                    e.queryConditionalPropertiesForApp(
                                        secondary as String,
                                        tertiary as String, e1
                                    )
                                )
                            } else {
                                b1.set(
                                    e.queryConditionalProperties(
                                        null,
                                        secondary as String,
                                        tertiary as String
                                    )
                                )
                            }
                            // The service is released only after the query returns, and a
                            // RemoteException from the query skips this release.
                            f1.releaseService()
                        } else {
                            f1.getLogger().error.log(
                                "(legacy) Failed to get conditional properties; not connected to service",
                                null,
                                secondary as String,
                                tertiary as String
                            )
                            // Callers always receive a list rather than null when the service is
                            // not connected.
                            b1.set(Collections.EMPTY_LIST)
                        }
                    } catch (e: RemoteException) {
                        (quinary as AppMeasurementHost).getLogger().error.log(
                            "(legacy) Failed to get conditional properties; remote exception",
                            null,
                            secondary as String,
                            e
                        )
                        // A remote failure also ends with a list in the reference, so the waiter
                        // sees a value and never the exception.
                        b1.set(Collections.EMPTY_LIST)
                    } finally {
                        (b1 as java.lang.Object).notify()
                    }
                }
                return
            }

            else -> {
                // Every kind other than 1, 2 and 4 lands here. Primary and secondary are the query
                // strings, tertiary the app metadata, quaternary the receiver and quinary the
                // host.
                val d = tertiary as AppMetadata
                val c = secondary as String
                val b1 = primary as String
                val e = quaternary as zzdo
                val f1 = quinary as AppMeasurementHost
                // Starting from an empty list lets finally send a reply on the failure paths
                // without a null check.
                var list: ArrayList<Any?> = ArrayList()
                try {
                    // Never executes; it keeps the RemoteException catch legal.
                    if (false) throw null as RemoteException
                    val e1 = f1.service
                    if (e1 != null) {
                        // The converted result replaces the list as a whole, so on success the
                        // receiver gets exactly what the service returned after conversion.
                        list = BundleConverter.toConditionalList(
                            e1.queryConditionalPropertiesForApp(
                                b1,
                                c,
                                d
                            )
                        ) as ArrayList<Any?>
                        f1.releaseService()
                        // This return still passes through finally, so the converted list is sent
                        // before the method exits.
                        return
                    }
                    // This runs only when the service is missing. Control then leaves try, and
                    // finally sends the list, which is still empty.
                    f1.getLogger().error.log(
                        "Failed to get conditional properties; not connected to service",
                        b1,
                        c
                    )
                } catch (e1: RemoteException) {
                    // The service is not released on this path, and the exception is added to the
                    // log arguments.
                    f1.getLogger().error.log(
                        "Failed to get conditional properties; remote exception",
                        b1,
                        c,
                        e1
                    )
                    // Returning here still passes through finally, which sends the empty list.
                    return
                } finally {
                    // The finally block sends on every path, including the early returns. The list
                    // stays empty on failure or disconnection, and holds the converted properties
                    // on success.
                    f1.getResultSender().send(e, list)
                }
                return
            }
        }
    }
}
