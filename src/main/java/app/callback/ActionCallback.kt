/*
 * Implements a single function object that serves as many unrelated callbacks, picked by the
 * integer kind given at construction. Invoke casts its one argument, the target and the extra to
 * whatever that kind expects, and returns Unit in every case. Most kinds react to a Resource
 * emitted by LiveData: they branch on LOADING, SUCCESS and any other status, update a fragment's
 * or activity's list, loader or result, and usually stop observing once a final status arrives.
 * The other kinds serve Compose: placing with a layer block read by reflection, semantics,
 * bringing a focused field into view, mapping a tap to a text offset, relaying touch events, and a
 * digits-only text field.
 */
@file:OptIn(ExperimentalFoundationApi::class)

package app.callback

import app.diff.OpportunitiesItemUIModel
import timber.log.Timber
import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import app.booking.FunctionObserver
import app.chart.Resource
import app.chart.ResourceStatus
import app.ride2.RideStopFragment
import logtree.LogTree
import logging.Logger
import logging.ErrorLogger as ExceptionLogger
import app.notification.PushNotificationHandler
import androidx.compose.foundation.relocation.BringIntoViewRequester
import app.ride.request.ActionLambda
import app.ride.request.RideRequestFragment
import app.sound.SoundPlayer
import androidx.compose.ui.text.TextLayoutResult
import com.google.gson.JsonObject
import com.talrador.baseapp.Repository.Socket.Model.RideNotificationModel
import com.talrador.baseapp.Repository.database.Model.Ridemodel.CommonRideDataModel
import com.talrador.baseapp.Repository.database.Model.Ridemodel.RideNewInfoModel
import com.talrador.baseapp.Repository.database.Model.MireVikModel.WishListAddModel
import com.talrador.baseapp.Repository.database.OnRideModel.NewRideModel
import app.diff.OpportunitiesUIModel
import com.talrador.baseapp.View.activity.Profile.DeleteThisAccountActivity
import com.talrador.baseapp.View.activity.Profile.ManageVehicleActivity
import com.talrador.baseapp.View.activity.Register.BasicRegisterActivity
import com.talrador.baseapp.View.model.RideAlertUIModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList

/**
 * The three fields have no fixed meaning. Kind picks the branch of invoke, and target and extra
 * hold whatever that branch casts them to; for kind 0 these are a PreorderRidesFragment and an
 * item id string. A kind with no branch does nothing and returns Unit.
 */
