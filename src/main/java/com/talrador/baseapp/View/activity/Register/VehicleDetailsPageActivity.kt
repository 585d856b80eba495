/*
 * Runs the vehicle-details screen: it builds a list of heading, input, picker and button rows,
 * checks that each input is filled, and sends the values as a JSON object to the view model.
 * onCreate binds the views and sets up the adapter and list, then observes the view model's
 * vehicle categories. Every emission turns the categories into vehicleTypes for the current
 * language and rebuilds the rows through buildUiItems. Starting values come from a
 * VehicleInfoModel passed as JSON in the "selectedVehicle" extra. uiItems is the one row list all
 * methods edit, and each change goes to the adapter as a fresh copy. A submit tap runs
 * validateAndSubmit, which either shows a bulleted error dialog or calls submitVehicleDetails; the
 * reply it observes resets the button and may close the screen.
 */
package com.talrador.baseapp.View.activity.Register

import alert.MessageDialogHelper
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.base.BaseLocaleActivity
import app.chart.SessionBundleStore
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.talrador.baseapp.Repository.database.Model.CommonDropDownItemResModel
import com.talrador.baseapp.Repository.database.Model.register_model.VerifiedDocumentModel.VehicleInfoModel
import com.talrador.baseapp.View.activity.RegistrationNew.model.RegistrationAdapterUIModel
import com.talrador.baseapp.View.model.VehicleTypeModel
import app.binding.ProgressLayoutBinding
import app.binding.ScreenBinding
import app.binding.ToolbarBinding
import decoration.VerticalItemDecoration
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import app.misc.ColorHelper
import registration.adapter.RegistrationAdapter
import logging.ErrorLogger
import logtree.LogTree
import app.register.ui.ObjectCreatorLambda
import timber.log.Timber
import selection.VehicleTypeSelectedListener
import session.SessionPreferences
import ui.WindowUtils
import app.ui.insets.WindowInsetsHelper
import app.registration.models.RegistrationButtonModel
import app.registration.models.RegistrationSelectableFieldModel
import app.registration.models.RegistrationTextFieldModel
import app.registration.models.RegistrationTextModel
import util.ScreenUtils
import util.VehicleTypeDefaults
import vehicledialog.VehicleTypeChooseDialog
import app.common.viewmodel.VehicleDetailPageViewModel
import dagger.android.AndroidInjection

/**
 * Holds the row list, the parsed vehicle types and the chosen type code as state shared by the
 * lifecycle callbacks, the adapter callbacks and the view-model observers.
 */
class VehicleDetailsPageActivity : BaseLocaleActivity(0), ViewContract {

    /**
     * Nullable so onDestroy can drop it; methods that run after onCreate reach the views only
     * through ?. calls.
     */
    var binding: ScreenBinding? = null
    /**
     * Used in onCreate, which calls AndroidInjection.inject before anything else, so these must be
     * set by then or the first access throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var sessionPref: SessionPreferences
    /**
     * Created in onCreate from viewModelFactory; supplies the category list and the save call.
     */
    lateinit var vehicleDetailPageViewModel: VehicleDetailPageViewModel


    /**
     * Replaced with a new dialog on every showVehicleTypeDialog call.
     */
    lateinit var vehicleTypeChooseDialog: VehicleTypeChooseDialog
    /**
     * Null until onCreate builds it, so any earlier submitList call through ?. is skipped.
     */
    var adapter: RegistrationAdapter? = null
    /**
     * Simple class name, used as the tag for every ErrorLogger call here.
     */
    val logTag: String = this::class.java.simpleName
    /**
     * Code of the chosen vehicle type; selectVehicleType only overwrites it with a non-null code,
     * and validateAndSubmit sends it as the "type" value.
     */
    var selectedVehicleTypeCode: String = ""
    /**
     * The single list of rows; methods replace entries with copies in place and pass the adapter a
     * fresh copy via toList().
     */
    var uiItems: ArrayList<RegistrationAdapterUIModel> = arrayListOf()
    /**
     * Always swapped for a new list, never changed in place; each entry's isSelected marks the
     * chosen type.
     */
    var vehicleTypes: List<VehicleTypeModel> = emptyList()
    val lazyValue = lazy(ObjectCreatorLambda)
    /**
     * Stays "en" until onCreate reads the session; updateVehicleTypes uses it to pick which
     * translation names each type.
     */
    var languageCode: String = "en"

