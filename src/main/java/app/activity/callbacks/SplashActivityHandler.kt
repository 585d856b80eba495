/*
 * Routes splash-screen callbacks by a case id fixed at construction: each instance is a
 * one-argument function, and the case id decides how that untyped value is cast and handled. Case
 * 0 stores an invite code from a dynamic link and opens registration. Case 1 reads update info and
 * either opens the update screen or goes on to dynamic link handling. Cases 2 and 3 react to the
 * status of a Resource for the splash state and the profile load, and any other id treats the
 * value as a network-available flag. The branches share state on the activity (isLoaded,
 * isPending, retryCount, pendingRoute, pendingUrl), and case 1 hands the update screen the
 * pendingUrl and pendingRoute that case 3 records.
 */
package app.activity.callbacks

import android.content.Intent
import android.net.Uri
import com.bumptech.glide.JsonDialogUtils
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.DriverProfileModel.DriverProfileDataModel
import com.talrador.baseapp.View.activity.ApplicationUpdate.ApplicationUpdateActivity
import com.talrador.baseapp.View.activity.SplashActivity
import timber.log.Timber
import app.chart.Resource
import app.chart.ResourceStatus
import logging.ErrorLogger
import app.chart.Status
import logging.LoggerFactory
import network.NetworkMonitorViewModel
import app.scanner.ObserverAdapter
import com.google.android.play.core.appupdate.AppUpdateInfo

/**
 * Each caseId must be paired with the value type its branch casts to, or the cast in invoke
 * throws; an id outside 0 to 3 reaches the final branch, which expects a Boolean.
 */
