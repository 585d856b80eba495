/*
 * Adapts several listener interfaces to one object by casting the held Instance differently in
 * each callback. Map touch and move events set a flag on a RideMapFragment. The slide callback
 * either submits an ARRIVED status change or resets the slider and hands the accept response on.
 * The bounds methods report decorated child edges and padded parent edges from a layout manager.
 * The Retrofit callbacks parse an orders JSON body into OfficerOrderResponseModel items and post
 * the outcome to the repository's officerOrders as a Resource.
 */
package app.officer

import android.content.Context
import android.os.Build
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.AppContextHolder
import com.talrador.baseapp.R
import com.talrador.baseapp.WDYOfficer.Model.OfficerOrderModel.OfficerOrderAcknowledge
import com.talrador.baseapp.WDYOfficer.Model.OfficerOrderModel.OfficerOrderActivity
import com.talrador.baseapp.WDYOfficer.Model.OfficerOrderModel.OfficerOrderAlertLocation
import com.talrador.baseapp.WDYOfficer.Model.OfficerOrderModel.OfficerOrderEscortReview
import com.talrador.baseapp.WDYOfficer.Model.OfficerOrderModel.OfficerOrderLocation
import com.talrador.baseapp.WDYOfficer.Model.OfficerOrderModel.OfficerOrderPhone
import com.talrador.baseapp.WDYOfficer.Model.OfficerOrderModel.OfficerOrderResponseModel
import com.talrador.baseapp.WDYOfficer.Model.OfficerOrderModel.OfficerOrderReviewModel
import com.talrador.baseapp.WDYOfficer.Model.OfficerOrderModel.OfficerOrderSecurity
import com.talrador.baseapp.WDYOfficer.Model.OfficerOrderModel.OfficerOrderUser
import com.talrador.baseapp.WDYOfficer.Model.ResponseOfficerAcceptModel.ResponseOfficerStatusChangeRequestModel
import com.ncorti.slidetoact.SlideToActView
import java.util.ArrayList
import json.JsonUtils
import location.LocationUtils
import logtree.LogTree
import logging.Logger
import com.google.android.gms.maps.OnMapReadyCallback
import retrofit2.Call
import retrofit2.Response
import retrofit2.Callback
import app.scanner.ObserverAdapter
import okhttp3.ResponseBody
import org.json.JSONObject
import views.ViewFinder
import recycler.BoundsCheckCallback
import officer.OfficerRepository
import app.chart.Resource
import app.chart.ResourceStatus
import app.ride2.RideMapFragment

/**
 * Each callback casts Instance to the type its path needs: RideMapFragment for map events,
 * OfficerAcceptFragment for the slider, OfficerRepository for HTTP results, a RecyclerView.LayoutManager for the bounds
 * checks, and a (String) -> Any? function for createHeaders. Calling a method whose cast does not
 * match the held Instance throws ClassCastException, so one object serves only one role.
 */
class OfficerOrderCallback(val Instance: Any?) : SlideToActView.OnSlideCompleteListener, BoundsCheckCallback, Callback<ResponseBody>, MapEventListener {

    /**
     * Touching and moving the map both set isFirstCameraMove to true, so either event leaves the
     * same state on the fragment.
     */
    override fun onMapTouched() {
        val self = Instance as RideMapFragment
        self.isFirstCameraMove = true
    }

    override fun onMapMoved() {
        val self = Instance as RideMapFragment
        self.isFirstCameraMove = true
    }

    /**
     * The child's start is its decorated top minus its top margin, so the margin counts as part of
     * the child; for example, a decorated top of 120 with a top margin of 16 gives 104.
     */
    override fun getChildStart(view: View): Int {
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        return (Instance as RecyclerView.LayoutManager).getDecoratedTop(view) - layoutParams.topMargin
    }