    /**
     * Inflates and binds the layout by hand, then sets up the insets controller, view model and
     * adapter, and starts observing categories last, so buildUiItems finds the adapter and list
     * ready.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the lateinit fields are set before any use.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(2131558505, null, false)
        // missingId tracks the child currently being looked up, so the exception at the end names
        // the first required view that was not found.
        var missingId = 2131362671
        val progressView = ViewBindings.findChildViewById<View>(view, 2131362671)
        if (progressView != null) {
            val progressLayoutBinding = ProgressLayoutBinding.bind(progressView)
            missingId = 2131363842
            val listView = ViewBindings.findChildViewById<RecyclerView>(view, 2131363842)
            if (listView != null) {
                missingId = 2131363843
                val toolbarView = ViewBindings.findChildViewById<View>(view, 2131363843)
                if (toolbarView != null) {
                    val toolbarBinding = ToolbarBinding.bind(toolbarView)
                    // The binding is built only after all three required children have been found.
                    val layout = view as ConstraintLayout
                    binding = ScreenBinding(layout, progressLayoutBinding, listView, toolbarBinding, 1)
                    setContentView(layout)

                    val activityWindow = window
                    ScreenUtils.setupScreen(this)
                    // Returns the decor view that the insets controller below is built with.
                    val decorView = WindowUtils.applyStatusBarColor(activityWindow, 2131100582)
                    val keyboardController = ColorHelper(decorView)
                    val sdkInt = Build.VERSION.SDK_INT
                    // Picks the controller by API level: R (30) and up uses the window's own
                    // insetsController, O (26) to 29 the API 26 helper, older releases the legacy
                    // one. Example: SDK_INT 29 fails the R check and takes the O branch.
                    val systemBarsController: WindowInsetsHelper = if (sdkInt >= Build.VERSION_CODES.R) {
                        val insetsController = activityWindow.insetsController
                        Api30WindowInsetsController(insetsController, keyboardController).also {
                            it.window = activityWindow
                        }
                    } else if (sdkInt >= Build.VERSION_CODES.O) {
                        Api26WindowInsetsController(activityWindow, keyboardController)
                    } else {
                        LegacyInsetsController(activityWindow, keyboardController)
                    }
                    systemBarsController.setAppearanceLightStatusBars(false)

                    // A failure in this block is only logged; the back button below is still
                    // wired.
                    try {
                        vehicleDetailPageViewModel = ViewModelProvider(this, viewModelFactory)
                            .get(VehicleDetailPageViewModel::class.java)
                        languageCode = sessionPref.getLanguageCode()
                        //setup adapter
                        adapter = RegistrationAdapter(
                            onItemClick = { _, _ ->
                                validateAndSubmit()
                            },
                            onSelect = {
                                // Only the selectable "type" row reports through onSelect; it
                                // opens the type picker.
                                showVehicleTypeDialog()
                            },
                            onInputChange = { item ->
                                // A row shown before a validation pass still holds the item that pass replaced with
                                // a copy, so the typed text is stored in the row of uiItems with the same id.
                                if (item is RegistrationTextFieldModel) uiItems.forEach { if (it is RegistrationTextFieldModel && it.id == item.id) it.textFieldValue = item.textFieldValue }
                            })

                        // Setup RecyclerView
                        binding!!.apply {
                            toolbar.title.text = resources.getString(2131953330)

                            recyclerView.apply {
                                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                                adapter = this@VehicleDetailsPageActivity.adapter
                                // Disables item animations, so rows replaced by validation or
                                // loading-state copies redraw without animation.
                                itemAnimator = null
                                addItemDecoration(VerticalItemDecoration(this@VehicleDetailsPageActivity, 6))
                            }
                        }

                        // Each emission replaces vehicleTypes and then rebuilds all rows, so the
                        // rows follow every change in the categories.
                        try {
                            val vehicleCategories = vehicleDetailPageViewModel.getVehicleCategories()
                            val observer = Observer<List<CommonDropDownItemResModel>?> { categories ->
                                updateVehicleTypes(categories)
                                buildUiItems()
                            }
                            vehicleCategories.observe(
                                this@VehicleDetailsPageActivity,
                                observer
                            )
                        } catch (e: Exception) {
                            ErrorLogger.log(logTag, e)
                        }

                    } catch (e: Exception) {
                        ErrorLogger.log(logTag, e)
                    }


                    // Back only finishes; no result is set, so a caller waiting for one receives
                    // RESULT_CANCELED.
                    binding!!.toolbar.backButton.setOnClickListener {
                        finish()
                    }
                    // Returning here skips the throw, which is reached only when a required child
                    // view is absent.
                    return
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    /**
     * Rebuilds every row in a fixed order: heading, optional VIN, plate, maker, model, year,
     * color, type picker, doors, seats, then the submit button. Field values come from the
     * intent's vehicle on each call, and the progress bar is hidden once the list is submitted.
     */
    fun buildUiItems() {
        try {

            // A new list, so no typed text or error flag from before survives a rebuild.
            uiItems = arrayListOf()
            val smallSpacing = resources.getDimensionPixelSize(2131165267)
            val regularSpacing = resources.getDimensionPixelSize(2131165860)
            // Null when the intent has no usable vehicle, which leaves every field empty.
            val vehicleDetail = getSelectedVehicle()

            // Runs before the type row is built, so that row's name reflects the code set here; a
            // null vehicleType keeps the earlier code.
            selectVehicleType(vehicleDetail?.vehicleType)
            uiItems.add(
                RegistrationTextModel(
                    textValue = resources.getString(2131952022),
                    textStyle = 2132018429,
                    textColor = 2131099687,
                    paddingStart = smallSpacing,
                    paddingTop = smallSpacing,
                    paddingEnd = smallSpacing,
                    paddingBottom = regularSpacing
                )
            )

            // The VIN row appears only when the boolean preference under vinNumberEnabledKey is
            // true; a missing key counts as false.
            if (sessionPref.getBooleanPreferences()[sessionPref.vinNumberEnabledKey] ?: false) {
                uiItems.add(
                    RegistrationTextFieldModel(
                        id = "vinNumber",
                        textFieldValue = vehicleDetail?.vinNumber,
                        placeHolderText = resources.getString(2131953352),
                        hintText = resources.getString(2131953352),
                        inputType = InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS,
                        imeOptions = 0,
                        errorMessage = resources.getString(2131953353),
                        paddingStart = smallSpacing,
                        paddingTop = smallSpacing,
                        paddingEnd = smallSpacing,
                        paddingBottom = regularSpacing
                    )
                )
            }

            uiItems.add(
                RegistrationTextFieldModel(
                    id = "plateNumber",
                    textFieldValue = vehicleDetail?.licensePlateNo,
                    placeHolderText = resources.getString(2131952177),
                    hintText = resources.getString(2131952177),
                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS,
                    imeOptions = 0,
                    errorMessage = resources.getString(2131952178),
                    paddingStart = smallSpacing,
                    paddingTop = smallSpacing,
                    paddingEnd = smallSpacing,
                    paddingBottom = regularSpacing
                )
            )

            uiItems.add(
                RegistrationTextFieldModel(
                    id = "maker",
                    textFieldValue = vehicleDetail?.maker,
                    placeHolderText = resources.getString(2131953326),
                    hintText = resources.getString(2131953326),
                    inputType = InputType.TYPE_TEXT_FLAG_CAP_WORDS,
                    imeOptions = 0,
                    errorMessage = resources.getString(2131953327),
                    paddingStart = smallSpacing,
                    paddingTop = smallSpacing,
                    paddingEnd = smallSpacing,
                    paddingBottom = regularSpacing
                )
            )

            uiItems.add(
                RegistrationTextFieldModel(
                    id = "model",
                    textFieldValue = vehicleDetail?.vehicleModel,
                    placeHolderText = resources.getString(2131953328),
                    hintText = resources.getString(2131953328),
                    inputType = InputType.TYPE_TEXT_FLAG_CAP_WORDS,
                    imeOptions = 0,
                    errorMessage = resources.getString(2131953329),
                    paddingStart = smallSpacing,
                    paddingTop = smallSpacing,
                    paddingEnd = smallSpacing,
                    paddingBottom = regularSpacing
                )
            )
            uiItems.add(
                RegistrationTextFieldModel(
                    id = "year",
                    textFieldValue = vehicleDetail?.vehicleYear,
                    placeHolderText = resources.getString(2131953333),
                    hintText = resources.getString(2131953333),
                    inputType = InputType.TYPE_CLASS_NUMBER,
                    imeOptions = 0,
                    errorMessage = resources.getString(2131953334),
                    paddingStart = smallSpacing,
                    paddingTop = smallSpacing,
                    paddingEnd = smallSpacing,
                    paddingBottom = regularSpacing
                )
            )
            uiItems.add(
                RegistrationTextFieldModel(
                    id = "color",
                    textFieldValue = vehicleDetail?.vehicleColor,
                    placeHolderText = resources.getString(2131953321),
                    hintText = resources.getString(2131953321),
                    inputType = InputType.TYPE_TEXT_FLAG_CAP_WORDS,
                    imeOptions = 0,
                    errorMessage = resources.getString(2131953322),
                    paddingStart = smallSpacing,
                    paddingTop = smallSpacing,
                    paddingEnd = smallSpacing,
                    paddingBottom = regularSpacing
                )
            )
            // Shows the name of the type whose code matches selectedVehicleTypeCode ignoring case,
            // e.g. code "VAN" shows the entry coded "van"; with no match the field stays empty and
            // fails validation.
            uiItems.add(
                RegistrationSelectableFieldModel(
                    id = "type",
                    textFieldValue = vehicleTypes.find { it.vehicleTypeCode?.lowercase() == selectedVehicleTypeCode.lowercase() }?.vehicleTypeName,
                    placeHolderText = resources.getString(2131953331),
                    inputType = InputType.TYPE_NULL,
                    paddingTop = smallSpacing,
                    hintText = resources.getString(2131953331),
                    errorMessage = resources.getString(2131953332),
                    paddingStart = smallSpacing,
                    paddingEnd = smallSpacing,
                    paddingBottom = regularSpacing
                )
            )
            uiItems.add(
                RegistrationTextFieldModel(
                    id = "noOfDoors",
                    textFieldValue = vehicleDetail?.vehicleNoOfDoors,
                    placeHolderText = resources.getString(2131952368),
                    hintText = resources.getString(2131952368),
                    inputType = InputType.TYPE_CLASS_NUMBER,
                    imeOptions = 0,
                    errorMessage = resources.getString(2131952367),
                    paddingStart = smallSpacing,
                    paddingTop = smallSpacing,
                    paddingEnd = smallSpacing,
                    paddingBottom = regularSpacing
                )
            )
            // Only this last input row uses IME_ACTION_DONE; the other inputs pass imeOptions 0.
            uiItems.add(
                RegistrationTextFieldModel(
                    id = "noOfSeats",
                    textFieldValue = vehicleDetail?.vehicleNoOfSeats,
                    placeHolderText = resources.getString(2131952369),
                    hintText = resources.getString(2131952369),
                    inputType = InputType.TYPE_CLASS_NUMBER,
                    imeOptions = EditorInfo.IME_ACTION_DONE,
                    errorMessage = resources.getString(2131952383),
                    paddingStart = smallSpacing,
                    paddingTop = smallSpacing,
                    paddingEnd = smallSpacing,
                    paddingBottom = regularSpacing
                )
            )

            // The only RegistrationButtonModel; updateButtonState finds it by type to toggle its
            // loading state.
            uiItems.add(
                RegistrationButtonModel(
                    buttonText = resources.getString(2131953193),
                    paddingStart = smallSpacing,
                    paddingTop = smallSpacing,
                    paddingEnd = smallSpacing,
                    paddingBottom = smallSpacing
                )
            )

            // A copy goes to the adapter, so later in-place edits to uiItems do not touch the list
            // it holds.
            adapter?.submitList(uiItems.toList())
            binding?.progressLayout?.progressBar?.visibility = View.GONE
        } catch (e: Exception) {
            ErrorLogger.log(logTag, e)
        }
    }