class ActionCallback(
    private val kind: Int,
    private val target: Any?,
    private val extra: Any?,
) : (Any?) -> Any? {

    /**
     * Lets callers pass the string first. It still lands in extra, so ActionCallback(id, 3,
     * fragment) equals ActionCallback(3, fragment, id).
     */
    constructor(extra: String, kind: Int, target: Any?) : this(kind, target, extra)

    /**
     * Builds kind 27, the digits-only text filter. The change callback becomes target and the
     * field state becomes extra.
     */
    constructor(onValueChange: (String) -> Unit, state: MutableState<TextFieldValue>) : this(27, onValueChange, state)

    /**
     * A mismatch between kind and the types of the argument, target or extra fails with
     * ClassCastException at the first cast in the branch.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Kind 0 tracks a wish-list toggle for one preorder item. LOADING marks its button
                // busy, SUCCESS clears that flag and records the saved state, and any other status
                // shows the message and reloads the preorders.
                val p0 = p1 as Resource<*>
                val itemId = extra as String
                val shareBaseFragment = target as PreorderRidesFragment
                val logTag = shareBaseFragment.TAG
                when (p0.status) {
                    ResourceStatus.LOADING -> try {
                        // Items is a mixed list, and only OpportunitiesItemUIModel entries with a
                        // matching id count. IndexOfFirst gives -1 when none matches, which the
                        // range check below skips.
                        val foundIndex = shareBaseFragment.items.indexOfFirst {
                            it is OpportunitiesItemUIModel && it.id == itemId
                        }
                        if (foundIndex >= 0 && foundIndex < shareBaseFragment.items.size) {
                            val updatedItem = (shareBaseFragment.items[foundIndex] as OpportunitiesItemUIModel).copy(
                                isPositiveBtnLoading = true
                            )
                            shareBaseFragment.items[foundIndex] = updatedItem
                            // The row is replaced in place and toList() hands the adapter a new
                            // snapshot rather than the mutable list that later edits would change.
                            shareBaseFragment.adapter?.submitList(shareBaseFragment.items.toList())
                        }
                    } catch (e: Exception) {
                        ExceptionLogger.report(logTag, e)
                    }
                    ResourceStatus.SUCCESS -> {
                        val data = p0.data
                        if (data != null) {
                            val model = data as WishListAddModel
                            try {
                                val isWished = model.isWishedStatus
                                // The row is located by the rideId in the response, not by the id
                                // the callback was built with. A response for another ride
                                // therefore updates that ride's row.
                                val foundIndexC = shareBaseFragment.items.indexOfFirst {
                                    it is OpportunitiesItemUIModel && it.id == model.rideId
                                }

                                if (foundIndexC >= 0 && foundIndexC < shareBaseFragment.items.size) {
                                    val currentItem =
                                        shareBaseFragment.items[foundIndexC] as OpportunitiesItemUIModel
                                    val updatedItem = currentItem.copy(
                                        isPositiveBtnLoading = false,
                                        isSavedItem = isWished
                                    )
                                    shareBaseFragment.items[foundIndexC] = updatedItem
                                    shareBaseFragment.adapter?.submitList(shareBaseFragment.items.toList())
                                }

                                // A sound plays only when the ride ended up wished. A failure to
                                // play is caught here, so it never reaches the outer report.
                                if (isWished) {
                                    try {
                                        SoundPlayer(shareBaseFragment.requireContext()).play(2131886092)
                                    } catch (e: Exception) {
                                        Logger.tag(logTag)
                                        e.toString()
                                        LogTree.log()
                                    }
                                }
                            } catch (e: Exception) {
                                ExceptionLogger.report(logTag, e)
                            }
                        }
                    }
                    else -> {
                        Timber.tag(logTag)
                        val message = p0.message
                        if (message != null) {
                            val context = shareBaseFragment.requireContext()
                            // An empty message shows no toast, but refreshPreorders still runs.
                            // The list is therefore reloaded on every status other than LOADING
                            // and SUCCESS.
                            if (message.isNotEmpty()) {
                                android.widget.Toast.makeText(
                                    context,
                                    message,
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                        shareBaseFragment.refreshPreorders()
                    }
                }
            }

            1 -> {
                // Kind 1 loads one ride's details into RideAlertFragment. SUCCESS copies id,
                // status, cancellation flag and type, stops observing the extra LiveData and binds
                // the model. LOADING swaps the list for a single placeholder row.
                val p0 = p1 as Resource<*>
                val rideAlertFragment = target as RideAlertFragment
                when (p0.status) {
                    ResourceStatus.SUCCESS -> {
                        val component = extra as LiveData<*>
                        // Data may be null on success. Each field then falls back to empty or
                        // false, and bindRideData still receives null.
                        val model = p0.data as CommonRideDataModel?
                        rideAlertFragment.bookingId = model?.rideId.orEmpty()
                        rideAlertFragment.rideStatus = model?.bookingStatus.orEmpty()
                        // Comparing with true turns a missing invoice or a null flag into false.
                        rideAlertFragment.professionalCancellationStatus = (model?.invoice?.professionalCancellationStatus == true)
                        rideAlertFragment.bookingType = model?.bookingType ?: ""
                        // This removes every observer this owner has on the LiveData, not only
                        // this callback, so a later emission cannot bind again.
                        component.removeObservers(rideAlertFragment.viewLifecycleOwner)
                        rideAlertFragment.bindRideData(model)
                        if (model != null) {
                            // The model is serialized with Gson to JSON text and parsed into an
                            // org.json JSONObject for the shared model. This runs only when the
                            // model is non-null.
                            rideAlertFragment.dataShareModel.setOpportunitiesRideInfo(org.json.JSONObject(com.google.gson.Gson().toJson(model)))
                        }
                    }
                    ResourceStatus.LOADING -> {
                        try {
                            // A new list holding only the placeholder replaces the old one, so
                            // earlier rows disappear while loading.
                            rideAlertFragment.uiItems = ArrayList<RideAlertUIModel>()
                            rideAlertFragment.uiItems.add(RideAlertUIModel.LoadingPlaceHolderUIModel("LOADING_UI"))
                            rideAlertFragment.refreshRideList()
                        } catch (e: Exception) {
                            ExceptionLogger.report(rideAlertFragment.logTag, e)
                        }
                    }
                    else -> {
                        val component = extra as LiveData<*>
                        component.removeObservers(rideAlertFragment.viewLifecycleOwner)
                        val context = rideAlertFragment.requireContext()
                        val message = p0.message
                        if (message != null && message.isNotEmpty()) {
                            android.widget.Toast.makeText(
                                context,
                                message,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                        // Any failure ends by setting the shared booking fragment status. This
                        // happens after the optional toast and whatever the message was.
                        rideAlertFragment.dataShareModel.set_booking_fragment_status("000")
                    }
                }
            }

            2 -> {
                // Kind 2 handles accepting a ride; here target is the LiveData and extra the
                // fragment, the reverse of kind 1. On success it posts an ACCEPTED
                // RideNotificationModel carrying the booking, and LOADING does nothing.
                val p0 = p1 as Resource<*>
                val liveData = target as LiveData<*>
                val rideAlertFragment = extra as RideAlertFragment
                when (p0.status) {
                    ResourceStatus.SUCCESS -> {
                        liveData.removeObservers(rideAlertFragment.viewLifecycleOwner)
                        val bookingResponse = p0.data as NewRideModel?
                        if (bookingResponse != null) {
                            val notificationModel = RideNotificationModel().apply {
                                eventName = "ACCEPTED"
                                setonRideModel(bookingResponse)
                            }
                            // This is posted only when data is non-null. Subscribers on the
                            // default EventBus receive it, so this branch itself changes no UI.
                            EventBus.getDefault().post(notificationModel)
                        }
                    }
                    ResourceStatus.LOADING -> Unit
                    else -> {
                        liveData.removeObservers(rideAlertFragment.viewLifecycleOwner)
                        val message = p0.message
                        if (message != null) {
                            rideAlertFragment.requireContext().also { c ->
                                if (message.isNotEmpty()) {
                                    android.widget.Toast.makeText(
                                        c,
                                        message,
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                            }
                        }
                        // On failure the slide button state is set to true and then to false,
                        // leaving it at false.
                        rideAlertFragment.updateSlideButtonState(true)
                        rideAlertFragment.updateSlideButtonState(false)
                    }
                }
            }

            3 -> {
                // Kind 3 is the wish-list toggle for SavedRidesFragment. LOADING marks the row
                // busy exactly like kind 0, but SUCCESS and failure reload the whole saved list
                // instead of editing one row.
                val p0 = p1 as Resource<*>
                val idParam = extra as String
                val savedRidesFragment = target as SavedRidesFragment
                val logTag = savedRidesFragment.logTag
                when (p0.status) {
                    ResourceStatus.LOADING -> {
                        try {
                            val foundIndex = savedRidesFragment.items.indexOfFirst {
                                it is OpportunitiesItemUIModel && it.id == idParam
                            }
                            if (foundIndex >= 0 && foundIndex < savedRidesFragment.items.size) {
                                val updatedItem = (savedRidesFragment.items[foundIndex] as OpportunitiesItemUIModel).copy(
                                    isPositiveBtnLoading = true
                                )
                                savedRidesFragment.items[foundIndex] = updatedItem
                                savedRidesFragment.adapter?.submitList(savedRidesFragment.items.toList())
                            }
                        } catch (e: Exception) {
                            ExceptionLogger.report(logTag, e)
                        }
                    }
                    ResourceStatus.SUCCESS -> {
                        // A success with null data skips the reload.
                        if (p0.data != null) {
                            savedRidesFragment.reloadSavedRides()
                        }
                    }
                    else -> {
                        Timber.tag(logTag)
                        val message = p0.message
                        if (message != null) {
                            val context = savedRidesFragment.requireContext()
                            if (message.isNotEmpty()) {
                                android.widget.Toast.makeText(
                                    context,
                                    message,
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        }
                        savedRidesFragment.reloadSavedRides()
                    }
                }
            }

            4 -> {
                // Extra is a graphics-layer modifier node, and its layerBlock field is read by
                // reflection. The target Placeable is placed at offset (0, 0) with that block,
                // inside the PlacementScope passed as the argument, because placeWithLayer is a
                // member of that scope.
                val layerBlock = layerBlockOf(extra!!)
                with(p1 as Placeable.PlacementScope) {
                    (target as Placeable).placeWithLayer(0, 0, layerBlock = layerBlock)
                }
            }

            5 -> {
                // This runs the same code as kind 4. It throws NullPointerException if extra is
                // null, and a reflection error if the node has no layerBlock field.
                val layer = layerBlockOf(extra!!)
                with(p1 as Placeable.PlacementScope) {
                    (target as Placeable).placeWithLayer(0, 0, layerBlock = layer)
                }
            }

            6 -> {
                // Kind 6 reacts only to SUCCESS and relays two event names to EventBus.
                // PROFILE_DATA_LOADED and HOME each post a RideNotificationModel with that name,
                // and any other string posts nothing.
                val p0 = p1 as Resource<*>
                if (p0.status == ResourceStatus.SUCCESS) {
                    val event = extra as String
                    val pushNotificationHandler = (target as PushNotificationHandler)
                    try {
                        if (event == "PROFILE_DATA_LOADED") {
                            val notificationModel = RideNotificationModel().apply {
                                eventName = event
                            }
                            EventBus.getDefault().post(notificationModel)
                        } else if (event == "HOME") {
                            val notificationModel = RideNotificationModel().apply {
                                eventName = "HOME"
                            }
                            EventBus.getDefault().post(notificationModel)
                        }
                    } catch (e: Exception) {
                        // The handler is used only for its log tag when posting fails.
                        ExceptionLogger.report(pushNotificationHandler.tag, e)
                    }
                }
            }

            9 -> {
                // Kind 9 applies fetched ride info to RideRequestFragment. It stops observing on
                // any final status and ignores LOADING.
                val p0 = p1 as Resource<*>
                val liveData = target as LiveData<*>
                val rideRequestFragment = extra as RideRequestFragment
                when (p0.status) {
                    ResourceStatus.SUCCESS -> {
                        liveData.removeObservers(rideRequestFragment.viewLifecycleOwner)
                        val rideInfo = p0.data
                        if (rideInfo != null) {
                            val infoModel: RideNewInfoModel = rideInfo as RideNewInfoModel
                            val logTag = rideRequestFragment.logTag
                            try {
                                val item =
                                    rideRequestFragment.rideList.firstOrNull { it.rideId == infoModel.rideId }
                                var newICoordinates: String? = null
                                var distance = 0L
                                var time = 0L
                                // Both figures must be positive. For example, distance 1200 and
                                // time 300 are copied over and the driver coordinates become an
                                // empty string, while a missing ride or a zero figure leaves 0.0,
                                // 0.0 and null.
                                if (item != null && item.driverToPickUpDistance > 0L && item.driverToPickUpTime > 0L) {
                                    newICoordinates = ""
                                    distance = item.driverToPickUpDistance
                                    time = item.driverToPickUpTime
                                }
                                val updatedInfoModel = infoModel.copy(
                                    estimation = infoModel.estimation.copy(
                                        pickupDistance = distance.toDouble(),
                                        pickupTime = time.toDouble()
                                    ),
                                    driverCoordinatesEncoded = newICoordinates
                                )
                                // This inner try keeps failures in applying the info or fetching
                                // the route away from the outer report.
                                try {
                                    rideRequestFragment.applyRideInfo(updatedInfoModel)
                                    // The route is fetched only when the ride has coordinates, the
                                    // fragment shows routes and the driver coordinates are null.
                                    // That null case means no positive pickup figures were found
                                    // above, since an empty string counts as present.
                                    if (updatedInfoModel.rideCoordinatesEncoded.orEmpty().isNotEmpty() &&
                                        rideRequestFragment.showRoute &&
                                        updatedInfoModel.driverCoordinatesEncoded == null
                                    ) {
                                        rideRequestFragment.fetchPickupRoute(updatedInfoModel)
                                    }
                                } catch (e: Exception) {
                                    Logger.tag(logTag)
                                    e.toString()
                                    LogTree.log()
                                }
                            } catch (e: Exception) {
                                ExceptionLogger.report(logTag, e)
                            }
                        }
                    }
                    ResourceStatus.LOADING -> Unit
                    else -> {
                        liveData.removeObservers(rideRequestFragment.viewLifecycleOwner)
                        Timber.tag(rideRequestFragment.logTag)
                    }
                }
            }

            10 -> {
                // Kind 10 submits a ride-stop form. LOADING shows progress, and any status other
                // than LOADING and SUCCESS hands the message to showProgress with false and stops
                // observing.
                val p0 = p1 as Resource<*>
                val formFragment = target as RideStopFragment
                when (p0.status) {
                    ResourceStatus.SUCCESS -> {
                        formFragment.showProgress(null, false)
                        val liveData = extra as LiveData<*>
                        liveData.removeObservers(formFragment.viewLifecycleOwner)
                        val returnIntent = Intent().apply {
                            putExtra("isRefresh", true)
                        }
                        val activity = formFragment.requireActivity()
                        activity.setResult(Activity.RESULT_OK, returnIntent)
                        // SetResult comes before finish so the caller receives RESULT_OK and
                        // isRefresh=true when the activity closes.
                        activity.finish()
                    }
                    ResourceStatus.LOADING -> formFragment.showProgress(null, true)
                    else -> {
                        val errorMessage = p0.message
                        formFragment.showProgress(errorMessage, false)
                        val liveData = extra as LiveData<*>
                        liveData.removeObservers(formFragment.viewLifecycleOwner)
                    }
                }
            }

            11 -> {
                // Kind 11 is a semantics block. Extra becomes the content description and target
                // the state description, the reverse of the constructor's parameter order.
                val receiver = p1 as SemanticsPropertyReceiver
                receiver.contentDescription = extra as String
                receiver.stateDescription = target as String
            }

            12 -> {
                // Kind 12 is a focus-change handler. On gaining focus it launches bringIntoView in
                // the given scope, since that call suspends; losing focus does nothing.
                if ((p1 as FocusState).isFocused) {
                    (target as CoroutineScope).launch { (extra as BringIntoViewRequester).bringIntoView() }
                }
            }

            18 -> {
                // Kind 18 maps a tap position to a character offset in the text layout held by the
                // state and passes that offset minus one to the callback in extra. While the
                // layout is null nothing is reported.
                var value = p1 as Offset
                val state = target as MutableState<TextLayoutResult?>
                val selectedY = state.value
                if (selectedY != null) {
                    val forY = selectedY.placeholderRects
                    if (forY != null) {
                        // Only x is tested, and it must lie strictly between a placeholder's left
                        // and right edges. A tap at x=52 over a placeholder spanning 40 to 60
                        // becomes x=60.1 at its top edge.
                        val containingForX = forY.filterNotNull().firstOrNull { d ->
                            value.x > Offset(d.left, d.top).x && value.x < Offset(d.right, d.top).x
                        }
                        if (containingForX != null) {
                            // Nudge the position just past the right edge of the inline content
                            value = Offset(containingForX.right, containingForX.top).copy(
                                x = Offset(containingForX.right, containingForX.top).x + 0.1f
                            )
                        }
                    }
                }
                val valueForLine = state.value
                if (valueForLine != null) {
                    val count = extra as (Int) -> Unit
                    // Because of the minus one, a tap that resolves to offset 0 reports -1.
                    count.invoke(valueForLine.getOffsetForPosition(value) - 1)
                }
            }

            19 -> {
                // Kind 19 passes every MotionEvent to the filter in extra. Only on ACTION_DOWN is
                // the filter's result stored in target's dispatch state, which then stands for the
                // rest of the gesture.
                val event = p1 as MotionEvent
                val actionMasked = event.actionMasked
                // Extra and target must be non-null. Both are wrapped anew for each event, so
                // every event repeats the reflective lookups.
                val filter = TouchInteropFilter(extra!!)
                if (actionMasked == MotionEvent.ACTION_DOWN) {
                    // 2: the gesture is dispatched to the view, 3: it is not
                    TouchDispatchState(target!!).state = if (filter.onTouchEvent(event)) 2 else 3
                } else {
                    filter.onTouchEvent(event)
                }
            }

            20 -> {
                // Kind 20 handles account deletion. Loading is shown on LOADING and cleared on
                // every other status; success stops observing and logs out, and failure stops
                // observing and toasts the message.
                val p0 = p1 as Resource<*>
                val activity = target as DeleteThisAccountActivity
                when (p0.status) {
                    ResourceStatus.SUCCESS -> {
                        DeleteThisAccountActivity.setLoading(activity, false)
                        val liveData = extra as LiveData<*>
                        liveData.removeObservers(activity)
                        activity.sessionCleaner.logout()
                    }
                    ResourceStatus.LOADING -> DeleteThisAccountActivity.setLoading(activity, true)
                    else -> {
                        DeleteThisAccountActivity.setLoading(activity, false)
                        val liveData = extra as LiveData<*>
                        liveData.removeObservers(activity)
                        val message = p0.message
                        if (message != null && message.isNotEmpty()) {
                            android.widget.Toast.makeText(
                                activity,
                                message,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
            }

            21 -> {
                // Kind 21 acts on a vehicle by string code. Code "1" opens registration for the
                // vehicle, "2" requests its deletion, and any other code is ignored.
                val action = p1 as String
                val veh_id = extra as String
                val activity = target as ManageVehicleActivity
                if (action == "1") {
                    activity.openRegistration("home", veh_id)
                } else if (action == "2") {
                    try {
                        // The deletion request carries only the vehicle id under the key "id".
                        val taskjson = JsonObject()
                        taskjson.addProperty("id", veh_id)
                        val commonViewModel = activity.commonViewModel
                        val liveData = commonViewModel.deleteVehicle(taskjson)
                        // The observer is registered with the activity as lifecycle owner, so it
                        // stops receiving results once the activity is destroyed.
                        liveData.observe(activity, FunctionObserver(ActionLambda(liveData, activity, veh_id, 7), 9))
                    } catch (e: Exception) {
                        // Only an exception thrown while building or starting the request lands
                        // here. A failure reported later through the LiveData does not.
                        val message = e.message
                        if (message != null && message.isNotEmpty()) {
                            android.widget.Toast.makeText(
                                activity,
                                message,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
            }

            24 -> {
                // Kind 24 loads the country list for registration. Both final statuses stop
                // observing the extra LiveData before the list is handed on.
                val p0 = p1 as Resource<*>
                val registerActivity = target as BasicRegisterActivity
                when (p0.status) {
                    ResourceStatus.SUCCESS -> {
                        (extra as LiveData<*>).removeObservers(registerActivity)
                        // This cast is unchecked, so the element type is not verified, and null
                        // data passes through as null.
                        val countries = p0.data as List<com.talrador.baseapp.Repository.database.Model.CommonDropDownItemResModel>?
                        BasicRegisterActivity.loadCountryList(registerActivity, countries)
                    }
                    // Only the LOADING state shows the loader; loadCountryList is called on both
                    // success and failure, with null on failure.
                    ResourceStatus.LOADING -> {
                        val view = registerActivity.loader_progress_bar
                        view.visibility = View.VISIBLE
                    }
                    else -> {
                        (extra as LiveData<*>).removeObservers(registerActivity)
                        BasicRegisterActivity.loadCountryList(registerActivity, null)
                    }
                }
            }

            27 -> {
                // Kind 27 keeps only digits, so typing "1,2a3" yields "123".
                val amount = p1 as TextFieldValue
                val displayAmount = amount.text.filter { it.isDigit() }

                // The original selection and composition ranges are carried over unchanged into
                // the filtered value.
                val newAmount = TextFieldValue(
                    AnnotatedString(displayAmount),
                    amount.selection,
                    amount.composition
                )
                val state = extra as MutableState<TextFieldValue>
                // The state is written before the callback runs, so both see the same digits-only
                // text. The callback receives only the text, not the whole value.
                state.value = newAmount
                (target as (String) -> Unit).invoke(state.value.text)
            }

        }
        // Every kind, known or not, ends here with Unit, so callers gain nothing from the return
        // value.
        return Unit
    }
}

// Compose keeps BlockGraphicsLayerModifier and SimpleGraphicsLayerModifier non-public: cases 4 and 5
// read the node's layer block by reflection.
@Suppress("UNCHECKED_CAST")
private fun layerBlockOf(node: Any): GraphicsLayerScope.() -> Unit =
    node.javaClass.getDeclaredField("layerBlock").also { it.isAccessible = true }.get(node) as GraphicsLayerScope.() -> Unit

// Compose keeps PointerInteropFilter internal and its input filter's DispatchToViewState private:
// case 19 reaches them by reflection (R8 numbered the states from 1: Unknown, Dispatching,
// NotDispatching).
private class TouchInteropFilter(val filter: Any) {
    /**
     * Gets the filter's touch lambda through its public getOnTouchEvent getter and calls it with
     * the event. A true result marks the event as dispatched to the view.
     */
    @Suppress("UNCHECKED_CAST")
    fun onTouchEvent(event: MotionEvent): Boolean =
        (filter.javaClass.getMethod("getOnTouchEvent").invoke(filter) as (MotionEvent) -> Boolean).invoke(event)
}

/**
 * Reads and writes the filter's private state enum by reflection, numbering the constants one
 * above their ordinal. Setting 2 stores the second constant, and reading it back gives 2.
 */
private class TouchDispatchState(val filter: Any) {
    /**
     * Valid values run from 1 to the number of enum constants. Zero or a larger value throws
     * ArrayIndexOutOfBoundsException in the setter.
     */
    var state: Int
        get() = (filter.javaClass.getDeclaredField("state").also { it.isAccessible = true }.get(filter) as Enum<*>).ordinal + 1
        set(value) {
            val field = filter.javaClass.getDeclaredField("state").also { it.isAccessible = true }
            // The constants come from the field's declared type, so the enum class never has to be
            // named here.
            field.set(filter, field.type.enumConstants[value - 1])
        }
}
