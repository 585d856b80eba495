/*
 * Sends a driver to the right screen on start, using the stored page and account status from
 * SessionPreferences. routeByStatus checks status first, so INACTIVE or ARCHIVE always opens the
 * blocking activity, whatever page is stored. Otherwise the page selects launchHome or one of the
 * fragment routers. launchHome may still divert to account setup or the permission screen. All
 * routers swap fragments in the activity's frame_layout container, most after clearing the whole
 * back stack. Each method catches and reports its own exceptions.
 */
package app.chart

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.base.BaseLocaleActivity
import app.registration.callbacks.LanguageFragment
import app.registration.callbacks.RegistrationFormFragment
import app.registration.callbacks.ServiceListFragment
import app.registration.callbacks.ServiceLocationFragment
import com.talrador.baseapp.Repository.database.Model.DriverProfileModel.DriverProfileDataModel
import com.talrador.baseapp.Repository.database.Model.register_model.VerifiedDocumentModel.VehicleInfoModel
import com.talrador.baseapp.View.activity.Dashboard.HomePageActivity
import com.talrador.baseapp.View.activity.Permission.PermissionCheckActivity
import com.talrador.baseapp.View.activity.RegistrationNew.Fragments.PhoneNumberFragment
import com.talrador.baseapp.View.activity.RegistrationNew.Fragments.SetupAccountFragment
import com.talrador.baseapp.View.activity.message.INActivePageActivity
import com.talrador.baseapp.R
import androidx.core.content.ContextCompat
import logging.ErrorLogger
import logging.LoggerFactory
import logtree.LogTree
import session.SessionPreferences

/**
 * Keeps only the activity; every router uses its supportFragmentManager and R.id.frame_layout, so
 * the activity's layout must contain that container.
 */
class DriverNavigator(val activity: BaseLocaleActivity) {

    /**
     * Tag passed to ErrorLogger reports and to the tagged logger.
     */
    val tag: String = DriverNavigator::class.java.simpleName

    // ---------------------------------------------------------
    // ENTRY POINT
    // ---------------------------------------------------------
    fun routeByStatus(sessionPref: SessionPreferences, bundle: Bundle?) {

        // Pages match exactly and are case sensitive; an empty or unknown page falls through to
        // the language fragment. Example: page VEHICLEDETAILS, a status other than ACTIVE or
        // BLOCKED, and a default vehicle with no serviceTypeId end at the service list fragment.
        try {
            // 1) Stored page; missing preferences fail here and are logged below
            val pageStr = sessionPref.prefs?.getString(sessionPref.pageKey, "")!!

            // 2) INACTIVE or ARCHIVE → blocking activity (takes full control)
            val status = sessionPref.sessionMap()[sessionPref.statusKey] as String?
            if (status == "INACTIVE" || status == "ARCHIVE") {
                // Finishing after the start keeps Back from returning here. Failures are only
                // logged, and the method returns either way, so no page routing follows.
                try {
                    activity.startActivity(Intent(activity, INActivePageActivity::class.java))
                    activity.finish()
                } catch (e: Exception) {
                    LoggerFactory.tagged(tag)
                    LogTree.log()
                }
                return
            }

            // 3) Route based on page value
            when (pageStr) {
                "HOME" -> launchHome(sessionPref, bundle)

                "PROFILE" -> {
                    // PROFILE shows the registration form as the only fragment, using the same
                    // clear-then-replace steps as the other clearing routers.
                    try {
                        val fragment: Fragment = RegistrationFormFragment()
                        val fragmentManager: FragmentManager = activity.supportFragmentManager
                        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                        val fragmentTransaction = fragmentManager.beginTransaction()
                        fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
                        fragmentTransaction.replace(R.id.frame_layout, fragment)
                        fragmentTransaction.commit()
                    } catch (e: Exception) {
                        ErrorLogger.report(tag, e)
                    }
                }

                // Vehicle info/documents pages: active or blocked drivers go home,
                // others continue registration depending on their default vehicle
                "HUBDETAILS", "VEHICLEDETAILS", "PROFILEDOCUMENTS",
                "VEHICLEDOCUMENTS" -> {
                    // Uses the status read above; a null status goes on to the default-vehicle
                    // check.
                    if (status == "ACTIVE" || status == "BLOCKED") {
                        launchHome(sessionPref, bundle)
                    } else {
                        val profile: DriverProfileDataModel? = sessionPref.driverProfile()
                        // Only the first vehicle marked default counts. A null profile, a null
                        // list or no default vehicle gives a null serviceTypeId.
                        val defaultVehicle: VehicleInfoModel? =
                            profile?.vehicleInfoList?.firstOrNull { it.isDefaultVehicle }
                        val serviceTypeId: String? = defaultVehicle?.serviceTypeId
                        // A non-empty serviceTypeId leads to account setup; a null or empty one
                        // leads to the service list.
                        if (!serviceTypeId.isNullOrEmpty()) {
                            showSetupAccountFragment()
                        } else {
                            showVerificationFragment()
                        }
                    }
                }

                // Pending verification
                "PENDINGVEHICLEVERIFICATION" -> launchHome(sessionPref, bundle)

                else -> showInitialFragment()
            }

        } catch (e: Exception) {
            // Catches everything from the preference reads and the routing, including the !! on
            // missing prefs, so starting never crashes here.
            ErrorLogger.report(tag, e)
        }
    }

