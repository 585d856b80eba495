/*
 * Runs the ride stop editor: a draggable RecyclerView of stop rows, fed by LiveData from the
 * shared DataShareModel and the ride view model, with click handlers for adding a stop and
 * submitting. rideStops is the working list that every step shares. resetStops assigns each row
 * its type and number, updateButtonState enables submit only when enough rows have a location, and
 * applyRideDetails locks rows once the ride is under way. buildPickupStopJson, buildDropStopJson
 * and forEachStop build the origin, destination and stop JSON objects, all with the same field
 * names. Injection in onCreateView must run before onViewCreated reads sessionPref, and binding is
 * non-null only between onCreateView and onDestroyView.
 */
package app.ride2

import app.diff.OpportunitiesAdapter
import android.app.Activity
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import torlanix.actions.ActionLambda
import app.scanner.ObserverAdapter
import torlanix.actions.StopCallback
import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonObject
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.OnRideModel.MultiStopViewModel
import com.talrador.baseapp.View.model.DataShareModel
import app.binding.FragmentRideStopBinding
import app.location.LocationHelper
import ui.WindowUtils
import app.util2.isDarkMode
import app.util2.getStringFromKeys
import app.util2.getBooleanFromKeys
import app.overlay.LayoutCompletionListener
import logging.ErrorLogger
import app.ui.listeners3.RideStop
import app.booking.FunctionObserver
import org.json.JSONObject
import session.SessionPreferences
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.common.viewmodel.ProfessionalViewModel
import app.common.viewmodel.getMultiStopResponse
import java.util.ArrayList

class RideStopFragment : Fragment() , ViewContract {

    /**
     * The tag comes from the runtime class, so a subclass logs under its own name.
     */
    val logTag: String = this::class.java.simpleName
    /** The log tag under the name the stop handlers use. */
    val TAG: String get() = logTag
    /**
     * Null after onDestroyView; setButtonEnabled and showProgress check for that, while other
     * methods use !! inside try blocks that log the failure.
     */
    var binding: FragmentRideStopBinding? = null
    lateinit var dataShareModel: DataShareModel
    var adapter: OpportunitiesAdapter? = null
    lateinit var sessionPref: SessionPreferences
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * onViewCreated replaces this placeholder with the shared model's list before observing it.
     */
    var addMultiStopList: MutableLiveData<*> = MutableLiveData<Any>()
    /**
     * Mutated in place by resetStops and applyRideDetails; the adapter gets copies of it.
     */
    var rideStops: ArrayList<RideStop> = ArrayList()

    /**
     * Created on first access, which happens in onViewCreated when it is attached to the list;
     * applyRideDetails later detaches it.
     */
    val itemTouchHelperLazy: Lazy<Any> = lazy(BookingLazyProvider(1, this))

    val stopListCallback: ItemMoveCallback = ItemMoveCallback(this)

    /**
     * applyRideDetails sets this from the JSON whenever rideDetails is non-empty, including when
     * the value read is false.
     */
    var onRideStatus: Boolean? = null
    var rideStatus: String? = null
    /**
     * Starts as the session's current ride id in onViewCreated; applyRideDetails overwrites it
     * with the id in rideDetails.
     */
    var rideId = ""

    var pickupStopId: String = ""
    var pickupStopStatus: String = ""

    var dropStopId: String = ""
    var dropStopStatus: String = ""
    var vehicleCategoryId: String = ""

    val viewModelLazy: Lazy<Any> = lazy(BookingLazyProvider(0, this))

    /**
     * Must be set before buildPickupStopJson or buildDropStopJson runs, or reading them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pickupLatLng: LatLng
    lateinit var dropLatLng: LatLng

    var pickupAddress: String = ""
    var dropAddress: String = ""

    /**
     * The intermediate stops that forEachStop serialises, in list order.
     */
    var stopList: ArrayList<MultiStopViewModel> = arrayListOf()

    /**
     * While this object is empty, applyRideDetails changes nothing.
     */
    var rideDetails: JSONObject = JSONObject()

