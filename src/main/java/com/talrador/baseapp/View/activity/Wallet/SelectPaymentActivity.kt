/*
 * Lets the user choose which payment modes they accept and sends the choice to the server.
 * onCreate binds the layout by hand, sets up status-bar insets, creates the view model and the
 * MultiViewAdapter, reads the stored driver profile and then calls loadPaymentModes. That method
 * rebuilds paymentItems as two headers, one checkable row per mode and a done button, and submits
 * a copy to the adapter. submitSelection collects the checked rows into a JSON body for
 * updatePaymentModes, using setLoading to swap the button for a loading copy while the request
 * runs.
 */
package com.talrador.baseapp.View.activity.Wallet

import app.binding.CardBinding2
import app.binding.ImageCardBinding
import app.callback.CallbackAdapter
import app.base.BaseLocaleActivity
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import app.ui.adapter2.MultiViewAdapter
import session.SessionPreferences
import app.ui.insets.WindowInsetsHelper
import logging.ErrorLogger
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.talrador.baseapp.Repository.database.Model.DriverProfileModel.DriverProfileDataModel
import com.stripe.android.dordevik.ui.ResourceResultLambda
import app.ui.listeners2.DispatchClickListener
import app.chart.ObjectHolder
import app.wallet.listeners.CallbackDispatcher
import app.ui3.ButtonModel
import app.ui3.CommonTextModel
import app.ui3.SelectPaymentType
import app.ui3.SelectPaymentUIModel
import app.common.viewmodel.ProfessionalViewModel
import keyboard.KeyboardController
import ui.WindowUtils
import app.util2.RideUiFactory
import util.applyWindowSettings
import javax.inject.Inject

class SelectPaymentActivity : BaseLocaleActivity(0), ViewContract {

    val tag = "SelectPaymentActivity"
    var binding: CardBinding2? = null

    @Inject lateinit var viewModelFactory: ViewModelFactory
    @Inject lateinit var sessionPref: SessionPreferences
    lateinit var commonViewModel: ProfessionalViewModel

    /**
     * Created in onCreate around CallbackDispatcher(this, 1); it only ever receives copies of
     * paymentItems.
     */
    var adapter: MultiViewAdapter? = null
    /**
     * Holds CommonTextModel headers, SelectPaymentType rows and one ButtonModel in display order;
     * loadPaymentModes replaces it and setLoading edits it in place.
     */
    var paymentItems = ArrayList<Any>()
    /**
     * Null when no profile is stored; then no mode counts as already selected and professionalId
     * is sent as null.
     */
    var driverProfile: DriverProfileDataModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dagger.android.AndroidInjection.inject(this)

