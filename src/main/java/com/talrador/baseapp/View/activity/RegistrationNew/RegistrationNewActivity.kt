/*
 * Hosts the registration flow. After injection it inflates the navigator layout and picks a
 * window-insets controller by SDK level to set the status bar icon appearance. It then creates the
 * registration view model and routes to a fragment based on the "pageType" extra. "home" opens
 * account setup, "newVehicle" opens verification, and anything else lets the navigator decide from
 * session preferences and an optional notification bundle. Any exception during view model
 * creation or routing is logged and not rethrown.
 */
package com.talrador.baseapp.View.activity.RegistrationNew

import androidx.lifecycle.ViewModelProvider
import app.base.BaseLocaleActivity
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.ui.insets.LegacyInsetsController
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.WindowInsetsHelper
import app.registration.upload.RegistrationViewModel
import logging.ErrorLogger
import android.os.Build
import android.os.Bundle
import app.binding.ContentHomeNavigatorBinding
import javax.inject.Inject
import ui.WindowUtils
import app.util2.isDarkMode
import app.misc.ColorHelper
import app.chart.DriverNavigator
import session.SessionPreferences
import dagger.android.AndroidInjection

class RegistrationNewActivity : BaseLocaleActivity(0), ViewContract {

    @Inject
    lateinit var sessionPref: SessionPreferences

    /**
     * The navigator is built on first use inside onCreate, after injection and setContentView have
     * run.
     */
    private val presenterLazy: Lazy<DriverNavigator> = lazy { DriverNavigator(this) }
    private val logTag = "RegistrationNewActivity"
    private var pageType: String = ""

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first so sessionPref and viewModelFactory are set before they are read
        // below, since reading an unset lateinit throws.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        val binding = ContentHomeNavigatorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Dark status bar icons only when the dark theme is not active
        val lightStatusBars = !isDarkMode(this)
        val keyboardController = ColorHelper(WindowUtils.prepareDecorView(window, 2131099800))
        val windowInsetsController: WindowInsetsHelper
        // API 30 and above wrap the platform insetsController, API 26–29 and older get their own
        // wrappers, and all three share the same keyboard helper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val api30Controller = Api30WindowInsetsController(window.insetsController, keyboardController)
            windowInsetsController = api30Controller
            api30Controller.window = window
        } else {
            windowInsetsController = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Api26WindowInsetsController(window, keyboardController)
            } else {
                LegacyInsetsController(window, keyboardController)
            }
        }
        windowInsetsController.setAppearanceLightStatusBars(lightStatusBars)
        try {
            // The view model is obtained through the injected factory, so it is created and scoped
            // to this activity before any fragment is shown.
            ViewModelProvider(this, viewModelFactory).get(RegistrationViewModel::class.java)

            // A missing extra becomes an empty string, which falls through to status-based
            // routing.
            pageType = intent.getStringExtra("pageType") ?: ""

            val bundle: Bundle? = intent.getBundleExtra("NOTIFICATION_ACTION")
            val navigator = presenterLazy.value
            val setupAccountState = pageType == "home"
            val newVehicleState = pageType == "newVehicle"
            if (setupAccountState) {
                navigator.showSetupAccountFragment()
            } else if (newVehicleState) {
                navigator.showVerificationFragment()
            } else {
                navigator.routeByStatus(sessionPref, bundle)
            }
        } catch (exception: Exception) {
            ErrorLogger.logError(logTag, exception)

        }
    }

    companion object
}
