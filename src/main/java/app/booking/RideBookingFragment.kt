/*
 * Drives the manual booking sheet as a chain of observed LiveData. onViewCreated wires the click
 * and layout listeners, then subscribes to stored tolls and airports and to the activity-scoped
 * pickup/drop and route data, whose callbacks fill this fragment's address and route fields.
 * fetchFareEstimate turns those fields into a category request answered through
 * BookingStateCallback kind 1, and setupCategoryList shows categoryList and records the selected
 * categoryId and categoryName. sendBookingRequest builds a JSON body from the same fields plus the
 * selected category and submits it, with BookingStateCallback kind 0 taking the answer. The
 * callbacks receive the fragment itself, so they share its public fields. Both request methods
 * return silently until originLatLng and destinationLatLng are set.
 */
package app.booking

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.CategoryListAdapter
import app.base.LocaleFragment
import app.binding.RideBookingBinding
import app.common.viewmodel.ProfessionalViewModel
import app.data.service.FareConfirmDialog
import app.db.query.CursorQueryTask
import app.location.contract.ViewModelFactory
import app.ride2.RideMapFragment
import app.selection.SelectionCallback
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.talrador.baseapp.Repository.database.Model.CategoryModel.CategoryListModel
import com.talrador.baseapp.Repository.database.Model.TollModel.TollListItemModel
import com.talrador.baseapp.Repository.database.OnRideModel.MultiStopViewModel
import com.talrador.baseapp.View.activity.Dashboard.AssistedMeterActivity
import com.talrador.baseapp.View.model.DataShareModel
import com.talrador.baseapp.View.model.ServerRequestModel.CategoryServerRequestModel
import logging.ErrorLogger
import org.json.JSONObject
import session.SessionPreferences
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The manual (street-hail) booking sheet the driver opens from home (HomePageObserver, status "6"):
 * the pickup and drop chosen on the map arrive through DataShareModel, the route's distance and
 * duration then fetch the category fares, and the driver books the selected category for the
 * rider on the spot. The results are handled by BookingStateCallback, RideDataCallback,
 * TollListCallback, BookingClickListener and ResultCallback (kind 0).
 */
class RideBookingFragment : LocaleFragment() {

    /**
     * Tag for every ErrorLogger call in this class.
     */
    val logTag: String = RideBookingFragment::class.java.simpleName

    // Set by FeatureMembersInjector
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var sessionPref: SessionPreferences

    /**
     * Assigned in onViewCreated; any read before that throws UninitializedPropertyAccessException.
     */
    lateinit var commonViewModel: ProfessionalViewModel
    /**
     * Taken from the activity's ViewModelProvider, so it is the same instance that other fragments
     * of that activity get.
     */
    lateinit var dataShareModel: DataShareModel
    /**
     * Assigned in onCreateView; every view access below goes through it.
     */
    lateinit var binding: RideBookingBinding

    /** The pending booking request and fare request; their observers remove themselves. */
    var bookingLiveData: LiveData<*>? = null
    /**
     * Each fare request replaces this reference with its own LiveData.
     */
    var fareLiveData: LiveData<*>? = null

    /** The fixed-fare dialog while it is shown. */
    var mapHelper: FareConfirmDialog? = null

    /** Service area of the fare answer, and its currency code. */
    var serviceClass: String = ""
    var couponCode: String = ""

    /**
     * setupCategoryList and selectCategory change the isDefaultCategory flags of these items in
     * place.
     */
    var categoryList: ArrayList<CategoryListModel> = ArrayList()
    /**
     * Empty until setupCategoryList picks a category; sendBookingRequest matches against it and
     * sends nothing when no category matches.
     */
    var categoryId: String = ""
    var categoryName: String = ""

    /** Stored city tolls (TollListCallback kind 0) and airports (kind 1). */
    var routePoints: List<TollListItemModel>? = null
    var pendingPoints: List<*>? = null

    var pendingJson: JSONObject = JSONObject()
    var originLatLng: LatLng? = null
    var destinationLatLng: LatLng? = null
    /**
     * Read-only alias of destinationLatLng.
     */
    val destination: LatLng? get() = destinationLatLng
    /**
     * The address strings start empty and go into the booking body unchanged, so an unset one is
     * sent as an empty string.
     */
    var originFullAddress: String = ""
    var destinationFullAddress: String = ""
    var originAddressName: String = ""
    var destinationAddressName: String = ""
    var originShortAddress: String = ""
    var destinationShortAddress: String = ""
    /**
     * Each entry becomes one object in the body's "stops" array, in list order.
     */
    var multiStopList: ArrayList<MultiStopViewModel> = ArrayList()

    /** Raw route distance and duration values (RideDataCallback kind 0 keeps them here). */
    var originLocality: String = ""
    /**
     * originLocality is sent as estimationDistance and destinationLocality as estimationTime, in
     * both the fare and the booking request.
     */
    var destinationLocality: String = ""

    var bottomSheetPeekHeight: Int = 0