    /**
     * Parses the "selectedVehicle" extra with Gson on every call; a missing extra or a parse error
     * yields null.
     */
    fun getSelectedVehicle() = try {
        intent.getStringExtra("selectedVehicle")
            ?.let { jsonString -> Gson().fromJson(jsonString, VehicleInfoModel::class.java) }
    } catch (e: Exception) {
        null
    }


    /**
     * Marks in vehicleTypes the entry whose code equals vehicleTypeCode exactly (case-sensitive)
     * and clears the rest. Example: codes ["car","van"] with "van" give isSelected [false,true]
     * and selectedVehicleTypeCode "van"; with null both become false and the stored code stays
     * unchanged.
     */
    fun selectVehicleType(vehicleTypeCode: String?) {
        try {
            val newList = vehicleTypes.toMutableList().apply {
                forEachIndexed { index, vehicleType ->
                    // Check if this vehicle type's code matches the provided one
                    val isSelected = vehicleTypeCode != null &&
                            vehicleType.vehicleTypeCode == vehicleTypeCode
                    // copy leaves the original models unchanged; only the new list carries the
                    // flags.
                    this[index] = vehicleType.copy(isSelected = isSelected)
                }

            }
            selectedVehicleTypeCode = vehicleTypeCode ?: selectedVehicleTypeCode
            vehicleTypes = newList.toList()
        } catch (e: Exception) {
            ErrorLogger.log(logTag, e)
        }
    }
    /**
     * Sets the button to loading, then replaces each text or selectable row with a copy whose
     * isShowError is true when its value is null or empty. Each error message is added as a
     * bullet, and filled values go into a JSON object keyed by row id. Any error resets the button
     * and shows the bullets in a dialog; otherwise the keyboard is hidden and the JSON is
     * submitted.
     */
    fun validateAndSubmit() {
        var validations = ""
        val jsonObject = JsonObject()
        try {
            updateButtonState(null, true)
            for (idx in uiItems.indices) {
                when (val item = uiItems[idx]) {
                    is RegistrationTextFieldModel -> {
                        val textItem = item.copy(isShowError = item.textFieldValue.isNullOrEmpty())
                        if (textItem.isShowError) {
                            // Bullets are joined by newlines; e.g. an empty maker and an empty
                            // model give "•  <maker error>\n•  <model error>".
                            validations += if (validations.isNotEmpty()) "\n•  ${textItem.errorMessage}" else "•  ${textItem.errorMessage}"
                        }
                        // Only values that are non-empty after trimming are added, and they are
                        // sent as typed, without trimming.
                        if (item.textFieldValue?.trim()?.isNotEmpty() == true) {
                            jsonObject.addProperty(
                                item.id,
                                item.textFieldValue)
                        }
                        uiItems[idx] = textItem
                    }

                    is RegistrationSelectableFieldModel -> {
                        val ediTextItem = item.copy(isShowError = item.textFieldValue.isNullOrEmpty())
                        if (ediTextItem.isShowError) {
                            validations += if (validations.isNotEmpty()) "\n•  ${ediTextItem.errorMessage}" else "•  ${ediTextItem.errorMessage}"
                        }
                        if (item.textFieldValue?.trim()?.isNotEmpty() == true) {
                            // The picker row sends the type code rather than the shown name, and
                            // only under id "type".
                            if (item.id == "type" && selectedVehicleTypeCode.isNotEmpty()) {
                                jsonObject.addProperty(
                                    item.id,
                                    selectedVehicleTypeCode
                                )
                            }
                        }
                        uiItems[idx] = ediTextItem
                    }
                }
            }
            // Submitted once after the loop, so the adapter gets all error flags in a single list.
            adapter?.submitList(uiItems.toList())
            // Check if there are any errors
            if (uiItems.any {
                    when (it) {
                        is RegistrationTextFieldModel -> it.isShowError
                        is RegistrationSelectableFieldModel -> it.isShowError
                        else -> false
                    }
                }) {
                updateButtonState(validations, false)
            } else {
                binding?.root?.let { view ->
                    val imm =
                        view.context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }
                submitVehicleDetails(jsonObject)
            }
        } catch (e: Exception) {
            // An exception resets the button and shows its message, if it has one.
            updateButtonState(e.message, false)
        }
    }

