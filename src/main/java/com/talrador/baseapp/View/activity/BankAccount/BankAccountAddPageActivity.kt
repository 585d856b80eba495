/*
 * Collects bank account details from five text fields plus a country chosen in a picker dialog,
 * and sends them to the server's addBankDetails call. A tap on the continue layout checks the
 * fields in a fixed order and sets an error on the first empty one. When all are filled,
 * submitBankAccount builds the request from the field text, selectedCountryCode and the session's
 * user and professional ids, and runs the call on the repository's pool executor. The loader's
 * visibility shows the request state and also blocks a second submit while a request is in flight.
 */
package com.talrador.baseapp.View.activity.BankAccount

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import app.base.BaseLocaleActivity
import app.callback.CallbackAdapter
import com.aseem.versatileprogressbar.ProgBar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.talrador.baseapp.R
import com.talrador.baseapp.View.model.ServerRequestModel.BankDetailsAddServerRequestModel
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import countries.RangeUtils
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import app.ui.insets.WindowInsetsHelper
import app.misc.ColorHelper
import logging.ErrorLogger
import app.chart.Resource
import app.chart.ResourceStatus
import app.data.service.CountryPicker
import app.api.typetokens.ApiCallTask
import app.util2.isDarkMode
import app.common.viewmodel.ProfessionalViewModel
import ui.WindowUtils
import androidx.lifecycle.ViewModelProvider

class BankAccountAddPageActivity : BaseLocaleActivity(), View.OnClickListener, ViewContract {
    val tag = "BankAccountAddPageActivity"
    lateinit var back_arrow_icon: ImageView
    lateinit var toolbar_title_tv: TextView
    lateinit var account_name_inputlayout: TextInputLayout
    lateinit var account_name_edittext: TextInputEditText
    lateinit var account_number_input_layout: TextInputLayout
    lateinit var account_number_edit_text: TextInputEditText
    lateinit var bank_name_input_layout: TextInputLayout
    lateinit var bank_name_edittext: TextInputEditText
    lateinit var bank_routing_number_input_layout: TextInputLayout
    lateinit var bank_routing_edit_text: TextInputEditText
    lateinit var bank_branch_code_input_layout: TextInputLayout
    lateinit var branch_code_edit_text: TextInputEditText
    lateinit var next_layout: LinearLayout
    lateinit var button_continue_tv: TextView
    lateinit var loader_progress_bar: ProgBar
    lateinit var country_choose_layout: LinearLayout
    lateinit var countryNameTv: TextView
    /**
     * A new picker is built on every country tap, replacing any previous instance.
     */
    lateinit var countries_select_dialog: CountryPicker
    /**
     * Filled once in onCreate; stays empty if RangeUtils returns null or throws.
     */
    val countriesList = ArrayList<app.country.CountryModel>()
    /**
     * Starts empty and is sent unchanged in the request if no country has been set.
     */
    var selectedCountryCode = ""

    //response-->
    lateinit var resultLiveData: MutableLiveData<Resource<Any?>>

    //factory-->
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var commonViewModel: ProfessionalViewModel

