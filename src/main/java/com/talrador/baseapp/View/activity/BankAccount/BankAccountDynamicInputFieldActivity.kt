/*
 * Shows a form of bank-account input fields that are fetched from the server, and sends the user's
 * answers for verification. onCreate binds the layout, styles the window and toolbar, and reads
 * the stored phone code. It then starts the input-field request and observes verifyLiveData
 * through a BankAccountStateObserver with index 1. submitVerification later posts a JsonArray of
 * answers and observes submitLiveData through the same observer class with index 0. The two
 * launchers pass returned activity results to BankAccountResultListener with indices 1 and 0,
 * while setLoading and showStatusView only switch visibility.
 */
package com.talrador.baseapp.View.activity.BankAccount

import androidx.activity.result.contract.ActivityResultContracts
import app.adapter.MultiTypeAdapter
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.chart.Resource
import app.chart.ResourceStatus
import app.bankaccount.BankAccountResultListener
import app.bankaccount.BankAccountStateObserver
import app.bankaccount.BankInputFieldClickListener
import app.base.BaseLocaleActivity
import app.binding.ContainerBinding
import app.binding.ProgressRowBinding
import app.binding.RecyclerListBinding
import com.talrador.baseapp.View.activity.BankAccount.model.BankInputFieldResponseModel
import app.binding.ToolbarBinding
import com.google.gson.JsonArray
import com.talrador.baseapp.View.activity.BankAccount.model.BankVerifyServerRequestModel
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.handler.ErrorLogger as ResponseHandler
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import keyboard.KeyboardController
import logging.ErrorLogger
import retrofit2.Call
import app.scanner.ObserverAdapter
import okhttp3.ResponseBody
import app.api.typetokens.ApiCallTask
import session.SessionPreferences
import app.util2.isDarkMode
import app.common.viewmodel.ProfessionalViewModel
import app.ui.insets.WindowInsetsHelper
import ui.WindowUtils

class BankAccountDynamicInputFieldActivity : BaseLocaleActivity(0), ViewContract {
    var loadAttempts = DEFAULT_VALUE

    /**
     * Filled in by AndroidInjection.inject at the top of onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Also injected; onCreate reads the phone code from it and submitVerification reads the
     * customer and user ids.
     */
    lateinit var sessionPref: SessionPreferences

    lateinit var commonViewModel: ProfessionalViewModel
    lateinit var sharedHelper: MultiTypeAdapter
    lateinit var binding: RecyclerListBinding

    val inputFields: ArrayList<BankInputFieldResponseModel> = ArrayList()
    var selectedFields: ArrayList<Any> = ArrayList()
    /**
     * Points at the input-field request LiveData built in onCreate; the star projection lets it
     * hold the MutableLiveData<Resource<Any?>> created there.
     */
    lateinit var verifyLiveData: MutableLiveData<*>
    /**
     * Assigned only inside submitVerification, so reading it before the first submission throws;
     * each submission replaces it with the view model's new LiveData.
     */
    lateinit var submitLiveData: MutableLiveData<Any>

    /**
     * Fallback dialling code; onCreate replaces it with the session's phone code when one is
     * stored and keeps "+1" when the lookup yields null.
     */
    var countryCode = "+1"

