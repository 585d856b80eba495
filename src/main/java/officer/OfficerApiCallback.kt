/*
 * Handles a Retrofit reply as raw JSON and posts the outcome into one of two LiveData fields of
 * OfficerRepository, chosen by the constructor's kind: 0 targets messageResult, and any other
 * value targets officerAcceptResult. For kind 0, a body whose code is "200" clears the stored
 * session token and posts the server message as SUCCESS. For other kinds, the "data" object is
 * unpacked field by field into user, officer and security models, which are posted together as one
 * ResponseOfficerAcceptResponseModel. An HTTP error, bad JSON, a non-"200" code or a transport
 * failure each posts an ERROR Resource to the same field that the success path would use.
 */
package officer

import app.chart.Resource
import app.chart.ResourceStatus
import app.util2.getBooleanFromKeys
import app.util2.getDoubleFromKeys
import app.util2.getJsonObjectFromKeys
import app.util2.getStringFromKeys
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
import views.ViewFinder
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements Callback<ResponseBody> so that the raw body can be parsed by hand with org.json. kind
 * is fixed at construction, so one instance always serves one result field. The repository is used
 * only for its LiveData fields, its session preferences and its error parser.
 */
internal class OfficerApiCallback(
    private val repository: OfficerRepository,
    private val kind: Int
) : Callback<ResponseBody> {

    /**
     * Runs for every HTTP reply, including non-2xx ones. isSuccessful separates 2xx bodies, which
     * are parsed here, from other replies, whose text comes from the repository's error parser.
     * The body is read with string(), which consumes the OkHttp stream, so each branch reads it
     * exactly once.
     */
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // Only kind 0 is matched explicitly. Any other value, including a negative one, falls to
        // the else branch and the officer-accept parsing.
        when (kind) {
            0 -> {
                // Only 2xx status codes enter the JSON parsing. The body's own "code" field is
                // checked separately, so a reply with HTTP status 200 can still end as ERROR.
                if (response.isSuccessful) {
                    try {
                        // An unparseable body, or one without "code", throws a JSONException that
                        // the catch below turns into an ERROR carrying the exception text.
                        val jsonObject = JSONObject(response.body()?.string())
                        val code = jsonObject.getString("code")
                        // Any code other than "200" posts an ERROR carrying the server's
                        // "message", so observers of messageResult always get an update.
                        if (code.contentEquals("200")) {
                            // message is read inside each branch. A "200" body without "message"
                            // therefore throws into the catch and posts ERROR, and because this
                            // read comes before the token line, the token is left untouched in
                            // that case.
                            val message = jsonObject.getString("message")
                            // The token is cleared before the success is posted, so an observer
                            // reacting to SUCCESS already sees an empty token. In every Resource
                            // built here, the second argument holds the payload and the third
                            // holds the error text.
                            repository.sessionPref.token = ""
                            repository.messageResult.postValue(Resource(ResourceStatus.SUCCESS, message, null))
                        } else {
                            val message = jsonObject.getString("message")
                            // The ERROR carries the server message as its error text and has a
                            // null payload.
                            repository.messageResult.postValue(Resource(ResourceStatus.ERROR, null, message))
                        }
                    } catch (err: Exception) {
                        // err.toString() starts with the exception class name, so observers
                        // receive text such as a JSONException description rather than a server
                        // message.
                        repository.messageResult.postValue(Resource(ResourceStatus.ERROR, null, err.toString()))
                    }

                } else {
                    // Non-2xx replies never reach JSON parsing. The parser receives the whole
                    // response, and whatever string it returns becomes the error message.
                    val error = repository.errorMessageGet.parseErrorResponse(response, true)
                    repository.messageResult.postValue(Resource(ResourceStatus.ERROR, null, error))
                }
            }
            else -> {
                // The same outcomes as in kind 0 apply here, but they are posted to
                // officerAcceptResult, whose payload type is ResponseOfficerAcceptResponseModel.
                if (response.isSuccessful) {
                    try {
                        // Parsing failures here are caught below and posted as ERROR to
                        // officerAcceptResult.
                        val jsonObject = JSONObject(response.body()?.string())
                        val code = jsonObject.getString("code")
                        // message is read before the code check, so even a "200" body that lacks
                        // "message" throws and is reported as an ERROR.
                        val message = jsonObject.getString("message")
                        if (code.contentEquals("200")) {
                            // getJSONObject throws when "data" is absent or is not an object, and
                            // that failure lands in the catch. This is stricter than the nested
                            // objects below, which are only tested with length().
                            val dataObject = jsonObject.getJSONObject("data")
                            // When data is an empty object nothing is posted at all.
                            // officerAcceptResult keeps its previous value, and observers get no
                            // update for this reply.
                            if (dataObject.length() > 0) {
                                // The top-level id becomes the first constructor argument of the
                                // final ResponseOfficerAcceptResponseModel.
                                val id = ViewFinder.getStringValue("_id", dataObject)
                                // Each nested object is fetched by passing both a long and a short
                                // key name to the helper. Every value declared below is a val
                                // without an initializer, so Kotlin requires each one to be
                                // assigned exactly once on every branch. A new field must
                                // therefore also be given a default in each else block.
                                val userObject = getJsonObjectFromKeys("user", "us", dataObject)
                                val usId: String
                                val usFirstName: String
                                val usLastName: String
                                val usAvatar: String
                                val usPhoneCode: String
                                val usPhoneNumber: String
                                val usAvRating: Double
                                val uEI: Boolean
                                val uEC: Boolean
                                val uEtOngoingBooking: String
                                val uEtPendingReview: String
                                val uEtType: String
                                // An empty user object fills every user field with "", 0.0 or
                                // false. For example, a missing user gives PhoneModel("", "") and
                                // a rating of 0.0, so consumers cannot tell an absent value from
                                // an empty one.
                                if (userObject.length() > 0) {
                                    // The user id is read only from "_id", through ViewFinder
                                    // rather than through the two-key helper.
                                    usId = ViewFinder.getStringValue("_id", userObject)
                                    // Unlike the helper lookups, escortInfo is fetched with
                                    // getJSONObject. A user object without an "escortInfo" object
                                    // therefore throws, and the whole reply is reported as an
                                    // ERROR.
                                    val usEscortInfoObject = userObject.getJSONObject("escortInfo")
                                    if (usEscortInfoObject.length() > 0) {
                                        uEtOngoingBooking = getStringFromKeys("ongoingBooking", "onB", usEscortInfoObject)
                                        uEtPendingReview = getStringFromKeys("pendingReview", "pRw", usEscortInfoObject)
                                        uEtType = getStringFromKeys("type", "typ", usEscortInfoObject)
                                        // uEI and uEC hold the isOfficerAssigned and
                                        // isEscortClosed flags, and they are the last two
                                        // arguments of EscortInfoModel below.
                                        uEI = ViewFinder.getBooleanValue("isOfficerAssigned", usEscortInfoObject)
                                        uEC = ViewFinder.getBooleanValue("isEscortClosed", usEscortInfoObject)
                                    } else {
                                        uEtOngoingBooking = ""
                                        uEtPendingReview = ""
                                        uEtType = ""
                                        uEI = false
                                        uEC = false
                                    }
                                    usFirstName = getStringFromKeys("firstName", "fN", userObject)
                                    // lastName is read by its single key through ViewFinder,
                                    // whereas firstName passes both a long and a short key to the
                                    // helper.
                                    usLastName = ViewFinder.getStringValue("lastName", userObject)
                                    // The phone code and number are either both read from the same
                                    // object or both set to "" when that object is empty.
                                    val userPhoneObject = getJsonObjectFromKeys("phone", "ph", userObject)
                                    if (userPhoneObject.length() > 0) {
                                        usPhoneCode = getStringFromKeys("code", "cod", userPhoneObject)
                                        usPhoneNumber =
                                            getStringFromKeys("number", "no", userPhoneObject)
                                    } else {
                                        usPhoneCode = ""
                                        usPhoneNumber = ""
                                    }
                                    usAvatar = getStringFromKeys("avatar", "av", userObject)
                                    // The rating stays a Double. An empty user object gives 0.0,
                                    // the same value as a real zero rating.
                                    usAvRating = getDoubleFromKeys("avgRating", "aR", userObject)
                                } else {
                                    usId = ""
                                    usFirstName = ""
                                    usLastName = ""
                                    usAvatar = ""
                                    usPhoneCode = ""
                                    usPhoneNumber = ""
                                    usAvRating = 0.0
                                    uEtOngoingBooking = ""
                                    uEtPendingReview = ""
                                    uEtType = ""
                                    uEI = false
                                    uEC = false
                                }
                                // Officer fields follow the same pattern: each nested object is
                                // read only when it is non-empty, and otherwise every field
                                // defaults to "", 0.0 or false.
                                val officerObject = getJsonObjectFromKeys("officer", "of", dataObject)
                                val orId: String
                                val orFirstName: String
                                val orLastName: String
                                val orAvatar: String
                                val orPhoneCode: String
                                val orPhoneNumber: String
                                val orBiOngoingBooking: String
                                val orBiPendingReview: String
                                val orAvRating: Double
                                val orLat: Double
                                val orLng: Double
                                if (officerObject.length() > 0) {
                                    orId = ViewFinder.getStringValue("_id", officerObject)
                                    orFirstName = getStringFromKeys("firstName", "fN", officerObject)
                                    orLastName = ViewFinder.getStringValue("lastName", officerObject)
                                    // The officer phone is handled like the user phone: both parts
                                    // come from one object, or both are "" when it is empty.
                                    val drPhoneObject = getJsonObjectFromKeys("phone", "ph", officerObject)
                                    if (drPhoneObject.length() > 0) {
                                        orPhoneCode = getStringFromKeys("code", "cod", drPhoneObject)
                                        orPhoneNumber =
                                            getStringFromKeys("number", "no", drPhoneObject)
                                    } else {
                                        orPhoneCode = ""
                                        orPhoneNumber = ""
                                    }
                                    orAvatar = getStringFromKeys("avatar", "av", officerObject)
                                    // bookingInfo feeds OfficerBookingInfo with the ongoing
                                    // booking first and the pending review second, in that
                                    // positional order.
                                    val drafBookingInfoObject = getJsonObjectFromKeys("bookingInfo", "bIn", officerObject)
                                    if (drafBookingInfoObject.length() > 0) {
                                        orBiOngoingBooking = getStringFromKeys("ongoingBooking", "onB", drafBookingInfoObject)
                                        orBiPendingReview =
                                            getStringFromKeys("pendingReview", "pRw", drafBookingInfoObject)
                                    } else {
                                        orBiOngoingBooking = ""
                                        orBiPendingReview = ""
                                    }
                                    orAvRating = getDoubleFromKeys("avgRating", "aR", officerObject)
                                    // Officer coordinates default to 0.0 when the officer object
                                    // is empty, so a model with lat 0.0 and lng 0.0 can mean that
                                    // no officer was sent.
                                    orLat = getDoubleFromKeys("lat", "la", officerObject)
                                    orLng = getDoubleFromKeys("lng", "ln", officerObject)
                                } else {
                                    orId = ""
                                    orFirstName = ""
                                    orLastName = ""
                                    orAvatar = ""
                                    orPhoneCode = ""
                                    orPhoneNumber = ""
                                    orBiOngoingBooking = ""
                                    orBiPendingReview = ""
                                    orAvRating = 0.0
                                    orLat = 0.0
                                    orLng = 0.0
                                }
                                // The security object supplies most of the result: acknowledge,
                                // escort review, activity, three locations and many flat strings.
                                // All of them are collected before SocketSecurityModel is built.
                                val securityObject = getJsonObjectFromKeys("security", "se", dataObject)
                                val sourceId: String
                                val sourceAcknowledgeIsArrived: Boolean
                                val sourceAcknowledgeArrivedStatus: String
                                val sourceAcknowledgeIsEnded: Boolean
                                val sourceAcknowledgeEndedStatus: String
                                val sourceIsEscortApply: Boolean
                                val sourceEscortStatus: String
                                val sourceEscortReviewOUserComment: String
                                val sourceEscortReviewORating: Double
                                val sourceEscortReviewPUserComment: String
                                val sourceEscortReviewPRating: Double
                                val sourceEscortReviewUUserComment: String
                                val sourceEscortReviewURating: Double
                                val sourceEscortReviewIsOfficerReviewed: Boolean
                                val sourceEscortReviewIsProfessionalReviewed: Boolean
                                val sourceEscortReviewIsUserReviewed: Boolean
                                val sourceActivityAcceptTime: String
                                val sourceActivityArriveTime: String
                                val sourceActivityEndTime: String
                                val sourceActivityDenyOrExpireTime: String
                                val sourceActivityCancelTime: String
                                val sourceActivityPickUpTime: String
                                val sourceActivityTimeElapsed: Int
                                val sourceFromLocationAddressName: String
                                val sourceFromLocationFullAddress: String
                                val sourceFromLocationShortAddress: String
                                val sourceFromLocationLat: Double
                                val sourceFromLocationLng: Double
                                val sourceFromLocationStatus: String
                                val sourceFromLocationType: String
                                val sourceToLocationAddressName: String
                                val sourceToLocationFullAddress: String
                                val sourceToLocationShortAddress: String
                                val sourceToLocationLat: Double
                                val sourceToLocationLng: Double
                                val sourceToLocationStatus: String
                                val sourceToLocationType: String
                                val sourceIsAdminForceAssign: Boolean
                                val sourceUserType: String
                                val sourcePriority: String
                                val sourceStatus: String
                                val sourceAdminNotes: String
                                val sourceSecurityServiceName: String
                                val sourceSecurityServiceId: String
                                val sourceThreadMessage: String
                                val sourceAlertType: String
                                val sourceAlertDate: String
                                val sourceAlertLocationType: String
                                val sourceAlertLocationAddressName: String
                                val sourceAlertLocationFullAddress: String
                                val sourceAlertLocationShortAddress: String
                                val sourceAlertLocationLat: Double
                                val sourceAlertLocationLng: Double
                                val sourceSecurityThreadId: String
                                val sourceTicketId: String
                                val sourceMediaReportMessage: String
                                if (securityObject.length() > 0) {
                                    // sourceId is the first argument of SocketSecurityModel.
                                    sourceId = ViewFinder.getStringValue("_id", securityObject)
                                    // The four acknowledge values are passed to
                                    // OfficerOrderAcknowledge as isArrived, arrived status,
                                    // isEnded, ended status, which differs from the order in which
                                    // they are read here.
                                    val securitySourceAcknowledgeObject = getJsonObjectFromKeys("acknowledge", "ack", securityObject)
                                    if (securitySourceAcknowledgeObject.length() > 0) {
                                        sourceAcknowledgeIsArrived = ViewFinder.getBooleanValue("isArrived", securitySourceAcknowledgeObject)
                                        sourceAcknowledgeIsEnded = ViewFinder.getBooleanValue("isEnded", securitySourceAcknowledgeObject)
                                        sourceAcknowledgeArrivedStatus = ViewFinder.getStringValue("isArrivedStatus", securitySourceAcknowledgeObject)
                                        sourceAcknowledgeEndedStatus = ViewFinder.getStringValue("isEndedStatus", securitySourceAcknowledgeObject)
                                    } else {
                                        sourceAcknowledgeIsArrived = false
                                        sourceAcknowledgeIsEnded = false
                                        sourceAcknowledgeArrivedStatus = ""
                                        sourceAcknowledgeEndedStatus = ""
                                    }
                                    // The escort flag and escort status are read directly from the
                                    // security object, each with a long and a short key.
                                    sourceIsEscortApply = getBooleanFromKeys("isEscortApply", "iEA", securityObject)
                                    sourceEscortStatus = getStringFromKeys("escortStatus", "eS", securityObject)
                                    // When escortReview is empty, all three comments become "",
                                    // all three ratings become 0.0 and the three reviewed flags
                                    // become false.
                                    val securityEscortReviewObject = getJsonObjectFromKeys("escortReview", "eR", securityObject)
                                    if (securityEscortReviewObject.length() > 0) {
                                        // The user, professional and officer reviews are read from
                                        // their own keys.
                                        val uObject = getJsonObjectFromKeys("userReview", "usR", securityEscortReviewObject)
                                        // userReview fills the O-named variables. These end up in
                                        // the third OfficerOrderReviewModel passed to
                                        // OfficerOrderEscortReview.
                                        if (uObject.length() > 0) {
                                            sourceEscortReviewOUserComment = ViewFinder.getStringValue("comment", uObject)
                                            sourceEscortReviewORating = getDoubleFromKeys("rating", "rat", uObject)
                                        } else {
                                            sourceEscortReviewOUserComment = ""
                                            sourceEscortReviewORating = 0.0
                                        }
                                        // professionalReview fills the P-named variables, which
                                        // form the middle OfficerOrderReviewModel.
                                        val pObject = getJsonObjectFromKeys("professionalReview", "prR", securityEscortReviewObject)
                                        if (pObject.length() > 0) {
                                            sourceEscortReviewPUserComment = ViewFinder.getStringValue("comment", pObject)
                                            sourceEscortReviewPRating = getDoubleFromKeys("rating", "rat", pObject)
                                        } else {
                                            sourceEscortReviewPUserComment = ""
                                            sourceEscortReviewPRating = 0.0
                                        }
                                        // officerReview is read with optJSONObject, which returns
                                        // null for a missing or non-object value, so the elvis
                                        // fallback yields an empty object and the else branch
                                        // runs. Its values go into the U-named variables, which
                                        // form the first OfficerOrderReviewModel.
                                        val oObject = securityEscortReviewObject.optJSONObject("officerReview") ?: JSONObject()
                                        if (oObject.length() > 0) {
                                            sourceEscortReviewUUserComment = ViewFinder.getStringValue("comment", oObject)
                                            sourceEscortReviewURating = getDoubleFromKeys("rating", "rat", oObject)
                                        } else {
                                            sourceEscortReviewUUserComment = ""
                                            sourceEscortReviewURating = 0.0
                                        }
                                        // The three reviewed flags are passed to
                                        // OfficerOrderEscortReview in the order officer,
                                        // professional, user, which is the reverse of the order in
                                        // which they are read here.
                                        sourceEscortReviewIsUserReviewed = ViewFinder.getBooleanValue("isUserReviewed", securityEscortReviewObject)
                                        sourceEscortReviewIsProfessionalReviewed = ViewFinder.getBooleanValue("isProfessionalReviewed", securityEscortReviewObject)
                                        sourceEscortReviewIsOfficerReviewed = ViewFinder.getBooleanValue("isOfficerReviewed", securityEscortReviewObject)
                                    } else {
                                        sourceEscortReviewIsOfficerReviewed = false
                                        sourceEscortReviewIsProfessionalReviewed = false
                                        sourceEscortReviewIsUserReviewed = false
                                        sourceEscortReviewOUserComment = ""
                                        sourceEscortReviewPUserComment = ""
                                        sourceEscortReviewUUserComment = ""
                                        sourceEscortReviewORating = 0.0
                                        sourceEscortReviewPRating = 0.0
                                        sourceEscortReviewURating = 0.0
                                    }
                                    val securityActivityObject = getJsonObjectFromKeys("activity", "ac", securityObject)
                                    if (securityActivityObject.length() > 0) {
                                        sourceActivityAcceptTime = ViewFinder.getStringValue("acceptTime", securityActivityObject)
                                        sourceActivityArriveTime = ViewFinder.getStringValue("arriveTime", securityActivityObject)
                                        sourceActivityEndTime = ViewFinder.getStringValue("endTime", securityActivityObject)
                                        sourceActivityDenyOrExpireTime = ViewFinder.getStringValue("denyOrExpireTime", securityActivityObject)
                                        sourceActivityCancelTime = ViewFinder.getStringValue("cancelTime", securityActivityObject)
                                        // Pick-up time passes both a long and a short key, while
                                        // the other activity times use only their long names
                                        // through ViewFinder.
                                        sourceActivityPickUpTime = getStringFromKeys("pickUpTime", "pUT", securityActivityObject)
                                        // The elapsed time is an Int computed by ViewFinder from
                                        // the whole activity object. An empty activity gives 0.
                                        sourceActivityTimeElapsed = ViewFinder.getTimeElapsed(securityActivityObject)
                                    } else {
                                        sourceActivityAcceptTime = ""
                                        sourceActivityArriveTime = ""
                                        sourceActivityEndTime = ""
                                        sourceActivityDenyOrExpireTime = ""
                                        sourceActivityCancelTime = ""
                                        sourceActivityPickUpTime = ""
                                        sourceActivityTimeElapsed = 0
                                    }
                                    // fromLocation is fetched with getJSONObject, so a security
                                    // object without it throws and the reply posts ERROR. Only an
                                    // empty object reaches the default branch.
                                    val securityFromLocationObject = securityObject.getJSONObject("fromLocation")
                                    if (securityFromLocationObject.length() > 0) {
                                        sourceFromLocationAddressName = getStringFromKeys("addressName", "aN", securityFromLocationObject)
                                        sourceFromLocationFullAddress = getStringFromKeys("fullAddress", "fA", securityFromLocationObject)
                                        sourceFromLocationShortAddress = getStringFromKeys("shortAddress", "sA", securityFromLocationObject)
                                        sourceFromLocationLat = getDoubleFromKeys("lat", "la", securityFromLocationObject)
                                        sourceFromLocationLng = getDoubleFromKeys("lng", "ln", securityFromLocationObject)
                                        sourceFromLocationStatus = getStringFromKeys("status", "sts", securityFromLocationObject)
                                        sourceFromLocationType = getStringFromKeys("type", "typ", securityFromLocationObject)
                                    } else {
                                        sourceFromLocationAddressName = ""
                                        sourceFromLocationFullAddress = ""
                                        sourceFromLocationShortAddress = ""
                                        sourceFromLocationLat = 0.0
                                        sourceFromLocationLng = 0.0
                                        sourceFromLocationStatus = ""
                                        sourceFromLocationType = ""
                                    }
                                    // toLocation has the same rule: if the key is missing, the
                                    // whole reply fails; if the object is empty, every to-location
                                    // field takes its default.
                                    val securityToLocationObject = securityObject.getJSONObject("toLocation")
                                    if (securityToLocationObject.length() > 0) {
                                        sourceToLocationAddressName = getStringFromKeys("addressName", "aN", securityToLocationObject)
                                        sourceToLocationFullAddress = getStringFromKeys("fullAddress", "fA", securityToLocationObject)
                                        sourceToLocationShortAddress = getStringFromKeys("shortAddress", "sA", securityToLocationObject)
                                        sourceToLocationLat = getDoubleFromKeys("lat", "la", securityToLocationObject)
                                        sourceToLocationLng = getDoubleFromKeys("lng", "ln", securityToLocationObject)
                                        sourceToLocationStatus = getStringFromKeys("status", "sts", securityToLocationObject)
                                        sourceToLocationType = getStringFromKeys("type", "typ", securityToLocationObject)
                                    } else {
                                        sourceToLocationAddressName = ""
                                        sourceToLocationFullAddress = ""
                                        sourceToLocationShortAddress = ""
                                        sourceToLocationLat = 0.0
                                        sourceToLocationLng = 0.0
                                        sourceToLocationStatus = ""
                                        sourceToLocationType = ""
                                    }
                                    sourceIsAdminForceAssign = getBooleanFromKeys("isAdminForceAssign", "iAFA", securityObject)
                                    // rideAction is read but its value is not used
                                    getStringFromKeys("rideAction", "rA", securityObject)
                                    sourceUserType = getStringFromKeys("userType", "uT", securityObject)
                                    sourcePriority = ViewFinder.getStringValue("priority", securityObject)
                                    // sourceStatus reads the security object's own status, which
                                    // is separate from the from and to location statuses read
                                    // under the same key names.
                                    sourceStatus = getStringFromKeys("status", "sts", securityObject)
                                    sourceAdminNotes = ViewFinder.getStringValue("adminNotes", securityObject)
                                    sourceSecurityServiceName = getStringFromKeys("securityServiceName", "sSN", securityObject)
                                    sourceSecurityServiceId = getStringFromKeys("securityServiceId", "sSI", securityObject)
                                    sourceThreadMessage = getStringFromKeys("threadMessage", "tM", securityObject)
                                    sourceAlertType = getStringFromKeys("alertType", "aT", securityObject)
                                    sourceAlertDate = getStringFromKeys("alertDate", "aD", securityObject)
                                    // Alert location values are passed to
                                    // OfficerOrderAlertLocation positionally as address name, full
                                    // address, lat, lng, short address, type, not in the order
                                    // they are read here.
                                    val securityAlertLocationObject = getJsonObjectFromKeys("alertLocation", "aL", securityObject)
                                    if (securityAlertLocationObject.length() > 0) {
                                        sourceAlertLocationType = getStringFromKeys("type", "typ", securityAlertLocationObject)
                                        sourceAlertLocationAddressName = getStringFromKeys("addressName", "aN", securityAlertLocationObject)
                                        sourceAlertLocationFullAddress = getStringFromKeys("fullAddress", "fA", securityAlertLocationObject)
                                        sourceAlertLocationShortAddress = getStringFromKeys("shortAddress", "sA", securityAlertLocationObject)
                                        sourceAlertLocationLat = getDoubleFromKeys("lat", "la", securityAlertLocationObject)
                                        sourceAlertLocationLng = getDoubleFromKeys("lng", "ln", securityAlertLocationObject)
                                    } else {
                                        sourceAlertLocationType = ""
                                        sourceAlertLocationAddressName = ""
                                        sourceAlertLocationFullAddress = ""
                                        sourceAlertLocationShortAddress = ""
                                        sourceAlertLocationLat = 0.0
                                        sourceAlertLocationLng = 0.0
                                    }
                                    // The thread id passes two keys to the helper, while ticketId
                                    // and mediaReportMessage use only their single names through
                                    // ViewFinder.
                                    sourceSecurityThreadId = getStringFromKeys("securityThreadId", "sTI", securityObject)
                                    sourceTicketId = ViewFinder.getStringValue("ticketId", securityObject)
                                    sourceMediaReportMessage = ViewFinder.getStringValue("mediaReportMessage", securityObject)
                                } else {

                                    // With no security object, every security value gets its
                                    // default. This list must stay in step with the declarations
                                    // above for the code to compile.
                                    sourceId = ""
                                    sourceAcknowledgeIsArrived = false
                                    sourceAcknowledgeArrivedStatus = ""
                                    sourceAcknowledgeIsEnded = false
                                    sourceAcknowledgeEndedStatus = ""
                                    sourceIsEscortApply = false
                                    sourceEscortStatus = ""
                                    sourceEscortReviewOUserComment = ""
                                    sourceEscortReviewORating = 0.0
                                    sourceEscortReviewPUserComment = ""
                                    sourceEscortReviewPRating = 0.0
                                    sourceEscortReviewUUserComment = ""
                                    sourceEscortReviewURating = 0.0
                                    sourceEscortReviewIsOfficerReviewed = false
                                    sourceEscortReviewIsProfessionalReviewed = false
                                    sourceEscortReviewIsUserReviewed = false
                                    sourceActivityAcceptTime = ""
                                    sourceActivityArriveTime = ""
                                    sourceActivityEndTime = ""
                                    sourceActivityDenyOrExpireTime = ""
                                    sourceActivityCancelTime = ""
                                    sourceActivityPickUpTime = ""
                                    sourceActivityTimeElapsed = 0
                                    sourceFromLocationAddressName = ""
                                    sourceFromLocationFullAddress = ""
                                    sourceFromLocationShortAddress = ""
                                    sourceFromLocationLat = 0.0
                                    sourceFromLocationLng = 0.0
                                    sourceFromLocationStatus = ""
                                    sourceFromLocationType = ""
                                    sourceToLocationAddressName = ""
                                    sourceToLocationFullAddress = ""
                                    sourceToLocationShortAddress = ""
                                    sourceToLocationLat = 0.0
                                    sourceToLocationLng = 0.0
                                    sourceToLocationStatus = ""
                                    sourceToLocationType = ""
                                    sourceIsAdminForceAssign = false
                                    sourceUserType = ""
                                    sourcePriority = ""
                                    sourceStatus = ""
                                    sourceAdminNotes = ""
                                    sourceSecurityServiceName = ""
                                    sourceSecurityServiceId = ""
                                    sourceThreadMessage = ""
                                    sourceAlertType = ""
                                    sourceAlertDate = ""
                                    sourceAlertLocationType = ""
                                    sourceAlertLocationAddressName = ""
                                    sourceAlertLocationFullAddress = ""
                                    sourceAlertLocationShortAddress = ""
                                    sourceAlertLocationLat = 0.0
                                    sourceAlertLocationLng = 0.0
                                    sourceSecurityThreadId = ""
                                    sourceTicketId = ""
                                    sourceMediaReportMessage = ""
                                }
                                // The models are built only after every value has been assigned.
                                // All constructors take positional arguments, so reordering a
                                // constructor's parameters would silently swap values of the same
                                // type, such as the many String fields.
                                val socketUserModel = SocketUserModel(
                                    usId, EscortInfoModel(
                                        uEtOngoingBooking, uEtPendingReview, uEtType, uEI, uEC
                                    ), usFirstName, usLastName, PhoneModel(usPhoneCode, usPhoneNumber),
                                    usAvatar, usAvRating
                                )

                                // Of the two location models, the first OfficerOrderLocation is
                                // the from location and the second is the to location. Both take
                                // address name, full address, short address, lat, lng, status,
                                // type.
                                val securityModel = SocketSecurityModel(
                                    sourceId, OfficerOrderAcknowledge(
                                        sourceAcknowledgeIsArrived, sourceAcknowledgeArrivedStatus,
                                        sourceAcknowledgeIsEnded, sourceAcknowledgeEndedStatus
                                    ), sourceIsEscortApply, sourceEscortStatus, OfficerOrderEscortReview(
                                        sourceEscortReviewIsOfficerReviewed, sourceEscortReviewIsProfessionalReviewed,
                                        sourceEscortReviewIsUserReviewed, OfficerOrderReviewModel(
                                            sourceEscortReviewUUserComment, sourceEscortReviewURating
                                        ), OfficerOrderReviewModel(
                                            sourceEscortReviewPUserComment, sourceEscortReviewPRating
                                        ), OfficerOrderReviewModel(
                                            sourceEscortReviewOUserComment, sourceEscortReviewORating
                                        )
                                    ), OfficerOrderActivity(
                                        sourceActivityAcceptTime, sourceActivityArriveTime,
                                        sourceActivityEndTime, sourceActivityDenyOrExpireTime,
                                        sourceActivityCancelTime, sourceActivityPickUpTime,
                                        sourceActivityTimeElapsed
                                    ), OfficerOrderLocation(
                                        sourceFromLocationAddressName, sourceFromLocationFullAddress, sourceFromLocationShortAddress,
                                        sourceFromLocationLat, sourceFromLocationLng, sourceFromLocationStatus,
                                        sourceFromLocationType
                                    ), OfficerOrderLocation(
                                        sourceToLocationAddressName, sourceToLocationFullAddress, sourceToLocationShortAddress,
                                        sourceToLocationLat, sourceToLocationLng, sourceToLocationStatus,
                                        sourceToLocationType
                                    ), sourceIsAdminForceAssign, sourceUserType,
                                    sourcePriority, sourceStatus, sourceAdminNotes,
                                    sourceSecurityServiceName, sourceSecurityServiceId, sourceThreadMessage, sourceAlertType,
                                    sourceAlertDate, OfficerOrderAlertLocation(
                                        sourceAlertLocationAddressName, sourceAlertLocationFullAddress, sourceAlertLocationLat, sourceAlertLocationLng,
                                        sourceAlertLocationShortAddress, sourceAlertLocationType
                                    ), sourceSecurityThreadId,
                                    sourceTicketId, sourceMediaReportMessage
                                )
                                // OfficerModel receives the officer phone and booking info as
                                // nested models, followed by rating, lat and lng.
                                val officerModel = OfficerModel(
                                    orId, orFirstName, orLastName, PhoneModel(
                                        orPhoneCode, orPhoneNumber
                                    ), orAvatar, OfficerBookingInfo(
                                        orBiOngoingBooking, orBiPendingReview
                                    ), orAvRating, orLat, orLng
                                )
                                // A single SUCCESS carries id, user, officer and security
                                // together, so observers get the whole result at once. postValue
                                // can drop an earlier pending value if several are posted before
                                // the main thread runs.
                                repository.officerAcceptResult.postValue(
                                    Resource(
                                        ResourceStatus.SUCCESS, ResponseOfficerAcceptResponseModel(
                                            id, socketUserModel, officerModel, securityModel
                                        ), null
                                    )
                                )
                            }
                        } else {
                            // A non-"200" code is reported with the server's message text as the
                            // error.
                            repository.officerAcceptResult.postValue(Resource(ResourceStatus.ERROR, null, message))
                        }
                    } catch (err: Exception) {
                        // Any exception in the parsing above, such as a missing required key or a
                        // wrong value type, ends here with err.toString() as the error text.
                        repository.officerAcceptResult.postValue(
                            Resource(
                                ResourceStatus.ERROR, null, err.toString()
                            )
                        )
                    }

                } else {
                    // Non-2xx replies use the same parser call as kind 0 but post to
                    // officerAcceptResult.
                    val error = repository.errorMessageGet.parseErrorResponse(response, true)
                    repository.officerAcceptResult.postValue(Resource(ResourceStatus.ERROR, null, error))
                }
            }
        }


    }

    /**
     * Retrofit calls this when no HTTP response arrives, for example on a network error. err is
     * not inspected, and every kind posts the fixed text "Server Error" to its own result field,
     * so observers cannot tell it apart from a server reply carrying that same message.
     */
    override fun onFailure(call: Call<ResponseBody>, err: Throwable) {
        when (kind) {
            0 -> {
                repository.messageResult.postValue(
                    Resource(
                        ResourceStatus.ERROR, null, "Server Error"
                    )
                )
            }
            else -> {
                repository.officerAcceptResult.postValue(
                    Resource(
                        ResourceStatus.ERROR, null, "Server Error"
                    )
                )
            }
        }
    }
}