class SplashActivityHandler(private val activity: SplashActivity, private val caseId: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (caseId) {
            0 -> {
                // Nullable cast, so a null value skips the invite code step and still goes on to
                // registration.
                val pendingDynamicLinkData = p1 as PendingDynamicLinkData?
                if (pendingDynamicLinkData != null) {


                    val deepLink: Uri? =
                        pendingDynamicLinkData.link
                    // Only the invite_code query parameter is read; a null link or a link without
                    // it leaves preferences unchanged.
                    val inviteCode = deepLink?.getQueryParameter("invite_code")
                    if (inviteCode != null) {

                        // The write uses apply, so it is asynchronous; a null editor stores
                        // nothing, but navigation below still happens.
                        activity.sessionPref.editor?.let {
                            it.putString(activity.sessionPref.inviteCodeKey, inviteCode)
                            it.apply()
                        }



                    }
                }
                // Runs whether or not a link or code was present.
                activity.navigateToRegistration()
            }


            1->{
                val info = p1 as AppUpdateInfo


                // Only an available version code above this fixed threshold opens the update
                // screen: one higher than it does, an equal one goes to dynamic link handling.
                if(info.availableVersionCode()>111772) {
                    Intent(activity.mContext, ApplicationUpdateActivity::class.java).apply {
                        // Passes the registration step and profile status recorded in case 3;
                        // finish takes the splash screen off the back stack.
                        putExtra("launching_page", activity.pendingUrl)
                        putExtra("user_status", activity.pendingRoute)
                        activity.startActivity(this)
                        activity.finish()
                    }
                }
                else{
                    activity.handleDynamicLink()
                }
            }

            2->{
                val currentLiveData = p1 as Resource<*>
                when (currentLiveData.status) {
                    ResourceStatus.LOADING -> {
                        Timber.tag(activity.TAG).d(currentLiveData.status.name)

                    }

                    ResourceStatus.SUCCESS -> {
                        // Success and the error statuses both pass stateLiveData to
                        // addLifecycleObserver and set the default language before routing.
                        activity.addLifecycleObserver(activity.stateLiveData)
                        activity.setDefaultLanguage()
                        // A maintenance flag saved earlier, for example by a 502 response, sends
                        // the user to the inactive page even on success.
                        if (activity.sessionPref.prefs?.getBoolean(activity.sessionPref.maintenanceKey, false) == true) {
                            activity.navigateToInactivePage()
                        } else {
                            activity.routeNextScreen()
                        }

                    }

                    ResourceStatus.ERROR, ResourceStatus.INVALIDTOKEN -> {
                        activity.addLifecycleObserver(activity.stateLiveData)
                        activity.setDefaultLanguage()
                        val msg = currentLiveData.message

                        // The message is matched on its leading code text: "401..." logs out,
                        // "502..." marks maintenance, and anything else, a null message included,
                        // falls back to the stored maintenance flag.
                        when {
                            msg?.startsWith("401") == true -> {
                                try {
                                    activity.appConfig.logout()
                                } catch (ex: Exception) {
                                    activity.navigateToRegistration()
                                }
                            }
                            msg?.startsWith("502") == true -> {

                                // Persists the flag and message, so the maintenance check in the
                                // success branch also sees it on later results.
                                activity.sessionPref.editor?.let {
                                    it.putBoolean(activity.sessionPref.maintenanceKey, true)
                                    it.putString(activity.sessionPref.messageKey, activity.sessionPref.context.resources.getString(R.string.maintanance_message))
                                    it.apply()
                                }

                                activity.navigateToInactivePage()
                            }
                            else -> {
                                if (activity.sessionPref.prefs?.getBoolean(activity.sessionPref.maintenanceKey, false) == true) {
                                    activity.navigateToInactivePage()
                                } else {
                                    activity.routeNextScreen()
                                }
                            }


                        }
                        activity.isLoaded = false

                    }
                    ResourceStatus.NOINTERNET->{
                        activity.isLoaded = false
                        activity.addLifecycleObserver(activity.stateLiveData)
                        activity.setDefaultLanguage()
                        // isPending makes sure JsonDialogUtils.showNoInternetSheet runs only once across repeated PENDING
                        // updates.
                        if (!activity.isPending){
                            activity.isPending=true
                            JsonDialogUtils.showNoInternetSheet(activity.mContext)
                        }
                        // Passes a handler with case id 4, which lands in the Boolean branch at
                        // the end and calls initViewModel once the network is reported available;
                        // if setting up the observer throws, initViewModel runs at once instead.
                        try{
                            // Waits for network availability before initialising the view model
                            NetworkMonitorViewModel(activity.mContext).observe(activity,
                                ObserverAdapter(SplashActivityHandler(activity,4), 5))

                        }
                        catch (ex:Exception){
                            activity.initViewModel()
                            LoggerFactory.forTag(activity.TAG)
                            ex.toString()
                            ErrorLogger.log()
                        }
                    }
                    else -> {}
                }
            }
            3->{
                val currentLiveData = p1 as Resource<*>
                when (currentLiveData.status) {
                    ResourceStatus.LOADING -> {
                        Timber.tag(activity.TAG).d(currentLiveData.status.name)

                    }

                    ResourceStatus.SUCCESS -> {
                        Timber.tag(activity.TAG).d(currentLiveData.status.name)

                        activity.addLifecycleObserver(activity.updateLiveData)
                        // Nullable cast: with no data both pending fields keep their values and
                        // the status is null, so the update-type route below runs.
                        val profileData = currentLiveData.data as DriverProfileDataModel?
                        profileData?.profileCurrentStatus?.let {
                            activity.pendingRoute = it
                        }
                        profileData?.registrationNextStep?.let {
                            activity.pendingUrl = it
                        }
                        // Statuses are compared as exact strings, so only INACTIVE and ARCHIEVE go
                        // to the inactive page.
                        when (profileData?.profileCurrentStatus) {
                            "INACTIVE" , "ARCHIEVE" -> {
                                activity.navigateToInactivePage()
                            }
                            else -> {
                                // A missing update type becomes an empty string, which, like any
                                // value other than OPTIONAL or FORCEUPDATE, skips the version
                                // check.
                                val updateType = activity.sessionPref.all[activity.sessionPref.updateTypeKey] as String? ?: ""
                                when (updateType) {
                                    "OPTIONAL","FORCEUPDATE" -> activity.checkAppVersion()


                                    else -> activity.handleDynamicLink()
                                }
                            }
                        }
                        activity.isLoaded = false

                    }

                    ResourceStatus.ERROR,
                    ResourceStatus.INVALIDTOKEN -> {
                        activity.addLifecycleObserver(activity.updateLiveData)
                        LoggerFactory.forTag("ERROR_PRINT")
                        currentLiveData.toString()
                        ErrorLogger.log()
                        val msg = currentLiveData.message

                        // A 401 logs out, and a logout that throws falls back to registration.
                        if (msg?.startsWith("401")==true) {
                            try {
                                activity.appConfig.logout()
                            } catch (ex:Exception) {
                                activity.navigateToRegistration()
                            }
                        } else {
                            // Non-401 errors re-observe the splash state at most four times. After
                            // that, it moves on to the dynamic link step, as a load without an update does.
                            if(activity.retryCount < 4) {
                                activity.retryCount++
                                activity.observeSplashState()

                            } else {
                                activity.handleDynamicLink()
                            }
                        }
                        activity.isLoaded = false

                    }
                    ResourceStatus.NOINTERNET->{
                        // Here no internet only passes updateLiveData to addLifecycleObserver and
                        // clears isLoaded; no navigation follows.
                        activity.addLifecycleObserver(activity.updateLiveData)
                        activity.isLoaded = false

                    }
                    else -> {}
                }

            }

            else->{

                // Reached by every id other than 0 to 3, such as the 4 used in the no-internet
                // branch; a false value does nothing.
                val isAvailable = p1 as Boolean
                if (isAvailable)
                    activity.initViewModel()

            }
        }
    }
}