    /**
     * Picks the action by comparing the slider's current label with localized strings. The arrived
     * label submits a status change, the end-escort label resets the slider, and any other label
     * does nothing.
     */
    override fun onSlideComplete(view: SlideToActView) {
        val self = Instance as OfficerAcceptFragment
        val binding = self.binding
        // requireContext throws if the fragment is no longer attached when the slide completes, so
        // this check assumes a live fragment.
        if (binding.slideAction.slideToActView.text == self.requireContext().getString(R.string.arrived))
        {
            val appContext: Context = AppContextHolder.context
            // The latitude is stored on the fragment as well as sent, while the longitude is kept
            // only in a local for the request.
            self.latitude = LocationUtils.getLatitude()
            val d: Double = LocationUtils.getLongitude()
            // The request carries the fragment's requestId, the fixed status text ARRIVED and the
            // current coordinates.
            val officerStatusChangeRequestModel = ResponseOfficerStatusChangeRequestModel(
                self.requestId,
                "ARRIVED",
                self.latitude,
                d,
            )

            val officerViewModel = self.officerViewModel
            // The returned response is stored in statusChangeResponse before it is observed, so
            // the fragment keeps a reference to the same stream it watches.
            val officerStatusChangeResponse = officerViewModel.submitStatusChange(officerStatusChangeRequestModel)
            self.statusChangeResponse = officerStatusChangeResponse
            // Observation is tied to viewLifecycleOwner rather than to the fragment itself, so it
            // follows the lifetime of the fragment's view.
            officerStatusChangeResponse.observe(self.viewLifecycleOwner, ObserverAdapter(StateObserverLambda(self, 1), 23))
        }
        else
        {
            val endBinding = self.binding
            // The end-escort label is tested only after the arrived label fails to match.
            if (endBinding.slideAction.slideToActView.text == self.requireContext().getString(R.string.end_escort))
            {
                val resetBinding = self.binding
                val slider = resetBinding.slideAction.slideToActView
                // The slider is reset before any navigation, so it can be slid again. It is reset
                // even when no accept response exists.
                slider.resetSlider()
                val data_share = self.acceptResponseModel
                // Without an accept response, the reset is the only effect of sliding on the
                // end-escort label.
                if(data_share != null)
                {
                    val dataShareModel = self.data_share_model
                    dataShareModel.moveToSwipeToArrivePage(data_share)
                }

            }
        }
    }

    /**
     * Every path posts a Resource to officerOrders. A non-2xx response, a code other than 200 or a
     * parse exception gives ERROR. An empty data array gives SUCCESS with an empty list, and
     * otherwise SUCCESS carries the parsed orders.
     */
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        val isSuccessful: Boolean = response.isSuccessful
        val self = Instance as OfficerRepository

