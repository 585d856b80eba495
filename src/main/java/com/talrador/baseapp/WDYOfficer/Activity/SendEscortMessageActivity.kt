/*
 * Shows the text-message screen for an escort booking. onCreate applies the same window colouring
 * and API-level insets choice as the audio screen, reads the booking id and page type from the
 * intent, and refills the field with any draft stored under the session's message key. It then
 * attaches MessageSendClickListener to the send button and the back icon. Other code reaches the
 * screen through its public fields, messageErrorView, setLoadingState and officerViewModel.
 */
package com.talrador.baseapp.WDYOfficer.Activity

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.base.BaseLocaleActivity
import com.talrador.baseapp.R
import app.ui.insets.WindowInsetsHelper
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import javax.inject.Inject
import app.misc.ColorHelper
import layouts.SendMessageView
import app.escort.ui.MessageSendClickListener
import ui.WindowUtils
import session.SessionPreferences
import app.common.viewmodel.OfficerViewModel
import app.util2.isDarkMode

class SendEscortMessageActivity : BaseLocaleActivity(), ViewContract {


     val TAG = SendEscortMessageActivity::class.java.simpleName
    lateinit var binding: SendMessageView

    @Inject
    lateinit var sessionpref: SessionPreferences

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    private lateinit var viewModel: OfficerViewModel

    /**
     * Filled from the intent in onCreate; a missing extra becomes the text "null" through Kotlin's
     * toString on a null String.
     */
    var escortBookingId = ""
    var ESCORT_PAGE_TYPE = ""

    /** The trimmed text of the message field, set by the send tap (MessageSendClickListener kind 0). */
    var messageText = ""


    /** The "message is empty" error text under the message field. */
    val messageErrorView: android.widget.TextView?
        get() = binding.root.findViewById<android.widget.TextView>(R.id.messageError)


    var messageStr = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        dagger.android.AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        binding = SendMessageView.inflate(layoutInflater)
        setContentView(binding.root)

        val activityWindow = window
        isDarkMode(this)
        val decorView = WindowUtils.applyWindowColor(activityWindow, R.color.main_bg)
        val keyboardController = ColorHelper(decorView)
        val sdkInt = Build.VERSION.SDK_INT
        // Insets controller matching the running API level
        val insetsHelper: WindowInsetsHelper
        // API 30 and above get the controller built on window.insetsController; API 26 to 29 get
        // Api26WindowInsetsController; anything older gets LegacyInsetsController.
        if (sdkInt >= Build.VERSION_CODES.R) {
            val api30Controller =
                Api30WindowInsetsController(activityWindow.insetsController, keyboardController)
            insetsHelper = api30Controller
            api30Controller.window = activityWindow
        } else {
            insetsHelper = if (sdkInt >= Build.VERSION_CODES.O) Api26WindowInsetsController(activityWindow, keyboardController)
            else LegacyInsetsController(activityWindow, keyboardController)
        }
        insetsHelper.setLightStatusBars(false)

        viewModel =
            ViewModelProvider(this, viewModelFactory).get(OfficerViewModel::class.java)

        binding.titleView.textView1.text = resources.getString(R.string.s_escort_toolbar)

        escortBookingId = intent.getStringExtra("ESCORT_BOOKING_ID").toString()
        ESCORT_PAGE_TYPE = intent.getStringExtra("ESCORT_PAGE_TYPE").toString()
        // The !! throws if prefs is null. When prefs is present, the "" default means an absent
        // key yields an empty draft, and an empty draft leaves the field untouched.
        val savedMessage = sessionpref.prefs?.getString(sessionpref.messageKey, "")!!
        if (savedMessage.isNotEmpty())
            binding.messageLayout.setText(savedMessage)


        // Both views share one listener type, told apart by the integer: 0 for the send button and
        // 1 for the back icon.
        binding.messageSendView.sendButton.setOnClickListener(MessageSendClickListener(this, 0))
        binding.titleView.icBackView.setOnClickListener(MessageSendClickListener(this, 1))
    }

    fun setLoadingState(isLoading: Boolean) {
        // The loader and the send label are never shown together: true shows the loader and hides
        // the label, and false does the reverse.
        if (isLoading) {
            binding.messageSendView.loader.visibility = View.VISIBLE
            binding.messageSendView.tvMessageSend.visibility = View.GONE

        } else {
            binding.messageSendView.loader.visibility = View.GONE
            binding.messageSendView.tvMessageSend.visibility = View.VISIBLE
        }
    }

    /** The media report being sent (OfficerViewModel.sendMedia); ResultHandler detaches it when done. */
    var sendMediaResult: androidx.lifecycle.MutableLiveData<app.chart.Resource<Any>> = androidx.lifecycle.MutableLiveData()
    /** The escort view model the send listeners use. */
    val officerViewModel: OfficerViewModel get() = viewModel
}
