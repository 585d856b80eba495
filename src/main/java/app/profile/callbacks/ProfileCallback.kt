/*
 * Handles the profile screen's events in one callback class, where the constructor's type chooses
 * the branch. Type 0 handles a Resource<String>: success and failure both remove the
 * logoutLiveData observers and dismiss and clear loadingDialog, but only success runs the logout.
 * Type 1 stores a fetched ProfileModel and repopulates the screen. Any other type treats its
 * argument as a menu command string. These commands open the edit, vehicle, ID and delete-account
 * screens, or show the loading dialog that the type 0 branch later dismisses.
 */
package app.profile.callbacks

import timber.log.Timber
import android.content.Intent
import android.widget.Toast
import app.booking.DispatchFunction
import app.chart.Resource
import app.chart.ResourceStatus
import app.data.service.LoadingDialog
import logging.ErrorLogger
import logging.ErrorLogger as ErrorReporter
import logging.LoggerFactory
import com.talrador.baseapp.Repository.database.Model.ReviewModel.ProfileModel
import com.talrador.baseapp.View.activity.Profile.DeleteThisAccountActivity
import com.talrador.baseapp.View.activity.Profile.DriverProfileIDActivity
import com.talrador.baseapp.View.activity.Profile.ManageVehicleActivity
import com.talrador.baseapp.View.activity.Profile.ProfileActivity
import com.talrador.baseapp.View.activity.Profile.ProfileEditNewActivity

/**
 * The type is fixed per instance, and the value passed as p1 must match the cast used in that
 * branch.
 */
class ProfileCallback(val activity: ProfileActivity, val type: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val tag = activity.logTag
        when(type){
            0 -> {
                val it = p1 as Resource<String>
                when (it.status) {
                    ResourceStatus.LOADING -> {
                        Timber.tag(tag)
                    }

                    // Observers are removed and the dialog is cleared before logout runs, so
                    // nothing from this screen reacts to later emissions.
                    ResourceStatus.SUCCESS -> {
                        activity.logoutLiveData?.removeObservers(activity)
                        activity.loadingDialog?.dismiss()
                        // Setting the field to null after dismissing makes later dismiss calls
                        // through the safe call do nothing.
                        activity.loadingDialog = null
                        // Logout runs only on success; the failure states keep the user signed in
                        // and may show a toast.
                        activity.commonLogout.logout()
                    }

                    ResourceStatus.ERROR, ResourceStatus.INVALIDTOKEN, ResourceStatus.NOINTERNET -> {
                        Timber.tag(tag)
                        // On failure the observer is removed and the loading dialog is dismissed
                        // and cleared.
                        activity.logoutLiveData?.removeObservers(activity)
                        activity.loadingDialog?.dismiss()
                        activity.loadingDialog = null

                        val message = it.message
                        if (!message.isNullOrEmpty())
                            Toast.makeText(
                                activity,
                                message,
                                Toast.LENGTH_LONG
                            ).show()
                    }

                    else -> {}
                }
            }
            1 -> {
                val it = p1 as Resource<ProfileModel>
                when (it.status) {
                    ResourceStatus.SUCCESS -> {
                        // This observer is one-shot: after the first success or failure no further
                        // profile emissions are handled.
                        activity.responseLiveData.removeObservers(activity)
                        // A success with null data keeps the previous profileModel, yet
                        // populateItems still runs and redraws from it.
                        it.data?.let { profile ->
                            activity.profileModel = profile
                        }
                        activity.populateItems()
                    }
                    ResourceStatus.ERROR, ResourceStatus.INVALIDTOKEN, ResourceStatus.NOINTERNET -> {
                        LoggerFactory.forTag(tag)
                        ErrorLogger.log()
                        // On failure the observer is also removed, so the profile is not fetched
                        // again from here.
                        activity.responseLiveData.removeObservers(activity)
                        val message = it.message
                        if (!message.isNullOrEmpty()) Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                    }
                    else -> {}
                }
            }
            else -> {
                // Unrecognised command strings match no branch and are ignored without error.
                val it = p1 as String
                when(it){
                    "EDIT_PROFILE" -> {
                        //go to edit profile page
                        try {
                            val intent =
                                Intent(activity, ProfileEditNewActivity::class.java)
                            // The result launcher is used for this screen and for vehicle
                            // management so that the profile screen receives their result on
                            // return.
                            activity.resultLauncher.launch(intent, null)
                        }catch (e: Exception){ ErrorReporter.report(tag,e) }
                    }
                    "MANAGE_VEHICLE" -> {
                        try {
                            val intent =
                                Intent(activity, ManageVehicleActivity::class.java).apply {
                                    // The pageType extra tells the vehicle screen which context
                                    // opened it.
                                    putExtra("pageType", "home")
                                }
                            activity.resultLauncher.launch(intent, null)
                        } catch (e: Exception) {
                            ErrorReporter.report(tag,e)
                        }
                    }
                    "ID" -> {
                        try {
                            // The ID screen is started without a result launcher, so its outcome
                            // is not reported back here.
                            activity.startActivity(Intent(activity,DriverProfileIDActivity::class.java))
                        } catch (e: Exception) {
                            ErrorReporter.report(tag,e)
                        }
                    }
                    "LOGOUT" -> {
                        try {
                            // The dialog is stored in loadingDialog before it is shown, so the
                            // type 0 branch can dismiss it once the logout request finishes.
                            LoadingDialog({ DispatchFunction(activity, 25)() }, 0)
                                .also { dialog -> activity.loadingDialog = dialog }
                                .show(activity.supportFragmentManager, tag)
                        } catch (e: Exception) {
                            ErrorReporter.report(tag,e)
                        }
                    }
                    "DELETE_ACCOUNT" -> {
                        try {
                            // The delete-account screen is opened with a plain start; any
                            // exception is reported under the screen's log tag.
                            activity.startActivity(Intent(activity, DeleteThisAccountActivity::class.java))
                        } catch (e: Exception) {
                            ErrorReporter.report(tag,e)
                        }
                    }
                }
            }
        }
    }
}
