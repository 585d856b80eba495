/*
 * Lists vehicles and sends the user to registration to add one. refreshList turns vehicleList into
 * adapter rows: a header, default vehicles before the rest, then an add-item row. addVehicleRow
 * fills blank fields with placeholder strings. onCreate binds the layout, sets up the view models
 * and RecyclerView, then calls loadServiceCategory, which takes the default vehicle's service
 * category from the stored driver profile and observes hub data for it. New vehicles go through
 * registrationLauncher, which is blocked while any vehicle is not ACTIVE. showErrorDialog replaces
 * any open bottom sheet with an error one.
 */
package com.talrador.baseapp.View.activity.Profile

import androidx.viewbinding.ViewBindings
import androidx.activity.result.contract.ActivityResultContracts
import dagger.android.AndroidInjection
import androidx.lifecycle.ViewModelProvider
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsetsController
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseLocaleActivity
import app.binding.ImageCardBinding
import app.binding.ListPanelBinding
import app.booking.DispatchFunction
import app.booking.FunctionObserver
import app.booking.ResultCallback
import app.ui.click.ClickHandler
import com.talrador.baseapp.Repository.database.Model.register_model.VerifiedDocumentModel.VehicleInfoModel
import com.talrador.baseapp.View.activity.RegistrationNew.RegistrationNewActivity
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.data.service.ConfirmBottomSheetFragment
import logging.ErrorLogger
import app.handlers.ActionHandler
import app.chart.ObjectHolder
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import app.ui.components.TapHereToAddItemModel
import app.ui.components.TextViewModel
import app.ui.components.VehicleItemModel
import app.misc.ColorHelper
import app.callback.ActionCallback
import keyboard.SoftKeyboardController
import session.SessionPreferences
import ui.WindowUtils
import app.util2.capitalizeWords
import app.util2.isDarkMode
import app.ride.request.ActionLambda
import app.ride.request.RideItemAdapter
import app.common.viewmodel.HubViewModel
import app.common.viewmodel.ProfessionalViewModel
import app.ui.insets.WindowInsetsHelper
import java.util.Locale

class ManageVehicleActivity : BaseLocaleActivity(0), ViewContract {
    lateinit var viewModelFactory: ViewModelFactory

    lateinit var sessionPref: SessionPreferences

    lateinit var commonViewModel: ProfessionalViewModel
    lateinit var hubPageViewModel: HubViewModel
    var binding: ListPanelBinding? = null

    val logTag = ManageVehicleActivity::class.java.simpleName
    var vehicleAdapter: RideItemAdapter? = null
    /**
     * Rows handed to the adapter. refreshList replaces it with a new list each time, and
     * addVehicleRow appends to whatever list is current.
     */
    var rows = arrayListOf<Any>()
    /**
     * Source for refreshList and for the ACTIVE check in onAddVehicleClicked; it starts empty.
     */
    var vehicleList = arrayListOf<VehicleInfoModel>()
    /**
     * One resource ID reused for the margins and paddings of every row built here.
     */
    val placeholderRes = 2131165860
    /**
     * Holds the bottom sheet last shown by showErrorDialog, so the next call can dismiss it first.
     */
    var progressDialog: ConfirmBottomSheetFragment? = null