    lateinit var mContext: BankAccountAddPageActivity

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must set viewModelFactory before the ViewModelProvider call below reads it.
        dagger.android.AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bank_account_add_page)
        // The result is not used; status bar icons are always set to non-light further down.
        isDarkMode(this)
        val decorView = WindowUtils.applyStatusBarColor(window, R.color.color_login_bg)
        val keyboardController = ColorHelper(decorView)
        val sdkInt = Build.VERSION.SDK_INT
        // pick the insets controller implementation for the running API level
        val insetsHelper: WindowInsetsHelper
        if (sdkInt >= Build.VERSION_CODES.R) {
            val api30Controller = Api30WindowInsetsController(window.insetsController, keyboardController)
            insetsHelper = api30Controller
            api30Controller.window = window
        } else {
            insetsHelper = if (sdkInt >= Build.VERSION_CODES.O) Api26WindowInsetsController(window, keyboardController)
            else LegacyInsetsController(window, keyboardController)
        }
        insetsHelper.setLightStatusBars(false)
        mContext = this@BankAccountAddPageActivity
        commonViewModel = ViewModelProvider(this, viewModelFactory).get(ProfessionalViewModel::class.java)

        // A failure while loading countries is logged and the screen still opens, just with an
        // empty picker list.
        try {
            val cList = RangeUtils.getCountryList(mContext)
            if (cList != null) {
                countriesList.addAll(cList)
            }
        } catch (e: Exception) {
            ErrorLogger.logError(tag, e)
        }

        // The !! turns a missing view into an immediate NullPointerException during onCreate.
        back_arrow_icon = findViewById(R.id.backArrowIcon)!!
        toolbar_title_tv = findViewById(R.id.toolbarTitleTv)!!

        account_name_inputlayout = findViewById(R.id.accountNameInputLayout)!!
        account_name_edittext = findViewById(R.id.accountNameEditText)!!
        account_number_input_layout = findViewById(R.id.accountNumberInputLayout)!!
        account_number_edit_text = findViewById(R.id.accountNumberEditText)!!
        bank_name_input_layout = findViewById(R.id.bankNameInputLayout)!!
        bank_name_edittext = findViewById(R.id.bankNameEditText)!!
        bank_routing_number_input_layout = findViewById(R.id.bankRoutingInputLayout)!!
        bank_routing_edit_text = findViewById(R.id.bankRoutingEditText)!!
        bank_branch_code_input_layout = findViewById(R.id.bankBranchCodeInputLayout)!!
        branch_code_edit_text = findViewById(R.id.branchCodeEditText)!!
        next_layout = findViewById(R.id.nextLayout)!!
        button_continue_tv = findViewById(R.id.buttonContinueTv)!!
        loader_progress_bar = findViewById(R.id.loaderProgressBar)!!
        country_choose_layout = findViewById(R.id.countryChooseLayout)!!
        countryNameTv = findViewById(R.id.countryNameTv)!!


        toolbar_title_tv.text = resources.getString(2131951752)
        button_continue_tv.text = resources.getString(2131951668)

        back_arrow_icon.setOnClickListener(this@BankAccountAddPageActivity)
        next_layout.setOnClickListener(this@BankAccountAddPageActivity)
        country_choose_layout.setOnClickListener(this@BankAccountAddPageActivity)
    }

    /**
     * Called only from onClick after every field has passed validation and while the loader is
     * hidden.
     */
    fun submitBankAccount() {
        val accNumberStr = account_number_edit_text.text.toString()
        val bankNameStr = bank_name_edittext.text.toString()
        val accNameStr = account_name_edittext.text.toString()
        val bankRoutingStr = bank_routing_edit_text.text.toString()
        val bankBranchCode = branch_code_edit_text.text.toString()

        val repository = commonViewModel.repository
        val sessionPref = repository.sessionManager
        // Null when the session has no driver profile; it is passed on as null.
        val professionalId = sessionPref.getDriverProfile()?.professionalId
        // If preferences is null, !! throws here; onClick catches the exception and logs it, and
        // no request is sent.
        val userId = sessionPref.preferences?.getString(sessionPref.userIdKey, "")!!
        val requestModel = BankDetailsAddServerRequestModel(
            accNameStr, accNumberStr,
            bankNameStr, bankRoutingStr, bankBranchCode, selectedCountryCode,
            userId, "PROFESSIONAL", professionalId
        )
        // LOADING is posted first, so the loader shows before the network check decides which path
        // to take.
        val liveData = MutableLiveData<Resource<Any?>>()
        val headers = sessionPref.getHeaders()
        val call = repository.apiService.addBankDetails(headers, requestModel)
        val networkState = repository.connectionDetector
        val appExecutors = repository.executors
        val handler = app.handler.ErrorLogger(networkState, appExecutors, repository.errorMessageGet)
        liveData.postValue(Resource(ResourceStatus.LOADING, null, null))
        // When offline, no call is executed and NOINTERNET is posted instead, which the observer
        // treats like any other non-LOADING status.
        if (networkState.isConnected()) {
            appExecutors.poolExecutor.execute(ApiCallTask(call, handler, liveData, liveData, 1))
        } else {
            liveData.postValue(Resource(ResourceStatus.NOINTERNET, null, "Check Your Internet Connection!"))
        }
        resultLiveData = liveData
        // LiveData delivers its latest value to a new active observer, so statuses posted before
        // this call still reach it.
        liveData.observe(this) { resource: Resource<Any?> ->
            when (resource.status) {
                ResourceStatus.LOADING -> {
                    setLoading(true)
                }
                else -> {
                    setLoading(false)
                }
            }
        }
    }


    /**
     * Shows either the loader or the continue text, never both.
     */
    fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            loader_progress_bar.visibility = View.VISIBLE
            button_continue_tv.visibility = View.GONE
        } else {
            loader_progress_bar.visibility = View.GONE
            button_continue_tv.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View?) {
        // A null view makes !! throw, since this line is outside the try block.
        when (v!!.id) {
            R.id.backArrowIcon -> {
                finish()
            }
            R.id.nextLayout -> {
                try {
                    // Only the first empty field in this order gets an error per tap; for example,
                    // if the account number is filled and the account name is empty, only the
                    // account name layout shows an error.
                    if (account_number_edit_text.text.toString().isEmpty()) {
                        account_number_input_layout.error = resources.getString(2131951664)
                    } else if (account_name_edittext.text.toString().isEmpty()) {
                        account_name_inputlayout.error = resources.getString(2131951662)
                    } else if (bank_name_edittext.text.toString().isEmpty()) {
                        bank_name_input_layout.error = resources.getString(2131951750)
                    } else if (bank_routing_edit_text.text.toString().isEmpty()) {
                        bank_routing_number_input_layout.error = resources.getString(2131952652)
                    } else if (branch_code_edit_text.text.toString().isEmpty()) {
                        bank_branch_code_input_layout.error =
                            resources.getString(2131951773)
                    } else {
                        // A visible loader means a request is still running, so further taps do
                        // nothing until it finishes.
                        if (loader_progress_bar.visibility == View.GONE) {
                            submitBankAccount()
                        }
                    }
                } catch (e: java.lang.Exception) {
                    ErrorLogger.logError(tag, e)
                }
            }

            R.id.countryChooseLayout -> {
                try {
                    countries_select_dialog =
                        CountryPicker(mContext, app.bankaccount.BankCountrySelectListener(this))
                    countries_select_dialog.show()
                    // The list is handed over after show() is called on the picker and before its
                    // dialog is shown.
                    countries_select_dialog.setCountries(countriesList)
                    countries_select_dialog.dialog.show()
                } catch (e: java.lang.Exception) {
                    ErrorLogger.logError(tag, e)
                }
            }
        }
    }

    companion object
}
