/*
 * Shows one registration step as a RecyclerView list of field models: a header, a service-area
 * selector, a referral code field, an info text and a continue button. onCreateView injects
 * dependencies and binds the layout, and onViewCreated styles the system bars, gets both view
 * models, attaches the adapter and calls populateList. uiModels is the shared state: each change
 * replaces an element with a copy and resubmits a fresh copy of the list to the adapter.
 * submitRegistration validates the fields, builds driver JSON from registrationData and saves it
 * through the hub view model, and onDriverDetailsSaved handles the response. navigateToNextPage
 * saves the referral code and passes the selected ids on in a bundle.
 */
package com.talrador.baseapp.View.activity.RegistrationNew.Fragments

import logging.ErrorLogger
import app.ui.click.ClickHandler
import response.HubResponseHandler
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import session.SessionPreferences
import app.registration.upload.RegistrationStateModel
import app.registration.upload.RegistrationViewModel
import app.registration.callbacks.ServiceAreaCallback
import app.registration.upload.ConstantSupplier
import app.registration.callbacks.ServiceAreaFragmentTask
import app.registration.models.RegistrationButtonModel
import app.registration.models.RegistrationSelectableFieldModel
import app.registration.models.RegistrationTextFieldModel
import app.registration.models.RegistrationTextModel
import app.registration.models.TitleDescImageModel
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import com.google.gson.JsonObject
import com.talrador.baseapp.R
import com.talrador.baseapp.View.activity.RegistrationNew.model.RegistrationAdapterUIModel
import app.binding.ImageListBinding
import app.callback.RegistrationScreenLambda
import app.callback.ScrollHandler
import app.chart.ObjectHolder
import app.booking.FunctionObserver
import app.common.viewmodel.HubViewModel
import date.DateUtils
import logging.LoggerFactory
import registration.adapter.RegistrationAdapter
import ui.WindowUtils
import app.util2.isDarkMode
import dagger.android.support.AndroidSupportInjection

/**
 * The lateinit viewModelFactory and helper are set by AndroidSupportInjection.inject in
 * onCreateView, so nothing may read them before that call.
 */
class SelectServiceAreaFragment : Fragment(), ViewContract {

    /**
     * Non-null only between onCreateView and onDestroyView; the !! reads in onViewCreated and
     * navigateToNextPage rely on being called inside that window.
     */
    @JvmField
    var binding: ImageListBinding? = null
    var adapter: RegistrationAdapter? = null
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var helper: SessionPreferences
    private lateinit var hubPageViewModel: HubViewModel
    /**
     * Read by navigateToNextPage and submitRegistration; while it is null, submitRegistration
     * returns after validation without sending anything, and navigateToNextPage neither saves the
     * referral nor adds any ids.
     */
    var registrationData: RegistrationStateModel? = null
    private lateinit var registrationViewModel: RegistrationViewModel
    /**
     * Pixel sizes read in onViewCreated before populateList runs; they are 0 until then, and the
     * model paddings take whatever value they hold at that moment.
     */
    var spacingSmall = 0
    var spacingLarge = 0
    val logTag = SelectServiceAreaFragment::class.java.simpleName

    @JvmField
    var uiModels = ArrayList<RegistrationAdapterUIModel>()

    @JvmField
    var registrationLiveData: MutableLiveData<Any?> = MutableLiveData()

    /**
     * Lazy, so the task runs and the cast happens on the first navigation call, and the result is
     * reused after that; a failed cast throws inside the caller's try block.
     */
    private val navigator by lazy { ServiceAreaFragmentTask(this, 1)() as app.chart.DriverNavigator }

    val defaults by lazy(ConstantSupplier.modelSupplier)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Injection comes first so that viewModelFactory and helper are ready before onViewCreated
        // uses them.
        AndroidSupportInjection.inject(this)
        val inflate = layoutInflater.inflate(2131558650, container, false)
        // Tracks which lookup is in progress so the exception names the first view that is
        // missing; for example, if imageView is found but recyclerView is not, the message names
        // recyclerView.
        var missingId = R.id.imageView
        val iv = ViewBindings.findChildViewById<ImageView>(inflate, R.id.imageView)
        if (iv != null) {
            missingId = R.id.recyclerView
            val rv = ViewBindings.findChildViewById<RecyclerView>(inflate, R.id.recyclerView)
            if (rv != null) {
                // Assumes the inflated root is a ConstraintLayout; any other root type throws
                // ClassCastException here.
                val layout = inflate as ConstraintLayout
                binding = ImageListBinding(layout, iv, rv, 5)
                return layout
            }
        }
        throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Submitting null empties the adapter's list, and binding is cleared because the fragment
        // can outlive its view.
        val a = adapter
        if (a != null) {
            a.submitList(null)
        }
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The status and navigation bars get the same background colour, and status bar icons are
        // drawn dark only when the app is not in dark mode.
        activity?.let { act ->
            val window = act.window
            val isLightMode = !isDarkMode(act)
            val statusBarView = WindowUtils.applyStatusBarColor(window, R.color.backgroundColorAlice)
            WindowInsetsControllerCompat(window, statusBarView).isAppearanceLightStatusBars = isLightMode
            act.window.navigationBarColor =
                ContextCompat.getColor(act, R.color.backgroundColorAlice)
        }

