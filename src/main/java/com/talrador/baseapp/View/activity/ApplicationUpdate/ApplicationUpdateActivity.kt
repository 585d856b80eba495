/*
 * Inflates the update screen by hand, finds its two required child views and wraps them in a
 * TextInputBinding. It then sets the status bar colour and icon style, hides the second child when
 * the stored user status is "FORCEUPDATE", and attaches an UpdateClickListener to each child with
 * index 0 or 1. If either child is missing from the layout, it throws with that view's resource
 * name instead of showing the screen.
 */
package com.talrador.baseapp.View.activity.ApplicationUpdate

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.base.BaseLocaleActivity
import app.binding.TextInputBinding
import com.talrador.baseapp.R
import app.location.contract.ViewContract
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import app.ui.insets.WindowInsetsHelper
import app.misc.ColorHelper
import app.update.listeners.UpdateClickListener
import logging.ErrorLogger
import session.SessionPreferences
import app.util2.isDarkMode
import androidx.viewbinding.ViewBindings
import ui.WindowUtils
import dagger.android.AndroidInjection

class ApplicationUpdateActivity : BaseLocaleActivity(), ViewContract {

    val tag = "ApplicationUpdateActivity"
    /**
     * Read only inside the try block of onCreate, so if it is still uninitialised the resulting
     * exception is caught and logged rather than crashing the screen.
     */
    lateinit var sessionPref: SessionPreferences
    lateinit var binding: TextInputBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so that injected fields are set before anything in
        // onCreate reads them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558430, null, false)
        // id of the child view looked up last, reported when it is missing
        var missingId = 2131363509
        // The TextView is looked up before the LinearLayout, and missingId is moved forward just
        // before each lookup, so the error below names whichever lookup failed first.
        val secondChild = ViewBindings.findChildViewById<TextView>(view, 2131363509)
        if (secondChild != null) {
            missingId = 2131363800
            val firstChild = ViewBindings.findChildViewById<LinearLayout>(view, 2131363800)
            if (firstChild != null) {
                val root = view as RelativeLayout
                binding = TextInputBinding(root, secondChild, firstChild, 0)
                setContentView(root)

                val lightStatusBars = !isDarkMode(this)
                val decorView = WindowUtils.applyStatusBarColor(window, R.color.screen_background_color)
                val keyboardController = ColorHelper(decorView)
                val sdkInt = Build.VERSION.SDK_INT
                // pick the insets controller implementation for the running API level
                val insetsHelper: WindowInsetsHelper
                // On API 30 and above the controller wraps window.insetsController and gets the
                // window assigned after construction; older levels pass the window to the
                // constructor.
                if (sdkInt >= Build.VERSION_CODES.R) {
                    val api30Controller = Api30WindowInsetsController(window.insetsController, keyboardController)
                    insetsHelper = api30Controller
                    api30Controller.window = window
                } else {
                    insetsHelper = if (sdkInt >= Build.VERSION_CODES.O) Api26WindowInsetsController(window, keyboardController)
                    else LegacyInsetsController(window, keyboardController)
                }
                insetsHelper.setLightStatusBars(lightStatusBars)

                try {
                    intent.getStringExtra("launching_page")
                    intent.getStringExtra("user_status")
                    val headerPrefModel = sessionPref.getUserData()
                    // When the status matches, the second child is removed from the layout, so its
                    // listener below can never be tapped.
                    if (headerPrefModel[sessionPref.userStatusKey] == "FORCEUPDATE") {
                        (binding.secondChild as TextView).visibility = View.GONE
                    }
                } catch (e: java.lang.Exception) {
                    ErrorLogger.logError(tag, e)
                }


                (binding.firstChild as LinearLayout).setOnClickListener(UpdateClickListener(this, 0))
                (binding.secondChild as TextView).setOnClickListener(UpdateClickListener(this, 1))
                // Returning here skips the throw, which is reached only when a lookup returned
                // null.
                return
            }
        }
        // If the TextView was found but the LinearLayout was not, missingId is already 2131363800,
        // so the message names the LinearLayout.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    companion object
}
