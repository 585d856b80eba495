/*
 * Runs a wallet screen for sending money to another user's wallet, identified by a phone number or
 * by a payee id passed in the intent. onCreate reads the session preferences to fill phoneCode,
 * regionCode, the balances and the labels, and optionally locks the phone field to a number
 * supplied by the caller. Country changes pass through applyCountry and then setFlagImage, which
 * keeps the flag and the dial-code label in step. submitTransfer and fetchPhoneDetails each start
 * a view-model call and observe the returned LiveData with this activity as owner. setLoadingState
 * switches the amount row between its idle and busy look and can show an error on the phone field.
 */
package com.talrador.baseapp.View.activity.Wallet

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import app.base.BaseLocaleActivity
import android.widget.EditText
import android.widget.ImageView
import app.binding.EditableCardBinding
import app.binding.FooterRowBinding
import app.binding.MessageView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.talrador.baseapp.R
import com.talrador.baseapp.View.model.DataShareModel
import com.talrador.baseapp.View.model.ServerRequestModel.WalletSendMoneyRequestToServer
import com.stripe.android.dordevik.ui.ResourceResultLambda
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.country.CountryModel
import app.browser.DependencyProviderLambda
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import app.ui.insets.WindowInsetsHelper
import javax.inject.Inject
import app.wallet.listeners.WalletSendMoneyClickListener
import app.wallet.listeners.WalletSendMoneyHandler
import logging.ErrorLogger
import app.misc.ColorHelper
import app.scanner.ObserverAdapter
import picker.ImageMetadata
import app.ui.document.SelectionListAdapter
import session.SessionPreferences
import app.util2.CurrencySymbols
import app.util2.alignEditTextLtr
import app.util2.formatCurrencyAmount
import app.util2.isDarkMode
import app.common.viewmodel.ProfessionalViewModel
import ui.WindowUtils
import androidx.lifecycle.ViewModelProvider

