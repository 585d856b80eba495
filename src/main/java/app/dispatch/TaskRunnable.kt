package app.dispatch

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.work.CoroutineWorker
import app.actions.PendingAction
import app.binding.ContentBinding
import app.binding.DetailBinding
import app.binding.ProgressBinding
import app.booking.SavedLocationsFragment
import app.booking.SheetCallback
import app.callbacks.SessionCallback
import app.camera.CameraFrame
import app.camera.CameraSource
import app.maps.Preview
import app.camera.Releasable
import app.capture.FrameStage
import app.core2.CacheHolder
import app.events.EventChannel
import app.executors.TaskExecutors
import app.futures.StripeTask
import app.helpers.ColumnIndexHelper
import app.holder.ReferenceHolder
import app.lists.ListUtil
import logging.ErrorLogger
import app.metadata.KeyValueStore
import app.metadata.MetadataWriter
import app.profile.callbacks.ProfileImageCallback
import app.db.query.DaoTransactionHelper
import app.registration.upload.RegistrationViewModel
import app.requests.BitmapFuture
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
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.talrador.baseapp.Repository.Socket.Model.RideNotificationModel
import com.talrador.baseapp.Repository.database.AppDB
import com.talrador.baseapp.Repository.database.AppDB_Impl
import com.talrador.baseapp.View.activity.Profile.DigitoDriverProfileActivity
import com.talrador.baseapp.View.activity.Profile.DriverProfileIDActivity
import com.talrador.baseapp.View.activity.Register.LoginMainPageActivity
import com.talrador.baseapp.View.activity.RegistrationNew.Fragments.SetupAccountFragment
import java.util.AbstractMap
import java.util.Collections
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

/**
 * Runs one of many small jobs chosen by type; the payload must be of the class that type expects,
 * or the cast throws.
 */
class TaskRunnable(@JvmField val payload: Any?, @JvmField val type: Int) : Runnable {
    /**
     * Type 5 is fixed here, so this constructor always builds a runnable that throws when run.
     */
    constructor(h: FrameStage, frame: CameraFrame) : this(h, 5)

    @Suppress("UNCHECKED_CAST")
    private fun <T> castPayload(): T = payload as T

