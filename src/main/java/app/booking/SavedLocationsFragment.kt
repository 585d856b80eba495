/*
 * Lets the user choose a drop location for one of three page types: METER, DESTINATION or
 * STOP_ADD, read from the "pageType" argument. onCreateView injects dependencies, binds the layout
 * and sets the status bar appearance. onViewCreated then runs initViewModel, setupViews and
 * observeViewModels in that order, because the later two use the view models the first one
 * creates. Saved locations come from a Room query observed as LiveData and are listed after a
 * leading "SELECT MAP" row. The pickup and drop coordinate and address fields are the shared state
 * that handleSelection validates before passing the choice to the activity-scoped DataShareModel.
 */
package app.booking

import androidx.lifecycle.ViewModelProvider

import app.adapter.MixedItemAdapter
import app.adapter.MultiTypeAdapter
import app.base.LocaleFragment
import app.binding.DetailBinding
import androidx.core.content.ContextCompat
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import savedlocation.SavedLocationDao
import app.dispatch.TaskRunnable
import app.db.query.CursorQueryTask
import app.ride2.RideMapFragment
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import location.LocationUtils
import logging.ErrorLogger
import session.SessionPreferences
import results.ResultContract
import androidx.room.RoomSQLiteQuery
import androidx.lifecycle.LiveData
import app.ui.insets.WindowInsetsHelper
import app.misc.MultiplexAdapter
import app.scanner.ObserverAdapter
import keyboard.KeyboardController
import app.misc.ColorHelper
import app.util2.alignEditTextLtr
import app.util2.incrementApiCounter
import app.util2.isDarkMode
import app.util2.toStopsJsonArray
import app.common.viewmodel.ProfessionalViewModel

import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.aseem.versatileprogressbar.ProgBar
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.card.MaterialCardView
import com.google.gson.JsonObject
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.AppDB_Impl
import com.talrador.baseapp.Repository.database.Model.SavedLocationModel.SavedLocationListModel
import com.talrador.baseapp.View.model.DataShareModel

import org.json.JSONObject

import javax.inject.Inject

/**
 * Clicks, typing, touches and results are handled by small handler objects that are built with
 * this fragment and a kind number, so each one can reach the fields and methods below.
 */
class SavedLocationsFragment : LocaleFragment(), ViewContract {

    /**
     * Set in onCreateView and cleared in onDestroyView. Methods that use binding!! throw outside
     * that window, while methods that use binding?.let do nothing then.
     */
    var binding: DetailBinding? = null

    /**
     * Filled by AndroidSupportInjection.inject at the start of onCreateView, which runs before
     * initViewModel needs the factory.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var sessionPref: SessionPreferences

    /**
     * Scoped to this fragment and created through the injected factory.
     */
    lateinit var commonViewModel: ProfessionalViewModel
    lateinit var mContext: Context
    /**
     * Scoped to the host activity, so this fragment and other users of the same activity share one
     * instance.
     */
    lateinit var dataShareModel: DataShareModel
    /**
     * Assigned only in setupRecyclerView, so resetSearch throws
     * UninitializedPropertyAccessException if it runs before that.
     */
    lateinit var savedLocationAdapter: MixedItemAdapter
    var placesAdapter: MultiTypeAdapter? = null
    var bottomSheetBehavior: BottomSheetBehavior<*>? = null

    /**
     * A coordinate of 0.0 means unset. The selection checks count a location as missing only when
     * both of its coordinates are 0.0 and its address string is empty.
     */
    var mapLatitude = 0.0
    var mapLongitude = 0.0
    var pickupLatitude = 0.0
    var pickupLongitude = 0.0
    var dropLatitude = 0.0
    var dropLongitude = 0.0

    // Animation objects
    var slideInAnimation: Animation? = null
    var slideOutAnimation: Animation? = null

    var countDownTimer: CountDownTimer? = null

