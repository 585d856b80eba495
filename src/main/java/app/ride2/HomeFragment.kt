/*
 * Builds and drives the home screen of a driver-facing ride app: onCreateView looks up every child
 * view by ID into a ListScreenBinding, and onViewCreated registers with EventBus, obtains the view
 * models, fills the cards and wires their listeners. Network-backed state comes from view-model
 * LiveData (subcategory status, home status, online status, hubs, driver location). Each LiveData
 * is observed through a HomeEventHandler or HubLoadedHandler whose integer argument picks the
 * reaction, while taps and switches go to RideClickListener and StatusToggleListener built the
 * same way. SessionPreferences is the shared store that this fragment both reads and writes, for
 * example the bidding and share-ride switch states. The lateinit sessionPref and viewModelFactory
 * must be set before onViewCreated, initViewModels must run before the other setup steps, and
 * binding is null outside the onCreateView to onDestroyView window.
 */
package app.ride2

import androidx.core.content.ContextCompat

import org.greenrobot.eventbus.Subscribe

import org.greenrobot.eventbus.EventBus

import androidx.viewbinding.ViewBindings

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import androidx.core.view.WindowCompat
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiTypeAdapter
import app.base.LocaleFragment
import app.binding.ListScreenBinding
import app.binding.MultiViewBinding
import app.binding.RecyclerListBinding
import app.callback.ArrivalCountdownTimer
import app.common.viewmodel.DocumentPageViewModel
import app.common.viewmodel.AccountSetupViewModel
import app.common.viewmodel.HubViewModel
import app.common.viewmodel.ProfessionalViewModel
import androidx.activity.result.contract.ActivityResultContracts
import app.context.LocationState
import app.data.service.ConfirmBottomSheetFragment
import app.handler.HubLoadedHandler
import app.booking.LayoutChangeListener
import location.LocationUtils
import app.location.LocationHelper
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import logging.ErrorLogger
import logging.LoggerFactory
import session.SessionPreferences
import app.preorder.PreOrderStore
import ui.WindowUtils
import app.util2.applyBoldTextWithApiCheck
import app.util2.capitalizeWords
import app.util2.CurrencySymbols
import app.util2.isDarkMode
import app.util2.formatCurrencyAmount
import com.aseem.versatileprogressbar.ProgBar
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.gson.JsonArray
import com.talrador.baseapp.Repository.RequestModel.OnlineOfflineServerRequestModel
import com.talrador.baseapp.Repository.Socket.Model.RideNotificationModel
import com.talrador.baseapp.Repository.Socket.Model.SendMessageEvent
import com.talrador.baseapp.Repository.database.Model.register_model.VerifiedDocumentModel.VehicleInfoModel
import com.talrador.baseapp.View.activity.Profile.ManageVehicleActivity
import com.talrador.baseapp.View.model.DataShareModel
import com.talrador.baseapp.View.model.ServerRequestModel.SubcategoryStatusServerRequestModel
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

/**
 * Home screen fragment; it is also the ViewContract, and it hands itself to the helper handler
 * classes so they can call back into the public methods below.
 */
class HomeFragment : LocaleFragment(), ViewContract {

    /**
     * Used as the ErrorLogger and LoggerFactory tag and as the fragment-manager tag of the confirm
     * sheet.
     */
    val logTag: String = HomeFragment::class.java.simpleName
    /** The log tag under the name the home handlers use. */
    val TAG: String get() = logTag
    /**
     * Assigned in onCreateView and cleared in onDestroyView. Methods that use binding!! depend on
     * running while the view exists; inside their try blocks the resulting NullPointerException is
     * only logged.
     */
    var binding: ListScreenBinding? = null
    /**
     * Builds ProfessionalViewModel, DocumentPageViewModel, AccountSetupViewModel and HubViewModel,
     * so it must be assigned before initViewModels or observeProfileData run.
     */
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Source of the settings, wallet, profile and online flag read here, and the target of the
     * bidding, share-ride, category and force-applied values written by bindDefaultVehicle.
     */
    lateinit var sessionPref: SessionPreferences
    /**
     * Fragment-scoped view model assigned in initViewModels; it returns the LiveData for
     * subcategory updates, home status and online toggling.
     */
    lateinit var commonViewModel: ProfessionalViewModel
    /**
     * Each of these three fields holds the LiveData from the latest request. Replacing the
     * reference does not detach the observer added to the previous LiveData; that observer lives
     * until the view lifecycle ends.
     */
    var hubLiveData: MutableLiveData<*>? = null
    var onlineStatusLiveData: MutableLiveData<*>? = null
    var subCategoryLiveData: MutableLiveData<*>? = null
    /**
     * Set from requireContext in onCreateView and used for colours, drawables, toasts and intents
     * afterwards.
     */
    lateinit var mContext: Context
    /**
     * Activity-scoped, so the peek height and map flags written here reach other screens of the
     * same activity.
     */
    lateinit var dataShareModel: DataShareModel
    lateinit var dataHelper: MultiTypeAdapter
    /**
     * bindDefaultVehicle takes the first entry whose isDefaultVehicle is true; an empty list
     * leaves the vehicle card unchanged.
     */
    var vehicleList = ArrayList<VehicleInfoModel>()
    var selectedCategories: ArrayList<com.talrador.baseapp.Repository.database.Model.Homepagemodel.CurrentEarningsModel> = arrayListOf()


