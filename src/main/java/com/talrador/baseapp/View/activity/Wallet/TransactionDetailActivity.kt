/*
 * Shows the details of one wallet transaction that arrives as a JSON intent extra. onCreate
 * injects dependencies, then binds and checks every required view, then sets a dark-background
 * status bar style through a controller chosen by API level. It then parses the transaction, looks
 * up the user's currency symbol from session preferences, and fills the views with the amount,
 * date, type, id and a status-dependent animation and colour. Errors while filling are logged and
 * do not close the screen. Click listeners are attached to two views last, and onDestroy releases
 * the binding.
 */
package com.talrador.baseapp.View.activity.Wallet

import app.binding.DetailBinding
import app.binding.ImageCardBinding
import app.base.BaseLocaleActivity
import app.location.contract.ViewContract
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import app.ui.insets.WindowInsetsHelper
import logging.ErrorLogger
import androidx.core.content.ContextCompat
import date.DateUtils
import keyboard.KeyboardController
import util.applyWindowSettings
import app.util2.CurrencySymbols
import app.util2.RideUiFactory
import app.wallet.listeners.TransactionDetailClickListener
import session.SessionPreferences
import ui.WindowUtils

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import com.airbnb.lottie.LottieAnimationView
import com.google.gson.Gson
import com.talrador.baseapp.Repository.database.Model.WalletModel.WalletTransactionListModel

import javax.inject.Inject

class TransactionDetailActivity : BaseLocaleActivity(0), ViewContract {