    var savedLocationsLiveData: LiveData<*>? = null
    /**
     * Copied from the voice assistant settings in setupViews and controls whether the drop row's
     * end icon is shown.
     */
    var locationSearchEnabled = false
    /**
     * Null when the "pageType" argument is absent. In that case handleSelection does nothing and
     * setupViews gives the drop field no hint.
     */
    var pageType: String? = null

    /**
     * Also used as the drop EditText's tag while setSearchText changes the text.
     */
    val logTag = SavedLocationsFragment::class.java.simpleName


    /**
     * Replaced in setupViews by a new list whose first element is the "SELECT MAP" row.
     * setupRecyclerView hands this same list object, cast to ArrayList<Any>, to the adapter.
     */
    var savedLocations: ArrayList<SavedLocationListModel> = ArrayList()
    /** The search-result list adapter (LocationSearchHandler kind 2). */
    var locationSearchListAdapter: app.adapter.MultiTypeAdapter? = null
    /**
     * Serialized with toStopsJsonArray into the METER payload.
     */
    val multiStopList: ArrayList<com.talrador.baseapp.Repository.database.OnRideModel.MultiStopViewModel> = arrayListOf()
    /**
     * The full address strings. An empty dropLocation together with zero drop coordinates means no
     * drop has been chosen.
     */
    var pickupLocation = ""
    var dropLocation = ""
    var pickupShortAddress = ""
    var dropShortAddress = ""
    var pickupAddressName = ""
    var dropAddressName = ""


    /**
     * Registered as a property initializer, so it exists before the fragment starts, which the
     * Activity Result API requires of registrations.
     */
    val pickerLauncher = registerForActivityResult(ResultContract(8), ResultCallback(this, 1))

    /**
     * Built on first access to its value.
     */
    val lazyDelegate = lazy(OpenSettingsAction(this, 1))

    /** The position the typed search is biased to, and the pause timer before it runs (TextWatcherDispatcher kind 0). */
    var latitude = 0.0
    var longitude = 0.0
    /**
     * Cancelled by resetSearch.
     */
    var searchTimer: android.os.CountDownTimer? = null