        // The layout is bound by hand; a missing child view ends in a NullPointerException naming it.
        val view = layoutInflater.inflate(2131558493, null, false)
        val root = view as ConstraintLayout
        // missingId starts at the toolbar id and changes to the list id only when the toolbar was
        // found but the list was not, so the exception names the first missing view.
        var missingId = 2131363721
        val toolbarView = ViewBindings.findChildViewById<View>(view, 2131363721)
        if (toolbarView != null) {
            val toolbarBinding = ImageCardBinding.bind(toolbarView)
            val paymentsView = ViewBindings.findChildViewById<RecyclerView>(view, 2131363867)
            if (paymentsView != null) {
                binding = CardBinding2(root, toolbarBinding, paymentsView, 2)
                setContentView(root)

                val currentWindow = window
                applyWindowSettings(this)
                val decorView = WindowUtils.setStatusBarColor(currentWindow, 2131100582)
                val keyboardController = KeyboardController(decorView)
                val sdkInt = Build.VERSION.SDK_INT
                val insetsHelper: WindowInsetsHelper
                // Same choice as elsewhere: 30 and up uses the platform controller plus the
                // window, 26 to 29 the API 26 helper, older versions the legacy one.
                if (sdkInt >= Build.VERSION_CODES.R) {
                    val insetsController = currentWindow.insetsController
                    val controller = Api30WindowInsetsController(insetsController, keyboardController)
                    insetsHelper = controller
                    controller.window = currentWindow
                } else {
                    insetsHelper = if (sdkInt >= Build.VERSION_CODES.O) {
                        Api26WindowInsetsController(currentWindow, keyboardController)
                    } else {
                        LegacyInsetsController(currentWindow, keyboardController)
                    }
                }
                insetsHelper.setLightStatusBars(false)

                try {
                    commonViewModel = ViewModelProvider(this, viewModelFactory).get(ProfessionalViewModel::class.java)
                    val listener = CallbackDispatcher(this, 1)
                    adapter = MultiViewAdapter(listener)
                    driverProfile = sessionPref.getDriverProfile()

                    binding!!.homeOptionsBloc.title.text = resources.getString(2131952224)
                    val recyclerView = binding!!.homeSelectionContainer
                    recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
                    recyclerView.adapter = adapter
                    recyclerView.itemAnimator = null
                    // Needs adapter and driverProfile assigned above; if anything in this block
                    // throws, the list stays empty but the toolbar icon listener is still
                    // attached.
                    loadPaymentModes()
                } catch (e: Exception) {
                    ErrorLogger.logException(tag, e)
                }

                binding!!.homeOptionsBloc.icon.setOnClickListener(DispatchClickListener(this, 3))
                return
            }
            missingId = 2131363867
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    fun loadPaymentModes() {
        try {
            // Missing stored modes become an empty list, which still yields the headers and the
            // button.
            val payModes = sessionPref.getPaymentModes() ?: listOf()

            val selectedPayMode = driverProfile?.paymentMode ?: listOf()
            val horizontalMargin = resources.getDimensionPixelSize(2131165267)
            val buttonMargin = resources.getDimensionPixelSize(2131165860)

            // A fresh list on each call keeps repeated calls from duplicating rows.
            paymentItems = arrayListOf()
            paymentItems.add(CommonTextModel(resources.getString(2131952693), 2132018429, horizontalMargin, horizontalMargin, horizontalMargin, buttonMargin, 5))
            paymentItems.add(CommonTextModel(resources.getString(2131952694), 2132018433, horizontalMargin, buttonMargin, horizontalMargin, horizontalMargin, 1))

            // Wallet and card are always offered and listed after the other modes.
            val (defaultPayMode, payModeList) = payModes.partition { it == "WALLET" || it == "CARD" }
            payModeList.forEach { payMode ->
                paymentItems.add(
                    SelectPaymentType(
                        payMode,
                        RideUiFactory.paymentLabel(this, payMode),
                        RideUiFactory.paymentIconRes(payMode),
                        if (selectedPayMode.isNotEmpty()) selectedPayMode.contains(payMode) else true,
                        horizontalMargin,
                        buttonMargin,
                        horizontalMargin,
                        buttonMargin,
                        payMode == "CARD" || payMode == "WALLET"
                    )
                )
            }
            // Example: ["CASH","CARD","UPI","WALLET"] lists CASH and UPI here above, then CARD and
            // WALLET in this loop, each group in its stored order.
            defaultPayMode.forEach { default ->
                paymentItems.add(
                    SelectPaymentType(
                        default,
                        RideUiFactory.paymentLabel(this, default),
                        RideUiFactory.paymentIconRes(default),
                        true,
                        horizontalMargin,
                        buttonMargin,
                        buttonMargin,
                        horizontalMargin,
                        default == "CARD" || default == "WALLET"
                    )
                )
            }

            val doneText = resources.getString(2131951861)
            // The button id comes from the current time, and it starts in the not-loading state.
            paymentItems.add(ButtonModel(System.currentTimeMillis().toString(), doneText, false, horizontalMargin, horizontalMargin, horizontalMargin, horizontalMargin))

            // A copy is submitted so the adapter's list is never the same object as the mutable
            // paymentItems.
            adapter?.submitList(paymentItems.toList())
        } catch (e: Exception) {
            ErrorLogger.logException(tag, e)
        }
    }

    fun setLoading(isLoading: Boolean) {
        try {
            var isLoadingState = isLoading
            for (position in paymentItems.indices) {
                // Every item is cast to SelectPaymentUIModel; an item of another type throws, and
                // the exception is logged without submitting a new list.
                val payModel = paymentItems[position] as SelectPaymentUIModel
                if (payModel is ButtonModel) {
                    // The button is replaced by a new instance with the same id, text and padding
                    // but the new loading flag, rather than being changed in place.
                    paymentItems[position] = ButtonModel(
                        payModel.id,
                        payModel.buttonText,
                        isLoadingState,
                        payModel.paddingStart,
                        payModel.paddingTop,
                        payModel.paddingEnd,
                        payModel.paddingBottom
                    )
                }
            }
            adapter?.submitList(paymentItems.toList())
        } catch (e: Exception) {
            ErrorLogger.logException(tag, e)
        }
    }

    fun submitSelection() {
        try {
            // Only checked rows count; wallet and card rows start checked, so an empty result
            // needs every row unchecked, or no modes at all.
            val chips: List<SelectPaymentType> = paymentItems.filterIsInstance<SelectPaymentType>().filter { it.isChecked }
            if (chips.isNotEmpty()) {
                // The button shows loading before the request; an exception in the outer block
                // sets it back to false.
                setLoading(true)
                val jsonObject = JsonObject()
                // Example body: professionalId, langCode, clientId and paymentMode as an array of
                // row ids such as ["CASH","CARD","WALLET"].
                jsonObject.addProperty("professionalId", driverProfile?.professionalId)
                jsonObject.addProperty("langCode", sessionPref.getLangCode())
                jsonObject.addProperty("clientId", sessionPref.getClientId())
                val payMode = JsonArray()
                for (payData in chips) payMode.add(JsonPrimitive(payData.id))
                jsonObject.add("paymentMode", payMode)

                try {
                    val liveData = commonViewModel.updatePaymentModes(jsonObject)
                    // ResourceResultLambda gets this activity and the request's LiveData and
                    // handles the server's reply.
                    val observer = ResourceResultLambda(15, this, liveData)
                    liveData.observe(this, CallbackAdapter(observer, 26))
                } catch (e: Exception) {
                    ErrorLogger.logException(tag, e)
                }
            } else {
                // With nothing checked no request is sent; an error dialog is shown through the
                // fragment manager instead.
                val alert = ObjectHolder(this)
                alert.showErrorDialog(supportFragmentManager, resources.getString(2131952691))
            }
        } catch (e: Exception) {
            setLoading(false)
            ErrorLogger.logException(tag, e)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
