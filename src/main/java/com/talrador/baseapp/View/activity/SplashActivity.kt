/*
 * Runs the launch screen: it sets up full-screen system bars, then observes the view model's
 * splash state and chooses the next step. routeNextScreen watches the update status for logged-in
 * users. For other users it checks app update info when the stored version type is OPTIONAL or
 * FORCEUPDATE, and otherwise reads a Firebase Dynamic Link. Results from Firebase, Play app update
 * and LiveData go to SplashActivityHandler or SplashFailureListener instances built with this
 * activity. Every path that reads splashViewModel needs initViewModel to have run first, and
 * errors in the link flow fall back to opening registration.
 */
package com.talrador.baseapp.View.activity

import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.WindowInsets
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import app.base.BaseLocaleActivity
import app.binding.PairLayoutBinding
import app.activity.callbacks.SplashInsetsListener
import app.activity.callbacks.SplashActivityHandler
import app.activity.callbacks.SplashFailureListener
import app.chart.SessionCleaner
import dagger.android.AndroidInjection
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.LanguageChooseModel
import com.talrador.baseapp.View.activity.RegistrationNew.RegistrationNewActivity
import com.talrador.baseapp.View.activity.message.INActivePageActivity
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import androidx.core.view.WindowCompat
import android.view.WindowInsetsController
import listeners.TaskListenerAdapter
import androidx.core.content.ContextCompat
import app.scanner.ObserverAdapter
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import logging.ErrorLogger
import session.SessionPreferences
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import app.util2.RideUiFactory
import app.common.viewmodel.ProfessionalViewModel
import java.util.ArrayList
import java.util.HashMap
import javax.inject.Inject

class SplashActivity : BaseLocaleActivity(), ViewContract {

    val TAG = "SplashActivity"
    lateinit var mContext: SplashActivity
    private var binding: PairLayoutBinding? = null
    /**
     * Set once the splash state is observed in initViewModel, and again in observeSplashState;
     * while true, initViewModel will not observe fetchSplashState a second time.
     */
    var isLoaded: Boolean = false
    var isPending: Boolean = false
    private var isRedirectHandled: Boolean = false
    var pendingRoute = ""
    var pendingUrl = ""

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var sessionPref: SessionPreferences

    @Inject
    lateinit var appConfig: SessionCleaner

    private lateinit var splashViewModel: ProfessionalViewModel

    /**
     * Holds the LiveData returned by fetchSplashState after initViewModel observes it;
     * updateLiveData holds the one from fetchUpdateStatus.
     */
    var stateLiveData: MutableLiveData<*>? = null
    var updateLiveData: MutableLiveData<*>? = null
    var retryCount = 0

    /**
     * Removes every observer this activity owns on the given LiveData and adds none; a null
     * argument is ignored.
     */
    fun addLifecycleObserver(liveData: LiveData<*>?) {
        if (liveData != null) {
            liveData.removeObservers(this)
        }
    }

    /**
     * Opens registration when logged in, otherwise reads the incoming Firebase Dynamic Link.
     */
    fun handleDynamicLink() {
        try {
            // Reads login state through the view model's repository, so if initViewModel has not
            // set splashViewModel the access throws and the catch below opens registration.
            val lgn = splashViewModel.repository.sessionManager.isLoggedIn()

            if (!lgn) {
                // The link is read from the launching intent, and the listeners are bound to this
                // activity rather than registered globally.
                FirebaseDynamicLinks.getInstance()
                    .getDynamicLink(intent)
                    .addOnSuccessListener(this, TaskListenerAdapter(SplashActivityHandler(this, 0), 8))
                    .addOnFailureListener(this, SplashFailureListener(this, 0))
            } else {
                navigateToRegistration()
            }
        } catch (e: Exception) {
            // A failure here still moves the user to registration instead of leaving the splash
            // screen open.
            navigateToRegistration()
            e.toString()
        }
    }

    /**
     * Requests app update info when the stored version code is above 111772.
     */
    fun checkAppVersion() {
        try {
            // The map only carries the stored version code under the proffVersion key.
            val options = HashMap<String, Any?>()
            options[sessionPref.proffVersion] =
                sessionPref.sharedPreferences?.getInt(sessionPref.proffVersion, 0)

            // A missing key reads as 0, and a null preferences object yields null, which the safe
            // cast turns into 0; both go to handleDynamicLink. A stored 111773 requests update
            // info, while 111772 does not.
            val online = (options[sessionPref.proffVersion] as? Int ?: 0) > 111772

            if (online) {
                AppUpdateManagerFactory.create(mContext)
                    .appUpdateInfo
                    .addOnSuccessListener(TaskListenerAdapter(SplashActivityHandler(this, 1), 9))
                    .addOnFailureListener(
                        SplashFailureListener(this, 1)
                    )
            } else {
                handleDynamicLink()
            }
        } catch (e: Exception) {
            e.toString()
            handleDynamicLink()
        }
    }

