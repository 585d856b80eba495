/*
 * Shows a screen telling the user the account is blocked until a date taken from the stored driver
 * profile. onCreate inflates the layout and checks each required child view in turn, throwing if
 * one is absent. Only when all are found does it build the nested MultiLayoutBinding, style the
 * status bar through setWindowFlags, set the content view and fill in the texts. Text filling runs
 * inside a try that only logs failures, so the two click listeners are attached either way.
 * onDestroy then drops the binding.
 */
package com.talrador.baseapp.View.activity.message

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import app.base.BaseLocaleActivity
import app.binding.ImageCardBinding
import app.binding.MultiLayoutBinding
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import date.DateUtils
import app.ui.insets.WindowInsetsHelper
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import javax.inject.Inject
import listeners.ActivityClickListener
import logging.ErrorLogger
import app.misc.ColorHelper
import session.SessionPreferences
import app.util2.isDarkMode
import app.common.viewmodel.ProfessionalViewModel
import dagger.android.AndroidInjection

class BlockedMessageShowActivity : BaseLocaleActivity(0), ViewContract {
    companion object {
        const val DEFAULT_FLAGS = 0
    }

    /**
     * Assigned only after every required view is found in onCreate and cleared in onDestroy, so it
     * is non-null only between those two points.
     */
    private var binding: MultiLayoutBinding? = null

    @Inject
    lateinit var sessionPref: SessionPreferences

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    private val tag = "BlockedMessageShowActivity"

    /**
     * Picks the insets helper by SDK level: API 30 and up uses the window's insetsController,
     * while API 26 to 29 and older levels wrap the window itself, each with a ColorHelper over the
     * decor view. Status bar icons are then set to the non-light style whatever the theme.
     */
    fun setWindowFlags() {
        val w: Window = window
        isDarkMode(this)
        w.statusBarColor = ContextCompat.getColor(w.context, 2131100582)
        val windowInsetsHelper: WindowInsetsHelper
        val decorView = w.decorView
        val colorHelper = ColorHelper(decorView)
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val api30Controller = Api30WindowInsetsController(w.insetsController, colorHelper)
            windowInsetsHelper = api30Controller
            api30Controller.window = w
        } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            windowInsetsHelper = Api26WindowInsetsController(w, colorHelper)
        } else {
            windowInsetsHelper = LegacyInsetsController(w, colorHelper)
        }
        windowInsetsHelper.setLightStatusBar(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so sessionPref and viewModelFactory are set before
        // anything below reads them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(2131558438, null, false)
        // missingId always holds the ID of the view being checked, and a null lookup makes the
        // nested ifs fall through to the throw with that ID; for example, a found second slot but
        // an absent card leaves 2131362099.
        var missingId = 2131362098
        val secondSlotView = ViewBindings.findChildViewById<View>(root, 2131362098)
        if (secondSlotView != null) {
            val secondSlot = MultiLayoutBinding.bind(secondSlotView)
            missingId = 2131362099
            if ((ViewBindings.findChildViewById<CardView>(root, 2131362099)) != null) {
                missingId = 2131362387
                val messageView = (ViewBindings.findChildViewById<TextView>(root, 2131362387))
                if (messageView != null) {
                    val layout = root as ConstraintLayout
                    missingId = 2131363700
                    if ((ViewBindings.findChildViewById<TextView>(root, 2131363700)) != null) {
                        missingId = 2131363721
                        val toolbarView = ViewBindings.findChildViewById<View>(root, 2131363721)
                        if (toolbarView != null) {
                            val toolbar = ImageCardBinding.bind(toolbarView)
                            val binding = MultiLayoutBinding(layout, messageView, secondSlot, toolbar, 1)
                            this.binding = binding
                            setWindowFlags()
                            setContentView(binding.root as ConstraintLayout)
                            try {
                                val viewModel = ViewModelProvider(this, viewModelFactory)
                                    .get(ProfessionalViewModel::class.java)
                                // A missing profile or blockedTill value falls back to an empty
                                // string before the date is formatted into the message.
                                val blockedTillDate = sessionPref.driverProfile()?.blockedTill ?: ""
                                val blockMessage = String.format(
                                    resources.getString(2131951658),
                                    DateUtils.formatIsoDateUtc(blockedTillDate)
                                )
                                (binding.thirdSlot as ImageCardBinding).title.text = resources.getString(2131951706)
                                ((binding.secondSlot as MultiLayoutBinding).thirdSlot as TextView).text =
                                    resources.getString(2131951899)
                                (binding.slot as TextView).text = blockMessage
                            } catch (e: Exception) {
                                ErrorLogger.log(tag, e)
                            }
                            ((binding.secondSlot as MultiLayoutBinding).secondSlot as CardView)
                                .setOnClickListener(ActivityClickListener(this, 0))
                            (binding.thirdSlot as ImageCardBinding).icon.setOnClickListener(ActivityClickListener(this, 1))
                            return
                        }
                    }
                }
            }
        }
        // Reached only when some required view lookup returned null; the message names the
        // resource of the last ID checked.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroy() {
        super.onDestroy()
        this.binding = null
    }
}