    val tag = "TransactionDetailActivity"
    /**
     * Non-null only between a successful bind in onCreate and onDestroy; the !! uses below depend
     * on that window.
     */
    private var binding : DetailBinding? = null
    /**
     * Stays null when the extra is absent, and then the view-filling block is skipped.
     */
    var transaction : WalletTransactionListModel? = null
    @Inject
    lateinit var sessionPref : SessionPreferences
    private var currency: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so sessionPref is populated before anything below reads it.
        dagger.android.AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        // Bind the layout's views; the first missing one is reported by its id
        val root = layoutInflater.inflate(2131558502, null, false)
        // Updated before each lookup, so when the block returns null it still holds the id of the
        // first view that was not found.
        var missingId = 2131361936
        // The bind label makes each failed lookup leave only this block with null, not onCreate
        // itself.
        binding = run bind@{
            val amountText = ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@bind null
            missingId = 2131361937
            ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@bind null
            missingId = 2131362234
            val backImage = ViewBindings.findChildViewById<ImageView>(root, missingId) ?: return@bind null
            missingId = 2131362352
            val infoText = ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@bind null
            missingId = 2131362353
            ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@bind null
            missingId = 2131362881
            val animationView = ViewBindings.findChildViewById<LottieAnimationView>(root, missingId) ?: return@bind null
            // Throws ClassCastException if the inflated root is not a ConstraintLayout.
            val layout = root as ConstraintLayout
            missingId = 2131363572
            val dateText = ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@bind null
            missingId = 2131363573
            ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@bind null
            missingId = 2131363699
            ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@bind null
            missingId = 2131363700
            val typeText = ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@bind null
            missingId = 2131363731
            val headerRoot: View = ViewBindings.findChildViewById<View>(root, missingId) ?: return@bind null
            // This child is wrapped in its own binding rather than passed on as a plain view.
            val header = ImageCardBinding.bind(headerRoot)
            missingId = 2131363761
            val statusText = ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@bind null
            missingId = 2131363762
            val idText = ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@bind null
            missingId = 2131363763
            ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@bind null
            missingId = 2131363764
            ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@bind null
            DetailBinding(layout, amountText, backImage, infoText, animationView, dateText, typeText,
                header, statusText, idText)
        }
        // Fails fast; getResourceName turns the numeric id into a readable package:type/entry name
        // for the message.
        if (binding == null) {
            val resourceName = root.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // Content is set only after every required view has been found.
        setContentView(root)

        // Status bar colour, then a non-light status bar appearance
        val activityWindow = window
        applyWindowSettings(this)
        val decorView = WindowUtils.applyStatusBarColor(activityWindow, 2131100582)
        val keyboardController = KeyboardController(decorView)
        val sdkInt = Build.VERSION.SDK_INT
        val insetsController: WindowInsetsHelper
        // Uses the platform insets controller on API 30 and above, the Api26 variant on 26 to 29,
        // and the legacy one below that; all share WindowInsetsHelper, so the call after the
        // branch works for each.
        if (sdkInt >= Build.VERSION_CODES.R) {
            val controller = Api30WindowInsetsController(activityWindow.insetsController, keyboardController)
            insetsController = controller
            controller.window = activityWindow
        } else {
            insetsController = if (sdkInt >= Build.VERSION_CODES.O) Api26WindowInsetsController(activityWindow, keyboardController)
            else LegacyInsetsController(activityWindow, keyboardController)
        }
        insetsController.setAppearanceLightStatusBars(false)

        // Anything thrown while parsing or filling views, such as bad JSON, is caught and logged;
        // the listeners below are still attached.
        try {
            intent?.getStringExtra("walletTransaction")?.let {
                transaction = Gson().fromJson(it, WalletTransactionListModel::class.java)
            }
            val map = sessionPref.getUserDetails()
            val currencyCode = map[sessionPref.currencyCodeKey] as String?
            currency = CurrencySymbols.getSymbol2(currencyCode ?: "")
            // Matching is exact and case-sensitive, so "success" or a null status falls to the
            // last pair; each pair holds an animation resource and a colour resource used for the
            // status view.
            val (animId, walletTextColorRes) = when(transaction?.transaction_status){
                "SUCCESS" -> Pair(2131886124, 2131099787)
                "PENDING" -> Pair(2131886102, 2131099728)
                else ->   Pair(2131886088, 2131100486)
            }
            // Only the exact string "CREDIT" picks the first label; any other value, or null,
            // picks the second.
            val action = if (transaction?.payment_type == "CREDIT") resources.getString(
                2131951696) else resources.getString(
                2131951697)

            val formattedAmount = transaction?.transaction_amount?.let {
                val value = it.toDouble()
                String.format(DateUtils.locale, "%.2f", value).ifEmpty { value.toString() }
            }
            // With currency "$" and amount "12.50" this gives "$ 12.50"; a null amount is
            // interpolated as the text "null".
            val amount = "$currency $formattedAmount"

            if (transaction != null) {
                // binding cannot be null here, because onCreate already threw if any view was
                // missing.
                binding!!.run {
                    (closeView as ImageCardBinding).title.text = resources.getString(2131951939)
                    (actionView as TextView).text = transaction?.transactionType?.uppercase()
                    (bodyView as TextView).text = DateUtils.formatIsoDateTime(14, transaction!!.transaction_date, null)
                    (titleView as TextView).text = amount
                    (iconView as TextView).text = transaction?.transaction_id
                    (subtitleView as LottieAnimationView).setAnimation(animId)
                    (buttonView as TextView).text = action
                    // The status view takes its background tint and its text colour from the same
                    // colour resource chosen above.
                    val statusView = footerView as TextView
                    statusView.backgroundTintList = ContextCompat.getColorStateList(statusView.context, walletTextColorRes)
                    statusView.setTextColor(ContextCompat.getColor(statusView.context, walletTextColorRes))
                    // The label is built from the raw status string, not from the pair chosen by
                    // the when expression.
                    statusView.text = RideUiFactory.rideStatusLabel(statusView.context, transaction?.transaction_status)
                }
            }
        } catch (e: Exception) {
            // Logged under the activity's tag; views that were already set keep their values.
            ErrorLogger.logError(tag, e)
        }

        (binding!!.closeView as ImageCardBinding).icon.setOnClickListener(
            TransactionDetailClickListener(
                this,
                DEFAULT_FLAG
            )
        )
        (binding!!.imageView as ImageView).setOnClickListener(
            TransactionDetailClickListener(
                this,
                1
            )
        )

    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the references to the inflated views once the activity is destroyed.
        binding = null
    }

    companion object {
        /**
         * Passed to the listener on the header icon; the other listener gets 1, so the two clicks
         * can be told apart.
         */
        const val DEFAULT_FLAG = 0

    }
}