    // ---------------------------------------------------------
    // HOME PAGE SETUP / PERMISSIONS
    // ---------------------------------------------------------
    fun launchHome(sessionPref: SessionPreferences, bundle: Bundle?) {
        // The avatar check runs before the permission check, so a driver without a real profile
        // image goes to account setup even when home could open.
        try {
            // A null or empty image path, or the stored default user image path, counts as no
            // profile image.
            val imageUrl = sessionPref.sessionMap()[sessionPref.imageKey] as String?
            if (imageUrl.isNullOrEmpty() || imageUrl == "/images/user.default.jpg") {
                showSetupAccountFragment()
                return
            }

            // Home opens only when both location permissions are granted; otherwise the permission
            // screen opens instead.
            val hasPermission = hasLocationPermission()
            if (hasPermission) {
                val intent = Intent(activity, HomePageActivity::class.java).apply {
                    // CLEAR_TOP with NEW_TASK removes activities above an existing home instance.
                    // The caller's bundle, which may be null, travels under NOTIFICATION_ACTION.
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    putExtra("NOTIFICATION_ACTION", bundle)
                }
                activity.startActivity(intent)
                // Both branches finish this activity, so it does not remain under the next screen.
                activity.finish()
            } else {
                activity.startActivity(Intent(activity, PermissionCheckActivity::class.java))
                activity.finish()
            }

        } catch (e: Exception) {
            ErrorLogger.report(tag, e)
        }
    }

    /**
     * Checks fine and coarse location separately against PERMISSION_GRANTED.
     */
    private fun hasLocationPermission(): Boolean {
        return try {
            val fine = ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED

            val coarse = ContextCompat.checkSelfPermission(
                activity,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED

            // Both are required: coarse alone still gives false and sends the driver to the
            // permission screen.
            fine && coarse
        } catch (e: Exception) {
            LoggerFactory.tagged("Exception")
            LogTree.log()
            true // fallback = allow
        }
    }

    // ---------------------------------------------------------
    // FRAGMENT ROUTERS (used by page + status logic)
    // ---------------------------------------------------------
    fun showInitialFragment() {
        // Default registration start: the language fragment becomes the only fragment, with no
        // back stack entry.
        try {
            val fragmentManager = activity.supportFragmentManager
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry; the pop is queued before
            // the commit below.
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            val fragmentTransaction = activity.supportFragmentManager.beginTransaction()
            fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
            val fragment: Fragment = LanguageFragment()
            fragmentTransaction.replace(R.id.frame_layout, fragment)
            fragmentTransaction.commit()
        } catch (e: Exception) {
            ErrorLogger.report(tag, e)
        }
    }

    /**
     * Clears the stack, then records this replace, so Back undoes the replace instead of leaving
     * the activity.
     */
    fun showPhoneNumberFragment() {
        try {
            val fragmentManager = activity.supportFragmentManager
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)

            val transaction = activity.supportFragmentManager.beginTransaction()
            transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)

            val fragment: Fragment = PhoneNumberFragment()
            transaction.replace(R.id.frame_layout, fragment)
            transaction.addToBackStack(null)

            transaction.commit()
        } catch (e: Exception) {
            ErrorLogger.report(tag, e)
        }
    }

    /**
     * Reached from the vehicle-page branch and from launchHome when the profile image is missing;
     * clears the stack and records no entry.
     */
    fun showSetupAccountFragment() {
        try {
            val fragment: Fragment = SetupAccountFragment()
            val fragmentManager = activity.supportFragmentManager
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
            fragmentTransaction.replace(R.id.frame_layout, fragment)
            fragmentTransaction.commit()
        } catch (e:Exception){
            ErrorLogger.report(tag, e)
        }
    }

    /**
     * Opens ServiceLocationFragment on top of the current stack, with the caller's bundle as its
     * arguments.
     */
    fun showFragmentWithArgs(bundle: Bundle?) {
        try {
            val fragment: Fragment = ServiceLocationFragment()
            val fragmentManager = activity.supportFragmentManager
            // Unlike the other routers, this skips clearing the back stack before building the
            // transaction.
            val transaction = fragmentManager.beginTransaction()
            // Arguments are set before commit so the fragment can read them once created; a null
            // bundle leaves it with none.
            fragment.arguments = bundle
            transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
            transaction.replace(R.id.frame_layout, fragment)
            transaction.addToBackStack(null)
            transaction.commit()
        } catch (e:Exception){
            ErrorLogger.report(tag, e)
        }
    }

    /**
     * Shows [fragment] in the frame (RegistrationFormFragment's submit opens the service area step
     * this way); added to the back stack, as the other step pages are, so Back returns to the form.
     */
    fun showFragment(fragment: Fragment) {
        try {
            val transaction = activity.supportFragmentManager.beginTransaction()
            transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
            transaction.replace(R.id.frame_layout, fragment)
            transaction.addToBackStack(null)
            transaction.commit()
        } catch (e: Exception) {
            ErrorLogger.report(tag, e)
        }
    }

    /**
     * The service list becomes the only fragment: the stack is cleared and this replace is not
     * recorded, so Back leaves the activity.
     */
    fun showVerificationFragment() {
        try {
            val fragment = ServiceListFragment()
            val fragmentManager = activity.supportFragmentManager
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            val transaction = fragmentManager.beginTransaction()
            transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)

            transaction.replace(R.id.frame_layout, fragment)

            transaction.commit()
        } catch (e: Exception) {
            ErrorLogger.report(tag, e)
        }
    }

}