    /**
     * Initialize shared ViewModel and observe state.
     */
    fun initViewModel() {
        try {
            // Must run before routeNextScreen, handleDynamicLink or observeSplashState, since all
            // of them read splashViewModel.
            splashViewModel = ViewModelProvider(this, viewModelFactory)[ProfessionalViewModel::class.java]

            if (!isLoaded) {
                isLoaded = true
                stateLiveData = splashViewModel.fetchSplashState()
                val lifecycleOwner = this
                // The observation is tied to this activity's lifecycle, so no updates arrive after
                // it is destroyed.
                val observer = ObserverAdapter(SplashActivityHandler(this, 2), 5)
                (stateLiveData as MutableLiveData<*>).observe(lifecycleOwner, observer)
            }
        } catch (e: Exception) {
            e.toString()
            ErrorLogger.logException(TAG, e)
        }
    }

    /**
     * Observes the view model's update status.
     */
    fun observeSplashState() {
        try {
            isLoaded = true
            // Each call registers another observer on whatever LiveData fetchUpdateStatus returns;
            // unlike initViewModel, there is no isLoaded guard here.
            updateLiveData = splashViewModel.fetchUpdateStatus()
            val lifecycleOwner = this
            val observer = ObserverAdapter(SplashActivityHandler(this, 3), 5)
            (updateLiveData as MutableLiveData<*>).observe(lifecycleOwner, observer)
        } catch (e: Exception) {
            e.toString()
            ErrorLogger.logException(TAG, e)
        }
    }

    /**
     * Determines the next screen based on login status and the stored app version type.
     */
    fun routeNextScreen() {
        // A logged-in user goes straight to update-status observation, skipping the version and
        // dynamic link checks.
        if (splashViewModel.repository.sessionManager.isLoggedIn()) {
            observeSplashState()
            return
        }

        // A missing key gives null, which takes the handleDynamicLink branch. The match is
        // case-sensitive, so "optional" also goes to the link flow.
        val versionType = sessionPref.getAppSettings()[sessionPref.appVersionTypeKey]

        // Check for forced or optional updates
        if (versionType == "OPTIONAL" ||
            versionType == "FORCEUPDATE"
        ) {
            checkAppVersion()
        } else {
            handleDynamicLink()
        }
    }

    fun navigateToRegistration() {
        try {
            val registration = Intent(mContext, RegistrationNewActivity::class.java)
            // The launching extras are forwarded as one nested Bundle, which is null when the
            // splash was started without extras.
            registration.putExtra("NOTIFICATION_ACTION", intent.extras)
            startActivity(registration)
            // finish removes the splash from the back stack, so pressing back on the next screen
            // does not return here.
            finish()
        } catch (e: Exception) {
            e.toString()
            ErrorLogger.logException(TAG, e)
        }
    }

    fun navigateToInactivePage() {
        val intent = Intent(mContext, INActivePageActivity::class.java)
        startActivity(intent)
        finish()
    }

    fun setDefaultLanguage() {
        try {
            // Resources.getSystem reflects the device configuration, not any locale this app
            // applied to its own resources.
            val locales = Resources.getSystem().configuration.locales
            val deviceLang = locales[0].language
            val languageList = ArrayList<LanguageChooseModel>()
            languageList.add(RideUiFactory.ENGLISH)
            languageList.add(RideUiFactory.SPANISH)
            val languageCodes = ArrayList<String?>()
            for (model in languageList) languageCodes.add(model.lngCode)
            val isSupportedLanguage = languageCodes.isNotEmpty() && languageCodes.contains(deviceLang)

            // A language is written only when the selected-language flag is unset (or preferences
            // are null) or the stored language is blank; an earlier choice is kept.
            if (!(sessionPref.sharedPreferences?.getBoolean(sessionPref.languageSelectedKey, false) ?: false) ||
                sessionPref.getSelectedLanguage().isBlank()
            ) {
                // A device language equal to the lngCode of either model is stored as is; any
                // other device language stores "en".
                sessionPref.setSelectedLanguage(if (isSupportedLanguage) deviceLang else "en")
            }
        } catch (e: Exception) {
            e.toString()
            ErrorLogger.logException(TAG, e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection and installSplashScreen both run before super.onCreate, the latter as the
        // core-splashscreen library requires.
        AndroidInjection.inject(this)
        installSplashScreen()
        super.onCreate(savedInstanceState)
        binding = PairLayoutBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        // On API 30 and above, both system bars are hidden and a swipe reveals them only briefly;
        // older versions hand insets to SplashInsetsListener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false)
            val controller = getWindow().insetsController
            if (controller != null) {
                controller.hide(
                    WindowInsets.Type.statusBars() or
                            WindowInsets.Type.navigationBars()
                )
                controller.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            getWindow().decorView
                .setOnApplyWindowInsetsListener(SplashInsetsListener())
        }
        // mContext is set only here, so color lookups and navigation that use it must come after
        // this line.
        mContext = this
        try {
            window.navigationBarColor =
                ContextCompat.getColor(mContext, R.color.colorPrimaryDark)
            window.statusBarColor = ContextCompat.getColor(window.context, R.color.colorPrimaryDark)
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = false
            binding!!.rootView.setBackgroundColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.colorPrimaryDark
                )
            )
        } catch (e: Exception) {
            // A styling failure is only logged; the view model setup below still runs.
            ErrorLogger.logException(TAG, e)
        }
        // Starts the state observation last, once mContext and the window are ready.
        initViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the binding so the destroyed activity's views are not kept.
        binding = null
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
