/*
 * Hosts a single fragment container and opens either the redeem screen or the rewards home screen
 * in it. onCreate inflates the flow layout, fails fast if the container is missing, and sets the
 * status bar style by API level. It then shows RedeemFragment when the intent says the user came
 * from the rating page or the saved rating-page flag is set, and RewardsHomeFragment otherwise.
 */
package com.talrador.baseapp.View.activity.Reward

import dagger.android.AndroidInjection
import android.os.Build
import android.os.Bundle
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.commit
import androidx.viewbinding.ViewBindings
import app.base.BaseLocaleActivity
import com.talrador.baseapp.R
import app.location.contract.ViewContract
import ui.WindowUtils
import logging.ErrorLogger
import rewards.RedeemFragment
import rewards.RewardsHomeFragment
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import app.ui.insets.WindowInsetsHelper
import javax.inject.Inject
import app.misc.ColorHelper
import session.SessionPreferences
import app.util2.isDarkMode

class RewardsMainActivity : BaseLocaleActivity(0), ViewContract {

    val logTag: String = "RewardsMainActivity"

    var openedFromRating: Boolean = false

    @Inject
    lateinit var sessionPref: SessionPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_flow, null, false)
        // Checking the container before setContentView turns a layout mismatch into an immediate
        // exception naming the missing id, rather than a failure at the later fragment commit.
        if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.fragment_container) == null) {
            val resourceName = view.resources.getResourceName(R.id.fragment_container)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        setContentView(view as ConstraintLayout)

        // Status bar colour and icon appearance
        val activityWindow = window
        // The insets selection matches the redeem screen but uses a black status bar; icons are
        // dark only outside dark mode.
        val isAppearanceLightStatusBars = !isDarkMode(this@RewardsMainActivity)
        val decorView = WindowUtils.applyStatusBarColor(activityWindow, R.color.Global_Neutral_Black)
        val colorHelper = ColorHelper(decorView)
        val sdkInt = Build.VERSION.SDK_INT
        val insetsController: WindowInsetsHelper
        if (sdkInt >= Build.VERSION_CODES.R) {
            val api30Controller = Api30WindowInsetsController(activityWindow.insetsController, colorHelper)
            insetsController = api30Controller
            api30Controller.window = activityWindow
        } else {
            insetsController = if (sdkInt >= Build.VERSION_CODES.O) {
                Api26WindowInsetsController(activityWindow, colorHelper)
            } else {
                LegacyInsetsController(activityWindow, colorHelper)
            }
        }
        insetsController.setLightStatusBars(isAppearanceLightStatusBars)

        try {
            intent.getBooleanExtra("FROM_RATING_PAGE", false).also {
                openedFromRating = if (it) {
                    true
                } else {
                    // Without the extra, the saved rating-page flag decides; if prefs is null the
                    // !! throws, the catch logs it, and no fragment is added.
                    sessionPref.prefs?.getBoolean(sessionPref.ratingPageKey, false)!!
                }
            }
            // Fragments are added only on first creation; after a configuration change the
            // fragment manager restores the previous one, and replacing it again would discard its
            // state.
            if (savedInstanceState == null && openedFromRating) {
                supportFragmentManager.commit {
                    replace(R.id.fragment_container, RedeemFragment())
                }
            } else if (savedInstanceState == null) {
                supportFragmentManager.commit {
                    replace(R.id.fragment_container, RewardsHomeFragment())
                }
            }
        } catch (error: Exception) {
            ErrorLogger.log(logTag, error)
        }
    }
}