    val TAG = BankAccountDynamicInputFieldActivity::class.java.simpleName

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Injection runs before super.onCreate, as dagger.android expects for activities, so the
     * lateinit dependencies exist before anything reads them. Each view id is stored in
     * missingViewId just before its lookup, so the first null falls out of the nested ifs to the
     * throw at the end. On success the method returns after starting the input-field request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        dagger.android.AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)


        // Inflate the layout and look up the views the binding needs
        val view = layoutInflater.inflate(2131558433, null, false)
        var missingViewId = 2131362006
        val titleText = ViewBindings.findChildViewById<TextView>(view, 2131362006)
        if (titleText != null) {
            missingViewId = 2131362011
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131362011)
            if (recyclerView != null) {
                missingViewId = 2131362248
                val progressRowView = ViewBindings.findChildViewById<View>(view, 2131362248)
                if (progressRowView != null) {
                    val progressRow = ProgressRowBinding.bind(progressRowView)
                    missingViewId = 2131363542
                    val containerView = ViewBindings.findChildViewById<View>(view, 2131363542)
                    if (containerView != null) {
                        val container = ContainerBinding.bind(containerView)
                        missingViewId = 2131363735
                        val toolbarView = ViewBindings.findChildViewById<View>(view, 2131363735)
                        if (toolbarView != null) {
                            val toolbar = ToolbarBinding.bind(toolbarView)
                            val rootLayout = view as RelativeLayout
                            // Generic form: header = the list, icon = the submit row, title = the title text,
                            // action = the status container, footer = the toolbar.
                            binding = RecyclerListBinding(rootLayout, recyclerView, progressRow, titleText, container, toolbar, 0)

                            // Set the content view using the root view of the binding
                            setContentView(binding.root as RelativeLayout)
                            val currentWindow = window
                            isDarkMode(this)
                            val decorView = WindowUtils.applyStatusBarColor(currentWindow, 2131100582)
                            val keyboardController = KeyboardController(decorView)
                            val sdkInt = Build.VERSION.SDK_INT
                            val insetsHelper: WindowInsetsHelper
                            // API 30 and up use the window's own WindowInsetsController, API 26 to
                            // 29 use the Api26 wrapper and older versions the legacy one; all
                            // three share the KeyboardController built on the decor view.
                            if (sdkInt >= Build.VERSION_CODES.R) {
                                val insetsController = Api30WindowInsetsController(currentWindow.insetsController, keyboardController)
                                insetsHelper = insetsController
                                insetsController.window = currentWindow
                            } else {
                                insetsHelper = if (sdkInt >= Build.VERSION_CODES.O) Api26WindowInsetsController(currentWindow, keyboardController) else LegacyInsetsController(currentWindow, keyboardController)
                            }
                            // Status bar uses light icons
                            insetsHelper.setAppearanceLightStatusBars(false)


                            // Built after injection because it needs viewModelFactory;
                            // ViewModelProvider hands back the same ProfessionalViewModel for this
                            // activity across configuration changes.
                            commonViewModel = ViewModelProvider(
                                this, viewModelFactory
                            )[ProfessionalViewModel::class.java]
                            (binding.footerView as ToolbarBinding).title.text = resources.getString(2131951746)

                            val titleView = binding.titleView as TextView
                            // Forces start alignment, left gravity and left-to-right direction on
                            // the title in every locale; a failure is only logged, so the rest of
                            // setup still runs.
                            try {
                                titleView.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                                titleView.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
                                titleView.layoutDirection = View.LAYOUT_DIRECTION_LTR
                            } catch (e: Exception) {
                                ErrorLogger.log("ERROR_MESSAGE", e)
                            }

                            (binding.iconView as ProgressRowBinding).title.text = resources.getString(2131953338)

                            // The cast to a nullable String keeps the default when the key is
                            // absent, but a stored value of another type would throw
                            // ClassCastException out of onCreate.
                            val phoneCode = sessionPref.getUserDetails()[sessionPref.phoneCodeKey] as String?
                            if (phoneCode != null) {
                                countryCode = phoneCode
                            }

                            (binding.footerView as ToolbarBinding).icon.setOnClickListener(BankInputFieldClickListener(this, 0))

                            (binding.iconView as ProgressRowBinding).details.setOnClickListener(BankInputFieldClickListener(this, 1))


                            // Load the input fields and observe the result
                            val repository = commonViewModel.repository
                            // A new LiveData for this request; the same object is passed twice to
                            // ApiCallTask and is later stored in verifyLiveData.
                            val liveData: MutableLiveData<Resource<Any?>> = MutableLiveData()
                            val headers = repository.sessionManager.getHeaders()
                            val call: Call<ResponseBody> = repository.apiService.getBankInputData(headers)
                            val errorParser = repository.errorMessageGet
                            val networkChecker = repository.connectionDetector
                            val executors = repository.executors
                            val responseHandler = ResponseHandler(networkChecker, executors, errorParser)
                            // postValue hands the value to the main thread, so the observer
                            // registered below still receives it; if NOINTERNET is posted before
                            // that hand-off runs, LiveData delivers only the later value.
                            liveData.postValue(Resource(ResourceStatus.LOADING, null, null))
                            // When offline the call is never executed, and the observer sees
                            // NOINTERNET with a fixed message instead of any server data.
                            if (networkChecker.isConnected()) {
                                val task = ApiCallTask(call, responseHandler, liveData, liveData, 13)
                                executors.poolExecutor.execute(task)
                            } else {
                                liveData.postValue(Resource(ResourceStatus.NOINTERNET, null, "Check Your Internet Connection!"))
                            }
                            verifyLiveData = liveData
                            // With the activity as lifecycle owner, values arrive only while it is
                            // started and the observer is removed on destroy; index 1 tells this
                            // observer apart from the submission observer that uses index 0.
                            liveData.observe(this, ObserverAdapter(BankAccountStateObserver(this, 1), 7))
                            return
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if the toolbar is missing,
        // missingViewId was last set to the toolbar's id, and getResourceName turns that id into
        // its name for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingViewId))
    }

    /**
     * Builds the request from the given answers, the fixed role "PROFESSIONAL", the profile's
     * customer id and the session user id, then observes the view model's result. A missing
     * customer id is sent as an empty string. Any exception, such as a failed cast from the
     * profile map, is logged under TAG, and no request or view change follows.
     */
    fun submitVerification(array: JsonArray) {
        try {
            val customerId = sessionPref.getProfileDetails()[sessionPref.customerIdKey] as String? ?: ""
            val bodyModel = BankVerifyServerRequestModel(
                array,
                "PROFESSIONAL",
                customerId,
                sessionPref.getUserId()
            )
            submitLiveData = commonViewModel.verifyBankAccount(bodyModel)
            // Each call adds a new observer to a new LiveData; index 0 marks it as the submission
            // observer.
            submitLiveData.observe(this, ObserverAdapter(BankAccountStateObserver(this, 0), 7))
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }


    /**
     * Each call leaves exactly one of the submit row's progress bar and title VISIBLE and the
     * other GONE.
     */
    fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            // If loading is requested, show the progress bar and hide the title
            (binding.iconView as ProgressRowBinding).progressBar.visibility = View.VISIBLE
            (binding.iconView as ProgressRowBinding).title.visibility = View.GONE

        } else {
            // If loading is not requested, hide the progress bar and show the title
            (binding.iconView as ProgressRowBinding).progressBar.visibility = View.GONE
            (binding.iconView as ProgressRowBinding).title.visibility = View.VISIBLE

        }
    }

    /**
     * GONE also removes the container's layout space, so the views around it move up while it is
     * hidden.
     */
    fun showStatusView(isVisible: Boolean) {
        if (isVisible) {
            (binding.actionView as ContainerBinding).root.visibility = View.VISIBLE
            return
        }
        (binding.actionView as ContainerBinding).root.visibility = View.GONE
    }


    /**
     * Registered as property initializers, so registration happens during construction, before the
     * activity reaches STARTED as registerForActivityResult requires; results go to
     * BankAccountResultListener with index 1 here.
     */
    val pickerResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), BankAccountResultListener(this, 1)
    )
    /**
     * Same registration timing; results from this launcher reach BankAccountResultListener with
     * index 0.
     */
    val verifyResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(), BankAccountResultListener(this, 0)
    )

}