    /**
     * Appends one VehicleItemModel to rows, and the status text depends only on an exact match
     * with ACTIVE. Maker and model are word-capitalised, while category and plate are upper-cased
     * with Locale.ROOT so the result does not change with device language. Each falls back to its
     * own string when null or empty. Colour and year are joined as "colour, year", with an empty
     * one replaced by its placeholder: colour "" and year "2019" give "<colour placeholder>,
     * 2019".
     */
    fun addVehicleRow(vehicle: VehicleInfoModel) {
        val vehicleStatusText =
            if (vehicle.vehicleStatus == "ACTIVE") resources.getString(2131951710) else resources.getString(
                2131953324)
        val vehicleMaker = vehicle.maker
        val vehicleModel = vehicle.vehicleModel
        val vehicleCategoryName = vehicle.vehicleCategoryName
        val vehicleLicensePlate = vehicle.licensePlateNo
        val vehicleColor = vehicle.vehicleColor?.capitalizeWords()?.let {
            if (it.isEmpty()) resources.getString(2131953321) else it
        }
        val vehicleYear = vehicle.vehicleYear?.let {
            if (it.isEmpty()) resources.getString(2131953333) else it
        }
        val vehicleInfo = "$vehicleColor, $vehicleYear"
        rows.add(
            VehicleItemModel(
                vehicle.vehicleId,
                if (!vehicleMaker.isNullOrEmpty()) vehicleMaker.capitalizeWords()
                else resources.getString(2131953326),
                if (!vehicleModel.isNullOrEmpty()) vehicleModel.capitalizeWords()
                else resources.getString(2131953328),
                if (!vehicleCategoryName.isNullOrEmpty()) vehicleCategoryName.uppercase(Locale.ROOT)
                else resources.getString(2131953320),
                if (!vehicleLicensePlate.isNullOrEmpty()) vehicleLicensePlate.uppercase(Locale.ROOT)
                else resources.getString(2131952177),
                vehicleInfo,
                vehicle.vehicleStatus ?: "",
                vehicleStatusText,
                vehicle.isDefaultVehicle,
                marginTop = placeholderRes,
                marginBottom = placeholderRes
            )
        )
    }

    /**
     * Dismisses and forgets any sheet shown before, so at most one is open. It then shows a
     * confirmation sheet built from five strings, whose callback receives the message. Exceptions
     * are logged.
     */
    fun showErrorDialog(message: String) {
        try {
            progressDialog?.dismiss()
            progressDialog = null
            val dialog = ConfirmBottomSheetFragment(
                resources.getString(2131952226),
                resources.getString(2131952225),
                resources.getString(2131953346),
                resources.getString(2131951793),
                resources.getString(2131952222),
                { ActionCallback(21, this, message)(it) }
            )
            progressDialog = dialog
            dialog.show(
                supportFragmentManager,
                logTag
            )
        } catch (ex: Exception) {
            ErrorLogger.logException(logTag, ex)
        }
    }

    /**
     * Reads vehicles from the saved driver profile, not from vehicleList, and a missing profile
     * counts as none. The first vehicle flagged as default supplies the service category, or an
     * empty string when none is. The hub data fetched for it is observed, with that same list
     * passed on to the observer.
     */
    fun loadServiceCategory() {
        try {
            val vehicleList = sessionPref.getDriverProfile()?.vehicleInfoList ?: emptyList()
            val service_category =
                vehicleList.firstOrNull { it.isDefaultVehicle == true }?.serviceCategory
                    ?: ""
            val hubLiveData = hubPageViewModel.fetchHubData(service_category)
            hubLiveData.observe(this, FunctionObserver(ActionLambda(hubLiveData, this, vehicleList, 6), 9))
        } catch (ex: Exception) {
            ErrorLogger.logException(logTag, ex)
        }
    }

    /**
     * Rebuilds rows from scratch. A header appears only when vehicles exist, defaults come before
     * the rest with each group keeping its order, and the add-item row is always last. Example: [A
     * not default, B default] gives header, B, A, add row, while an empty list gives just the add
     * row.
     */
    fun refreshList() {
        try {
            rows = arrayListOf()
            if (vehicleList.isNotEmpty()) {
                rows.add(TextViewModel(textValue = resources.getString(2131953325), paddingTop = placeholderRes, paddingBottom = placeholderRes))
                val defaultVehicles = vehicleList.filter { it.isDefaultVehicle == true }
                val nonDefaultVehicles = vehicleList.filter { it.isDefaultVehicle != true }

                defaultVehicles.forEach { addVehicleRow(it) }
                nonDefaultVehicles.forEach { addVehicleRow(it) }
            }
            rows.add(
                TapHereToAddItemModel(
                    titleValue = resources.getString(2131953209),
                    descriptionValue = resources.getString(2131953213),
                    marginBottom = placeholderRes
                )
            )
            // A copy is submitted, so later appends to rows never change the list the adapter
            // already holds.
            vehicleAdapter?.submitList(rows.toList())
        } catch (ex: Exception) {
            ErrorLogger.logException(logTag, ex)
        }
    }

    /**
     * Computed on the first access of value, not when the activity is constructed.
     */
    val lazyViewModel = lazy(DispatchFunction(this, 24))

