/*
 * Turns Retrofit responses into Resource values posted onto fields of the owning
 * OfficerRepository, and the constructor's kind chooses both the parser and the target field. Kind
 * 0 reads a JSON order, builds its user, officer and security sections into one
 * ResponseOfficerAcceptResponseModel and posts it to acceptResponseData. Any other kind posts only
 * the server's message, wrapped in a RatingRequestModel, to historyResult. Failures go to the same
 * field as successes: a non-2xx status is turned into text by owner.errorMessageGet, a code other
 * than "200" carries the server message, a thrown exception carries its toString text, and a
 * transport failure carries the fixed text "Server Error". The callback keeps no state of its own;
 * it only reads kind and writes through owner.
 */
package officer

import app.chart.Resource
import app.util2.getBooleanFromKeys
import app.util2.getDoubleFromKeys
import app.util2.getJsonObjectFromKeys
import app.util2.getStringFromKeys
import com.talrador.baseapp.Repository.database.Model.Ratingmodel.RatingRequestModel
import com.talrador.baseapp.WDYOfficer.Model.OfficerOrderModel.OfficerOrderAcknowledge
import com.talrador.baseapp.WDYOfficer.Model.OfficerOrderModel.OfficerOrderActivity
import com.talrador.baseapp.WDYOfficer.Model.OfficerOrderModel.OfficerOrderAlertLocation
import com.talrador.baseapp.WDYOfficer.Model.OfficerOrderModel.OfficerOrderEscortReview
import com.talrador.baseapp.WDYOfficer.Model.OfficerOrderModel.OfficerOrderLocation
import com.talrador.baseapp.WDYOfficer.Model.OfficerOrderModel.OfficerOrderReviewModel
import com.talrador.baseapp.WDYOfficer.Model.PhoneModel
import com.talrador.baseapp.WDYOfficer.Model.ResponseOfficerAcceptModel.OfficerBookingInfo
import com.talrador.baseapp.WDYOfficer.Model.ResponseOfficerAcceptModel.OfficerModel
import com.talrador.baseapp.WDYOfficer.Model.ResponseOfficerAcceptModel.ResponseOfficerAcceptResponseModel
import com.talrador.baseapp.WDYOfficer.Model.SocketModel.EscortInfoModel
import com.talrador.baseapp.WDYOfficer.Model.SocketModel.SocketSecurityModel
import com.talrador.baseapp.WDYOfficer.Model.SocketModel.SocketUserModel
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import views.ViewFinder

/**
 * Retrofit callback for two requests sharing one class: kind 0 parses the order response into
 * acceptResponseData, every other kind fills historyResult.
 */
