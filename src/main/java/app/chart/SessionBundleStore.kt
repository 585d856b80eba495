/*
 * Sends the user of an activity to the next registration screen or to home, based on a
 * registration step string and an account status string given to the constructor.
 * navigateByRegistrationStatus reads the step held in current and, for some steps, the status held
 * in key. Each branch that moves on starts the next activity and finishes the one held in base.
 * HomePageActivity is started only from openHomeOrRequestPermissions, which checks both location
 * permissions first and opens the permission screen when either is missing. owner supplies the tag
 * used when navigation fails.
 */
package app.chart

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.google.android.gms.common.internal.Preconditions
import com.talrador.baseapp.Utils.EnumClass.ProfessionRegistrationStatus
import com.talrador.baseapp.View.activity.Dashboard.HomePageActivity
import com.talrador.baseapp.View.activity.Permission.PermissionCheckActivity
import com.talrador.baseapp.View.activity.Register.DocumentVerificationPageActivity
import com.talrador.baseapp.View.activity.Register.DriverDocumentPageActivity
import com.talrador.baseapp.View.activity.Register.DriverProfilePictureChooseActivity
import com.talrador.baseapp.View.activity.Register.HubSelectActivity
import com.talrador.baseapp.View.activity.Register.VehicleDetailsPageActivity
import com.talrador.baseapp.View.activity.Register.VehicleDocumentPageActivity
import logging.ErrorLogger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Multi-purpose holder; [kind] selects the role the instance plays and how the
 * generic fields are interpreted.
 */
class SessionBundleStore {
    /**
     * Set to 0 by the only constructor shown, and no method here reads it.
     */
    val kind: Int
    /**
     * Account status string. The document, vehicle document and pending verification branches
     * compare it with ACTIVE and go to the home check on a match.
     */
    val key: Any?
    var current: Any? = null
    var owner: Any? = null
    val base: Any?

    constructor(activity: Activity, status: String?, registrationStep: String?) {
        kind = 0
        base = activity
        key = status
        current = registrationStep
        // The class's simple name, passed to ErrorLogger as the tag when navigation throws.
        owner = SessionBundleStore::class.java.simpleName
    }


    /**
     * Starts HomePageActivity only when both fine and coarse location are granted, and
     * PermissionCheckActivity otherwise. The current activity is finished in both cases.
     */
    fun openHomeOrRequestPermissions() {
        val activity = base as Activity
        // Starts as true, so if the permission check throws, the user is still sent to home.
        var granted = true
        try {
            // Both fine and coarse location must be granted.
            granted = ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED
        } catch (e: Exception) {
            ErrorLogger.logException("Exception", e)
        }
        if (!granted) {
            activity.startActivity(Intent(activity, PermissionCheckActivity::class.java))
            activity.finish()
            return
        }
        val intent = Intent(activity, HomePageActivity::class.java)
        // NEW_TASK with CLEAR_TASK removes the earlier screens from the back stack, so pressing
        // back does not return to them.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
        activity.finish()
    }

    /**
     * Maps the step in current to one destination. Any exception is caught and logged, and the
     * user stays on the current screen. This includes a failed cast when current, or a key that a
     * branch reads, is null.
     */
    fun navigateByRegistrationStatus() {
        try {
            val step = current as String
            val activity = base as Activity
            // Steps are matched against the enum values as strings. For example, "HOME" goes to
            // the home check, and any step with no match also reaches it through else.
            when (step) {
                ProfessionRegistrationStatus.PROFILE.toString() -> {
                    val intent = Intent(activity, DriverProfilePictureChooseActivity::class.java)
                    intent.putExtra("page", "Register")
                    activity.startActivity(intent)
                    activity.finish()
                }

                ProfessionRegistrationStatus.PROFILEDOCUMENTS.toString() -> {
                    // When the status is ACTIVE, the user goes to the home check instead of the
                    // document page.
                    if ((key as String) == ProfessionRegistrationStatus.ACTIVE.toString()) {
                        openHomeOrRequestPermissions()
                        return
                    }
                    val intent = Intent(activity, DriverDocumentPageActivity::class.java)
                    intent.putExtra("page", "Register")
                    activity.startActivity(intent)
                    activity.finish()
                }

                ProfessionRegistrationStatus.VEHICLEDETAILS.toString() -> {
                    activity.startActivity(Intent(activity, VehicleDetailsPageActivity::class.java))
                    activity.finish()
                }

                ProfessionRegistrationStatus.VEHICLEDOCUMENTS.toString() -> {
                    if ((key as String) == ProfessionRegistrationStatus.ACTIVE.toString()) {
                        openHomeOrRequestPermissions()
                        return
                    }
                    val intent = Intent(activity, VehicleDocumentPageActivity::class.java)
                    intent.putExtra("page", "Register")
                    activity.startActivity(intent)
                    activity.finish()
                }

                ProfessionRegistrationStatus.HUBDETAILS.toString() -> {
                    activity.startActivity(Intent(activity, HubSelectActivity::class.java))
                    activity.finish()
                }

                ProfessionRegistrationStatus.PENDINGVEHICLEVERIFICATION.toString() -> {
                    if ((key as String) == ProfessionRegistrationStatus.ACTIVE.toString()) {
                        openHomeOrRequestPermissions()
                        return
                    }
                    val intent = Intent(activity, DocumentVerificationPageActivity::class.java)
                    // Both verification branches pass "OTP" as page, while the upload screens
                    // receive "Register".
                    intent.putExtra("page", "OTP")
                    activity.startActivity(intent)
                    activity.finish()
                }

                ProfessionRegistrationStatus.HOME.toString() -> openHomeOrRequestPermissions()

                ProfessionRegistrationStatus.UNVERIFIED.toString() -> {
                    val intent = Intent(activity, DocumentVerificationPageActivity::class.java)
                    intent.putExtra("page", "OTP")
                    activity.startActivity(intent)
                    activity.finish()
                }

                // No activity is started or finished, so the screen does not change.
                ProfessionRegistrationStatus.INACTIVE.toString() -> {
                    // inactive accounts stay on the current screen
                }

                else -> openHomeOrRequestPermissions()
            }
        } catch (e: Exception) {
            // Logged with owner as the tag, and no navigation happens after the failure.
            ErrorLogger.logException(owner as String?, e)
        }
    }

}