    var pickUpDate: String = ""

    var extraData: Any? = null

    var stopItems = listOf<Any>()
    /**
     * Holds the same list instance as stopItems until one of them is reassigned.
     */
    var previousStopItems = stopItems

    val fareInfoDialogLazy: Lazy<Any> = lazy(BookingLazyProvider(2, this))

    var stopUpdates: MutableLiveData<*>? = null
    /** Airport points of the current ride (StopUpdateHandler kind 0 fills it from the stored airport locations). */
    var airportLatLngList: List<LatLng> = emptyList()
    /** Most rows the stop list may hold: the stored stop limit plus 2, as the home screen counts it (default limit 2). */
    val maxStopCount: Int get() = (sessionPref.preferences?.getInt(sessionPref.stopLimitKey, 2) ?: 2) + 2

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Injection runs before the view exists, so sessionPref and viewModelFactory are ready
        // when onViewCreated reads them.
        dagger.android.support.AndroidSupportInjection.inject(this)

        val viewBinding = FragmentRideStopBinding.inflate(layoutInflater, container, false)

        binding = viewBinding

        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the binding releases the views; callbacks that arrive later then skip UI work
        // in the methods that null-check.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val activity: Activity = requireActivity()
        val window: Window = activity.window
        // Status bar icons are drawn in the light-background style only when the app is not in
        // dark mode.
        val lightStatusBars = !isDarkMode(activity)
        val decorView = WindowUtils.applyStatusBarColor(window, 2131099800)
        WindowInsetsControllerCompat(window, decorView).isAppearanceLightStatusBars = lightStatusBars

        // A failure anywhere in this setup is logged and skipped, and the observers registered
        // below are still attached.
        try {

            dataShareModel = ViewModelProvider(requireActivity()).get(DataShareModel::class.java)

            rideId = sessionPref.getCurrentRideId()

            val stopAdapter = OpportunitiesAdapter(
                StopUpdateHandler(1, this@RideStopFragment),
                StopUpdateHandler(2, this@RideStopFragment)
            )
            adapter = stopAdapter

            // Safe here because onCreateView has already set binding.
            val viewBinding = binding!!

            viewBinding.bottomButton.btActionButton.text = resources.getString(R.string.pastRideTxt)

            val rvRideStopListResult = viewBinding.stopsRecyclerView
            rvRideStopListResult.layoutManager = LinearLayoutManager(
                rvRideStopListResult.context, RecyclerView.VERTICAL, false
            )

            rvRideStopListResult.adapter = adapter
            // Without an item animator, list updates replace rows without animation.
            rvRideStopListResult.itemAnimator = null

            (itemTouchHelperLazy.value as ItemTouchHelper).attachToRecyclerView(rvRideStopListResult)

            dataShareModel.set_map_pin_show_status(false)
            dataShareModel.setgoogle_map_clear_status(true)

            // Submit starts disabled until updateButtonState finds at least two located rows with
            // one still open.
            setButtonEnabled(false)

            // Kept in its own try so that a failure to observe the shared stop list does not skip
            // the rest of the setup.
            try {
                addMultiStopList = dataShareModel.getAddMultiStopAddModelList()
                addMultiStopList.observe(
                    viewLifecycleOwner,
                    FunctionObserver(StopUpdateHandler(3, this@RideStopFragment), 27)
                )
            } catch (e: Exception) {
                ErrorLogger.logException(logTag, e)
            }

        } catch (e: Exception) {

            ErrorLogger.logException(logTag, e)
        }

        // Each observer is bound to viewLifecycleOwner, so it is removed when the view is
        // destroyed.
        viewModel().getMultiStopResponse().observe(
            viewLifecycleOwner,
            FunctionObserver(StopUpdateHandler(4, this@RideStopFragment), 27)
        )

        val currentRideId = sessionPref.getCurrentRideId()