        // Any failure in this block is logged and swallowed, which can leave the list empty; the
        // click listener below still runs and still needs binding.
        try {
            spacingSmall = resources.getDimensionPixelSize(R.dimen._8dp)
            spacingLarge = resources.getDimensionPixelSize(R.dimen._18dp)

            // HubViewModel is scoped to this fragment, while RegistrationViewModel is scoped to
            // the activity, so registration state is shared with the other fragments of that
            // activity.
            hubPageViewModel = ViewModelProvider(this, viewModelFactory)
                .get(HubViewModel::class.java)
            registrationViewModel = ViewModelProvider(requireActivity(), viewModelFactory)
                .get(RegistrationViewModel::class.java)

            adapter = RegistrationAdapter(
                RegistrationScreenLambda(this, 22),
                ServiceAreaCallback(this, 1),
                { ServiceAreaFragmentTask(this, 0)() }
            )

            binding!!.recyclerView.apply {
                layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
                adapter = this@SelectServiceAreaFragment.adapter
                // With no item animator, replacing rows, such as toggling the button's loading
                // state, shows no change animation.
                itemAnimator = null
                addOnScrollListener(ScrollHandler(this@SelectServiceAreaFragment, 8))
            }

            // Has to follow the spacing reads and the adapter setup, because the models use both.
            populateList()
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)
        }

        binding!!.imageView.setOnClickListener(ClickHandler(this, 22))
    }

    private fun populateList() {
        try {
            // The order of this list is the order on screen.
            uiModels = arrayListOf<RegistrationAdapterUIModel>(
                // Header
                TitleDescImageModel(
                    titleText = resources.getString(R.string.title_label_service_area),
                    descText = resources.getString(R.string.description_driver_service_area_api),
                    viewImage = 2131231353,
                    paddingStart = spacingSmall,
                    paddingTop = spacingSmall,
                    paddingEnd = spacingSmall,
                    paddingBottom = spacingSmall
                ),
                // Service area
                RegistrationSelectableFieldModel(
                    id = "SERVICE_AREA_ID",
                    textFieldValue = null,
                    placeHolderText = resources.getString(R.string.selected_service_area),
                    inputType = InputType.TYPE_NULL,
                    paddingTop = spacingSmall,
                    hintText = resources.getString(2131952698),
                    errorMessage = resources.getString(2131953385),
                    paddingStart = spacingLarge,
                    paddingEnd = spacingSmall,
                    paddingBottom = spacingLarge
                ),
                // Referral
                RegistrationTextFieldModel(
                    id = "REFERRAL_CODE_ID",
                    textFieldValue = null,
                    placeHolderText = resources.getString(2131952587),
                    hintText = resources.getString(2131952586),
                    inputType = InputType.TYPE_NULL,
                    imeOptions = EditorInfo.IME_ACTION_DONE,
                    errorMessage = "",
                    paddingStart = spacingSmall,
                    paddingTop = spacingLarge,
                    paddingEnd = spacingSmall,
                    paddingBottom = 0
                ),
                // Info text
                RegistrationTextModel(
                    textValue = resources.getString(R.string.text_for_select_service_area),
                    textStyle = 2132018439,
                    textColor = R.color.colorTextDark,
                    paddingStart = spacingSmall,
                    paddingTop = spacingLarge,
                    paddingEnd = spacingSmall,
                    paddingBottom = spacingSmall
                ),
                // Continue button
                RegistrationButtonModel(
                    "CONTINUE_BTN_ID",
                    resources.getString(R.string.txt_select_service_area),
                    false,
                    spacingSmall,
                    spacingSmall,
                    spacingSmall,
                    spacingSmall
                )
            )
            // toList hands the adapter its own copy, so later set calls on uiModels do not change
            // a list the adapter already holds.
            adapter?.submitList(uiModels.toList())

            // Observing with viewLifecycleOwner ties the subscription to the view, so it ends in
            // onDestroyView.
            registrationLiveData = registrationViewModel.errorLiveData
            registrationLiveData.observe(viewLifecycleOwner, FunctionObserver(ServiceAreaCallback(this, 2), 22))

        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)
        }
    }

    /**
     * Hides the keyboard, stores the referral code in the registration state, and then navigates
     * with pageType plus whichever selected ids are non-empty; empty ids are left out of the
     * bundle rather than sent as empty strings.
     */
    fun navigateToNextPage(nextScreenType: String) {
        try {
            val root = binding!!.root
            root?.let {
                val imm = it.context.getSystemService("input_method") as InputMethodManager
                imm.hideSoftInputFromWindow(it.windowToken, 0)
            }

            val bundle = Bundle()
            bundle.putString("pageType", nextScreenType)

            val referralIndex = uiModels.indexOfFirst {
                it is RegistrationTextFieldModel && it.id == "REFERRAL_CODE_ID"
            }
            // indexOfFirst returns -1 when no referral model exists, and this range check then
            // skips the save.
            if (referralIndex in 0 until uiModels.size) {
                val model = uiModels[referralIndex] as RegistrationTextFieldModel
                // The field value may be null, and it is passed to withReferralCode as it is.
                val updatedState = registrationData?.withReferralCode(model.textFieldValue)
                if (updatedState != null) {
                    registrationViewModel.saveRegistrationState(updatedState)
                }
            }

            registrationData?.let { state ->
                if (state.userServiceAreaId.isNotEmpty()) {
                    bundle.putString("selectedServiceId", state.userServiceAreaId)
                }
                if (state.selectedHubId.isNotEmpty()) {
                    bundle.putString("selectedHubId", state.selectedHubId)
                }
            }

            navigator.showFragmentWithArgs(bundle)
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)
        }
    }

    /**
     * Replaces the continue button model with a copy carrying the new isLoading flag and resubmits
     * the list; does nothing if no CONTINUE_BTN_ID model is present.
     */
    private fun setContinueButtonLoading(isLoading: Boolean) {
        try {
            val continueIndex = uiModels.indexOfFirst { model ->
                model is RegistrationButtonModel && model.id == "CONTINUE_BTN_ID"
            }
            if (continueIndex in 0 until uiModels.size) {
                val button = uiModels[continueIndex] as RegistrationButtonModel
                uiModels[continueIndex] = button.copy(isLoading = isLoading)
                adapter?.submitList(uiModels.toList())
            }
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)
        }
    }

    fun submitRegistration() {
        var referralCode: String? = null
        var errorMessage = ""

        // Marks each service-area or hub selectable field as an error when its trimmed value is
        // null or empty, so a value of only spaces fails too. Each failing field adds a bullet
        // line: one failure gives "•  " plus its message, and a second adds a newline and another
        // bullet. A referral code is kept only when it is non-empty.
        for (i in 0 until uiModels.size) {
            val model = uiModels[i]
            when (model) {
                is RegistrationSelectableFieldModel -> {
                    if (model.id == "SERVICE_AREA_ID" || model.id == "HUB_ID") {
                        val value = model.textFieldValue?.trim()
                        val updated = model.copy(
                            isShowError = value.isNullOrEmpty()
                        )
                        uiModels.set(i, updated)
                        if (updated.isShowError) {
                            errorMessage = if (errorMessage.isNotEmpty()) {
                                errorMessage + "\n\u2022  " + updated.errorMessage
                            } else {
                                "\u2022  " + updated.errorMessage
                            }
                        }
                    }
                }
                is RegistrationTextFieldModel -> {
                    if (model.id == "REFERRAL_CODE_ID") {
                        val value = model.textFieldValue
                        if (!value.isNullOrEmpty()) {
                            referralCode = value
                        }
                    }
                }
            }
        }

        // Resubmits the list so the new error flags show before any dialog opens.
        adapter?.submitList(uiModels.toList())

        // Any flagged field stops submission and shows all the collected bullet lines in a single
        // dialog.
        for (model in uiModels) {
            if (model is RegistrationSelectableFieldModel && model.isShowError) {
                ObjectHolder(requireContext())
                    .showErrorDialog(childFragmentManager, errorMessage, resources.getString(2131953230))
                return
            }
        }

        // Without registration state, nothing is sent and no message is shown.
        val state = registrationData ?: return

        try {
            setContinueButtonLoading(true)

            // With Gson, addProperty with a null value stores JsonNull, so referredBy is sent as
            // null when no code was entered.
            val driverJson = JsonObject().apply {
                addProperty("firstName", state.userFirstName)
                addProperty("lastName", state.userLastName)
                addProperty("email", state.userEmailAddress)
                addProperty("gender", state.selectedGender)
                addProperty("address", state.userAddress)
                addProperty("city", state.userCity)
                addProperty("state", state.userState)
                addProperty("country", state.userCountry)
                addProperty("zipcode", state.userZipCode)
                val formattedDob = DateUtils.toUsDateFormat(
                    state.birthDay, state.birthMonth, state.birthYear
                )
                addProperty("dob", formattedDob)
                addProperty("tin", state.userTinNumber)
                addProperty("serviceCategory", state.userServiceAreaId)
                // hubId is included only when the state says a hub is needed.
                if (state.isHubNeeded) {
                    addProperty("hubId", state.selectedHubId)
                }
                addProperty("referredBy", referralCode)

                val cpf = state.cpfNumber
                if (cpf != null && cpf.isNotEmpty()) {
                    // Strip the CPF punctuation before sending
                    val formatted = cpf.replace(".", "").replace("-", "")
                    addProperty("nationalIdNo", formatted)
                }
                val ni = state.nationalInsuranceNumber
                if (ni != null && ni.isNotEmpty()) {
                    addProperty("nationalInsuranceNo", ni)
                }
            }

            // Logs only the key names, never the values.
            LoggerFactory.tag("DRIVER_INFO_DATA")
                .debug(driverJson.keySet().toString())

            // The handler receives the LiveData itself, so the response callback can detach its
            // observer once an end state arrives.
            val hubResponse = hubPageViewModel.saveHubDetails(driverJson)
            hubResponse.observe(
                viewLifecycleOwner,
                FunctionObserver(HubResponseHandler(this, hubResponse, state, referralCode, 2), 22)
            )

        } catch (e: Exception) {
            // An exception without a message shows no dialog, but the button is still reset.
            val msg = e.message
            if (msg != null) {
                ObjectHolder(requireContext())
                    .showErrorDialog(childFragmentManager, msg)
            }
            setContinueButtonLoading(false)
        }
    }

    /**
     * The answer to the driver-details save of submitRegistration (HubResponseHandler kind 2).
     * LOADING keeps the continue button loading. At an end state the observer is dropped and the
     * button reset; on success the registration state keeps the referral code that was sent, the
     * returned profile is stored, and registration goes on to the account setup (documents) step;
     * a failure shows its message.
     */
    fun onDriverDetailsSaved(
        resource: app.chart.Resource<*>,
        liveData: androidx.lifecycle.LiveData<*>,
        state: RegistrationStateModel,
        referralCode: String?
    ) {
        if (resource.status == app.chart.ResourceStatus.LOADING) {
            setContinueButtonLoading(true)
            return
        }
        // Removing this owner's observers means a later emission or re-delivery of the same end
        // state is not handled a second time.
        liveData.removeObservers(viewLifecycleOwner)
        setContinueButtonLoading(false)
        if (resource.status == app.chart.ResourceStatus.SUCCESS) {
            try {
                registrationViewModel.saveRegistrationState(state.withReferralCode(referralCode))
                // The body is read once as a string. If the data is not a ResponseBody, no profile
                // is stored, but navigation still goes ahead.
                val body = (resource.data as? okhttp3.ResponseBody)?.string()
                if (body != null) {
                    // Expects a top-level JSON object; a parse failure goes to the catch, which
                    // logs it and skips navigation.
                    val data = com.google.gson.JsonParser.parseString(body).asJsonObject.get("data")
                    if (data != null && data.isJsonObject) {
                        val profile = com.google.gson.Gson().fromJson(
                            data,
                            com.talrador.baseapp.Repository.database.Model.DriverProfileModel.DriverProfileDataModel::class.java
                        )
                        helper.saveDriverProfile(profile)
                    }
                }
                // The hub picked (sent as hubId), whose documents the verification page lists.
                helper.put("hub_id", state.selectedHubId)
                navigator.showSetupAccountFragment()
            } catch (e: Exception) {
                ErrorLogger.logError(logTag, e)
            }
        } else {
            val msg = resource.message
            if (!msg.isNullOrEmpty()) {
                ObjectHolder(requireContext()).showErrorDialog(childFragmentManager, msg)
            }
        }
    }

    @Keep
    companion object {
        @JvmField
        val INITIAL_STATE = 0
    }
}