    /** Set when the driver confirmed a fixed fare; roundingFlag then holds that amount. */
    var isFareFixed: Boolean = false
    /**
     * Written into the body as fixedFareAmount only while isFareFixed is true.
     */
    var roundingFlag: Double = 0.0

    /**
     * Registered in a property initializer because registerForActivityResult must be called before
     * the fragment is created; a later call throws IllegalStateException. Results go to
     * ResultCallback kind 0.
     */
    @Suppress("UNCHECKED_CAST")
    private val assistedMeterLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ResultCallback(this, 0) as ActivityResultCallback<ActivityResult>
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection runs first because viewModelFactory is lateinit and onViewCreated reads it.
        dagger.android.support.AndroidSupportInjection.inject(this)
        // attachToParent is false; the fragment manager adds the returned root to the container.
        binding = RideBookingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Any exception here is logged and the rest of the wiring is skipped, so the sheet can
        // show with some listeners or observers missing.
        try {
            commonViewModel = ViewModelProvider(this, viewModelFactory).get(ProfessionalViewModel::class.java)
            dataShareModel = ViewModelProvider(requireActivity()).get(DataShareModel::class.java)

            binding.categoryList.layoutManager = LinearLayoutManager(requireContext())
            // The four buttons share one listener class, told apart only by kinds 0 to 3.
            binding.backButton.setOnClickListener(BookingClickListener(this, 0))
            binding.confirmButton.setOnClickListener(BookingClickListener(this, 1))
            binding.careDetailsButton.setOnClickListener(BookingClickListener(this, 2))
            binding.assistanceCareButton.setOnClickListener(BookingClickListener(this, 3))
            binding.bookingPanel.addOnLayoutChangeListener(LayoutChangeListener(this, 0))

            // The stored toll and airport observers are registered before the pickup/drop and
            // route observers.
            observeStoredFareData()
            dataShareModel.getPickupDropLocationShareBookingPage().observe(viewLifecycleOwner, RideDataCallback(this, 1))
            dataShareModel.getDistance_duration_share_data().observe(viewLifecycleOwner, RideDataCallback(this, 0))
        } catch (e: Exception) {
            ErrorLogger.logException(logTag, e)
        }
    }

    /** Tolls and airports from the local database, used for each category's extra fares. */
    private fun observeStoredFareData() {
        val tolls = commonViewModel.getProfessionalLocations()
        // Each emission builds a fresh TollListCallback and passes it both the value and its
        // source LiveData.
        tolls.observe(viewLifecycleOwner, Observer { TollListCallback(this, tolls, 0).invoke(it) })
        val dao = commonViewModel.repository.appDatabase.pendingRideDao()
        // A query with no bind arguments, selecting every airport row.
        val query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM AirportListItemDBModel", 0)
        // Room's invalidation tracker runs the query again whenever AirportListItemDBModel
        // changes, so airports emits again after each write to that table.
        val airports: LiveData<Any?> = dao.database.invalidationTracker.createLiveData(
            arrayOf("AirportListItemDBModel"), CursorQueryTask(7, dao, query)
        )
        airports.observe(viewLifecycleOwner, Observer { TollListCallback(this, airports, 1).invoke(it) })
    }

    fun setLoadingState(loading: Boolean) {
        binding.progress.visibility = if (loading) View.VISIBLE else View.GONE
        // Confirm is disabled while loading, so it cannot be pressed while a request is running.
        binding.confirmButton.isEnabled = !loading
    }

    /** Asks the fares of every category for the current pickup, drop and route. */
    fun fetchFareEstimate() {
        // With either end missing the method returns before any request or loader change.
        val origin = originLatLng ?: return
        val drop = destinationLatLng ?: return
        // bookingDate uses the device clock formatted with Locale.ENGLISH, so its digits do not
        // depend on the device language; lat and lng repeat the pickup coordinates, and
        // bookingType is always "INSTANT".
        val request = CategoryServerRequestModel(
            pickupLat = origin.latitude,
            pickupLng = origin.longitude,
            dropLat = drop.latitude,
            dropLng = drop.longitude,
            estimationDistance = originLocality,
            estimationTime = destinationLocality,
            bookingDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(Date()),
            bookingType = "INSTANT",
            lat = origin.latitude,
            lng = origin.longitude,
            pickUpAddress = originFullAddress
        )
        // The loader flag is set to true before the request is made.
        dataShareModel.setloaderstatus(true)
        val liveData = commonViewModel.fetchRideCategories(request)
        fareLiveData = liveData
        // The observer is bound to viewLifecycleOwner, so answers stop arriving once the view is
        // destroyed.
        liveData.observe(viewLifecycleOwner, Observer { BookingStateCallback(this, 1).invoke(it) })
    }

    /** Shows the categories; the default one (else the first) is the selected one. */
    fun setupCategoryList() {
        // Example: with three categories and none flagged default, the first is chosen; an empty
        // list leaves categoryId and categoryName empty.
        val selected = categoryList.firstOrNull { it.isDefaultCategory } ?: categoryList.firstOrNull()
        // Flagging the choice keeps exactly one default when selectCategory has cleared the
        // others.
        selected?.isDefaultCategory = true
        categoryId = selected?.categoryId ?: ""
        categoryName = selected?.categoryName ?: ""
        // A new adapter is built on every call, including each selection change.
        binding.categoryList.adapter = CategoryListAdapter(
            requireContext(),
            categoryList,
            SelectionCallback { position -> selectCategory(position) },
            BookingStateCallback(this, 2),
            true,
            BookingStateCallback(this, 4)
        )
        // Both care buttons show when any category offers assistance care and hide when none does,
        // including for an empty list.
        val careOffered = categoryList.any { it.isEnableAssistanceCare }
        binding.assistanceCareButton.visibility = if (careOffered) View.VISIBLE else View.GONE
        binding.careDetailsButton.visibility = if (careOffered) View.VISIBLE else View.GONE
    }

    private fun selectCategory(position: Int) {
        // Example: selectCategory(1) over three categories leaves the flags false, true, false,
        // and setupCategoryList then picks index 1.
        categoryList.forEachIndexed { index, category -> category.isDefaultCategory = index == position }
        setupCategoryList()
    }

    /** Opens the assistance care screen for the first category that offers it; none, nothing opens. */
    fun openAssistedMeterIfEnabled() {
        // The category used is the first offering care, not necessarily the selected one.
        val category = categoryList.firstOrNull { it.isEnableAssistanceCare } ?: return
        val intent = Intent(requireContext(), AssistedMeterActivity::class.java)
        // The category travels to the activity as a Gson JSON string under "categoryListModel".
        intent.putExtra("categoryListModel", Gson().toJson(category))
        assistedMeterLauncher.launch(intent)
    }

    /** Books the selected category for the rider; the answer goes to BookingStateCallback kind 0. */
    fun sendBookingRequest() {
        try {
            // An empty or stale categoryId matches nothing and the method returns without sending
            // or logging.
            val category = categoryList.firstOrNull { it.categoryId == categoryId } ?: return
            val origin = originLatLng ?: return
            val drop = destinationLatLng ?: return
            val body = JsonObject()
            body.addProperty("categoryId", categoryId)
            body.addProperty("serviceAreaId", serviceClass)
            body.addProperty("currencyCode", couponCode)
            body.addProperty("pickupLat", origin.latitude)
            body.addProperty("pickupLng", origin.longitude)
            body.addProperty("pickupAddress", originFullAddress)
            body.addProperty("pickupAddressName", originAddressName)
            body.addProperty("pickupShortAddress", originShortAddress)
            body.addProperty("dropLat", drop.latitude)
            body.addProperty("dropLng", drop.longitude)
            body.addProperty("dropAddress", destinationFullAddress)
            body.addProperty("dropAddressName", destinationAddressName)
            body.addProperty("dropShortAddress", destinationShortAddress)
            body.addProperty("estimationDistance", originLocality)
            body.addProperty("estimationTime", destinationLocality)
            // The estimated amount comes from the selected category, not from any field of this
            // fragment.
            body.addProperty("estimationAmount", category.getActualEstimationServerSendAmount())
            body.addProperty("isFareFixed", isFareFixed)
            // The fixedFareAmount key is present only for a fixed fare; otherwise the server gets
            // isFareFixed false and no amount.
            if (isFareFixed) {
                body.addProperty("fixedFareAmount", roundingFlag)
            }
            body.addProperty("airportFare", category.airportFareCategories)
            body.addProperty("tollFare", category.tollFareAmount)
            body.addProperty("isEnableAssistanceCare", category.isEnableAssistanceCare)
            body.addProperty("beforeRideAssistanceCareNeededMins", category.beforeRideAssistanceCareNeededMins)
            body.addProperty("afterRideAssistanceCareNeededMins", category.afterRideAssistanceCareNeededMins)
            body.addProperty("assistedCareNotes", category.assistedCareNotes)
            // "stops" is always added, as an empty array when there are no stops.
            val stops = JsonArray()
            for (stop in multiStopList) {
                val item = JsonObject()
                item.addProperty("lat", stop.stop_latitude)
                item.addProperty("lng", stop.stop_longitude)
                item.addProperty("fullAddress", stop.stop_address)
                item.addProperty("shortAddress", stop.stop_short_address)
                item.addProperty("addressName", stop.stop_address_name)
                stops.add(item)
            }
            body.add("stops", stops)
            // The rider's name and phone entered on PhoneEntryFragment (kept on the map screen's companion)
            body.add("rider", RideMapFragment.tripJson)
            val liveData = commonViewModel.createManualBooking(body)
            bookingLiveData = liveData
            // The answer is delivered to BookingStateCallback kind 0 while the view exists.
            liveData.observe(viewLifecycleOwner, Observer { BookingStateCallback(this, 0).invoke(it) })
        } catch (e: Exception) {
            // Failures while building or sending the body are logged and no request goes out.
            ErrorLogger.logException(logTag, e)
        }
    }
}
