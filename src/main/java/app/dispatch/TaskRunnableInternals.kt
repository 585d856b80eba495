/*
 * Runs one deferred action chosen by an integer type code. The constructor stores a payload and a
 * type. run() casts the payload to the class that type expects and makes one call on it. Nothing
 * carries over between runs except the state inside the payload objects, so an instance does the
 * same thing every time it runs. A payload of the wrong class fails with ClassCastException at the
 * cast, and a type with no branch does nothing.
 */
package app.dispatch

import androidx.work.CoroutineWorker
import app.actions.PendingAction
import app.callbacks.SessionCallback
import app.camera.CameraFrame
import app.camera.CameraSource
import app.maps.Preview
import app.camera.Releasable
import app.capture.FrameStage
import app.core2.CacheHolder
import app.futures.StripeTask
import app.helpers.ColumnIndexHelper
import app.holder.ReferenceHolder
import app.metadata.KeyValueStore
import app.metadata.MetadataWriter
import app.resources.Disposer
import app.resources.ResourceHolder
import app.resources.StepTask
import app.resources.SurfaceEntry
import app.results.ResultCallback
import app.routing.SendTarget
import app.scheduling.ScheduledAction
import app.session.CameraSession
import app.session.SessionListener
import app.sheets.DragCallback
import app.state.Failure
import app.textinput.InputField
import app.textinput.Presenter
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import java.util.AbstractMap
import java.util.Collections
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

// Library internals that R8 merged into TaskRunnable (CameraX, Material text field/side sheet, WorkManager,
// Crashlytics metadata, Stripe, Play feature delivery). No app code builds these tasks; moved here unchanged
// and kept out of the build (see README "Out of the build").
class TaskRunnableInternals(@JvmField val payload: Any?, @JvmField val type: Int) : Runnable {
    /**
     * Type 5 is fixed here, so this constructor always builds a runnable that throws when run.
     */
    constructor(h: FrameStage, frame: CameraFrame) : this(h, 5)