    /**
     * Registered while the activity is constructed, because the Activity Result API requires
     * registration before the activity is started. Results go to the callback object.
     */
    val registrationLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultCallback(this, 3)::onActivityResult)

    /**
     * Only records RESULT_OK with isDefaultChange set to true; the caller receives it when this
     * activity finishes.
     */
    fun finishWithDefaultChanged() {
        try {
            val intent = Intent().apply {
                putExtra("isDefaultChange", true)
            }
            setResult(RESULT_OK, intent)
        } catch (e: Exception) {
            ErrorLogger.logException(logTag, e)
        }
    }

    /**
     * Any vehicle whose status is not exactly ACTIVE, null included, blocks adding and shows an
     * error dialog instead. An empty list passes and opens registration as a new vehicle.
     */
    fun onAddVehicleClicked() {
        try {
            val hasInvalidVehicle = vehicleList.any { it.vehicleStatus != "ACTIVE" }
            if (hasInvalidVehicle) {
                ObjectHolder(this).showErrorDialog(
                    supportFragmentManager,
                    resources.getString(2131952346)
                )
                return
            }
            openRegistration("newVehicle", null)
        } catch (e: Exception) {
            ErrorLogger.logException(logTag, e)
        }
    }

    /**
     * vehicleId is added only when non-null, so a new-vehicle launch carries just pageType.
     */
    fun openRegistration(pageType: String, vehicleId: String?) {
        try {
            val intent = Intent(this, RegistrationNewActivity::class.java).apply {
                putExtra("pageType", pageType)
                vehicleId?.let { putExtra("vehicleId", it) }
            }
            registrationLauncher.launch(intent, null)
        } catch (e: Exception) {
            ErrorLogger.logException(logTag, e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558472, null, false)
        // Bind the layout's views; a missing one ends in the exception below
        var missingId = 2131362897
        // missingId follows the lookup in progress, so the exception names the view that is
        // absent.
        val listView = ViewBindings.findChildViewById<RecyclerView>(view, 2131362897)
        if (listView != null) {
            missingId = 2131363721
            val toolbarView = ViewBindings.findChildViewById<View>(view, 2131363721)
            if (toolbarView != null) {
                val toolbarBinding = ImageCardBinding.bindCompact(toolbarView)
                val layout = view as LinearLayout
                binding = ListPanelBinding(layout, listView, toolbarBinding, 0)
                setContentView(layout)

                // Set color for system bars
                val window = window
                isDarkMode(this)
                val decorView = WindowUtils.applyStatusBarColor(window, 2131100582)
                val keyboardController = SoftKeyboardController(decorView)
                val insetsHelper: WindowInsetsHelper
                // API 30 and up uses window.insetsController, which exists only from that level;
                // older versions get window-based helpers.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val insetsController: WindowInsetsController? = window.insetsController
                    val controller = Api30WindowInsetsController(insetsController, keyboardController)
                    insetsHelper = controller
                    controller.window = window
                } else {
                    insetsHelper = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        Api26WindowInsetsController(window, keyboardController)
                    } else {
                        LegacyInsetsController(window, keyboardController)
                    }
                }
                // Light-status-bar mode is switched off whatever the theme.
                insetsHelper.setLightStatusBars(false)

                // A failure anywhere in this block is logged. loadServiceCategory runs only if the
                // view models, adapter and list were all set up.
                try {
                    commonViewModel = ViewModelProvider(this, viewModelFactory).get(ProfessionalViewModel::class.java)
                    hubPageViewModel = ViewModelProvider(this, viewModelFactory).get(HubViewModel::class.java)
                    vehicleAdapter = RideItemAdapter(this, ActionHandler(this, 21))
                    val currentBinding = binding!!
                    currentBinding.footerBinding.title.text = resources.getString(2131952226)

                    currentBinding.listView.apply {
                        layoutManager = LinearLayoutManager(context)
                        adapter = vehicleAdapter
                        // With no item animator, rebuilt lists swap in without change animations.
                        itemAnimator = null
                    }
                    loadServiceCategory()
                } catch (e: Exception) {
                    ErrorLogger.logException(logTag, e)
                }
                // Set outside the try, so the toolbar icon responds even when setup above failed.
                // binding is non-null here because it was assigned above.
                binding!!.footerBinding.icon.setOnClickListener(ClickHandler(this, 6))
                return
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the binding releases the views it holds, so any code reading binding after
        // destruction must handle null.
        binding = null
    }
}