    override fun run() {
        when (type) {
            4 -> {
                val v = payload as Releasable
                v.release()
            }

            20 -> {
                (payload as PendingAction).execute()
            }

            26 -> {
                val a = payload as RegistrationViewModel
                val appDatabaseInstance: AppDB = a.appDB
                val aDao = appDatabaseInstance.documentDao()
                aDao.deleteAll()
            }

            23 -> {
                val listener = payload as TextInputLayout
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
                val enabled = FeatureManager.isFeatureEnabled(p.feature)
                p.callback.onResult(enabled)
            }

            8 -> {
                val task = payload as StripeTask
                task.cancel(true)
            }

            9 -> {
                val exception = Exception("Failed to snapshot: OpenGLRenderer not ready.")
                (payload as ResultCallback).onError(exception)
            }

            // Clears the pending reference first, then takes a snapshot of the store only if it
            // was marked dirty, so repeated runs send nothing new.
            2 -> {
                val b = payload as ReferenceHolder
                (b.pending as AtomicReference<Any?>).set(null)
                var enqueueOperations: Map<String, String>? = null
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
                    val target = b.target as SendTarget
                    (target.writer as MetadataWriter).send(target.key as String, operations, b.tag)
                }
            }

            1 -> {
                val l = payload as SavedLocationsFragment
                val dialog = BottomSheetBehavior.E(
                    l.binding!!.rootView as LinearLayout?
                )
                l.bottomSheetBehavior = dialog
                // State 3 is set before the callback is attached, so that first change does not
                // reach this callback.
                dialog?.L(3)
                try {
                    val behavior = l.bottomSheetBehavior
                    if (behavior != null) {
                        val callback = SheetCallback(l, 0)
                        val list = behavior.W
                        // Guards against adding the same callback twice when the job runs again.
                        if (!list.contains(callback)) {
                            list.add(callback)
                        }
                    }
                } catch (e: Exception) {
                    ErrorLogger.log(l.logTag, e)
                }
                if (l.binding != null) {
                    ((l.binding!!.bodyView as DetailBinding).subtitleView as EditText).requestFocus()
                }
            }

            10 -> {
                val task = payload as ResourceHolder
                task.close()
            }

            15 -> {
                val listener = payload as CacheHolder
                val map = listener.map as AbstractMap<*, *>?
                if (map != null) {
                    // Every entry is closed and then flagged closed; entries are not removed from
                    // the map.
                    for (cb in map.values as Collection<SurfaceEntry>) {
                        ColumnIndexHelper.check()
                        cb.close()
                        cb.closed = true
                    }
                }
            }

            19 -> {
                val b = payload as LoginMainPageActivity
                val appDatabaseInstance: AppDB = b.appDatabase
                val aDao = appDatabaseInstance.savedLocationListDao()
                val database = aDao.database as AppDB_Impl
                database.assertNotSuspendingTransaction()
                val statement = aDao.deleteStatement as DaoTransactionHelper
                val compiled = statement.acquire()
                // Runs the DAO's statement inside a transaction, releasing it afterwards
                try {
                    database.beginTransaction()
                    try {
                        compiled.executeUpdateDelete()
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                } finally {
                    statement.release(compiled)
                }
            }

            27 -> {
                val binding = payload as ContentBinding
                val view: View? = binding.rootLayout as ConstraintLayout?
                if (view != null) {
                    val systemService = view.context.getSystemService("input_method")
                    (systemService as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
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

            24 -> {
                val rideNotificationModel = RideNotificationModel()
                rideNotificationModel.setEventName("HEAT_MAP_LIST_EVENT")
                // The payload must be the heat map list itself; its type is not checked here.
                rideNotificationModel.setHeatMapList(castPayload())
                EventChannel.instance().publish(rideNotificationModel)
            }

            17 -> {
                val activity = payload as DigitoDriverProfileActivity
                val request = com.bumptech.glide.b_2.c(activity).g(activity).a(Bitmap::class.java)
                    .b(com.bumptech.glide.l_2.Z)
                    .C(activity.mImage_url).B(
                        ProfileImageCallback(activity, 0)
                    )
                val target = BitmapFuture()
                request.z(target, target, request, TaskExecutors.direct)
                // Blocks this thread until the bitmap load finishes, so it must not run on the
                // main thread.
                target.get()
            }

            16 -> {
                val manager = payload as DragCallback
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
                r.success = true
                r.next()
            }

            18 -> {
                val activity = payload as DriverProfileIDActivity
                val request = com.bumptech.glide.b_2.c(activity).g(activity).a(Bitmap::class.java)
                    .b(com.bumptech.glide.l_2.Z)
                    .C(activity.mImage_url).B(
                        ProfileImageCallback(activity, 1)
                    )
                val target = BitmapFuture()
                request.z(target, target, request, TaskExecutors.direct)
                target.get()
            }

            3 -> {
                val source = payload as CameraSource
                // Pending and current are cleared under the source lock so no other thread sees a
                // released drawable.
                synchronized(source.lock) {
                    source.pending = null
                    val drawable = source.current
                    if (drawable != null) {
                        source.current = null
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

            else -> {
                val fragment = payload as SetupAccountFragment
                val binding = fragment.binding
                if (binding != null) {
                    val progressRoot: View = (binding.includeProgressBar as ProgressBinding).root as LinearLayout
                    progressRoot.setVisibility(View.GONE)
                    val registrationRV: View = binding.registrationRV as RecyclerView
                    registrationRV.setVisibility(View.VISIBLE)
                }
                val currentRequest = fragment.uploadDocumentsAdapter
                if (currentRequest != null) {
                    // Submitting null first forces the adapter to rebind every item, even when the
                    // new list equals the old one.
                    currentRequest.submitList(null)
                    currentRequest.submitList(
                        ListUtil.toList(
                            fragment.sendCompleteFields
                        )
                    )
                }
                // The activity result is set even when the binding or the adapter is null.
                fragment.requireActivity().setResult(Activity.RESULT_OK)
            }
        }
    }
}