class OfficerCallback(val owner: OfficerRepository, val kind: Int) : Callback<ResponseBody> {
    /**
     * For kind 0 there are three outcomes: a parsed model, an error, or nothing at all when "data"
     * is an empty object. The status check runs first, so the body is parsed only for 2xx replies.
     */
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // Only 0 selects the order parser; every other value, negatives included, takes the
        // history branch.
        when (kind) {
            0 -> {
                // isSuccessful on the raw OkHttp response is true for codes 200 through 299, so a
                // 404 or 500 skips parsing and goes to the error-body branch at the end of this
                // case.
                if (response.raw().isSuccessful) {
                    try {
                        // string() reads the whole body into memory and consumes it, so it can run
                        // only once per response; every value below is parsed from this one
                        // string.
                        val jsonStr = response.body()?.string()
                        // A parse failure here, or a missing key read with a throwing getter
                        // further down, lands in the catch and is posted as an error rather than
                        // as a partial model.
                        val responseObj = JSONObject(jsonStr)
                        // Both keys are required. A reply with code "200" but no "message" key
                        // throws and is reported as an error, even though message is used only on
                        // the failure path.
                        val code = responseObj.getString("code")
                        val message = responseObj.getString("message")
                        // The code is compared as text, so only the exact string "200" counts as
                        // success; "201" or "0200" goes to the error branch with the server's
                        // message.
                        if (code.contentEquals("200")) {
                            // getJSONObject throws when "data" is missing or is not an object, and
                            // the catch turns that into an error. Only a present but empty object
                            // takes the silent path.
                            val data = responseObj.getJSONObject("data")
                            // An empty "data" object sets no value at all, so observers of
                            // acceptResponseData get no update for that response.
                            if (data.length() > 0) {
                                val orderId = ViewFinder.getString("_id", data)
                                // The user, officer and security sections each start from a
                                // default model and are replaced only when their object has at
                                // least one key. An empty section therefore yields defaults rather
                                // than an error.
                                val user = data.getJsonObjectFromKeys("user","us")
                                var userModel = SocketUserModel()
                                if (user.length() > 0) {
                                    val uId = ViewFinder.getString("_id", user)
                                    // Unlike its siblings, escortInfo is read with org.json's
                                    // throwing getter and one key only. A user object without
                                    // "escortInfo" turns the whole response into an error.
                                    val escortInfoData = user.getJSONObject("escortInfo")
                                    var escortInfoModel = EscortInfoModel()
                                    if(escortInfoData.length() > 0){
                                        // The arguments are positional: ongoing booking, pending
                                        // review and type, then the two flags. Swapping the three
                                        // strings would still compile, so keep this order in step
                                        // with the EscortInfoModel constructor.
                                        escortInfoModel = EscortInfoModel(
                                            escortInfoData.getStringFromKeys("ongoingBooking","onB"),
                                            escortInfoData.getStringFromKeys("pendingReview","pRw"),
                                            escortInfoData.getStringFromKeys("type","typ"),
                                            ViewFinder.getBoolean("isOfficerAssigned", escortInfoData),
                                            ViewFinder.getBoolean("isEscortClosed", escortInfoData)
                                        )
                                    }
                                    val userFirstName = user.getStringFromKeys("firstName","fN")
                                    val uLastName = ViewFinder.getString("lastName", user)
                                    val userPhone = user.getJsonObjectFromKeys("phone","ph")
                                    // The phone stays a default PhoneModel when its object is
                                    // empty; otherwise the code goes first and the number second.
                                    var uPhone = PhoneModel()
                                    if(userPhone.length() > 0){
                                        uPhone = PhoneModel(
                                            userPhone.getStringFromKeys("code","cod"),
                                            userPhone.getStringFromKeys("number","no")
                                        )
                                    }
                                    val uAvatar = user.getStringFromKeys("avatar","av")
                                    val uAvgRating = user.getDoubleFromKeys("avgRating","aR")
                                    // Seven positional values in constructor order: id, escort
                                    // info, first name, last name, phone, avatar and average
                                    // rating.
                                    userModel = SocketUserModel(uId,escortInfoModel,userFirstName,uLastName,uPhone,uAvatar,uAvgRating)
                                }
                                val officerData = data.getJsonObjectFromKeys("officer","of")
                                var officerModel = OfficerModel()
                                if(officerData.length() > 0){
                                    val officerId = ViewFinder.getString("_id", officerData)
                                    val officerFirstName = officerData.getStringFromKeys("firstName","fN")
                                    val officerLastName = ViewFinder.getString("lastName", officerData)
                                    // Despite its name, this userPhone is local to the officer
                                    // block and holds the officer's phone object, not the user's.
                                    val userPhone = officerData.getJsonObjectFromKeys("phone","ph")
                                    var officerPhone = PhoneModel()
                                    if(userPhone.length() > 0){
                                        officerPhone = PhoneModel(
                                            userPhone.getStringFromKeys("code","cod"),
                                            userPhone.getStringFromKeys("number","no")
                                        )
                                    }
                                    val officerAvatar = officerData.getStringFromKeys("avatar","av")
                                    val bookingInfo = officerData.getJsonObjectFromKeys("bookingInfo","bIn")
                                    // Booking info keeps only the ongoing booking and pending
                                    // review strings; an empty object leaves the default
                                    // OfficerBookingInfo.
                                    var officerBookingInfo = OfficerBookingInfo()
                                    if(bookingInfo.length() > 0){
                                        officerBookingInfo = OfficerBookingInfo(
                                            bookingInfo.getStringFromKeys("ongoingBooking","onB"),
                                            bookingInfo.getStringFromKeys("pendingReview","pRw"),
                                        )
                                    }
                                    val officerAvgRating = officerData.getDoubleFromKeys("avgRating","aR")
                                    // The officer's position is read as two doubles and travels as
                                    // the last two values of OfficerModel.
                                    val officerLat = officerData.getDoubleFromKeys("lat","la")
                                    val officerLng = officerData.getDoubleFromKeys("lng","ln")
                                    // Nine positional values. lat comes before lng, and both have
                                    // the same type, so a swapped pair would compile and silently
                                    // move the officer.
                                    officerModel = OfficerModel(
                                        officerId,
                                        officerFirstName,
                                        officerLastName,
                                        officerPhone,
                                        officerAvatar,
                                        officerBookingInfo,
                                        officerAvgRating,
                                        officerLat,
                                        officerLng
                                    )
                                }
                                val security = data.getJsonObjectFromKeys("security","se")
                                var securityModel = SocketSecurityModel()
                                if(security.length() > 0){
                                    val securityId = ViewFinder.getString("_id", security)

                                    // The four acknowledge fields are each read with one key only:
                                    // the arrived flag and its status, then the ended flag and its
                                    // status.
                                    val acknowledge = security.getJsonObjectFromKeys("acknowledge","ack")
                                    var acknowledgeModel = OfficerOrderAcknowledge()
                                    if(acknowledge.length()>0){
                                        acknowledgeModel = OfficerOrderAcknowledge(
                                            ViewFinder.getBoolean("isArrived", acknowledge),
                                            ViewFinder.getString("isArrivedStatus", acknowledge),
                                            ViewFinder.getBoolean("isEnded", acknowledge),
                                            ViewFinder.getString("isEndedStatus", acknowledge)
                                        )
                                    }
                                    val isEscortApply = security.getBooleanFromKeys("isEscortApply","iEA")
                                    val escortStatus = security.getStringFromKeys("escortStatus","eS")

                                    val escortReview = security.getJsonObjectFromKeys("escortReview","eR")
                                    var escortReviewModel = OfficerOrderEscortReview()
                                    if(escortReview.length() > 0){

                                        // Each of the three review objects falls back to a default
                                        // OfficerOrderReviewModel. An escort review can therefore
                                        // carry a flag saying a party reviewed while that party's
                                        // model stays default because its object was empty.
                                        val userReview = escortReview.getJsonObjectFromKeys("userReview","usR")
                                        var userReviewModel = OfficerOrderReviewModel()
                                        if(userReview.length() > 0){
                                            userReviewModel = OfficerOrderReviewModel(
                                                ViewFinder.getString("comment", userReview),
                                                userReview.getDoubleFromKeys("rating","rat")
                                            )
                                        }

                                        // Reads the "professionalReview" key ("prR"); a missing one
                                        // gives an empty object and the default model.
                                        val professionalReview = escortReview.getJsonObjectFromKeys("professionalReview","prR")
                                        var professionalReviewModel = OfficerOrderReviewModel()
                                        if(professionalReview.length() > 0){
                                            professionalReviewModel = OfficerOrderReviewModel(
                                                ViewFinder.getString("comment", professionalReview),
                                                professionalReview.getDoubleFromKeys("rating","rat")
                                            )
                                        }

                                        // Reads the "officerReview" key; a missing one gives an
                                        // empty object and the default model.
                                        val officerReview = escortReview.optJSONObject("officerReview") ?: JSONObject()
                                        var officerReviewModel = OfficerOrderReviewModel()
                                        if(officerReview.length() > 0){
                                            officerReviewModel = OfficerOrderReviewModel(
                                                ViewFinder.getString("comment", officerReview),
                                                officerReview.getDoubleFromKeys("rating","rat")
                                            )
                                        }
                                        // The flags go in officer, professional, user order, and
                                        // the models follow in that same order, which is the
                                        // reverse of the order they are read above.
                                        escortReviewModel = OfficerOrderEscortReview(
                                            ViewFinder.getBoolean("isOfficerReviewed", escortReview),
                                            ViewFinder.getBoolean("isProfessionalReviewed", escortReview),
                                            ViewFinder.getBoolean("isUserReviewed", escortReview),
                                            officerReviewModel,
                                            professionalReviewModel,
                                            userReviewModel
                                        )
                                    }
                                    val activity = security.getJsonObjectFromKeys("activity","ac")
                                    var activityModel = OfficerOrderActivity()
                                    if(activity.length() > 0){
                                        // The activity times are passed on as raw strings without
                                        // parsing. The last value comes from
                                        // ViewFinder.getTimeElapsed, which is given the whole
                                        // activity object rather than one key.
                                        activityModel = OfficerOrderActivity(
                                            ViewFinder.getString("acceptTime", activity),
                                            ViewFinder.getString("arriveTime", activity),
                                            ViewFinder.getString("endTime", activity),
                                            ViewFinder.getString("denyOrExpireTime", activity),
                                            ViewFinder.getString("cancelTime", activity),
                                            activity.getStringFromKeys("pickUpTime","pUT"),
                                            ViewFinder.getTimeElapsed(activity)
                                        )
                                    }
                                    // fromLocation and toLocation use the throwing getter with one
                                    // key only, so a security object missing either of them turns
                                    // the whole response into an error.
                                    val fromLocation = security.getJSONObject("fromLocation")
                                    var fromLocationModel = OfficerOrderLocation()
                                    if(fromLocation.length() > 0){
                                        // The location arguments run address name, full address,
                                        // short address, lat, lng, status and type.
                                        fromLocationModel = OfficerOrderLocation(
                                            fromLocation.getStringFromKeys("addressName","aN"),
                                            fromLocation.getStringFromKeys("fullAddress","fA"),
                                            fromLocation.getStringFromKeys("shortAddress","sA"),
                                            fromLocation.getDoubleFromKeys("lat","la"),
                                            fromLocation.getDoubleFromKeys("lng","ln"),
                                            fromLocation.getStringFromKeys("status","sts"),
                                            fromLocation.getStringFromKeys("type","typ")
                                        )
                                    }
                                    val toLocation = security.getJSONObject("toLocation")
                                    var toLocationModel = OfficerOrderLocation()
                                    if(toLocation.length() > 0){
                                        toLocationModel = OfficerOrderLocation(
                                            toLocation.getStringFromKeys("addressName","aN"),
                                            toLocation.getStringFromKeys("fullAddress","fA"),
                                            toLocation.getStringFromKeys("shortAddress","sA"),
                                            toLocation.getDoubleFromKeys("lat","la"),
                                            toLocation.getDoubleFromKeys("lng","ln"),
                                            toLocation.getStringFromKeys("status","sts"),
                                            toLocation.getStringFromKeys("type","typ")
                                        )
                                    }
                                    val isAdminForceAssign = security.getBooleanFromKeys("isAdminForceAssign","iAFA")
                                    val rideAction = security.getStringFromKeys("rideAction","rA")
                                    val userType = security.getStringFromKeys("userType","uT")
                                    val priority = ViewFinder.getString("priority", security)
                                    val status = security.getStringFromKeys("status","sts")
                                    val adminNotes = ViewFinder.getString("adminNotes", security)
                                    val securityServiceName = security.getStringFromKeys("securityServiceName","sSN")
                                    val securityServiceId = security.getStringFromKeys("securityServiceId","sSI")
                                    val threadMessage = security.getStringFromKeys("threadMessage","tM")
                                    val alertType = security.getStringFromKeys("alertType","aT")
                                    val alertDate = security.getStringFromKeys("alertDate","aD")
                                    val alertLocation = security.getJsonObjectFromKeys("alertLocation","aL")
                                    var alertLocationModel = OfficerOrderAlertLocation()
                                    if(alertLocation.length() > 0){
                                        // OfficerOrderAlertLocation takes a different order from
                                        // the trip locations: lat and lng sit between full address
                                        // and short address, and there is no status.
                                        alertLocationModel = OfficerOrderAlertLocation(
                                            alertLocation.getStringFromKeys("addressName","aN"),
                                            alertLocation.getStringFromKeys("fullAddress","fA"),
                                            alertLocation.getDoubleFromKeys("lat","la"),
                                            alertLocation.getDoubleFromKeys("lng","ln"),
                                            alertLocation.getStringFromKeys("shortAddress","sA"),
                                            alertLocation.getStringFromKeys("type","typ")
                                        )
                                    }
                                    val securityThreadId = security.getStringFromKeys("securityThreadId","sTI")
                                    val ticketId = ViewFinder.getString("ticketId", security)
                                    val mediaReportMessage = ViewFinder.getString("mediaReportMessage", security)
                                    // Twenty-two positional values, most of them strings. A
                                    // misplaced argument still compiles, so check any change
                                    // against the SocketSecurityModel constructor.
                                    securityModel = SocketSecurityModel(
                                        securityId,
                                        acknowledgeModel,
                                        isEscortApply,
                                        escortStatus,
                                        escortReviewModel,
                                        activityModel,
                                        fromLocationModel,
                                        toLocationModel,
                                        isAdminForceAssign,
                                        userType,
                                        priority,
                                        status,
                                        adminNotes,
                                        securityServiceName,
                                        securityServiceId,
                                        threadMessage,
                                        alertType,
                                        alertDate,
                                        alertLocationModel,
                                        securityThreadId,
                                        ticketId,
                                        mediaReportMessage
                                    )

                                }

                                // The order model is built even when the user, officer or security
                                // section was empty, so observers may get a success whose parts
                                // are all defaults; only orderId comes straight from "data".
                                val model = ResponseOfficerAcceptResponseModel(
                                    orderId,
                                    userModel,
                                    officerModel,
                                    securityModel
                                )

                                // Posted, not set: Retrofit calls back on the main thread only on
                                // Android; on a JVM host the callback runs on OkHttp's thread.
                                owner.acceptResponseData.postValue(Resource.success(model))
                            }
                        }else{
                            // Reached for a 2xx reply whose code is not "200". The server's
                            // message becomes the error text and the data is null.
                            owner.acceptResponseData.postValue(Resource.error(message, null))
                        }

                    }catch (e:Exception){
                        // The posted text is the exception's class name followed by its message,
                        // for example a JSONException naming a missing key.
                        owner.acceptResponseData.postValue(Resource.error(e.toString(), null))
                    }
                } else {
                    // For non-2xx replies the error text comes from
                    // owner.errorMessageGet.parseErrorResponse, which is given the response and
                    // true; this callback parses no body on that path.
                    val errorMessage = owner.errorMessageGet.parseErrorResponse(response, true)
                    owner.acceptResponseData.postValue(Resource.error(errorMessage, null))
                }
            }
            else -> {
                // The same status, body and code checks as kind 0 apply, but nothing beyond "code"
                // and "message" is read from the reply.
                if (response.raw().isSuccessful) {
                    try {
                        val jsonStr = response.body()?.string()
                        val responseObj = JSONObject(jsonStr)
                        val code = responseObj.getString("code")
                        // A non-"200" code is reported as an error carrying "message", as in
                        // kind 0.
                        if (code.contentEquals("200")) {
                            // The reply's message is the only payload, and the first
                            // RatingRequestModel value is null. A missing "message" throws into
                            // the catch below.
                            val model = RatingRequestModel(null, responseObj.getString("message"))
                            owner.historyResult.postValue(Resource.success(model))
                        } else {
                            owner.historyResult.postValue(Resource.error(responseObj.getString("message"), null))
                        }
                    } catch (e: Exception) {
                        // As in kind 0, the exception's toString text is posted, so a malformed
                        // body shows up as an error on historyResult.
                        owner.historyResult.postValue(Resource.error(e.toString(), null))
                    }
                } else {
                    // For non-2xx replies the history field gets the same errorMessageGet text as
                    // kind 0.
                    val errorMessage = owner.errorMessageGet.parseErrorResponse(response, true)
                    owner.historyResult.postValue(Resource.error(errorMessage, null))
                }
            }
        }

    }

    /**
     * Retrofit calls this when no HTTP response was received, for example after a network failure
     * or a timeout. The Throwable is dropped, both kinds post the same fixed text, and kind routes
     * it exactly as onResponse does.
     */
    override fun onFailure(call: Call<ResponseBody>, error: Throwable) {
        when (kind) {
            0 -> owner.acceptResponseData.postValue(Resource.error("Server Error", null))
            else -> owner.historyResult.postValue(Resource.error("Server Error", null))
        }
    }
}