    /**
     * Sets the button row's isLoading and resubmits the list; a dialog appears only when loading
     * ends with a non-blank message, so calls with isLoading true never show one.
     */
    fun updateButtonState(
        message: String?,
        isLoading: Boolean
    ) {
        try {
            val buttonIndex = uiItems.indexOfFirst { it is RegistrationButtonModel }
            // indexOfFirst gives -1 when no button row exists, which fails this check and skips
            // the update.
            if (buttonIndex in uiItems.indices) {
                val buttonItem = uiItems[buttonIndex] as RegistrationButtonModel
                val updatedButton = buttonItem.copy(isLoading = isLoading)
                uiItems[buttonIndex] = updatedButton
                adapter?.submitList(uiItems.toList())
            }
            if (!isLoading && message != null && !message.isBlank()) {
                MessageDialogHelper(this).show(
                    supportFragmentManager,
                    message,
                    resources.getString(2131953230)
                )
            }
        } catch (e: Exception) {
            ErrorLogger.log(logTag, e)
        }
    }

    /**
     * Builds a new picker on each call and gives it an ArrayList copy of vehicleTypes, so the
     * dialog does not hold the activity's list object.
     */
    fun showVehicleTypeDialog() {
        try {
            val bottomSheetRemoveListener = VehicleTypeSelectedListener(this, 19)
            vehicleTypeChooseDialog = VehicleTypeChooseDialog(25, false).apply {
                this.listener = bottomSheetRemoveListener
                this.activity = this@VehicleDetailsPageActivity
            }
            vehicleTypeChooseDialog.setup()
            vehicleTypeChooseDialog.setItems(ArrayList(vehicleTypes))
            vehicleTypeChooseDialog.buildDialog().show()
        } catch (e: Exception) {
            ErrorLogger.log(logTag, e)
        }
    }