    override fun onCreateView(

        inflater: LayoutInflater, container: ViewGroup?,

        savedInstanceState: Bundle?

    ): View {
        // Injection has to come first, because onViewCreated reads the injected factory and
        // preferences.
        dagger.android.support.AndroidSupportInjection.inject(this)
        val view = layoutInflater.inflate(2131558785, container, false)

        // Resolve the required child views; a missing one aborts with its resource name
        var missingId = 2131361906
        // return@run leaves only this block and falls through to the throw. The success path
        // returns from onCreateView at the end of the block.
        run {
            val actionIcon = ViewBindings.findChildViewById<ImageView>(view, 2131361906) ?: return@run
            missingId = 2131361914
            // Some lookups only check that the view exists, and their results are not passed to
            // the binding.
            ViewBindings.findChildViewById<MaterialCardView>(view, 2131361914) ?: return@run
            missingId = 2131362239
            ViewBindings.findChildViewById<CoordinatorLayout>(view, 2131362239) ?: return@run
            missingId = 2131362455
            ViewBindings.findChildViewById<LinearLayout>(view, 2131362455) ?: return@run
            missingId = 2131362458
            ViewBindings.findChildViewById<TextView>(view, 2131362458) ?: return@run
            missingId = 2131362484
            val searchRowView = ViewBindings.findChildViewById<View>(view, 2131362484) ?: return@run
            // The included search row and location row get their own nested DetailBinding.
            val searchRowBinding = DetailBinding.bind(searchRowView)
            missingId = 2131362579
            val confirmLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131362579) ?: return@run
            missingId = 2131362854
            ViewBindings.findChildViewById<ProgBar>(view, 2131362854) ?: return@run
            missingId = 2131362861
            val contentLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131362861) ?: return@run
            missingId = 2131362864
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131362864) ?: return@run
            missingId = 2131362865
            val listLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131362865) ?: return@run
            missingId = 2131363176
            val locationRowView = ViewBindings.findChildViewById<View>(view, 2131363176) ?: return@run
            val locationRowBinding = DetailBinding.bind(locationRowView)
            missingId = 2131363183
            val endIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131363183) ?: return@run
            missingId = 2131363184
            val panelLayout = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131363184) ?: return@run

            binding = DetailBinding(
                view as RelativeLayout, actionIcon, searchRowBinding,
                confirmLayout, contentLayout, recyclerView, listLayout, locationRowBinding,
                endIcon, panelLayout
            )

            val hostActivity = requireActivity()
            val window = hostActivity.window
            val isDarkTheme = isDarkMode(hostActivity)  // Check if the current theme is dark

            // The value returned here is the view that KeyboardController is built on.
            val decorView = ColorHelper.applyStatusBarColor(window, R.color.pageBackground)
            val keyboardController = KeyboardController(decorView)

            // The controller depends on the API level: at least R uses window.insetsController, O
            // up to below R uses the Api26 controller, and anything older uses the legacy one.
            val sdkInt = Build.VERSION.SDK_INT
            val helper: WindowInsetsHelper
            if (sdkInt >= Build.VERSION_CODES.R) {
                val api30Controller = Api30WindowInsetsController(window.insetsController, keyboardController)
                helper = api30Controller
                api30Controller.window = window
            } else {
                helper = if (sdkInt >= Build.VERSION_CODES.O) Api26WindowInsetsController(window, keyboardController)
                else LegacyInsetsController(window, keyboardController)
            }
            // A dark theme asks for light status bar icons to be switched off, and a light theme
            // asks for them to be switched on.
            helper.setLightStatusBars(!isDarkTheme)
            // setupViews and the selection toasts read mContext later.
            mContext = requireContext()
            return binding!!.root
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    /**
     * is_map_tracking is observed with the fragment itself as owner, so that observer would
     * outlive the view and be added again when the view is recreated. That is why it is removed
     * here. Observers bound to viewLifecycleOwner are removed by LiveData when the view lifecycle
     * is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        dataShareModel.is_map_tracking().removeObservers(this)
        dataShareModel.map_tracking_data_share.removeObservers(this)
        dataShareModel.pickup_Drop_Edit.removeObservers(this)
        // Resets the same camera-moved flag that initViewModel clears.
        dataShareModel.setCamera_moved_Status(false)
        binding = null
    }


    override fun onViewCreated(
        view: View,

        savedInstanceState: Bundle?
    ) {
        // The three steps share one try block, so an exception in an earlier step skips the later
        // ones and is only logged.
        try {
            initViewModel()
            setupViews()
            observeViewModels()

        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)

        }
    }


    /**
     * Counts one "address" API call when the fragment is attached, then observes the
     * reverse-geocode LiveData on the view lifecycle. ChatResultHandler receives the LiveData and
     * the isDrop flag. Each call registers a new observer.
     */
    fun fetchAddress(latitude: Double, longitude: Double, isDrop: Boolean) {
        try {

            activity
                ?.let { hostActivity -> incrementApiCounter(hostActivity, sessionPref, "address") }

            val addressLiveData = commonViewModel.reverseGeocode(
                LatLng(latitude, longitude)
            )

            val owner = viewLifecycleOwner
            val resultHandler = ChatResultHandler(0, this, addressLiveData, isDrop)
            addressLiveData.observe(owner, ObserverAdapter(resultHandler, 1))

        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)

        }
    }


    /**
     * Enables or disables the view bound as primaryView and tints it with the colour for that
     * state. Does nothing once the binding has been cleared.
     */
    fun setButtonEnabled(enabled: Boolean) {
        binding?.let { b ->
            val colorRes = if (enabled) 2131099700 else 2131100503
            (b.primaryView as LinearLayout).apply {
                isEnabled = enabled
                backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(context, colorRes)
                )
            }
        }
    }

    /**
     * Has three cases. With visible set, the list is shown and primaryView is hidden. With visible
     * unset and the list showing, the list is hidden and primaryView comes back. With visible
     * unset and the list already hidden, nothing changes.
     */
    fun toggleSavedLocations(visible: Boolean) {
        binding?.let { b ->
            when {
                visible -> {
                    (b.primaryView as LinearLayout).visibility = View.GONE
                    (b.listContainer as LinearLayout).visibility = View.VISIBLE
                    (b.listContainer as LinearLayout).alpha = 1f
                    // Part of the work is deferred for 500 ms on the main thread. That runnable
                    // does nothing if the view is destroyed by then.
                    Handler(Looper.getMainLooper()).postDelayed(TaskRunnable(this, 1), 500)
                }

                (b.listContainer as LinearLayout).visibility == View.VISIBLE -> {
                    (b.listContainer as LinearLayout).alpha = 0f
                    (b.listContainer as LinearLayout).visibility = View.GONE
                    // primaryView is animated back only when it was hidden, so a view that is
                    // already visible does not replay the slide.
                    if ((b.primaryView as LinearLayout).visibility == View.GONE) {
                        (b.primaryView as LinearLayout).visibility = View.VISIBLE
                        (b.primaryView as LinearLayout).startAnimation(slideOutAnimation)
                    }
                }
            }
        }
    }

    /**
     * Any pageType other than the three listed, including null, does nothing. Exceptions from the
     * handlers are logged, not rethrown.
     */
    fun handleSelection() {
        try {
            when (pageType) {
                "METER" -> handleMeterSelection()
                "DESTINATION" -> handleDestinationSelection()
                "STOP_ADD" -> handleStopSelection()
            }
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)
        }
    }

    /**
     * Checks the pickup first, then the drop. Example: pickup (0.0, 0.0) with an empty
     * pickupLocation shows the pickup toast. Pickup (0.0, 0.0) with pickupLocation "A" passes, and
     * then a drop of (0.0, 5.0) publishes the payload.
     */
    fun handleMeterSelection() {


        when {

            // All three parts must be unset for the pickup to count as missing.
            pickupLongitude == 0.0 && pickupLatitude == 0.0 && pickupLocation.isEmpty() -> {
                val toastContext = mContext
                val message = resources.getString(R.string.auto_pickup_location_validation)
                // An empty string resource shows no toast.
                if (message.isNotEmpty()) {
                    Toast.makeText(toastContext, message, Toast.LENGTH_LONG).show()
                }
            }

            // Any non-zero drop coordinate or a non-empty drop address is enough.
            dropLatitude != 0.0 || dropLongitude != 0.0 || dropLocation.isNotEmpty() -> {
                JSONObject().apply {
                    put("pickup", LatLng(pickupLatitude, pickupLongitude))
                    put("drop", LatLng(dropLatitude, dropLongitude))
                    put("pickup_location", pickupLocation)
                    put("drop_location", dropLocation)
                    put("pickup_short_address", pickupShortAddress)
                    put("drop_short_address", dropShortAddress)
                    put("pickup_address_name", pickupAddressName)
                    put("drop_address_name", dropAddressName)
                    put("multi_stop_array_list", multiStopList.toStopsJsonArray())
                    put("booking_type", "Meter")
                }.let { jsonAddress ->
                    dataShareModel.set_booking_fragment_status("6")
                    dataShareModel.setPickupDropLocationShareBookingPage(jsonAddress)
                }
            }

            else -> {
                val toastContext = mContext
                val message = resources.getString(R.string.auto_destination_location_validation)
                if (message.isNotEmpty()) {
                    Toast.makeText(toastContext, message, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * Uses the same rule as handleMeterSelection to decide whether a drop is present. The address
     * type is fixed to "OTHER", and placeId reuses dropAddressName.
     */
    fun handleDestinationSelection() {

        if (dropLatitude != 0.0 || dropLongitude != 0.0 || dropLocation.isNotEmpty()) {

                val jsonObject = JsonObject().apply {
                    addProperty("lat", dropLatitude)
                    addProperty("lng", dropLongitude)
                    addProperty("addressType", "OTHER")
                    addProperty("addressName", "${dropAddressName}")
                    addProperty("shortAddress", "${dropShortAddress}")
                    addProperty("fullAddress", "${dropLocation}")
                    addProperty("placeId", "${dropAddressName}")
                }

            // The destination is passed through a static field on RideMapFragment and then
            // announced with status "7", so the field has to be set first.
            RideMapFragment.routeJson = jsonObject
            dataShareModel.set_booking_fragment_status("7")

        } else {
            val toastContext = mContext
            val message = resources.getString(R.string.landing_where_to_validation)
            if (message.isNotEmpty()) {
                Toast.makeText(toastContext, message, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Observes the activity's stop list on the view lifecycle with LocationSearchHandler kind 1.
     * Each accepted call adds another observer. As with any LiveData, the handler receives the
     * current value as soon as it becomes active, if one is set.
     */
    fun handleStopSelection() {
        when {
            dropLatitude != 0.0 || dropLongitude != 0.0 || dropLocation.isNotEmpty() -> {
                val addMultiStopAddModelList = dataShareModel.getAddMultiStopAddModelList()
                val owner = viewLifecycleOwner
                val stopAddHandler = LocationSearchHandler(addMultiStopAddModelList, this, 1)
                addMultiStopAddModelList.observe(owner, ObserverAdapter(stopAddHandler, 1))
            }

            else -> {
                val toastContext = mContext
                val message =
                    resources.getString(R.string.add_stop_location_validation)
                if (message.isNotEmpty()) {
                    Toast.makeText(toastContext, message, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * The adapter wraps savedLocations, with MultiplexAdapter kind 1 as its item callback.
     * toggleSavedLocations(true) then hides primaryView as well, and any error is logged.
     */
    fun setupRecyclerView() {
        try {
            val layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            (binding!!.listView as RecyclerView).layoutManager = layoutManager
            savedLocationAdapter = MixedItemAdapter(mContext, savedLocations as ArrayList<Any>, MultiplexAdapter(this, 1))
            (binding!!.listView as RecyclerView).adapter = savedLocationAdapter
            (binding!!.listContainer as LinearLayout).visibility = View.VISIBLE
            toggleSavedLocations(true)
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)
        }
    }

    /**
     * Each registration has its own try block, so a failure in the first still lets the second
     * happen.
     */
    fun observeViewModels() {
        val errorTag = logTag

        try {
            dataShareModel.is_map_tracking().observe(this, AddressCallback(this, 1))
        } catch (e: Exception) {
            ErrorLogger.logError(errorTag, e)
        }

        try {
            dataShareModel.map_tracking_data_share.observe(viewLifecycleOwner, AddressCallback(this, 0))
        } catch (e: Exception) {
            ErrorLogger.logError(errorTag, e)
        }
    }

    fun setupViews() {
        val errorTag = logTag

        // The base padding is published at once. Once the panel's height is known, the padding
        // plus that height is published. For example, a padding of 40 and a height of 200 give
        // 240.
        val initialPadding = resources.getDimensionPixelOffset(R.dimen.mapViewMargin)
        dataShareModel.setbottomview(initialPadding)

        // Report the bottom panel height now if it is laid out, otherwise after the next layout
        val bottomPanel = binding!!.primaryView as LinearLayout
        // A panel that is laid out with no pending layout already has a valid height. Otherwise
        // the listener reports the height after the next layout.
        if (bottomPanel.isLaidOut && !bottomPanel.isLayoutRequested) {
            dataShareModel.setbottomview(bottomPanel.height + initialPadding)
        } else {
            bottomPanel.addOnLayoutChangeListener(BottomViewLayoutListener(this, initialPadding, 1))
        }


        // Initialize location search visibility

        sessionPref.getVoiceAssistantData()?.let { voiceAssistant ->
            locationSearchEnabled = voiceAssistant.isEnableLocationsSearch
        }
        // Tells the shared model to remove the map animation.
        dataShareModel.setRemoveMapAnimation(true)

        // Load animations
        slideInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_slide_in)
        slideOutAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_slide_out)

        pageType = arguments?.getString("pageType")
        // Despite its name, this colour is transparent. It clears the tint on the pickup and drop
        // lines, except the drop line on METER.
        val whiteColor = ContextCompat.getColor(requireContext(), android.R.color.transparent)

        val lineColor = ContextCompat.getColor(requireContext(), R.color.auto_pickup_line_color)

        var pageTitle: String? = null

        // Initialize pickup part
        (binding!!.pickupSection as DetailBinding).let { pickup ->
            val rowLayout = pickup.rowLayout as ConstraintLayout
            // The pickup row appears only for METER, and both the row and its input are disabled,
            // so the pickup cannot be typed.
            rowLayout.visibility = if (pageType == "METER") View.VISIBLE else View.GONE
            rowLayout.isEnabled = false
            (pickup.endIcon as ImageView).visibility = View.GONE
            (pickup.listView as ImageView).visibility = View.GONE
            (pickup.actionIcon as ImageView).visibility = View.GONE
            (pickup.panelView as View).backgroundTintList = ColorStateList.valueOf(whiteColor)
            (pickup.primaryView as EditText).apply {
                alignEditTextLtr(this)
                isEnabled = false
            }
        }

        // Initialize drop part
        (binding!!.dropSection as DetailBinding).let { drop ->

            (drop.endIcon as ImageView).visibility = if (locationSearchEnabled) View.VISIBLE else View.GONE
            (drop.listView as ImageView).visibility = View.GONE
            (drop.actionIcon as ImageView).visibility = View.GONE
            (drop.panelView as View).backgroundTintList =
                ColorStateList.valueOf(if (pageType == "METER") lineColor else whiteColor)
            (drop.dropSection as View).backgroundTintList = ColorStateList.valueOf(whiteColor)

            if (pageType == "METER") {

                (drop.pickupSection as ImageView).apply {
                   setImageResource(R.drawable.meter_ic)
                }

            }

            // The title chosen here becomes the drop field's hint.
            when (pageType) {
                "DESTINATION" -> pageTitle = resources.getString(R.string.destination_list_drop_hint_text_where_to)
                "STOP_ADD" -> pageTitle = resources.getString(R.string.add_stop)
                "METER" -> pageTitle = resources.getString(R.string.dropping_status_text)
            }

            val searchInput = drop.primaryView as EditText
            searchInput.apply {
                hint = pageTitle
                alignEditTextLtr(this)
            }

            // Typing goes to TextWatcherDispatcher kind 0, which holds the search timer and bias
            // position declared above. Touches go to TouchActionListener kind 0.
            searchInput.addTextChangedListener(TextWatcherDispatcher(this, 0))

            searchInput.setOnTouchListener(TouchActionListener(this, 0))


        }

        // The meter button is only shown for METER
        (binding!!.actionIcon as ImageView).visibility = if (pageType == "METER") View.VISIBLE else View.GONE

        // Initialize selection part
        (binding!!.panelView as ConstraintLayout).visibility = View.VISIBLE
        (binding!!.panelView as ConstraintLayout).startAnimation(slideInAnimation)
        // The confirm view starts disabled.
        setButtonEnabled(false)

        try {
            // A new list is started so the "SELECT MAP" row, with empty IDs and zero coordinates,
            // is always first.
            savedLocations = ArrayList()
            val autoMapSelectionString = resources.getString(R.string.select_map)
            val selectLocationOnMapString =
                resources.getString(R.string.select_location_on_map)

            val selectMapString = SavedLocationListModel("", "", "","SELECT MAP",autoMapSelectionString,selectLocationOnMapString,0.0,0.0)
            savedLocations.add(selectMapString)

            val savedLocationDao: SavedLocationDao = commonViewModel.repository.database.savedLocationListDao()
            // Returns the ten newest saved locations by timeStamp. The query has no bind
            // arguments.
            val query = RoomSQLiteQuery.acquire("SELECT * FROM SavedLocationListModel ORDER BY timeStamp DESC LIMIT 10", 0)
            // Room's invalidation tracker re-runs CursorQueryTask whenever the
            // SavedLocationListModel table changes, so the LiveData sends fresh rows after each
            // change.
            savedLocationsLiveData = (savedLocationDao.database as AppDB_Impl).invalidationTracker.createLiveData(
                arrayOf("SavedLocationListModel"),
                CursorQueryTask(
                    9, savedLocationDao,
                    query
                )
            )

            // Results go to ResultLambda kind 0 for as long as the view exists.
            savedLocationsLiveData!!.observe(viewLifecycleOwner, ObserverAdapter(ResultLambda(this, 0), 1))

        } catch (e: Exception) {
            ErrorLogger.logError(errorTag, e)
        }


        (binding!!.endIcon as AppCompatImageView).setOnClickListener(ClickActionListener(this,0))
        (binding!!.primaryView as LinearLayout).setOnClickListener(ClickActionListener(this,1))

        ((binding!!.dropSection as DetailBinding).endIcon as ImageView).setOnClickListener(ClickActionListener(this,2))
        ((binding!!.dropSection as DetailBinding).actionIcon as ImageView).setOnClickListener(ClickActionListener(this,3))
        (binding!!.actionIcon as ImageView).setOnClickListener(ClickActionListener(this,4))

        // For METER, the pickup is the device's current position. Its address is fetched with
        // isDrop set to false, which is the flag the result handler receives.
        if (pageType == "METER") {

            try {
                // The pickup coordinates are stored before the address request, so a selection
                // made before the address arrives still has non-zero pickup coordinates.
                pickupLatitude = LocationUtils.currentLatitude()
                pickupLongitude = LocationUtils.currentLongitude()

                fetchAddress(pickupLatitude, pickupLongitude, false)
            } catch (e: Exception) {
                ErrorLogger.logError(errorTag, e)
            }
        }
    }

    /**
     * Runs before setupViews and observeViewModels, which use both models. The shared model's
     * camera, map pin and map-clear flags are reset on each view creation.
     */
    fun initViewModel() {
        commonViewModel = ViewModelProvider(this, viewModelFactory).get(ProfessionalViewModel::class.java)

        dataShareModel = ViewModelProvider(requireActivity()).get(DataShareModel::class.java)
        dataShareModel.setCamera_moved_Status(false)
        dataShareModel.set_map_pin_show_status(true)
        dataShareModel.setgoogle_map_clear_status(true)

    }

    /**
     * Typed text too short to search: the pending search is dropped and the saved locations take
     * the list back from any earlier search results.
     */
    fun resetSearch() {
        searchTimer?.cancel()
        binding?.let { b ->
            (b.listView as RecyclerView).adapter = savedLocationAdapter
            toggleSavedLocations(true)
        }
    }

    /**
     * The EditText's tag holds logTag only while setText runs and is null afterwards. Any
     * TextWatcher, which setText calls synchronously, sees the tag set, while later typing by the
     * user sees null. Does nothing without a binding.
     */
    fun setSearchText(value: String?) {
        binding?.let { b ->
            ((b.dropSection as DetailBinding).primaryView as EditText).apply {
                tag = logTag
                setText(value)
                tag = null
            }
        }
    }


}