    /**
     * Evaluated on first access. showCardWithAnimation casts the value to Animation, so the
     * provider with argument 2 must yield one.
     */
    val fadeInAnimation: Lazy<Any> = lazy(ProviderFunction(this, 2))
    /**
     * Activity Result launchers must be registered before the fragment is created, which is why
     * both are property initialisers. Results go to ActivityResultHandler with argument 0 here and
     * 1 for settingsLauncher.
     */
    val manageVehicleLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultHandler(
            this,
            0
        )
    )
    val settingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultHandler(
            this,
            1
        )
    )


    /**
     * Cast to PreOrderStore in updateBottomSheetHeight; the lazy keeps one instance per fragment.
     */
    val serviceListProvider: Lazy<Any> = lazy(ProviderFunction(this, 1))

    /**
     * Starts as an empty MutableLiveData so that showLocationError can call removeObservers before
     * bindViewStrings swaps in the shared driver location.
     */
    var driverLocationLiveData: LiveData<*> = MutableLiveData<Any>()
    val deferredValue: Lazy<Any> = lazy(ProviderFunction(this, 0))
    /**
     * Copied from the most recent request passed to handleSubCategoryStatus.
     */
    var optionStatus = false
    var enableShareRide = false

    /**
     * Assigned in bindViewStrings. If that method fails before the assignment,
     * updateBottomSheetHeight hits an uninitialised-property exception, which it logs.
     */
    lateinit var bottomSheetBehaviour: BottomSheetBehavior<*>
    /**
     * Obtained from the activity's ViewModelStore in observeProfileData, so it is shared with the
     * host activity.
     */
    lateinit var hubPageViewModel: HubViewModel
    var isLoading = false
    /**
     * Kept so that showPermissionDialog can dismiss the previous sheet before it shows a new one.
     */
    var alertDialog: ConfirmBottomSheetFragment? = null
    /**
     * At most one timer is kept; startCountdownTimer and onDestroyView cancel it.
     */
    var countDownTimer: ArrivalCountdownTimer? = null
    var counter: Int = 0
    var isAlertShown = false

    /**
     * Stores the requested option and share-ride flags, then sends the request and observes the
     * reply with HomeEventHandler argument 4. viewLifecycleOwner throws when there is no view, and
     * that exception is caught and logged.
     */
    fun handleSubCategoryStatus(subcategoryServerResponseModel: SubcategoryStatusServerRequestModel) {
        try {
            optionStatus = subcategoryServerResponseModel.optionStatus
            enableShareRide = subcategoryServerResponseModel.isEnableShareRide
            subCategoryLiveData = commonViewModel.updateSubcategoryStatus(subcategoryServerResponseModel)
            subCategoryLiveData?.observe(viewLifecycleOwner, Observer(HomeEventHandler(this, 4)))

        } catch (ex: Exception) {
            ErrorLogger.log(logTag, ex)
        }
    }

    /**
     * Fills the vehicle card from the default vehicle and settles the distance-bidding and
     * share-ride switches, persisting their effective values to sessionPref. It returns early
     * without a binding or without a default vehicle.
     */
    fun bindDefaultVehicle() {
        try {
            if (binding == null) return

            val defaultVehicle = vehicleList.find { it.isDefaultVehicle } ?: return

            val model = defaultVehicle.vehicleCategoryName
            // A null or empty category name falls back to a string resource instead of the "name -
            // plate" form.
            val brandWithCapacity = if (model != null && model.isNotEmpty()) {
                "${model.capitalizeWords()} - ${defaultVehicle.licensePlateNo}"
            } else {
                resources.getString(2131952355)
            }
            // The whole line is upper-cased last, so category "sedan xl" with plate "ab12cd"
            // appears as "SEDAN XL - AB12CD" however capitalizeWords cased it.
            binding!!.vehicleCard.desciptionTxt.text =
                brandWithCapacity.uppercase(Locale.ROOT)
            // Reveals the bottom sheet with the fade only if it was GONE.
            showCardWithAnimation()
            // The category id is written only when the vehicle has one; otherwise the previously
            // stored id stays.
            defaultVehicle.vehicleCategoryId?.let { vehicleCategoryId ->
                val categoryPreferences = sessionPref
                val categoryEditor = categoryPreferences.editor
                categoryEditor?.putString(categoryPreferences.keyVehicleCategoryId, vehicleCategoryId)
                categoryEditor?.apply()
            }
            val preferences = sessionPref
            val editor = preferences.editor
            // The force-applied flag is overwritten on every call, including with false.
            editor?.putBoolean(preferences.keyForceAppliedStatus, defaultVehicle.isForceAppliedStatus)
            editor?.apply()
            // There are three cases. If the subcategory is unavailable, the row is hidden and the
            // vehicle's applySubCategory is stored. If it is forced, the switch is hidden and the
            // vehicle value is stored. Otherwise the switch is shown and a stored user choice wins
            // over the vehicle default.
            if (defaultVehicle.isSubCategoryAvailableStatus) {
                binding!!.distanceBiddingLayout.visibility = View.VISIBLE
                if (defaultVehicle.isForceAppliedStatus) {
                    binding!!.distanceBiddingSwitch.visibility = View.GONE
                    binding!!.distanceBiddingTitle.text = resources.getString(2131952425)
                    sessionPref.setApplySubCategory(defaultVehicle.applySubCategory)
                } else {
                    binding!!.distanceBiddingTitle.text = resources.getString(2131951650)
                    binding!!.distanceBiddingSwitch.visibility = View.VISIBLE
                    // A null result means nothing has been stored yet. The vehicle default is then
                    // both shown and saved, so later calls take the stored branch.
                    val isBiddingEnabled = sessionPref.applySubCategoryStatus()
                    if (isBiddingEnabled != null) {
                        // If the StatusToggleListener from bindViewStrings is already attached, a
                        // programmatic isChecked change that flips the state invokes it as well.
                        binding!!.distanceBiddingSwitch.isChecked = isBiddingEnabled
                    } else {
                        binding!!.distanceBiddingSwitch.isChecked = defaultVehicle.applySubCategory
                        sessionPref.setApplySubCategory(defaultVehicle.applySubCategory)
                    }
                }
            } else {
                binding!!.distanceBiddingLayout.visibility = View.GONE
                sessionPref.setApplySubCategory(defaultVehicle.applySubCategory)
            }
            val sharedPreference = sessionPref.booleanSettings()
            // The global share-ride setting gates the row; a missing or null value counts as
            // false.
            val isShare = sharedPreference.get(sessionPref.keyShareRideEnabled) as Boolean?
            if (isShare ?: false) {
                if (defaultVehicle.isSubCategoryAvailableStatus) {
                    binding!!.shareRideLayout.visibility = View.VISIBLE
                    if (defaultVehicle.isShareRideForceAppliedToProfessional) {
                        binding!!.shareRideTitle.text = resources.getString(2131952424)
                        binding!!.shareRideSwitch.visibility = View.GONE
                        sessionPref.setShareRideStatus(defaultVehicle.isEnableShareRide)
                    } else {
                        binding!!.shareRideTitle.text = resources.getString(2131952727)
                        binding!!.shareRideSwitch.visibility = View.VISIBLE
                        val shareRideKey = sessionPref.keyShareRideStatus
                        val storedPreferences = sessionPref.preferences
                        // contains() separates "stored false" from "never stored", which
                        // getBoolean with a false default alone could not do.
                        val isShareRide =
                            if (storedPreferences != null && storedPreferences.contains(shareRideKey)) {
                                storedPreferences.getBoolean(shareRideKey, false)
                            } else {
                                null
                            }
                        // As with bidding, a stored choice wins; when there is none the vehicle's
                        // isEnableShareRide is shown and persisted.
                        if (isShareRide != null) {
                            binding!!.shareRideSwitch.isChecked = isShareRide
                        } else {
                            binding!!.shareRideSwitch.isChecked = defaultVehicle.isEnableShareRide
                            sessionPref.setShareRideStatus(defaultVehicle.isEnableShareRide)
                        }
                    }
                } else {
                    binding!!.shareRideLayout.visibility = View.GONE
                    sessionPref.setShareRideStatus(defaultVehicle.isEnableShareRide)
                }
            } else {
                binding!!.shareRideLayout.visibility = View.GONE
                // When the row is hidden for any reason, the vehicle's isEnableShareRide is still
                // written, so the stored status follows the vehicle.
                sessionPref.setShareRideStatus(defaultVehicle.isEnableShareRide)
            }

        } catch (ex: Exception) {
            ErrorLogger.log(logTag, ex)
        }
    }


    /**
     * Fades the bottom sheet in only on a GONE to VISIBLE change, so repeated calls do not restart
     * the animation; an INVISIBLE sheet is left untouched.
     */
    fun showCardWithAnimation() {
        try {
            binding?.apply {
                val cardView = bottomSheetLayout
                if (cardView.visibility == View.GONE) {
                    cardView.visibility = View.VISIBLE
                    cardView.startAnimation(fadeInAnimation.value as Animation)
                }
            }
        } catch (ex: Exception) {
            ErrorLogger.log(logTag, ex)
        }
    }

    /**
     * Returns true only when the payment option is "CASHANDWALLET" and the wallet amount is below
     * the stored minimum. For example, minimum 50 with wallet "20.5" returns true, and wallet "50"
     * returns false.
     */
    fun isCashWalletInsufficient(): Boolean {
        try {
            val paymentOption = sessionPref.stringSettings()[sessionPref.keyPaymentOption] as String?
            if ((paymentOption ?: "") == "CASHANDWALLET") {
                val preferences = sessionPref
                val walletLimits = HashMap<String, Int?>()
                val limitKey = preferences.keyMinimumWalletAmount
                val limitPreferences = preferences.preferences
                // The map only carries the stored int; a missing key gives 0, and missing
                // preferences give null, which the next line also turns into 0.
                walletLimits[limitKey] = limitPreferences?.getInt(limitKey, 0)
                val minimumAmount = walletLimits[sessionPref.keyMinimumWalletAmount] ?: 0
                val walletAmount = sessionPref.walletDetails()[sessionPref.keyWalletAmount] as String?
                if (java.lang.Double.parseDouble(walletAmount ?: "0.0") < minimumAmount) {
                    return true
                }
            }
        } catch (ex: Exception) {
            ErrorLogger.log(logTag, ex)
        }
        return false
    }


    /**
     * Builds the view and binding by hand. Every ID listed must exist in the inflated layout, or
     * view creation fails with a NullPointerException that names the missing resource.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        Glide.with(activity as Context)
        // The root is later cast to RelativeLayout for ListScreenBinding, so the layout's root
        // must be one.
        val view = layoutInflater.inflate(2131558661, container, false)

        // Reports a child view that is missing from the inflated layout
        fun missingView(root: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        // Each MultiViewBinding.bind wraps an included card so its titleTxt, desciptionTxt,
        // buttonTxt, supportButton, supportImg and rootLayout can be set in bindViewStrings.
        val bankAccountView = ViewBindings.findChildViewById<View>(view, 2131361907) ?: missingView(view, 2131361907)
        val bankAccountCard = MultiViewBinding.bind(bankAccountView)
        val bottomSheetLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131362066) ?: missingView(view, 2131362066)
        // This lookup only asserts that the view exists; the result is not kept. The same holds
        // for the unassigned lookups further down.
        ViewBindings.findChildViewById<LinearLayout>(view, 2131362072) ?: missingView(view, 2131362072)
        val vehicleCardView = ViewBindings.findChildViewById<View>(view, 2131362150) ?: missingView(view, 2131362150)
        val vehicleCard = MultiViewBinding.bind(vehicleCardView)
        ViewBindings.findChildViewById<CoordinatorLayout>(view, 2131362239) ?: missingView(view, 2131362239)
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131362323) ?: missingView(view, 2131362323)
        val bankDetailsView = ViewBindings.findChildViewById<View>(view, 2131362401) ?: missingView(view, 2131362401)
        val bankDetailsCard = MultiViewBinding.bind(bankDetailsView)
        val completeProfileView = ViewBindings.findChildViewById<View>(view, 2131362405) ?: missingView(view, 2131362405)
        val completeProfileCard = MultiViewBinding.bind(completeProfileView)
        val headingText = ViewBindings.findChildViewById<TextView>(view, 2131362501) ?: missingView(view, 2131362501)
        val currentTripView = ViewBindings.findChildViewById<View>(view, 2131362951) ?: missingView(view, 2131362951)
        val currentTripCard = MultiViewBinding.bind(currentTripView)
        val progressBar = ViewBindings.findChildViewById<ProgBar>(view, 2131362999) ?: missingView(view, 2131362999)
        val onlineButton = ViewBindings.findChildViewById<LinearLayout>(view, 2131363064) ?: missingView(view, 2131363064)
        ViewBindings.findChildViewById<TextView>(view, 2131363065) ?: missingView(view, 2131363065)
        val onlineStatusText = ViewBindings.findChildViewById<TextView>(view, 2131363066) ?: missingView(view, 2131363066)
        val distanceBiddingLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131363104) ?: missingView(view, 2131363104)
        val preOrderView = ViewBindings.findChildViewById<View>(view, 2131363115) ?: missingView(view, 2131363115)
        // The pre-order card's children are searched inside preOrderView, not the root, so their
        // IDs only need to be unique within that included layout.
        val clickCard = ViewBindings.findChildViewById<CardView>(preOrderView, 2131362550) ?: missingView(preOrderView, 2131362550)
        val preOrderTitle = ViewBindings.findChildViewById<TextView>(preOrderView, 2131363909) ?: missingView(preOrderView, 2131363909)
        val preOrderSubtitle = ViewBindings.findChildViewById<TextView>(preOrderView, 2131363910) ?: missingView(preOrderView, 2131363910)
        val preOrderDetail = ViewBindings.findChildViewById<TextView>(preOrderView, 2131363911) ?: missingView(preOrderView, 2131363911)
        // The included pre-order view must be a LinearLayout; it becomes the root of
        // RecyclerListBinding.
        val preOrderLayout = preOrderView as LinearLayout
        val preOrderHistory = ViewBindings.findChildViewById<TextView>(preOrderView, 2131363913) ?: missingView(preOrderView, 2131363913)
        // The views are passed by position, and later code reads them back through actionView,
        // iconView, titleView, footerView and headerView with casts. Changing the argument order
        // changes which view each cast gets.
        val preOrderRequestCard = RecyclerListBinding(
            preOrderLayout,
            clickCard,
            preOrderTitle,
            preOrderSubtitle as Any,
            preOrderDetail,
            preOrderHistory,
            15
        )
        val peekLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131363161) ?: missingView(view, 2131363161)
        val requirementView = ViewBindings.findChildViewById<View>(view, 2131363221) ?: missingView(view, 2131363221)
        val requirementCard = MultiViewBinding.bind(requirementView)
        val addVehicleView = ViewBindings.findChildViewById<View>(view, 2131363327) ?: missingView(view, 2131363327)
        val addVehicleCard = MultiViewBinding.bind(addVehicleView)
        val professionalIdentityView = ViewBindings.findChildViewById<View>(view, 2131363400) ?: missingView(view, 2131363400)
        val professionalIdentityCard = MultiViewBinding.bind(professionalIdentityView)
        val shareRideTitle = ViewBindings.findChildViewById<TextView>(view, 2131363486) ?: missingView(view, 2131363486)
        val shareRideLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131363487) ?: missingView(view, 2131363487)
        val shareRideSwitch = ViewBindings.findChildViewById<SwitchMaterial>(view, 2131363488) ?: missingView(view, 2131363488)
        val distanceBiddingTitle = ViewBindings.findChildViewById<TextView>(view, 2131363593) ?: missingView(view, 2131363593)
        val distanceBiddingSwitch = ViewBindings.findChildViewById<SwitchMaterial>(view, 2131363611) ?: missingView(view, 2131363611)
        val earningsLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131363896) ?: missingView(view, 2131363896)
        val earningsText = ViewBindings.findChildViewById<TextView>(view, 2131363897) ?: missingView(view, 2131363897)
        // Arguments are positional and must follow the ListScreenBinding constructor's order; two
        // views of the same type placed in swapped positions would compile and bind to the wrong
        // fields.
        binding = ListScreenBinding(
            view as RelativeLayout,
            bankAccountCard,
            bottomSheetLayout,
            vehicleCard,
            recyclerView,
            bankDetailsCard,
            completeProfileCard,
            headingText,
            currentTripCard,
            progressBar,
            onlineButton,
            onlineStatusText,
            distanceBiddingLayout,
            preOrderRequestCard,
            peekLayout,
            requirementCard,
            addVehicleCard,
            professionalIdentityCard,
            shareRideTitle,
            shareRideLayout,
            shareRideSwitch,
            distanceBiddingTitle,
            distanceBiddingSwitch,
            earningsLayout,
            earningsText
        )

        (activity)?.also {
            val window = it.window
            // Dark status-bar icons (light appearance) are used only when the app is not in dark
            // mode.
            val isLightStatusBar = !isDarkMode(it)
            // WindowUtils sets the status-bar colour and returns the decor view that the insets
            // controller is tied to.
            val decorView = WindowUtils.applyStatusBarColor(window, 2131099800)
            // WindowCompat picks the insets controller by SDK level.
            val insetsController = WindowCompat.getInsetsController(window, decorView)
            // With a null controller the icon appearance is left unchanged.
            insetsController?.isAppearanceLightStatusBars = isLightStatusBar
        }
        // Stored here, before onViewCreated, so that every later method can use mContext.
        mContext = requireContext()
        return binding!!.root

    }


    /**
     * Cancels the timer and unregisters from EventBus before dropping the binding. This matches
     * the registration in onViewCreated, so a recreated view (for example from the back stack)
     * does not register the same subscriber twice.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        countDownTimer?.cancel()
        countDownTimer = null
        EventBus.getDefault().unregister(this)

        binding = null
    }

    /**
     * The peek height and pre-order card are recomputed on every resume, since the pre-order list
     * can change while the screen is away.
     */
    override fun onResume() {
        super.onResume()
        updateBottomSheetHeight()
    }

    /**
     * Setup order matters. initViewModels assigns commonViewModel and dataShareModel, which
     * bindViewStrings, observeOptionStatus, observeShareStatus and sendLiveLocationEvent then rely
     * on. A failure inside the main try block skips the remaining steps.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            // EventBus throws when the same object is registered twice or has no @Subscribe
            // method; onMessageEvent satisfies the latter.
            EventBus.getDefault().register(this)
        } catch (ex: Exception) {
            try {
                // If logging the registration failure also throws, setup is abandoned and the view
                // keeps only what onCreateView built.
                LoggerFactory.tag(logTag).logError(ex.toString())
            } catch (ex: Exception) {
                ErrorLogger.log(logTag, ex)
                return
            }
        }

        try {
            initViewModels()
            bindViewStrings()
            observeOptionStatus()
            observeShareStatus()
            sendLiveLocationEvent()

            try {
                // Posts an empty RIDE_STATUS_SHARE event to reset ride state in other subscribers.
                // This fragment receives it too, but onMessageEvent ignores it because the name
                // matches neither prefix.
                val resetModel = RideNotificationModel()
                resetModel.eventName = "RIDE_STATUS_SHARE"
                resetModel.setRidestatus("")
                resetModel.setRideId("")
                resetModel.setRideRequestType("")
                EventBus.getDefault().post(resetModel)
            } catch (ex: Exception) {
                ErrorLogger.log(logTag, ex)
            }

        } catch (ex: Exception) {
            ErrorLogger.log(logTag, ex)
        }


    }
    /**
     * The bank card shows only when both bank-card and withdraw-card settings are on and
     * isHaveBankDetails is not true; missing preferences count as "no details". With both on and
     * isHaveBankDetails true, the card is hidden.
     */
    fun updateBankCardVisibility() {
        try {
            if (binding == null) return
            val walletRequestServerResponse = sessionPref.driverSettings()
            val shouldShowBankCard = walletRequestServerResponse.isEnableBankCard && walletRequestServerResponse.isEnableWithdrawCard
                    && (sessionPref.preferences?.getBoolean("isHaveBankDetails", false)?.not() ?: true)

            binding!!.bankAccountCard.rootLayout.visibility = if (shouldShowBankCard) View.VISIBLE else View.GONE

        } catch (ex: Exception) {
            ErrorLogger.log(logTag, ex)
        }
    }

    /**
     * Reveals the bottom sheet, then requests the home status and reacts to it through
     * HomeEventHandler argument 4's sibling, argument 1.
     */
    fun observeShareStatus() {
        try {
            showCardWithAnimation()
            hubLiveData = commonViewModel.fetchHomeStatus()
            hubLiveData?.observe(viewLifecycleOwner, Observer(HomeEventHandler(this, 1)))
        } catch (ex: Exception) {
            ErrorLogger.log(logTag, ex)
        }
    }


    /**
     * Picks which profile card shows: feature on with status true shows bank details, feature on
     * with status false shows complete profile, and feature off hides both.
     */
    fun observeOptionStatus() {
        try {
            val sharedPreference = sessionPref.booleanSettings()
            val isOption = sharedPreference.get(sessionPref.keyProfileCardEnabled) as Boolean?
            if (isOption ?: false) {
                val preferences = sessionPref
                val isChecked = preferences.preferences?.getBoolean(preferences.keyProfileCardStatus, false)
                // With null preferences, isChecked is null and !! throws. The exception is logged,
                // and both cards keep the GONE state that bindViewStrings already set.
                if (isChecked!!) {
                    binding!!.bankDetailsCard.rootLayout.visibility = View.VISIBLE
                    binding!!.completeProfileCard.rootLayout.visibility = View.GONE
                } else {
                    binding!!.bankDetailsCard.rootLayout.visibility = View.GONE
                    binding!!.completeProfileCard.rootLayout.visibility = View.VISIBLE
                }
            } else {
                binding!!.bankDetailsCard.rootLayout.visibility = View.GONE
                binding!!.completeProfileCard.rootLayout.visibility = View.GONE
            }
        } catch (ex: Exception) {
            ErrorLogger.log(logTag, ex)
        }
    }

    /**
     * Loads hubs for the default vehicle's service category, or "" when there is no profile,
     * vehicle or category. Each call, from bindViewStrings or a PROFILE_DATA_LOADED event, adds
     * another observer.
     */
    fun observeProfileData() {
        try {
            hubPageViewModel =
                ViewModelProvider(requireActivity(), viewModelFactory)[HubViewModel::class.java]

            val driverProfileData = sessionPref.driverProfile()
            val defaultVehicle = driverProfileData?.vehicleInfoList?.find { it.isDefaultVehicle }

            val serviceType = defaultVehicle?.serviceCategory ?: ""

            val hubLiveData = hubPageViewModel.getHubs(serviceType)
            hubLiveData.observe(
                viewLifecycleOwner,
                Observer(HubLoadedHandler(hubLiveData, this, defaultVehicle, driverProfileData, 14))
            )
        } catch (ex: Exception) {
            ErrorLogger.log(logTag, ex)
        }
    }


    /**
     * Entry point for the online toggle. Going online (currently offline) first requires location
     * services and a position fix. Going offline skips both checks and sends the request directly.
     */
    fun requestLocationUpdates() {
        try {
            if (!sessionPref.isOnline()) {
                if (!LocationHelper.isLocationEnabled()) {
                    LocationHelper.requestLocationSettings(requireActivity())
                    // The pending flag is set before returning, so the request can be resumed once
                    // the settings dialog has been answered.
                    LocationState.locationActivationPending = true
                    return
                }
                // Both coordinates exactly 0.0 count as "no fix yet". A toast is shown and nothing
                // is sent.
                if (LocationUtils.latitude == 0.0 && LocationUtils.longitude == 0.0) {
                    val context = mContext
                    val message = resources.getString(2131952186)
                    if (!message.isNullOrEmpty()) {
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                    }
                    return
                }
            }
            // The progress bar replaces the button while the request runs. If sending fails,
            // showLocationError restores the button when a location is known.
            try {
                showMapPlaceholder()
                fetchOnlineStatus()
            } catch (ex: Exception) {
                showLocationError()
                LoggerFactory.tag(logTag).logError(ex.toString())
            }
        } catch (ex: Exception) {
            ErrorLogger.log(logTag, ex)
        }

    }

    /**
     * Requests the opposite of the stored online status, together with the latest position and
     * motion data. The reply is observed with HomeEventHandler argument 2.
     */
    fun fetchOnlineStatus() {
        try {
            val requestModel = OnlineOfflineServerRequestModel(
                !sessionPref.isOnline(),
                LocationUtils.latitude,
                LocationUtils.longitude,
                LocationState.lastBearing,
                LocationState.lastSpeed,
                LocationState.lastVerticalAccuracy,
                LocationState.lastHorizontalAccuracy,
                LocationState.lastAltitude.toDouble()
            )
            onlineStatusLiveData = commonViewModel.updateOnlineStatus(requestModel)
            onlineStatusLiveData?.observe(viewLifecycleOwner, Observer(HomeEventHandler(this, 2)))
        } catch (ex: Exception) {
            ErrorLogger.log(logTag, ex)
        }
    }


    /**
     * Switches the label, text colour and button background between the online and offline
     * resources. Without a binding it does nothing.
     */
    fun updateOnlineStatusUi(isOnline: Boolean) {
        binding?.let { binding ->
            val onlineFlag = binding.onlineStatusText
            try {
                if (isOnline) {
                    onlineFlag.text = onlineFlag.resources.getString(2131952416)

                    onlineFlag.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            2131099787
                        )
                    )
                    binding.onlineButton.background =
                        ContextCompat.getDrawable(mContext, 2131231444)
                } else {
                    onlineFlag.text = onlineFlag.resources.getString(2131952409)

                    onlineFlag.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            2131100486
                        )
                    )
                    binding.onlineButton.background =
                        ContextCompat.getDrawable(mContext, 2131231441)
                }
            } catch (ex: Exception) {
                ErrorLogger.log(logTag, ex)
            }
        }
    }


    /**
     * Uses OR, unlike requestLocationUpdates. For latitude 12.9 with longitude 0.0 the progress
     * bar stays; only when both coordinates are non-zero is the button restored and the
     * driver-location observer removed.
     */
    fun showLocationError() {
        try {
            if ((
                        LocationUtils.latitude == 0.0 || LocationUtils.longitude == 0.0)
            ) {
                showMapPlaceholder()
            } else {
                binding?.apply {
                    progressBar.visibility = View.GONE
                    onlineButton.visibility = View.VISIBLE
                }
                driverLocationLiveData.removeObservers(viewLifecycleOwner)
            }
        } catch (ex: Exception) {
            ErrorLogger.log(logTag, ex)
        }
    }


    /**
     * Delivered on the main thread. Names are matched by case-sensitive prefix, so
     * "SERVICE_STARTED_X" also triggers a location event; any other name is ignored, including the
     * events this fragment posts itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(rideNotificationModel: RideNotificationModel) {
        if (rideNotificationModel.eventName?.startsWith("SERVICE_STARTED", ignoreCase = false) == true) {
            sendLiveLocationEvent()
        } else if (rideNotificationModel.eventName?.startsWith("PROFILE_DATA_LOADED", ignoreCase = false) == true) {
            observeProfileData()
        }

    }

    /**
     * Hides the online button behind the progress bar; it is undone by showLocationError or by
     * code that hides the progress bar.
     */
    fun showMapPlaceholder() {
        binding?.apply {
            progressBar.visibility = View.VISIBLE
            onlineButton.visibility = View.GONE
        }
    }

    /**
     * Shows the pre-order card when any stored pre-order is still unhandled, then sets the peek
     * height to the peek layout height plus 60 pixels, for example 240 giving 300. The same value
     * is shared via dataShareModel.
     */
    fun updateBottomSheetHeight() {
        try {
            val pendingPreOrders = (serviceListProvider.value as PreOrderStore).getPreOrders()
            val hasRequestingOrder = pendingPreOrders.any { !it.isHandled }
            binding!!.preOrderRequestCard.root.visibility = if (hasRequestingOrder) View.VISIBLE else View.GONE
            val requestPreOrder = binding!!.peekLayout
            // Before layout, height is not final. A LayoutChangeListener with argument 12 is added
            // instead, and each call made in this state adds another one.
            if (requestPreOrder.isLaidOut && !requestPreOrder.isLayoutRequested) {
                val additionalHeight = 60
                val height = requestPreOrder.height + additionalHeight
                bottomSheetBehaviour.peekHeight = height
                dataShareModel.setbottomview(height)
            } else {
                requestPreOrder.addOnLayoutChangeListener(LayoutChangeListener(this, 12))
            }
        } catch (ex: Exception) {
            ErrorLogger.log(logTag, ex)
        }
    }



    // asks for a live location update for the home page
    fun sendLiveLocationEvent() {
        try {
            // Posted for whichever EventBus subscriber handles SendMessageEvent. It is sent on
            // view creation and on every SERVICE_STARTED event.
            val payload = SendMessageEvent().apply {
                eventName = "updateLiveLocation"
                activePage = "Home"
            }
            EventBus.getDefault().post(payload)
        } catch (ex: Exception) {
            ErrorLogger.log(logTag, ex)
        }
    }

    /**
     * Opens vehicle management with pageType "home". The result is delivered to the handler
     * registered with manageVehicleLauncher.
     */
    fun openManageVehicle() {
        try {
            manageVehicleLauncher.launch(
                Intent(mContext, ManageVehicleActivity::class.java).apply {
                    putExtra("pageType", "home")
                },
                null
            )
        } catch (ex: Exception) {
            ErrorLogger.log(logTag, ex)
        }
    }

    /**
     * Shows the wallet amount formatted with the symbol for the stored currency code, followed by
     * " >>". A missing amount displays as a formatted 0.0, and any failure hides the earnings row.
     */
    fun updateEarningsText() {
        try {
            val currency = sessionPref.stringSettings()[sessionPref.keyCurrencyCode] as String? ?: ""
            val amount = sessionPref.walletDetails()[sessionPref.keyWalletAmount] as String?

            val formattedAmount = formatCurrencyAmount(amount ?: "0.0", CurrencySymbols.getSymbol2(currency))
            binding!!.earningsText.text = "$formattedAmount >>"
            binding!!.earningsLayout.visibility = View.VISIBLE
        } catch (ex: Exception) {
            binding!!.earningsLayout.visibility = View.GONE
        }
    }

    /**
     * Builds "label: Category, Sub1, Sub2" from the vehicle's non-share-ride subcategories. For
     * example, Car with Mini, a share-ride entry and Prime gives "Car, Mini, Prime" when
     * applySubCategory is true, and just "Car" when it is false.
     */
    fun updateVehicleSubtitle(selectedVehicle: VehicleInfoModel?) {

        try {
            val categories = ArrayList<String>()
            selectedVehicle?.subCategoryDataIds?.forEach {
                if (it.data?.isShareRide == true) {
                    return@forEach
                }
                // An entry with null data adds an empty string, which still counts towards showing
                // the button.
                categories.add(it.data?.vehicleCategory ?: "")
            }
            var baseConfirmText =
                "${selectedVehicle?.vehicleCategoryName}, "
            if (selectedVehicle?.applySubCategory == true) {
                categories.forEachIndexed { index, category ->
                    baseConfirmText = if (index == categories.size - 1) {
                        "$baseConfirmText$category"
                    } else {
                        "$baseConfirmText$category, "
                    }
                }
            } else {
                // A null vehicle ends here with an empty string, so no span is applied and the
                // button is hidden because no categories were collected.
                baseConfirmText = selectedVehicle?.vehicleCategoryName ?: ""
            }
            val confirmMessage = "${resources.getString(2131952719)}: $baseConfirmText"
            var confirmText = SpannableStringBuilder(confirmMessage)

            if (baseConfirmText.isNotEmpty()) {
                // indexOf returns the first match, which lies after the label unless the label
                // itself contains the same text.
                val startIndex = confirmMessage.indexOf(baseConfirmText)
                confirmText.setSpan(
                    ForegroundColorSpan(requireContext().getColor(2131099710)),
                    startIndex,
                    startIndex + baseConfirmText.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            binding?.let {
                binding!!.requirementCard.buttonTxt.apply {
                    // Visibility depends only on whether any non-share-ride categories exist, not
                    // on applySubCategory.
                    visibility = if (categories.isEmpty()) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                    text = confirmText
                }
                // The peek height is recomputed because the button's visibility may have changed.
                updateBottomSheetHeight()
            }

        } catch (ex: Exception) {
            ErrorLogger.log(logTag, ex)
        }
    }

    /**
     * Does much more than set strings: it styles every card, creates the bottom-sheet behaviour,
     * observes driver location, decides the trip and bank cards, loads hubs and attaches all
     * listeners. Only some sections have their own try block; a failure outside them propagates to
     * onViewCreated.
     */
    fun bindViewStrings() {
        try {
            val currentRequest = resources.getString(2131951706)
            // The two strings are joined with one space to form the current-trip card description.
            val currentTripString =
                "${currentRequest}${" "}${resources.getString(2131952254)}"
            binding!!.apply {
                // Bottom sheet settings
                bottomSheetBehaviour = BottomSheetBehavior.from(bottomSheetLayout)
                onlineStatusText.applyBoldTextWithApiCheck()
                // The casts rely on the constructor order used in onCreateView.
                preOrderRequestCard.apply {
                    (actionView as TextView).visibility = View.GONE
                    (iconView as TextView).text = resources.getString(2131952465)
                    (titleView as TextView).text =
                        (titleView as TextView).resources.getString(2131952466)
                    (titleView as TextView).applyBoldTextWithApiCheck()
                    (footerView as TextView).text = resources.getString(2131952002)
                }

                // Each card gets its tint, texts and icon here. Bank details and complete profile
                // start GONE until observeOptionStatus decides between them.
                bankAccountCard.apply {
                    supportButton.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            supportButton.context,
                            2131100486
                        )
                    )
                    titleTxt.text = titleTxt.resources.getString(2131951671)

                    titleTxt.applyBoldTextWithApiCheck()
                    desciptionTxt.text =
                        desciptionTxt.resources.getString(2131951672)
                    desciptionTxt.applyBoldTextWithApiCheck()
                    buttonTxt.text = buttonTxt.resources.getString(2131951747)
                    buttonTxt.applyBoldTextWithApiCheck()
                    supportImg.setImageResource(2131230893)
                }

                vehicleCard.apply {
                    supportButton.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            supportButton.context,
                            2131099787
                        )
                    )
                    supportImg.setImageResource(2131231061)
                    buttonTxt.text = buttonTxt.resources.getString(2131953218)
                    buttonTxt.applyBoldTextWithApiCheck()
                }

                professionalIdentityCard.apply {
                    supportButton.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            supportButton.context,
                            2131099781
                        )
                    )
                    titleTxt.text = titleTxt.resources.getString(2131951718)
                    titleTxt.applyBoldTextWithApiCheck()
                    desciptionTxt.text =
                        desciptionTxt.resources.getString(2131953227)
                    desciptionTxt.applyBoldTextWithApiCheck()
                    buttonTxt.visibility = View.GONE
                    supportImg.setImageResource(2131230945)
                }

                addVehicleCard.apply {
                    supportButton.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            supportButton.context,
                            2131099728
                        )
                    )
                    val vehicleName = SpannableString(titleTxt.resources.getString(2131952630))
                    titleTxt.text = vehicleName
                    titleTxt.applyBoldTextWithApiCheck()
                    desciptionTxt.text = desciptionTxt.resources.getString(2131952041)
                    desciptionTxt.applyBoldTextWithApiCheck()
                    buttonTxt.visibility = View.GONE
                    supportImg.setImageResource(2131231504)
                }

                bankDetailsCard.apply {
                    rootLayout.visibility = View.GONE
                    supportButton.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            supportButton.context,
                            2131099787
                        )
                    )
                    titleTxt.text = titleTxt.resources.getString(2131952057)
                    titleTxt.applyBoldTextWithApiCheck()
                    desciptionTxt.text =
                        desciptionTxt.resources.getString(2131951667)
                    desciptionTxt.setTextColor(
                        ContextCompat.getColor(
                            desciptionTxt.context,
                            2131099787
                        )
                    )
                    desciptionTxt.applyBoldTextWithApiCheck()
                    buttonTxt.text = buttonTxt.resources.getString(2131951934)
                    buttonTxt.applyBoldTextWithApiCheck()
                    supportImg.setImageResource(2131231343)
                }

                completeProfileCard.apply {
                    rootLayout.visibility = View.GONE
                    supportButton.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            supportButton.context,
                            2131100486
                        )
                    )
                    titleTxt.text = titleTxt.resources.getString(2131952057)
                    titleTxt.applyBoldTextWithApiCheck()
                    desciptionTxt.text =
                        desciptionTxt.resources.getString(2131952721)
                    desciptionTxt.applyBoldTextWithApiCheck()
                    buttonTxt.text = buttonTxt.resources.getString(2131951934)
                    buttonTxt.applyBoldTextWithApiCheck()
                    supportImg.setImageResource(2131231343)
                }

                currentTripCard.apply {
                    supportButton.backgroundTintList = ColorStateList.valueOf(
                        ContextCompat.getColor(
                            supportButton.context,
                            2131099689
                        )
                    )
                    titleTxt.applyBoldTextWithApiCheck()
                    desciptionTxt.text = currentTripString
                    desciptionTxt.applyBoldTextWithApiCheck()
                    buttonTxt.applyBoldTextWithApiCheck()
                }
                requirementCard.apply {
                    titleTxt.applyBoldTextWithApiCheck()
                    titleTxt.text = titleTxt.resources.getString(2131952674)
                    desciptionTxt.setTextAppearance(2132018415)
                    desciptionTxt.applyBoldTextWithApiCheck()
                    // The requirement value starts at "0" and its button starts hidden;
                    // updateVehicleSubtitle is what shows the button.
                    desciptionTxt.text = "0"
                    buttonTxt.visibility = View.GONE
                    buttonTxt.applyBoldTextWithApiCheck()
                    buttonTxt.setTextAppearance(2132018443)
                    currencySymbol.applyBoldTextWithApiCheck()
                    supportImg.setImageResource(2131231342)
                }
                distanceBiddingTitle.applyBoldTextWithApiCheck()
                shareRideTitle.applyBoldTextWithApiCheck()
                headingText.applyBoldTextWithApiCheck()

            }
        } catch (ex: Exception) {
            ErrorLogger.log(logTag, ex)
        }
        // The online button stays hidden behind the progress bar from this point;
        // showLocationError is one path that swaps them back.
        showMapPlaceholder()
        // Swaps the initial placeholder for the activity-shared driver location and reacts with
        // HomeEventHandler argument 0.
        driverLocationLiveData = dataShareModel.getDriverLocation()
        driverLocationLiveData.observe(
            viewLifecycleOwner,
            Observer(HomeEventHandler(this, 0))
        )
        // the current trip card (manual meter booking) shows only when the manual meter is enabled and cash is an offered mode
        try {
            val cityWalletPayment = sessionPref.booleanSettings()
            val serviceTypePaymentModes: List<String> = sessionPref.paymentModes() ?: emptyList()
            // find returns "CASH" or null, so this is true when "CASH" is absent. For ["CARD"] the
            // trip card is hidden; for ["CASH","CARD"] it depends on the wallet-payment flag.
            val isOtherThanCash = serviceTypePaymentModes.find { it == "CASH" }.isNullOrEmpty()
            val isWalletEnable = cityWalletPayment.get(sessionPref.keyWalletPaymentEnabled) as Boolean?
            val isReady = (isWalletEnable ?: false) && !isOtherThanCash
            // The card needs both the wallet-payment setting and a CASH mode; a missing setting
            // counts as false.
            binding!!.currentTripCard.rootLayout.visibility = if (isReady) View.VISIBLE else View.GONE
        } catch (ex: Exception) {
            ErrorLogger.log(logTag, ex)
        }
        updateBankCardVisibility()

        observeProfileData()
        try {
            val themeModel = sessionPref.profileDetails()
            val displayName = themeModel[sessionPref.keyDisplayName] as String?
            binding!!.vehicleCard.titleTxt.isAllCaps = false
            binding!!.vehicleCard.titleTxt.text = displayName?.capitalizeWords()
            // Reflects the stored online status before any toggle request is made.
            updateOnlineStatusUi(sessionPref.isOnline())
        } catch (ex: Exception) {
            ErrorLogger.log(logTag, ex)
        }
        binding!!.apply {
            // Each clickable view gets its own RideClickListener argument; the eleven views here
            // use 0 to 10 once each.
            onlineButton.setOnClickListener(
                RideClickListener(
                    this@HomeFragment,
                    5
                )
            )

            professionalIdentityCard.rootLayout.setOnClickListener(
                RideClickListener(
                    this@HomeFragment,
                    7
                )
            )
            vehicleCard.rootLayout.setOnClickListener(
                RideClickListener(
                    this@HomeFragment,
                    8
                )
            )

            currentTripCard.rootLayout.setOnClickListener(
                RideClickListener(
                    this@HomeFragment,
                    9
                )
            )
            completeProfileCard.rootLayout.setOnClickListener(
                RideClickListener(
                    this@HomeFragment,
                    10
                )
            )
            bankDetailsCard.rootLayout.setOnClickListener(
                RideClickListener(
                    this@HomeFragment,
                    0
                )
            )
            (preOrderRequestCard.headerView as View).setOnClickListener(
                RideClickListener(
                    this@HomeFragment,
                    1
                )
            )
            addVehicleCard.rootLayout.setOnClickListener(
                RideClickListener(
                    this@HomeFragment,
                    2
                )
            )
            earningsLayout.setOnClickListener(
                RideClickListener(
                    this@HomeFragment,
                    3
                )
            )
            bankAccountCard.rootLayout.setOnClickListener(
                RideClickListener(
                    this@HomeFragment,
                    4
                )
            )
            requirementCard.rootLayout.setOnClickListener(
                RideClickListener(
                    this@HomeFragment,
                    6
                )
            )


            // The two switches use StatusToggleListener arguments 0 (distance bidding) and 1
            // (share ride).
            distanceBiddingSwitch.setOnCheckedChangeListener(
                StatusToggleListener(
                    this@HomeFragment,
                    0
                )
            )

            shareRideSwitch.setOnCheckedChangeListener(
                StatusToggleListener(
                    this@HomeFragment,
                    1
                )
            )


        }
        // Runs outside any try block here, but handles its own failure by hiding the earnings row.
        updateEarningsText()
    }

    /**
     * Obtaining the three fragment-scoped view models creates and retains them in this fragment's
     * ViewModelStore. The activity-scoped DataShareModel uses the default factory and is reset to
     * a cleared map with no pin, loader, animation, camera-moved flag or direction path.
     */
    fun initViewModels() {
        commonViewModel =
            ViewModelProvider(this, viewModelFactory)[ProfessionalViewModel::class.java]
        val documentPageViewModel =
            ViewModelProvider(this, viewModelFactory)[DocumentPageViewModel::class.java]
        val viewModel = ViewModelProvider(this, viewModelFactory)[AccountSetupViewModel::class.java]

        dataShareModel = ViewModelProvider(requireActivity())[DataShareModel::class.java]
        dataShareModel.setgoogle_map_clear_status(true)
        dataShareModel.set_map_pin_show_status(false)
        dataShareModel.setRemoveMapAnimation(false)
        dataShareModel.setCamera_moved_Status(false)
        dataShareModel.set_two_point_direction_path(null)
        dataShareModel.setloaderstatus(false)
        val rideNotificationModel = RideNotificationModel().apply {
            eventName = "alarm_stop"
        }
        // Posts an alarm_stop event; this fragment ignores it because onMessageEvent matches only
        // other prefixes.
        EventBus.getDefault().post(rideNotificationModel)
    }


    /**
     * Dismisses any sheet still held, then shows a new confirm sheet with four strings and
     * HomeEventHandler argument 3 as its callback, so at most one is tracked.
     */
    fun showPermissionDialog() {
        try {
            alertDialog?.dismiss()
            alertDialog = ConfirmBottomSheetFragment(
                resources.getString(
                    2131952341
                ),
                resources.getString(
                    2131951959
                ),
                resources.getString(
                    2131953346
                ),
                resources.getString(
                    2131951793
                ),
                null,
                HomeEventHandler(this, 3),
            )
            alertDialog?.show(this.childFragmentManager, logTag)
        } catch (ex: Exception) {
            ErrorLogger.log(logTag, ex)
        }
    }

    /**
     * Posts a high-priority, auto-cancelling notification on the "Preorder Alert" channel. The
     * fixed id 1 means each call replaces the previous pre-order notification.
     */
    fun showPreorderNotification(title: String, message: String) {
        try {
            // Create an intent for the notification
            val intent = PendingIntent.getActivity(
                requireContext(),
                0,
                Intent(),
                when {
                    // From API 31 a mutability flag is required when creating a PendingIntent, so
                    // FLAG_IMMUTABLE is used there and FLAG_UPDATE_CURRENT below it.
                    android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S -> PendingIntent.FLAG_IMMUTABLE
                    else -> PendingIntent.FLAG_UPDATE_CURRENT
                }
            )
            val background = ContextCompat.getColor(requireContext(), 2131100459)
            // On API 26 and later the notification is shown only if a channel with this id has
            // been created.
            val builder = androidx.core.app.NotificationCompat.Builder(requireContext(), "Preorder Alert").apply {
                setSmallIcon(2131231228)
                setColor(background)
                setContentTitle(title)
                setContentText(message)
                setPriority(androidx.core.app.NotificationCompat.PRIORITY_HIGH)
                setContentIntent(intent)
                setAutoCancel(true)
                setCategory(androidx.core.app.NotificationCompat.CATEGORY_CALL)
                setStyle(androidx.core.app.NotificationCompat.BigTextStyle().bigText(message))
            }.build()
            val context = requireContext()
            androidx.core.app.NotificationManagerCompat.from(context).notify(1, builder)
        } catch (ex: Exception) {
            ErrorLogger.log(logTag, ex)
        }
    }

    /**
     * Replaces any running timer with a fresh one, so only one countdown runs at a time;
     * onDestroyView cancels it as well.
     */
    fun startCountdownTimer() {
        try {
            countDownTimer?.cancel()
            countDownTimer = null
            countDownTimer = ArrivalCountdownTimer(this)
            countDownTimer?.start()
        } catch (ex: Exception) {
            ErrorLogger.log(logTag, ex)
        }
    }

    companion object {
        @JvmField
        val NO_FLAG: Int = 0
        private val serviceCategoryIds: JsonArray = JsonArray()
        private val subCategoryIds: JsonArray = JsonArray()
    }
}