        // Airport locations are requested only when the session holds a ride id.
        if (currentRideId.isNotEmpty()) {
            viewModel().getAirportLocations(currentRideId).observe(
                viewLifecycleOwner,
                FunctionObserver(StopUpdateHandler(0, this@RideStopFragment), 27)
            )
        }

        try {
            val professionalLocations = viewModel().getProfessionalLocations()
            professionalLocations.observe(
                viewLifecycleOwner,
                ObserverAdapter(ActionLambda(20, this@RideStopFragment, professionalLocations), 27)
            )
        } catch (e: Exception) {
            ErrorLogger.logException(logTag, e)
        }

        // Both listeners are attached outside the try blocks and use !!, so this line relies on
        // binding still being set.
        binding!!.addStopLayout.setOnClickListener(StopSubmitClickListener(0, this@RideStopFragment))

        binding!!.bottomButton.cvButton.setOnClickListener(StopSubmitClickListener(1, this@RideStopFragment))

    }

    /**
     * Sets the enabled state and the background colour together: blueX when enabled,
     * darkgrey_back_color when disabled. It does nothing once the view is gone.
     */
    fun setButtonEnabled(renderButton: Boolean) {

        try {
            val viewBinding = binding

            if (viewBinding != null) {
                val containerColor =
                    if (renderButton) R.color.blueX else R.color.darkgrey_back_color

                viewBinding.bottomButton.cvButton.isEnabled = renderButton

                viewBinding.bottomButton.cvButton.setCardBackgroundColor(
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            viewBinding.bottomButton.cvButton.context, containerColor
                        )
                    )
                )
            }

        } catch (e: Exception) {
            ErrorLogger.logException(logTag, e)
        }

    }

    fun viewModel(): ProfessionalViewModel {
        return viewModelLazy.value as ProfessionalViewModel
    }

    fun requestLocationForRide() {
        // Only a STARTED ride asks for a location. For any other status nothing happens, not even
        // the progress spinner.
        if (rideStatus == "STARTED") {
            showProgress(null, true)
            val currentRideId = rideId
            try {
                val appContext = LocationHelper.appContext
                // With location on and permission granted, the spinner stays visible and the
                // pending callback carries the ride id captured above. Otherwise the spinner is
                // hidden and a string resource is shown as a toast.
                if (LocationHelper.isLocationEnabled() && LocationHelper.hasLocationPermission()) {
                    // the ride continues once the location tracker reports back
                    LocationHelper.pendingCallback = ActionLambda(21, this@RideStopFragment, currentRideId)
                    return
                }
                showProgress(resources.getString(2131952001), false)
            } catch (e: Exception) {
                // An exception's message is toasted and the spinner is hidden; a null or empty
                // message shows no toast.
                showProgress(e.message, false)
            }
        }
    }

    /**
     * Retypes every row by position. Example with four rows where only rows 0 and 2 have a
     * location: dropPos is 2, giving ORIGIN (null), STOP (1), DESTINATION (1, because the counter
     * carries over) and STOP (2). With no located row, dropPos is -1 and no row is marked
     * DESTINATION. If row 0 is the only located row, the ORIGIN branch wins and again no row is
     * marked DESTINATION.
     */
    fun resetStops(renderButton: Boolean) {
        try {
            val size = rideStops.size
            var stopCounter: Int? = null
            // The last row with a location is the drop, as the submit sends it; a blank stop
            // appended after it stays a stop.
            val dropPos = rideStops.indexOfLast { !(it.latitude == 0.0 || it.longitude == 0.0 || it.address.isEmpty()) }
            for (pos in 0 until size) {
                val prevModel = rideStops[pos]

                // Position 0 is always the origin, the drop row is the destination and every
                // other row is a stop, so the first stop gets stopNumber 1 and the origin keeps a
                // null stopNumber.
                val type = when (pos) {
                    0 -> "ORIGIN"
                    dropPos -> "DESTINATION"
                    else -> "STOP"
                }
                when (type) {
                    "STOP" -> {
                        stopCounter = (stopCounter ?: 0) + 1
                    }

                }

                // When renderButton is true, ids are rebuilt from type and position, such as
                // "STOP1" or "DESTINATION2". When it is false, each row keeps its existing id.
                val stopId = if (renderButton) type + pos else prevModel.id
                val newModel = prevModel.copy(
                    id = stopId, addressType = type, stopNumber = stopCounter
                )

                // Rows are replaced with copies rather than changed, so any earlier list handed to
                // the adapter keeps the old rows.
                rideStops[pos] = newModel
            }

        } catch (e: Exception) {
            ErrorLogger.logException(logTag, e)
        }

    }

    /**
     * Builds one JsonObject per stopList entry, with the same keys as the pickup and drop objects,
     * and always sets type to "STOP". It passes each object and the stop's coordinates to the
     * callback before moving to the next entry.
     */
    fun forEachStop(callback: StopCallback) {
        for (pos in stopList.indices) {
            val destinationObject = JsonObject()

            val fields = listOf(
                "addressName" to (stopList[pos].stop_address_name),
                "fullAddress" to (stopList[pos].stop_address),
                "shortAddress" to (stopList[pos].stop_short_address)
            )

            fields.forEach {
                destinationObject.addProperty(it.first, it.second)
            }

            val coordinates = listOf(
                "lat" to (stopList[pos].stop_latitude), "lng" to (stopList[pos].stop_longitude)
            )

            coordinates.forEach {
                destinationObject.addProperty(it.first, it.second)

            }

            val statusFields = listOf(
                "status" to (stopList[pos].stop_status), "type" to "STOP"
            )

            statusFields.forEach {
                destinationObject.addProperty(it.first, it.second)
            }

            val stopHint = stopList[pos].stop_hint

            // The placeholder hint "Stop" and a blank hint both leave _id out, so only a real stop
            // id is sent.
            if (!stopHint.isBlank()) {
                if (stopHint != "Stop") {
                    destinationObject.addProperty("_id", stopHint)
                }
            }

            callback.invoke(
                destinationObject,
                LatLng(stopList[pos].stop_latitude, stopList[pos].stop_longitude)
            )

        }
    }

    /**
     * All three address fields carry the same pickupAddress string. _id and status come from
     * applyRideDetails and stay empty strings if it has not run.
     */
    fun buildPickupStopJson(): JsonObject {
        val pickupObject = JsonObject()

        pickupObject.apply {
            addProperty("addressName", pickupAddress)
            addProperty("fullAddress", pickupAddress)
            addProperty("shortAddress", pickupAddress)
            addProperty("lat", pickupLatLng.latitude)
            addProperty("lng", pickupLatLng.longitude)
            addProperty("_id", pickupStopId)
            addProperty("status", pickupStopStatus)
            addProperty("type", "ORIGIN")
        }

        return pickupObject
    }

    fun buildDropStopJson(): JsonObject {
        val dropoffObject = JsonObject()

        dropoffObject.apply {
            addProperty("addressName", dropAddress)
            addProperty("fullAddress", dropAddress)
            addProperty("shortAddress", dropAddress)
            addProperty("lat", dropLatLng.latitude)
            addProperty("lng", dropLatLng.longitude)
            addProperty("_id", dropStopId)
            addProperty("status", dropStopStatus)
            addProperty("type", "DESTINATION")
        }

        return dropoffObject
    }

    /**
     * A row counts only when both coordinates are non-zero and its address is non-empty. Example:
     * a located ENDED origin, a located ENDED drop and a blank stop give two counted rows but none
     * open, so the button stays disabled.
     */
    fun updateButtonState() {
        try {
            val filteredList = rideStops
                .filter { it ->
                    val isLatLngValid =
                        it.latitude != 0.0 && it.longitude != 0.0 && it.address.isNotEmpty()
                    isLatLngValid
                }

            // at least one usable stop must still be open
            val hasOpenStop = filteredList.isNotEmpty() && filteredList.any { it.status != "ENDED" }

            setButtonEnabled(filteredList.size >= 2 && hasOpenStop)

            // Because of the !!, a missing view throws here; the catch below logs it after the
            // button state has already been set.
            val stopsContainer = binding!!.stopsContainer

            stopsContainer.viewTreeObserver.addOnGlobalLayoutListener(
                LayoutCompletionListener(
                    stopsContainer, this@RideStopFragment, 2
                )
            )

        } catch (e: Exception) {

            ErrorLogger.logException(logTag, e)
        }

    }

    /**
     * Runs only when rideDetails is non-empty and onride_status reads true. Each missing key
     * becomes an empty string.
     */
    fun applyRideDetails() {
        try {

            if ((rideDetails.length() > 0) && (getBooleanFromKeys("onride_status", "", rideDetails)
                    .also {
                        onRideStatus = it
                    } == true)
            ) {
                rideStatus = getStringFromKeys("ride_status", "", rideDetails)

                rideId = getStringFromKeys("ride_id", "", rideDetails)

                pickupStopId = getStringFromKeys("pickup_stop_id", "", rideDetails)

                pickupStopStatus = getStringFromKeys("pickup_stop_status", "", rideDetails)

                dropStopId = getStringFromKeys("stop_id", "", rideDetails)

                dropStopStatus = getStringFromKeys("stop_status", "", rideDetails)

                vehicleCategoryId = getStringFromKeys("vehicleCategoryId", "", rideDetails)

                pickUpDate = getStringFromKeys("pickUpDate", "", rideDetails)

                (itemTouchHelperLazy.value as ItemTouchHelper).attachToRecyclerView(null)

                for (pos in rideStops.indices) {
                    val previousModel = rideStops[pos]

                    // During ARRIVED or STARTED only the origin row becomes non-editable; for any
                    // other status every row is editable.
                    val updatedBtnVisible =
                        if (rideStatus == "ARRIVED" || rideStatus == "STARTED") previousModel.addressType != "ORIGIN" else true

                    val updatedModel = previousModel.copy(isEditable = updatedBtnVisible)

                    rideStops[pos] = updatedModel
                }

                // The adapter receives a new list snapshot, not rideStops itself.
                adapter?.submitList(rideStops.toList())
            }

        } catch (e: Exception) {
            ErrorLogger.logException(logTag, e)
        }

    }

    /**
     * When renderButton is true, the spinner replaces the button text and the card is disabled.
     * When it is false, the text returns and the card is re-enabled whether or not the stops are
     * valid.
     */
    fun showProgress(errMsg: String?, renderButton: Boolean) {
        val viewBinding = binding

        if (viewBinding != null) {
            viewBinding.bottomButton.progressBar.visibility = if (renderButton) View.VISIBLE else View.GONE
            viewBinding.bottomButton.btActionButton.visibility = if (renderButton) View.GONE else View.VISIBLE
            viewBinding.bottomButton.cvButton.isEnabled = !renderButton
        }

        if (errMsg != null) {
            // requireContext throws if the fragment is detached, so a non-empty message needs an
            // attached fragment.
            if (errMsg.isNotEmpty()) {
                Toast.makeText(requireContext(), errMsg, Toast.LENGTH_LONG).show()
            }
        }

    }


    /** Tolls of the professional's city (ActionLambda kind 20 keeps the last list received). */
    var tollList: List<com.talrador.baseapp.Repository.database.Model.TollModel.TollListItemModel> = emptyList()

    /** The ride view model under the name the location callback uses. */
    fun getRideViewModel(): ProfessionalViewModel = viewModel()

    /** Shows [message] as the stop screen's error text (toast) and sets the button state. */
    fun showMessage(message: String?, renderButton: Boolean) = showProgress(message, renderButton)

    /** Airport rows (AirportListItemDBModel) the stop screen prices its points against; null counts no airport fare. */
    var stopsHolder: List<*>? = null

    /** The city's tolls under the name the location callback uses (see tollList). */
    val stops: List<com.talrador.baseapp.Repository.database.Model.TollModel.TollListItemModel> get() = tollList
}
