/*
 * Runs one of several UI and database jobs, picked by an integer type code. Each branch casts
 * payload to the type it expects, so a payload that does not match its code fails with a
 * ClassCastException when run. The jobs clear database tables, set up a bottom sheet, hide the
 * keyboard, post a heat map event on the EventBus, block on Glide image loads and reset the
 * account setup list. Any code not listed falls to the last branch.
 */
package app.dispatch

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.ContentBinding
import app.binding.DetailBinding
import app.binding.ProgressBinding
import app.booking.SavedLocationsFragment
import app.booking.SheetCallback
import org.greenrobot.eventbus.EventBus
import logging.ErrorLogger
import app.profile.callbacks.ProfileImageCallback
import app.db.query.DaoTransactionHelper
import app.registration.upload.RegistrationViewModel
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.talrador.baseapp.Repository.Socket.Model.RideNotificationModel
import com.talrador.baseapp.Repository.database.AppDB
import com.talrador.baseapp.Repository.database.AppDB_Impl
import com.talrador.baseapp.View.activity.Profile.DigitoDriverProfileActivity
import com.talrador.baseapp.View.activity.Profile.DriverProfileIDActivity
import com.talrador.baseapp.View.activity.Register.LoginMainPageActivity
import com.talrador.baseapp.View.activity.RegistrationNew.Fragments.SetupAccountFragment

class TaskRunnable(@JvmField val payload: Any?, @JvmField val type: Int) : Runnable {
    @Suppress("UNCHECKED_CAST")
    private fun <T> castPayload(): T = payload as T

    override fun run() {
        when (type) {
            26 -> {
                val a = payload as RegistrationViewModel
                val appDatabaseInstance: AppDB = a.appDB
                val aDao = appDatabaseInstance.documentDao()
                aDao.deleteAll()
            }

            1 -> {
                val l = payload as SavedLocationsFragment
                // A view destroyed within the 500 ms leaves no sheet to set up.
                val dialog = BottomSheetBehavior.from(
                    (l.binding ?: return).rootView as LinearLayout
                )
                l.bottomSheetBehavior = dialog
                // The expanded state is set before the callback is attached, so that first
                // change does not reach this callback.
                dialog?.setState(BottomSheetBehavior.STATE_EXPANDED)
                try {
                    val behavior = l.bottomSheetBehavior
                    if (behavior != null) {
                        val callback = SheetCallback(l, 0)
                        // addBottomSheetCallback skips a callback already added, so running the job again adds it once.
                        behavior.addBottomSheetCallback(callback)
                    }
                } catch (e: Exception) {
                    // A failure while attaching the callback is only logged, so focus is still
                    // requested below.
                    ErrorLogger.log(l.logTag, e)
                }
                // binding is read again here; if it has become null, only the sheet setup takes
                // effect.
                if (l.binding != null) {
                    ((l.binding!!.bodyView as DetailBinding).subtitleView as EditText).requestFocus()
                }
            }

            19 -> {
                val b = payload as LoginMainPageActivity
                val appDatabaseInstance: AppDB = b.appDatabase
                val aDao = appDatabaseInstance.savedLocationListDao()
                val database = aDao.database as AppDB_Impl
                database.assertNotSuspendingTransaction()
                val statement = aDao.deleteStatement as DaoTransactionHelper
                // The compiled statement comes from the helper and must go back through release in
                // the outer finally, even when the transaction throws.
                val compiled = statement.acquire()
                // Runs the DAO's statement inside a transaction, releasing it afterwards
                try {
                    database.beginTransaction()
                    try {
                        compiled.executeUpdateDelete()
                        database.setTransactionSuccessful()
                    } finally {
                        // endTransaction commits only if setTransactionSuccessful ran. An
                        // exception from executeUpdateDelete skips that call, so the delete is
                        // rolled back.
                        database.endTransaction()
                    }
                } finally {
                    statement.release(compiled)
                }
            }

            27 -> {
                val binding = payload as ContentBinding
                // A null rootLayout means no keyboard is hidden.
                val view: View? = binding.rootLayout as ConstraintLayout?
                if (view != null) {
                    // hideSoftInputFromWindow needs the token of a window the view is attached to;
                    // flags 0 request no special behaviour.
                    val systemService = view.context.getSystemService("input_method")
                    (systemService as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
                }
            }

            24 -> {
                // Each run builds a new model, with the event name set before posting, so the
                // default bus receives the name together with the heat map list.
                val rideNotificationModel = RideNotificationModel()
                rideNotificationModel.eventName = "HEAT_MAP_LIST_EVENT"
                rideNotificationModel.setHeatMapList(castPayload())
                EventBus.getDefault().post(rideNotificationModel)
            }

            17 -> {
                val activity = payload as DigitoDriverProfileActivity
                val request = Glide.with(activity).asBitmap()
                    .load(activity.photoUrl).listener(
                        ProfileImageCallback(activity, 0)
                    )
                val target = request.submit()
                // get blocks until the bitmap loads or the load fails, in which case it throws.
                // Glide refuses this call on the main thread, so the job must run elsewhere. The
                // listener is told the result, and the returned bitmap is not kept here.
                target.get()
            }

            18 -> {
                val activity = payload as DriverProfileIDActivity
                val request = Glide.with(activity).asBitmap()
                    .load(activity.imageUrl).listener(
                        ProfileImageCallback(activity, 1)
                    )
                val target = request.submit()
                // Same blocking load as type 17, but for the ID image, with the listener built
                // with 1 instead of 0.
                target.get()
            }

            else -> {
                // Every type code not matched above lands here, so it must carry a
                // SetupAccountFragment.
                val fragment = payload as SetupAccountFragment
                val binding = fragment.binding
                if (binding != null) {
                    val progressRoot: View = (binding.actionView as ProgressBinding).root as LinearLayout
                    progressRoot.setVisibility(View.GONE)
                    val registrationRV: View = binding.headerView as RecyclerView
                    registrationRV.setVisibility(View.VISIBLE)
                }
                val currentRequest = fragment.adapter
                if (currentRequest != null) {
                    currentRequest.submitList(null)
                    // toList passes the adapter a separate list, so later changes to
                    // sendCompleteFields do not alter what was submitted.
                    currentRequest.submitList(
                        fragment.sendCompleteFields.toList()
                    )
                }
                // requireActivity throws if the fragment is not attached. RESULT_OK is set even
                // when binding or adapter is null, and the activity is not finished here.
                fragment.requireActivity().setResult(Activity.RESULT_OK)
            }
        }
    }
}