class WalletSendMoneyActivity : BaseLocaleActivity(0), ViewContract, ImageMetadata {
    /**
     * Parsed from the session balance map in onCreate, and stays 0.0 when that entry is absent or
     * not numeric.
     */
    var availableBalance: Double = 0.0
    var balanceLimit: Double = 0.0
    private var regionCode: String = ""
    private var phoneCode: String = ""
    /**
     * Passed with cardBrand to formatCurrencyAmount to build the title label.
     */
    private var cardNumber: String = ""
    private var cardBrand: String = ""
    var phoneNumber: String = ""
    /** The receiving driver's id when the scan-and-pay scanner opened this screen; empty for a send by phone. */
    var payeeId: String = ""
    /**
     * Holds the session's country entry followed by its phone number, and is compared in
     * submitTransfer against the dial code plus number being sent to.
     */
    private var currencyCode: String = ""
    lateinit var binding: EditableCardBinding
    @Inject
    lateinit var sessionPref: SessionPreferences
    private var adapter: SelectionListAdapter? = null
    lateinit var commonViewModel: ProfessionalViewModel
    val logTag = "WalletAddMoneyActivity"
    /**
     * Keeps the LiveData of the most recent send request.
     */
    private var sendMoneyResult: MutableLiveData<*>? = null
    var recipientDialog: app.data.service.RecipientSelectionDialog? = null
    /**
     * Set to true only when the intent supplied a phone number and the phone field was locked.
     */
    private var isPrefilled:Boolean = false
    val state by lazy(DependencyProviderLambda(this, 21))

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Sent as its toString value, so 25.0 goes to the server as "25.0".
     */
    var transferAmount = 0.0
    override fun onCreate(instance: Bundle?) {
        // Injection runs before super.onCreate so that sessionPref and viewModelFactory are filled
        // before anything below reads them.
        dagger.android.AndroidInjection.inject(this)
        super.onCreate(instance)
        binding = EditableCardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        isDarkMode(this)
        val decorView = WindowUtils.applyStatusBarColor(window, R.color.white)
        val keyboardController = ColorHelper(decorView)
        val insetsController: WindowInsetsHelper
        // Chooses the insets controller by platform level: API 30 and above, API 26 to 29, or the
        // legacy form for anything older.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val api30Controller = Api30WindowInsetsController(window.insetsController, keyboardController)
            insetsController = api30Controller
            api30Controller.window = window
        } else {
            insetsController =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Api26WindowInsetsController(window, keyboardController)
                } else {
                    LegacyInsetsController(window, keyboardController)
                }
        }
        insetsController.setLightStatusBars(false)

        ViewModelProvider(this).get(DataShareModel::class.java)
        // The factory supplies ProfessionalViewModel, and both fetchPhoneDetails and
        // submitTransfer use that instance.
        commonViewModel = ViewModelProvider(this, viewModelFactory).get(ProfessionalViewModel::class.java)
        payeeId = intent?.getStringExtra("professionalId") ?: ""
        val title = resources.getString(R.string.wallet)+" "+ resources.getString(R.string.send)

        val isTransferCardEnabled = sessionPref.walletConfig.isEnableTransferCard
        sessionPref.stringMap[sessionPref.KEY_COUNTRY]?.let { currencyCode = it.toString() }
        // Appends the stored phone number to the country value read just above, so a missing
        // country leaves only the number.
        sessionPref.stringMap[sessionPref.KEY_PHONE_NUMBER]?.let { data ->
            currencyCode = currencyCode + data.toString()
        }
        try {
            sessionPref.countryDetails[sessionPref.KEY_PHONE_CODE]?.let { data ->
                phoneCode = data
            }
            sessionPref.countryDetails[sessionPref.KEY_COUNTRY]?.let { data ->
                regionCode = data
            }
            // When either value is missing, both are reset together, so a stored phone code with
            // no country still becomes "+1" and "US".
            if (phoneCode == "" || regionCode == "") {
                phoneCode = "+1"
                regionCode = "US"
            }
            setFlagImage("us")
        } catch(e: Exception) {
            ErrorLogger.logException(logTag, e)
        }

        binding.footerView.text = title
        binding.subtitleView.text = resources.getString(R.string.wallet_should_increase_your_buy_power)
        (binding.inputLayout as MessageView).title.text = resources.getString(R.string.transfer_amount)

        alignEditTextLtr(binding.extraEdit as EditText)
        alignEditTextLtr(binding.editField as EditText)
        alignEditTextLtr(binding.badgeView as EditText)

        val noRecordView = binding.secondEdit as FooterRowBinding
        val listView = binding.listContainer
        val footer = noRecordView.footer
        // When card transfer is enabled, the list is shown and the footer hidden; otherwise the
        // footer shows the limit message instead.
        if (isTransferCardEnabled) {
            listView.visibility = View.VISIBLE
            footer.visibility = View.GONE
            try {
                val phoneNo = intent?.getStringExtra("phoneNumber")
                val countryCode = intent.getStringExtra("countryCode")
                val isoCode = intent?.getStringExtra("regionCode")
                // All three extras have to be present, although only phoneNumber and regionCode
                // are used after this check.
                if (phoneNo != null && countryCode != null && isoCode != null) {
                    val jsonString = resources.openRawResource(R.raw.countries_list).bufferedReader().use { it.readText() }
                    val listType = object : TypeToken<MutableList<CountryModel?>>() {}.type
                    val countryList = Gson().fromJson<MutableList<CountryModel?>>(jsonString, listType)
                    // The lookup compares flagName with the lowercased region code, so "US"
                    // matches an entry whose flagName is "us". A miss gives null, which leaves the
                    // current codes in place.
                    val country = countryList.find { it?.flagName == isoCode.lowercase() }
                    applyCountry(country)
                    (binding.badgeView as EditText).setText(phoneNo)
                    (binding.cardContainer as View).isEnabled = false
                    (binding.badgeView as EditText).apply {
                        // Clearing the key listener stops typing in the field without disabling
                        // it, so the prefilled number stays readable.
                        this.keyListener = null
                        this.isClickable = false
                    }
                    isPrefilled = true
                }
            } catch (e: Exception) {
                ErrorLogger.logException(logTag, e)
            }
        } else {
            val noRecordMessage = resources.getString(R.string.transfer_amount)+
                                  " "+ resources.getString(R.string.limit)
            listView.visibility = View.GONE
            footer.visibility = View.VISIBLE
            noRecordView.icon.setImageResource(R.drawable.ic_error_red)
            noRecordView.subtitle.text = resources.getString(R.string.contact)
            noRecordView.title.text = noRecordMessage
        }

        try {
            val value = sessionPref.balanceMap[sessionPref.KEY_AVAILABLE_BALANCE]
            if (value != null) {
                availableBalance = value.toDouble()
            }
            val balanceLimitMap = sessionPref.balanceMap[sessionPref.KEY_BALANCE_LIMIT]
            if (balanceLimitMap != null) {
                balanceLimit = balanceLimitMap.toDouble()
            }
            sessionPref.cardDetailsMap[sessionPref.KEY_CARD_NUMBER]?.let { data ->
                cardNumber = data
            }
            sessionPref.cardDetailsMap[sessionPref.KEY_CARD_BRAND]
            cardBrand = CurrencySymbols.getSymbol2(sessionPref.countryDetails[sessionPref.KEY_CURRENCY_CODE] ?: "")

            // A Double concatenates in its default form, so a balance of 12.5 shows as 12.5 after
            // the label and the symbol.
            val balanceText = resources.getString(R.string.balance) + " " + cardBrand + " "+availableBalance
            binding.valueView.text = cardBrand
            binding.titleView.text = formatCurrencyAmount(cardNumber, cardBrand)
            binding.captionView.text = balanceText
        } catch (e: Exception) {
            ErrorLogger.logException(logTag, e)
        }
        // All three views share one listener type, told apart by the integer; the one on the
        // amount row's details view is the one setLoadingState disables while a request runs.
        binding.iconView.setOnClickListener(
            WalletSendMoneyClickListener(
                this,
                0,
            ),
        )
        (binding.inputLayout as MessageView).details.setOnClickListener(
            WalletSendMoneyClickListener(
                this,
                1,
            ),
        )
        (binding.cardContainer as View).setOnClickListener(
            WalletSendMoneyClickListener(
                this,
                2,
            ),
        )
    }

    /**
     * Each code changes only when the country has it, so a null country changes neither. The flag
     * update runs last because setFlagImage also shows phoneCode.
     */
    fun applyCountry(country: CountryModel?) {
        try {
            country?.phoneCode?.let {
                phoneCode = it
            }
            country?.isoCode?.let {
                regionCode = it
            }
            setFlagImage(country?.flagName)
        } catch (e: Exception) {
            ErrorLogger.logException(logTag, e)
        }
    }

    /**
     * The request holds the current phoneCode and phoneNumber. Its result is handled through the
     * observer tied to this activity's lifecycle, while the catch only covers failures thrown
     * while the call is being set up.
     */
    fun fetchPhoneDetails() {
        try {
            val params =
                JsonObject().apply {
                    addProperty("phoneCode", phoneCode)
                    addProperty("phoneNumber", phoneNumber)
                }
            val phoneResult = commonViewModel.updateProfile(params)
            phoneResult.observe(
                this,
                ObserverAdapter(
                    ResourceResultLambda(18, this, phoneResult),
                    12,
                ),
            )
        } catch (e: Exception) {
            setLoadingState(null, false)
            // A toast is shown only when the exception carries a non-empty message; the loading
            // state is cleared in every case.
            e.message?.takeIf { message -> message.isNotEmpty() }?.run {
                Toast.makeText(this@WalletSendMoneyActivity, this, Toast.LENGTH_LONG).show()
            }
        }
    }

    fun setFlagImage(flagName: String?) {
        try {
            // getIdentifier returns 0 when no drawable has that name, and setting resource 0
            // leaves the ImageView without an image instead of throwing.
            val resId = this.resources.getIdentifier(flagName, "drawable", packageName)
            (binding.thumbView as ImageView).setImageResource(resId)
            binding.labelView.text = phoneCode
        } catch (e: Exception) {
            ErrorLogger.logException(logTag, e)
        }
    }

    /**
     * Runs when a country is picked and applies it the same way the prefilled intent does.
     */
    override fun onCountrySelected(country: CountryModel?) {
        applyCountry(country)
    }

    /**
     * Passing isLoading true hides the title, shows the progress bar and disables the details
     * view; false reverses this. A null message leaves any error already on the phone field as it
     * is.
     */
    fun setLoadingState(errorMessage: String?, isLoading: Boolean) {
        (binding.inputLayout as MessageView).apply {
            title.isVisible = !isLoading
            progressBar.isVisible = isLoading
            details.isEnabled = !isLoading
        }
        errorMessage?.let {
            (binding.badgeView as EditText).apply {
                requestFocus()
                this.error = it
            }
        }
    }

    /**
     * transferMode goes to the request as receiverType, and "PROFESSIONAL" is the only mode
     * checked against sending to the user's own number.
     */
    fun submitTransfer(transferMode: String) {
        try {
            val phoneNo = "$phoneCode$phoneNumber"
            // With phoneCode "+1" and phoneNumber "5551234", phoneNo is "+15551234". The request
            // is refused when that equals currencyCode, which holds the session's stored country
            // and phone joined together.
            if (transferMode == "PROFESSIONAL" && phoneNo == currencyCode) {
                val errorMessage = resources.getString(R.string.commented_self)
                setLoadingState(errorMessage, false)
            } else {
                // The stored debit amount is read, but the request model has no field for it.
                val debitAmount = sessionPref.stringMap[sessionPref.KEY_DEBIT_AMOUNT] ?: ""
                val requestModel = WalletSendMoneyRequestToServer(
                    transferAmount.toString(),
                    phoneNumber,
                    phoneCode,
                    (binding.extraEdit as EditText).text.toString(),
                    professionalId = payeeId,
                    langCode = sessionPref.getLangCode(),
                    receiverType = transferMode,
                )
                // The response is observed with this activity as owner, so WalletSendMoneyHandler
                // receives results only while the activity is active.
                val responseData = commonViewModel.sendMoneyToWallet(requestModel)
                sendMoneyResult = responseData
                responseData.observe(
                    this,
                    ObserverAdapter(
                        WalletSendMoneyHandler(this, 1),
                        12,
                    ),
                )
            }
        } catch (e: Exception) {
            ErrorLogger.logException(logTag, e)
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