        if (isSuccessful)
        {
            val success = response.body() as ResponseBody?

            try
            {

                // ResponseBody.string reads the whole body and can be consumed only once, so the
                // text is taken into a local before parsing. A missing body leaves it null, and
                // the JSONObject constructor then throws into the outer catch.
                val string = success?.string()
                val jsonObj: JSONObject = JSONObject(string)
                // Both code and message are required. If either key is missing, getString throws,
                // and the outer catch posts the exception text instead of the server message.
                val success_code: String = jsonObj.getString("code")
                val success_msg: String = jsonObj.getString("message")
                // The code is compared as text, so only exactly 200 proceeds, and a numeric 200
                // also passes because getString turns it into that text. For example, code 404
                // with message Not allowed posts ERROR carrying Not allowed and returns.
                if (!success_code.contentEquals("200")) {
                    val message = success_msg

                    self.officerOrders.postValue(
                        Resource(
                            ResourceStatus.ERROR,
                            null,
                            message
                        )
                    )
                    return
                }
                // data must be present and must be an array. Otherwise getJSONArray throws and the
                // response becomes an ERROR.
                val jsonDataArray = jsonObj.getJSONArray("data")
                // An empty array posts SUCCESS with a new empty list rather than null data.
                if (jsonDataArray.length() <= 0) {
                    try {
                        self.officerOrders.postValue(
                            Resource(
                                ResourceStatus.SUCCESS,
                                ArrayList<OfficerOrderResponseModel>(),
                                null
                            )
                        )
                    } catch (e: Exception) {
                        self.officerOrders.postValue(
                            Resource(
                                ResourceStatus.ERROR,
                                null,
                                e.toString()
                            )
                        )

                    }
                }
                else{
                    // Items are added in array order, so the posted list keeps the server's
                    // ordering.
                    val offerList: ArrayList<OfficerOrderResponseModel> = ArrayList()
                    // One failing item aborts the whole parse: its exception reaches the outer
                    // catch, and no partial list is posted.
                    for (i in 0 until jsonDataArray.length()) {
                    // Each item starts from these defaults, so an empty section leaves them as they are
                    var _id_user: String = ""
                    var nick_name: String = ""
                    var last_name: String = ""
                    var phoneN: String = ""
                    var phoneCo: String = ""
                    var profile_image: String = ""
                    var rating: Double = 0.0
                    var id_security: String = ""
                    var is_arrived = false
                    var arrived_status = ""
                    var is_ended = false
                    var ended_status = ""
                    var escort_status = ""
                    var is_officer_review = false
                    var is_professional_review = false
                    var isUser_Review = false
                    var officerRating = 0.0
                    var officerComment = ""
                    var professionalRating = 0.0
                    var professionalComment = ""
                    var userRating = 0.0
                    var userComment = ""
                    var officerAccept = ""
                    var officerArrive = ""
                    var officerEnd = ""
                    var denyOrExpireTime = ""
                    var cancelTime = ""
                    var pickUpTime = ""
                    var workedMins = 0
                    var fromAddressName = ""
                    var fromFullAddress = ""
                    var fromShortAddress = ""
                    var fromLat = 0.0
                    var fromLng = 0.0
                    var fromStatus = ""
                    var fromType = ""
                    var toAddressName = ""
                    var toFullAddress = ""
                    var toShortAddress = ""
                    var toLat = 0.0
                    var toLng = 0.0
                    var toStatus = ""
                    var toType = ""
                    var isAdminForceAssign = false
                    var userType = ""
                    var customerPriority: String = ""
                    var securityServiceName = ""
                    var securityServiceId = ""
                    var threadMessage = ""
                    var alertType = ""
                    var alertDate = ""
                    var alertLocationType = ""
                    var alertAddressName = ""
                    var alertFullAddress = ""
                    var alertShortAddress = ""
                    var alertLat = 0.0
                    var alertLng = 0.0
                    var securityThreadId = ""
                    var ticket_id = ""
                        // getJSONObject throws if an element of the array is not an object.
                        val j = jsonDataArray.getJSONObject(i)
                        // Each item needs an _id. An item without one fails the entire response.
                        val _id: String = j.getString("_id")


                        //JSONObject user
                        val user = JsonUtils.getObject(
                            "user",
                            "us",
                            j
                        )
                        // Nested sections read through JsonUtils.getObject are skipped when empty,
                        // so the defaults stay in place. Reads through getJSONObject or
                        // getString throw when the key is absent.
                        if (user.length() > 0) {
                            // Within a present user section, _id and lastName are read with
                            // throwing calls and so are required. The remaining fields go through
                            // JsonUtils, which is passed the long key and a second, shorter key.
                            _id_user = user.getString("_id")
                            nick_name = JsonUtils.getString("firstName", "fN", user)
                            last_name = user.getString("lastName")

                            val phone = JsonUtils.getObject("phone", "ph", user)
                            // An empty phone object leaves both the code and the number as empty
                            // strings.
                            if (phone.length() > 0) {
                                phoneCo = JsonUtils.getString("code", "cod", phone)
                                phoneN = JsonUtils.getString("number", "no", phone)
                            }
                            profile_image = JsonUtils.getString("avatar", "av", user)
                            rating = JsonUtils.getDouble("avgRating", "aR", user)


                        }


                        //JSONObject security
                        val security = JsonUtils.getObject("security", "se", j)
                        if (security.length() > 0) {

                            // A present security section must contain _id, priority, ticketId,
                            // fromLocation and toLocation, because these are read with throwing
                            // calls. Missing any of them turns the whole response into an ERROR.
                            id_security = security.getString("_id")
                            //JSONObject ack

                            val acknowledge = JsonUtils.getObject("acknowledge", "ack", security)
                            if (acknowledge.length() > 0) {

                                // When acknowledge is present, isArrived, isEnded and
                                // isEndedStatus must exist. Only isArrivedStatus is optional.
                                is_arrived = acknowledge.getBoolean("isArrived")
                                is_ended = acknowledge.getBoolean("isEnded")
                                arrived_status = try {
                                    // A missing or JSON null isArrivedStatus yields an empty
                                    // string. The isNull check keeps getString from turning a JSON
                                    // null into the text null. Any other exception is logged under
                                    // the Error tag and also yields an empty string.
                                    if (acknowledge.has("isArrivedStatus") && !acknowledge.isNull(
                                            "isArrivedStatus"
                                        )
                                    ) {
                                        acknowledge.getString("isArrivedStatus")
                                    } else {
                                        ""
                                    }
                                } catch (e: Exception) {
                                    Logger.tag("Error")
                                    e.toString()
                                    LogTree.logError()
                                    ""
                                }
                                // isEndedStatus has no fallback, unlike isArrivedStatus, so its
                                // absence fails the response.
                                ended_status = acknowledge.getString("isEndedStatus")
                            }

                            escort_status = JsonUtils.getString("escortStatus", "eS", security)

                            //JSONObject review
                            val escort_review = JsonUtils.getObject("escortReview", "eR", security)
                            if (escort_review.length() > 0) {


                                // When escortReview is present, its three reviewed flags and the
                                // officerReview object are required. professionalReview and
                                // userReview may be absent.
                                is_officer_review =
                                    escort_review.getBoolean("isOfficerReviewed")
                                is_professional_review =
                                    escort_review.getBoolean("isProfessionalReviewed")
                                isUser_Review = escort_review.getBoolean("isUserReviewed")

                                // officerReview is read with getJSONObject and so must exist,
                                // while an empty officerReview object keeps rating 0.0 and an
                                // empty comment.
                                val officerReview = escort_review.getJSONObject("officerReview")
                                if (officerReview.length() > 0) {
                                    officerRating = JsonUtils.getDouble("rating", "rat", officerReview)
                                    // Uses the same optional pattern as isArrivedStatus: a missing
                                    // or null comment becomes an empty string, and other failures
                                    // are logged and also give an empty string.
                                    officerComment = try {
                                        if (officerReview.has("comment") && !officerReview.isNull("comment")) {
                                            officerReview.getString("comment")
                                        } else {
                                            ""
                                        }
                                    } catch (e: Exception) {
                                        Logger.tag("Error")
                                        e.toString()
                                        LogTree.logError()
                                        ""
                                    }
                                }

                                // An absent professionalReview leaves its rating at 0.0 and its
                                // comment empty in the review model.
                                val professionalReview = JsonUtils.getObject("professionalReview", "prR", escort_review)
                                if (professionalReview.length() > 0) {
                                    professionalRating = JsonUtils.getDouble("rating", "rat", professionalReview)
                                    professionalComment = try {
                                        if (professionalReview.has("comment") && !professionalReview.isNull("comment")) {
                                            professionalReview.getString("comment")
                                        } else {
                                            ""
                                        }
                                    } catch (e: Exception) {
                                        Logger.tag("Error")
                                        e.toString()
                                        LogTree.logError()
                                        ""
                                    }
                                }

                                // userReview follows the same optional rules as
                                // professionalReview.
                                val userReview = JsonUtils.getObject("userReview", "usR", escort_review)
                                if (userReview.length() > 0) {
                                    userRating = JsonUtils.getDouble("rating", "rat", userReview)
                                    userComment = try {
                                        if (userReview.has("comment") && !userReview.isNull("comment")) {
                                            userReview.getString("comment")
                                        } else {
                                            ""
                                        }
                                    } catch (e: Exception) {
                                        Logger.tag("Error")
                                        e.toString()
                                        LogTree.logError()
                                        ""
                                    }
                                }
                            }


                            //JSONObject activity

                            val activity = JsonUtils.getObject("activity", "ac", security)
                            // When activity is present, acceptTime, arriveTime, endTime and
                            // workedMins are required. denyOrExpireTime and cancelTime are read
                            // through ViewFinder.getString, and pickUpTime through JsonUtils.
                            if (activity.length() > 0) {
                                officerAccept = activity.getString("acceptTime")
                                officerArrive = activity.getString("arriveTime")
                                officerEnd = activity.getString("endTime")
                                denyOrExpireTime = ViewFinder.getString("denyOrExpireTime", activity)
                                cancelTime = ViewFinder.getString("cancelTime", activity)
                                pickUpTime = JsonUtils.getString("pickUpTime", "pUT", activity)
                                workedMins = activity.getInt("workedMins")
                            }


                            //JSONObject FromLocation
                            val fromLocation = security.getJSONObject("fromLocation")
                            // fromLocation must exist, but an empty object is allowed and keeps
                            // the empty-string and 0.0 defaults for every field.
                            if (fromLocation.length() > 0) {
                                fromAddressName = JsonUtils.getString("addressName", "aN", fromLocation)
                                fromFullAddress = JsonUtils.getString("fullAddress", "fA", fromLocation)
                                fromShortAddress = JsonUtils.getString("shortAddress", "sA", fromLocation)
                                fromLat = JsonUtils.getDouble("lat", "la", fromLocation)
                                fromLng = JsonUtils.getDouble("lng", "ln", fromLocation)
                                fromStatus = JsonUtils.getString("status", "sts", fromLocation)
                                fromType = JsonUtils.getString("type", "typ", fromLocation)
                            }

                            //JSONObject ToLocation
                            val toLocation = security.getJSONObject("toLocation")
                            // toLocation follows the same rule: it is required, but it may be
                            // empty, which leaves all its fields at their defaults.
                            if (toLocation.length() > 0) {
                                toAddressName = JsonUtils.getString("addressName", "aN", toLocation)
                                toFullAddress = JsonUtils.getString("fullAddress", "fA", toLocation)
                                toShortAddress = JsonUtils.getString("shortAddress", "sA", toLocation)
                                toLat = JsonUtils.getDouble("lat", "la", toLocation)
                                toLng = JsonUtils.getDouble("lng", "ln", toLocation)
                                toStatus = JsonUtils.getString("status", "sts", toLocation)
                                toType = JsonUtils.getString("type", "typ", toLocation)
                            }

                            // These flat fields are read through JsonUtils, each with a long and a
                            // short key.
                            isAdminForceAssign = JsonUtils.getBoolean("isAdminForceAssign", "iAFA", security)
                            JsonUtils.getString("rideAction", "rA", security)
                            userType = JsonUtils.getString("userType", "uT", security)
                            // priority is read with getString, so a security object without it
                            // fails the response.
                            customerPriority = security.getString("priority")
                            securityServiceName = JsonUtils.getString("securityServiceName", "sSN", security)
                            securityServiceId = JsonUtils.getString("securityServiceId", "sSI", security)
                            threadMessage = JsonUtils.getString("threadMessage", "tM", security)
                            alertType = JsonUtils.getString("alertType", "aT", security)
                            alertDate = JsonUtils.getString("alertDate", "aD", security)

                            //JSONObject alertLocation
                            val alertLocationJson = JsonUtils.getObject("alertLocation", "aL", security)
                            // alertLocation is optional; when it is absent, the alert model gets
                            // empty strings and 0.0 coordinates.
                            if (alertLocationJson.length() > 0) {
                                alertLocationType = JsonUtils.getString("type", "typ", alertLocationJson)
                                alertAddressName = JsonUtils.getString("addressName", "aN", alertLocationJson)
                                alertFullAddress = JsonUtils.getString("fullAddress", "fA", alertLocationJson)
                                alertShortAddress = JsonUtils.getString("shortAddress", "sA", alertLocationJson)
                                alertLat = JsonUtils.getDouble("lat", "la", alertLocationJson)
                                alertLng = JsonUtils.getDouble("lng", "ln", alertLocationJson)
                            }

                            securityThreadId = JsonUtils.getString("securityThreadId", "sTI", security)
                            // ticketId is required. For example, a security object without it
                            // throws, and the whole list is replaced by an ERROR.
                            ticket_id = security.getString("ticketId")
                        }

                        // The models are built for every item, whether or not its sections were
                        // present. Absent sections give the initial defaults.
                        val orderPhone = OfficerOrderPhone(phoneCo, phoneN)
                        // The phone model is nested inside the user model, so a missing phone
                        // section still yields a user with an empty code and number.
                        val orderUser = OfficerOrderUser(
                            _id_user,
                            nick_name,
                            last_name,
                            orderPhone,
                            profile_image,
                            rating
                        )
                        // The acknowledgment pairs each flag with its status text, giving arrived
                        // and then ended.
                        val orderAcknowledge = OfficerOrderAcknowledge(
                            is_arrived, arrived_status, is_ended, ended_status
                        )
                        val officerReviewDetail = OfficerOrderReviewModel(officerComment, officerRating)
                        val professionalReviewDetail = OfficerOrderReviewModel(professionalComment, professionalRating)
                        val userReviewDetail = OfficerOrderReviewModel(userComment, userRating)
                        // The escort review holds the three flags followed by the officer,
                        // professional and user review details, in that order.
                        val escortReview = OfficerOrderEscortReview(
                            is_officer_review,
                            is_professional_review,
                            isUser_Review,
                            officerReviewDetail, professionalReviewDetail, userReviewDetail
                        )
                        // workedMins stays 0 and every time string stays empty when activity is
                        // absent.
                        val orderActivity = OfficerOrderActivity(
                            officerAccept,
                            officerArrive,
                            officerEnd,
                            denyOrExpireTime,
                            cancelTime,
                            pickUpTime,
                            workedMins,
                        )
                        val fromLocationModel = OfficerOrderLocation(
                            fromAddressName,
                            fromFullAddress,
                            fromShortAddress,
                            fromLat,
                            fromLng,
                            fromStatus,
                            fromType
                        )
                        val toLocationModel = OfficerOrderLocation(
                            toAddressName,
                            toFullAddress,
                            toShortAddress,
                            toLat,
                            toLng,
                            toStatus,
                            toType,
                        )
                        // The alert location takes its coordinates before the short address and
                        // type, an argument order different from the one used for
                        // OfficerOrderLocation.
                        val alertLocation = OfficerOrderAlertLocation(
                            alertAddressName, alertFullAddress, alertLat, alertLng, alertShortAddress, alertLocationType
                        )
                        // The security model gathers the acknowledgment, review, activity,
                        // locations and flat security fields. With no security section, every part
                        // holds the initial defaults.
                        val orderSecurity = OfficerOrderSecurity(
                            id_security,
                            orderAcknowledge,
                            escort_status,
                            escortReview,
                            orderActivity,
                            fromLocationModel,
                            toLocationModel,
                            isAdminForceAssign,
                            userType,
                            customerPriority,
                            securityServiceName,
                            securityServiceId,
                            threadMessage,
                            alertType,
                            alertDate,
                            alertLocation,
                            securityThreadId,
                            ticket_id
                        )
                        // Each order is stored as its _id together with the user and security
                        // models.
                        offerList.add(
                            OfficerOrderResponseModel(
                                _id, orderUser, orderSecurity
                            )
                        )
                    }
                    // The parsed list is posted only after every item has been read without an
                    // exception.
                    try {
                        self.officerOrders.postValue(
                            Resource(
                                ResourceStatus.SUCCESS,
                                offerList,
                                null
                            )
                        )
                    } catch (e: Exception) {
                        self.officerOrders.postValue(Resource(ResourceStatus.ERROR, null, e.toString()))
                    }


                }
            } catch (e: Exception) {
                // Any exception while reading or parsing the body ends here as ERROR, with the
                // exception's text as the message and null data.
                self.officerOrders.postValue(Resource(ResourceStatus.ERROR, null, e.toString()))

            }
            // Returning here keeps the success path from also running the error-response handling
            // below.
            return
        }
        // For a non-2xx status, errorMessageGet.parseErrorResponse builds the message from the
        // response, called with true, and the result is posted as ERROR with null data.
        val msg = self.errorMessageGet.parseErrorResponse(response, true)
        self.officerOrders.postValue(Resource(ResourceStatus.ERROR, null, msg))
    }

    /**
     * Parent and child edges are all vertical coordinates taken from the same layout manager, so
     * they can be compared directly.
     */
    override fun getParentStart(): Int {
        // The parent's usable start is the layout manager's top padding.
        return (Instance as RecyclerView.LayoutManager).paddingTop
    }

    /**
     * For example, a height of 800 with a bottom padding of 32 gives an end of 768.
     */
    override fun getParentEnd(): Int {
        val layoutManager = Instance as RecyclerView.LayoutManager
        // The parent's usable end is its height minus the bottom padding.
        return layoutManager.height - layoutManager.paddingBottom
    }

    /**
     * The index counts the children currently attached to the layout manager, not adapter
     * positions.
     */
    override fun getChildAt(i: Int): View? {
        return (Instance as RecyclerView.LayoutManager).getChildAt(i)
    }

    /**
     * Mirrors getChildStart in the downward direction: the decorated bottom plus the bottom
     * margin. For example, 300 plus 8 gives 308.
     */
    override fun getChildEnd(view: View): Int {
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        return (Instance as RecyclerView.LayoutManager).getDecoratedBottom(view) + layoutParams.bottomMargin
    }


    /**
     * A network or conversion failure posts the fixed text Server Error, so the message does not
     * depend on the throwable.
     */
    override fun onFailure(call: Call<ResponseBody>, throwable: Throwable) {
        val msg = "Server Error"
        val self = Instance as OfficerRepository
        self.officerOrders.postValue(Resource(ResourceStatus.ERROR, null, msg))
    }
}