    /**
     * Keeps only categories that have a non-blank translation under languageCode and maps each to
     * an unselected VehicleTypeModel named by that translation and coded by the category code.
     * Example: with "en", a category holding en="Car" stays and one holding only fr="Voiture" is
     * dropped. A null or fully filtered result falls back to VehicleTypeDefaults.
     */
    fun updateVehicleTypes(categories: List<CommonDropDownItemResModel>?) {
        try {
            val newList = categories
                ?.filter { model ->
                    model.languageKeys?.any {
                        it.key == languageCode && !it.value.isNullOrBlank()
                    } ?: false
                }
                ?.map { model ->
                    VehicleTypeModel(
                        vehicleTypeName = model.languageKeys?.find { it.key == languageCode }?.value,
                        vehicleTypeCode = model.code,
                        isSelected = false
                    )
                }
            // Every isSelected is false after this; buildUiItems calls selectVehicleType right
            // afterwards, which sets the flags again.
            vehicleTypes = if (newList.isNullOrEmpty()) {
                 VehicleTypeDefaults.getDefaultVehicleTypes(this@VehicleDetailsPageActivity)
            } else newList
        } catch (e: Exception) {
            ErrorLogger.log(logTag, e)
        }
    }

    /**
     * Adds the session's professional and service category ids, and, when the intent has a
     * vehicle, its service type, service type id and vehicle id under "id". It then sends the JSON
     * to the view model and observes the reply.
     */
    fun submitVehicleDetails(jsonObject: JsonObject) {
        try {
            val ids = sessionPref.getStringPreferences()
            // The preference values are cast to String?; a non-string value under either key
            // throws ClassCastException, which the catch below handles.
            jsonObject.addProperty("professionalId", ids[sessionPref.professionalIdKey] as String?)
            jsonObject.addProperty("serviceCategoryId", ids[sessionPref.serviceCategoryIdKey] as String?)
            getSelectedVehicle()?.let {
                jsonObject.addProperty("serviceType", it.serviceType)
                jsonObject.addProperty("serviceTypeId", it.serviceTypeId)
                jsonObject.addProperty("id", it.vehicleId)
            }

            Timber.tag("VEHICLE_DETAIL_REQ")
            jsonObject.toString()
            LogTree.log()
            // The returned LiveData is observed with this activity as lifecycle owner, so replies
            // arriving after destroy are not delivered.
            val response = vehicleDetailPageViewModel.saveVehicleDetails(jsonObject)
            // Each reply first resets the button and shows its "message" through updateButtonState
            // when that text is non-blank.
            val observer = Observer<JsonObject> { data ->
                updateButtonState(data["message"]?.asString, false)
                // The button is reset and any message is shown before the status check, so a
                // non-200 reply leaves the screen open with the message visible. Only status 200
                // returns RESULT_OK with isRefreshValue=true and closes the screen.
                if (data["status"]?.asInt != 200) {
                   return@Observer
                }
                setResult(RESULT_OK, Intent().putExtra("isRefreshValue", true))
                // Opened as a registration step (no caller waits for the result), the answered profile's next step follows.
                if (callingActivity == null) data["data"]?.takeIf { it.isJsonObject }?.asJsonObject?.let {
                    SessionBundleStore(this, it["status"]?.asString, it["registrationNextStep"]?.asString).navigateByRegistrationStatus()
                }
                // Reached only for status 200, after any next-step navigation has been started.
                finish()
            }

            response.observe(
                this@VehicleDetailsPageActivity,
                observer
            )

        } catch (e: Exception) {
            // Errors while building or sending the request reset the button and show the exception
            // message.
            updateButtonState(e.message, false)
        }
    }


    companion object {
        const val DEFAULT_VALUE = 0
    }
    /**
     * Drops the binding so the activity keeps no view references after destroy; later code sees a
     * null binding through its ?. calls.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    /**
     * The no-argument action DispatchingLambda kind 0 runs on this screen. Inferred from the
     * screen's own callbacks: the only argument-free tap handler besides submit is the type
     * picker, which the selectable "type" row opens.
     */
    fun handleAction() {
        showVehicleTypeDialog()
    }
}