    /**
     * There are no arguments here: the payload and type are fixed at construction, so a second run
     * repeats the same call on the same object, and whether that is harmless depends on the
     * payload.
     */
    override fun run() {
        when (type) {
            4 -> {
                // Type 4 only releases the payload; any repeated-release behaviour belongs to the
                // Releasable itself.
                val v = payload as Releasable
                v.release()
            }

            20 -> {
                (payload as PendingAction).execute()
            }

            23 -> {
                val listener = payload as TextInputLayout
                // The layout pass is requested on the layout's d member, not on the
                // TextInputLayout itself.
                listener.d.requestLayout()
            }

            6 -> {
                val l = payload as SessionListener
                // Shuts the session down only while its state is 2; other states are left as they
                // are.
                if (l.session.state == 2) {
                    l.session.shutdown(false)
                }
            }

            0 -> {
                val p = payload as FeatureTask
                // The flag is read when the task runs, not when it is built, so a change made
                // between scheduling and running is what the callback receives.
                val enabled = FeatureManager.isFeatureEnabled(p.feature)
                p.callback.onResult(enabled)
            }

            8 -> {
                val task = payload as StripeTask
                // cancel is called with true, and its result is ignored, so a task that has
                // already finished is left as it was.
                task.cancel(true)
            }

            9 -> {
                // This branch never attempts a snapshot; every run builds a new exception with the
                // same message and reports it as an error.
                val exception = Exception("Failed to snapshot: OpenGLRenderer not ready.")
                (payload as ResultCallback).onError(exception)
            }

            // Clears the pending reference first, then takes a snapshot of the store only if it
            // was marked dirty, so repeated runs send nothing new.
            2 -> {
                val b = payload as ReferenceHolder
                (b.pending as AtomicReference<Any?>).set(null)
                var enqueueOperations: Map<String, String>? = null
                // Holding the holder's lock while reading and clearing the mark means two
                // concurrent runs cannot both see it set. For example, with the store marked and
                // holding {a=1}, the first run copies and clears it, and the second finds the mark
                // false and sends nothing.
                synchronized(b) {
                    val storeRef = b.storeRef as AtomicMarkableReference<Any?>
                    if (storeRef.isMarked) {
                        val store = storeRef.reference as KeyValueStore
                        synchronized(store) {
                            // The copy is made under the store's lock so the sent map cannot
                            // change while it is sent.
                            enqueueOperations = Collections.unmodifiableMap(HashMap(store.entries))
                        }
                        // Clearing the mark inside the same lock means a later change marks it
                        // again and triggers another send.
                        storeRef.set(storeRef.reference as KeyValueStore, false)
                    }
                }
                val operations = enqueueOperations
                // Sending happens outside both locks; a null means nothing was dirty.
                if (operations != null) {
                    // The writer and key come from the holder's target and the tag from the
                    // holder, so every send from one holder goes to the same place.
                    val target = b.target as SendTarget
                    (target.writer as MetadataWriter).send(target.key as String, operations, b.tag)
                }
            }

            10 -> {
                val task = payload as ResourceHolder
                // Type 10 closes the holder directly, with no check of its state first.
                task.close()
            }

            15 -> {
                val listener = payload as CacheHolder
                // A null map means there is nothing to close, and the branch ends without calling
                // ColumnIndexHelper.
                val map = listener.map as AbstractMap<*, *>?
                if (map != null) {
                    // Every entry is closed and then flagged closed; entries are not removed from
                    // the map.
                    for (cb in map.values as Collection<SurfaceEntry>) {
                        // check runs once before each entry is closed. If it or close throws, the
                        // loop stops, and the later entries stay open with closed still false.
                        ColumnIndexHelper.check()
                        cb.close()
                        cb.closed = true
                    }
                }
            }

            14 -> {
                (payload as ScheduledAction).perform()
            }

            13 -> {
                (payload as Disposer).dispose()
            }

            21 -> {
                val view = payload as InputField
                view.setEditable(true)
            }

            22 -> {
                val v = payload as Presenter
                val showing = v.dropdown.isPopupShowing
                // The popup state is read once and both the view and the stored flag follow it.
                v.setPopupVisible(showing)
                v.popupShowing = showing
            }

            16 -> {
                val manager = payload as DragCallback
                // active is cleared before either branch is chosen, so it ends false even when
                // neither settle nor A is called.
                manager.active = false
                val behavior = manager.sheet as SideSheetBehavior<*>
                val helper = behavior.i
                // While a drag is in progress the sheet settles to the target state; otherwise it
                // is moved only when its state field is 2.
                if (helper != null && helper.isDragging()) {
                    manager.settle(manager.targetState)
                } else if (behavior.h == 2) {
                    behavior.A(manager.targetState)
                }
            }

            25 -> {
                val helper = payload as CoroutineWorker
                // Cancels the worker's job only when the stored result is a failure.
                if (helper.f.a is Failure) {
                    helper.e.cancel(null)
                }
            }

            5 -> {
                payload as FrameStage
                throw NullPointerException()
            }

            11 -> {
                val r = payload as StepTask
                // success is set before next() is called, so anything next() reaches already sees
                // the step as successful.
                r.success = true
                r.next()
            }

            3 -> {
                val source = payload as CameraSource
                // Pending and current are cleared under the source lock so no other thread sees a
                // released drawable.
                synchronized(source.lock) {
                    // pending is cleared even when current is null, so a run with nothing to
                    // release still drops a waiting value.
                    source.pending = null
                    val drawable = source.current
                    if (drawable != null) {
                        source.current = null
                        // current is set to null before release is called, so the released
                        // drawable is no longer reachable through the source.
                        source.release(drawable)
                    }
                }
            }

            12 -> {
                (payload as Preview).stop()
            }

            7 -> {
                val l = payload as SessionCallback
                // Resumes only when the session state is 4.
                if ((l.session as CameraSession).state == 4) {
                    (l.session as CameraSession).resume()
                }
            }

        }
    }
}
