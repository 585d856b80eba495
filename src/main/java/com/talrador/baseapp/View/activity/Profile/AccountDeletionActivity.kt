/*
 * Builds the account deletion screen. It inflates a layout, checks that five required child views
 * exist, wraps three of them in a MultiLayoutBinding held in binding, and shows the result. It
 * then colours the status bar and picks a window-insets helper by API level to set the status bar
 * icon mode. Next it fills the toolbar title and two option rows with text and padding, and
 * attaches three AccountDeletionClickListener instances that are told apart only by the index 0, 1
 * or 2 they receive with the activity. binding exists from onCreate until onDestroy.
 */
package com.talrador.baseapp.View.activity.Profile

import dagger.android.AndroidInjection
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.base.BaseLocaleActivity
import app.binding.ImageCardBinding
import app.binding.MultiLayoutBinding
import app.profile.callbacks.AccountDeletionClickListener
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.card.MaterialCardView
import app.location.contract.ViewContract
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import keyboard.KeyboardController
import logging.ErrorLogger
import app.util2.isDarkMode
import app.ui.insets.WindowInsetsHelper
import ui.WindowUtils

class AccountDeletionActivity : BaseLocaleActivity(0), ViewContract {

    /**
     * Holds the bound views from onCreate until onDestroy and is null outside that span; every
     * later binding!! relies on onCreate having set it first.
     */
    private var binding: MultiLayoutBinding? = null
    val TAG: String = "AccountDeletionActivity"

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Dagger injection runs before super.onCreate, which is the order dagger.android uses for
        // activities.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // The view is inflated without a parent and is attached only by setContentView, once every
        // required child has been found.
        val rootView: View = layoutInflater.inflate(2131558429, null, false)
        // Each required child is looked up in turn; the first missing one is reported below.
        var missingId = 2131362375
        // The lookups are nested, so the first null result stops the chain with missingId still
        // holding that view's id. For example, a layout without the toolbar leaves missingId at
        // the fifth id checked.
        val cardButtonView: View? = ViewBindings.findChildViewById<View>(rootView, 2131362375)
        if (cardButtonView != null) {
            val cardButton = MultiLayoutBinding.bindMaterial(cardButtonView)
            missingId = 2131362760
            // This view is only tested for presence; it is not kept in the binding.
            if ((ViewBindings.findChildViewById<TextView>(rootView, 2131362760)) != null) {
                missingId = 2131362799
                val loadingButtonView: View? = ViewBindings.findChildViewById<View>(rootView, 2131362799)
                if (loadingButtonView != null) {
                    val loadingButton = MultiLayoutBinding.bind(loadingButtonView)
                    missingId = 2131362880
                    if ((ViewBindings.findChildViewById<LottieAnimationView>(rootView, 2131362880)) != null) {
                        missingId = 2131363721
                        val toolbarView: View? = ViewBindings.findChildViewById<View>(rootView, 2131363721)
                        if (toolbarView != null) {
                            val toolbar = ImageCardBinding.bind(toolbarView)
                            val layout = rootView as ConstraintLayout
                            // The cast assumes the inflated root is a ConstraintLayout; any other
                            // root type throws ClassCastException here.
                            this.binding = MultiLayoutBinding(layout, cardButton, loadingButton, toolbar, 0)
                            setContentView(layout)

                            // Status bar colour and icon appearance
                            val currentWindow = window
                            isDarkMode(this@AccountDeletionActivity)
                            // applyStatusBarColor returns the decor view, which KeyboardController
                            // wraps for whichever insets helper is chosen below.
                            val decorView = WindowUtils.applyStatusBarColor(currentWindow, 2131100582)
                            val keyboardController = KeyboardController(decorView)
                            val sdkInt = Build.VERSION.SDK_INT
                            val insetsHelper: WindowInsetsHelper
                            // API 30 and up use the window's own insetsController, API 26 to 29
                            // use Api26WindowInsetsController, and older versions use
                            // LegacyInsetsController. All three sit behind WindowInsetsHelper, so
                            // the call after the branch is the same for each.
                            if (sdkInt >= Build.VERSION_CODES.R) {
                                val api30Controller =
                                    Api30WindowInsetsController(currentWindow.insetsController, keyboardController)
                                insetsHelper = api30Controller
                                // Only the API 30 controller receives the window after
                                // construction.
                                api30Controller.window = currentWindow
                            } else {
                                insetsHelper = if (sdkInt >= Build.VERSION_CODES.O) Api26WindowInsetsController(
                                    currentWindow,
                                    keyboardController
                                ) else LegacyInsetsController(currentWindow, keyboardController)
                            }
                            // The flag is fixed at false here, so the icon mode does not follow
                            // the theme.
                            insetsHelper.setLightStatusBars(false)

                            // A failure while setting text or padding is logged and swallowed, so
                            // the click listeners below are still attached.
                            try {
                                val binding = this.binding!!
                                (binding.thirdSlot as ImageCardBinding).title.text =
                                    resources.getString(2131951913)
                                // Both option rows get the same padding: one dimension for left
                                // and right, another for top and bottom.
                                val secondSlot = binding.secondSlot as MultiLayoutBinding
                                (secondSlot.root as ConstraintLayout).setPadding(
                                    resources.getDimensionPixelSize(2131165243),
                                    resources.getDimensionPixelSize(2131165838),
                                    resources.getDimensionPixelSize(2131165243),
                                    resources.getDimensionPixelSize(2131165838)
                                )
                                (secondSlot.thirdSlot as TextView).text = resources.getString(2131952145)
                                val slot = binding.slot as MultiLayoutBinding
                                (slot.root as ConstraintLayout).setPadding(
                                    resources.getDimensionPixelSize(2131165243),
                                    resources.getDimensionPixelSize(2131165838),
                                    resources.getDimensionPixelSize(2131165243),
                                    resources.getDimensionPixelSize(2131165838)
                                )
                                (slot.thirdSlot as TextView).text = resources.getString(2131951913)
                            } catch (ex: Exception) {
                                ErrorLogger.log(TAG, ex)
                            }

                            // The indexes are 0 for the toolbar icon, 1 for the second slot's
                            // CardView and 2 for the slot's MaterialCardView;
                            // AccountDeletionClickListener gets each index together with the
                            // activity.
                            val binding = this.binding!!
                            (binding.thirdSlot as ImageCardBinding).icon.setOnClickListener(
                                AccountDeletionClickListener(this@AccountDeletionActivity, 0)
                            )
                            ((binding.secondSlot as MultiLayoutBinding).secondSlot as CardView).setOnClickListener(
                                AccountDeletionClickListener(this@AccountDeletionActivity, 1)
                            )
                            ((binding.slot as MultiLayoutBinding).secondSlot as MaterialCardView).setOnClickListener(
                                AccountDeletionClickListener(this@AccountDeletionActivity, 2)
                            )
                            // This is the normal exit; only a failed lookup falls through to the
                            // throw below.
                            return
                        }
                    }
                }
            }
        }
        // getResourceName turns the id of the first view not found into its resource name for the
        // message.
        val resourceName = rootView.resources.getResourceName(missingId)
        // A layout without any one required child fails here at creation instead of later at first
        // use.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    public override fun onDestroy() {
        super.onDestroy()

        this.binding = null // Free references.
    }
}
