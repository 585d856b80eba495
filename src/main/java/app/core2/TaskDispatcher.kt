/*
 * Turns the server's reply to an officer escort status change into a
 * ResponseOfficerAcceptResponseModel and publishes it. It also computes incentive progress as
 * percentages with matching display strings. One class serves both jobs through two untyped slots.
 * As a Retrofit callback, primary holds a ResponseOfficerStatusChangeRequestModel and secondary an
 * OfficerRepository, and every outcome is posted to officerRepository.resultLiveData as a SUCCESS
 * or ERROR Resource. As a stats helper, primary holds a Context and secondary an
 * IncentiveResponseModel. Each of three stats turns a count measured against a configured target
 * into a value from 0 to 100, and getOverallRatingStat averages them.
 */
package app.core2

import date.DateUtils
import app.chart.ResourceStatus
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.query
import android.util.Log
import android.view.WindowInsetsAnimation
import androidx.lifecycle.MutableLiveData
import androidx.work.impl.WorkDatabase_Impl
import app.chart.ObjectHolder
import app.chart.Resource
import futures.ImageCodecCallback
import app.holder2.KeyPairHolder
import app.support.MultiUseNode
import androidx.core.graphics.Insets
import com.talrador.baseapp.R
import officer.OfficerRepository
import officer.OfficerTaskRunnable
import app.util2.getBooleanFromKeys
import app.util2.getDoubleFromKeys
import app.util2.getJsonObjectFromKeys
import app.util2.getStringFromKeys
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import app.support.Dispatcher
import com.talrador.baseapp.Repository.database.Model.InboxAndNotification.IncentiveResponseModel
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
import com.talrador.baseapp.WDYOfficer.Model.ResponseOfficerAcceptModel.ResponseOfficerStatusChangeRequestModel
import com.talrador.baseapp.WDYOfficer.Model.SocketModel.EscortInfoModel
import com.talrador.baseapp.WDYOfficer.Model.SocketModel.SocketSecurityModel
import com.talrador.baseapp.WDYOfficer.Model.SocketModel.SocketUserModel
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import org.json.JSONObject

/**
 * Implements Retrofit's Callback so an instance can be passed to Call.enqueue. Retrofit then calls
 * either onResponse or onFailure for that call.
 */
class TaskDispatcher :
    Callback<ResponseBody> {


    /**
     * The incentive constructor sets this to 13 and the Context-only constructor sets it to 17;
     * the primary constructor accepts any value. Within this class only toString reads it, and
     * toString ignores it.
     */
    val kind: Int

    /**
     * The types held in primary and secondary depend on the role. The callback methods cast
     * secondary to OfficerRepository and primary to ResponseOfficerStatusChangeRequestModel. The
     * stat methods cast primary to Context and secondary to IncentiveResponseModel, so an instance
     * built for one role fails a cast if used for the other.
     */
    var primary: Any?

    var secondary: Any?

    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }


    /**
     * Builds the stats form. The Context resolves strings, and the IncentiveResponseModel supplies
     * both the counts and their configured targets.
     */
    constructor(context: Context, incentiveResponseModel: IncentiveResponseModel) : this(
        13,
        context,
        incentiveResponseModel
    )





    /**
     * Leaves secondary null, so onResponse, onFailure and every stat method throw at their cast of
     * secondary on an instance built this way.
     */
    constructor(context: Context) : this(17, context, null)









    /**
     * Once the cast of secondary succeeds, the result reaches callers only through resultLiveData.
     * Nothing is posted when the code is "200" and "data" is an empty object; every other path
     * posts exactly one Resource.
     */
    override fun onResponse(
        call: Call<ResponseBody>,
        response: Response<ResponseBody>
    ) {
        // This cast sits outside the try block. A wrong secondary type therefore escapes
        // onResponse instead of being posted as an ERROR.
        val officerRepository = secondary as OfficerRepository

        // isSuccessful is OkHttp's 2xx check. The JSON "code" field is a separate status checked
        // below, so a 2xx reply can still end as an ERROR.
        if (response.raw().isSuccessful) {
            try {
                // string() consumes the whole body, and the body cannot be read a second time.
                val responseObj = response.body()?.string()
                val responseJson = JSONObject(responseObj)
                // getString throws JSONException when a key is missing, and the catch turns that
                // into an ERROR. Both "code" and "message" are read before the branch, so a
                // successful reply must also carry "message".
                val code = responseJson.getString("code")
                val message = responseJson.getString("message")

                // Only handle the response if request is correct
                if (code == "200") {
                    // This cast is inside the try, so a wrong primary type becomes an ERROR
                    // Resource carrying the ClassCastException text.
                    val escortdata = primary as ResponseOfficerStatusChangeRequestModel

                    // The follow-up task is queued before "data" is parsed. It is therefore queued
                    // on the repository's single executor even if parsing below fails or "data" is
                    // empty.
                    if (escortdata.escortStatus == "ENDED") {
                        officerRepository.appExecutors.singleExecutor.execute(
                            OfficerTaskRunnable(officerRepository, 1)
                        )
                    }


                    // A missing or non-object "data" key throws and is reported as an ERROR. An
                    // empty object skips all parsing, so no value is posted at all.
                    val dataJsonObject = responseJson.getJSONObject("data")


                    if (dataJsonObject.length() > 0) {
                        val id = getStringFromKeys("_id", "", dataJsonObject)


                        val userJsonObject = getJsonObjectFromKeys(
                            "user", "us", dataJsonObject,
                        )


                        // Every parsed field starts from a default: strings "", flags false,
                        // numbers 0.0. The user, officer and security models are therefore always
                        // built, even when their JSON section is empty.
                        var userId = ""
                        var isOfficerAssigned = false
                        var isEscortClosed = false
                        var ongoingBooking = ""
                        var pendingReview = ""
                        var type = ""
                        var firstName = ""
                        var lastName = ""
                        // This local shadows the response code read above. Inside this block it
                        // holds the phone object's "code" value.
                        var code = ""
                        var number = ""
                        var avatar = ""
                        var avgRating = 0.0
                        if (userJsonObject.length() > 0) {
                            userId = getStringFromKeys("_id", "", userJsonObject)
                            // Handle escort info

                            val esortInfoJsonObject = userJsonObject.getJSONObject("escortInfo")

                            // An empty escortInfo leaves all five escort fields at their defaults.
                            if (esortInfoJsonObject.length() > 0) {
                                ongoingBooking =
                                    getStringFromKeys("ongoingBooking", "onB", esortInfoJsonObject)
                                pendingReview =
                                    getStringFromKeys("pendingReview", "pRw", esortInfoJsonObject)
                                type = getStringFromKeys("type", "typ", esortInfoJsonObject)
                                isOfficerAssigned =
                                    getBooleanFromKeys("isOfficerAssigned", "", esortInfoJsonObject)
                                isEscortClosed =
                                    getBooleanFromKeys("isEscortClosed", "", esortInfoJsonObject)
                            }

                            firstName = getStringFromKeys("firstName", "fN", userJsonObject)
                            lastName = getStringFromKeys("lastName", "", userJsonObject)

                            val phoneJsonObject =
                                getJsonObjectFromKeys("phone", "ph", userJsonObject)

                            // The phone code and number are filled only when the phone object has
                            // at least one entry. Otherwise PhoneModel gets two empty strings.
                            if (phoneJsonObject.length() > 0) {
                                code = getStringFromKeys("code", "cod", phoneJsonObject)
                                number = getStringFromKeys("number", "no", phoneJsonObject)
                            }
                            avatar = getStringFromKeys("avatar", "av", userJsonObject)
                            avgRating = getDoubleFromKeys("avgRating", "aR", userJsonObject)


                        }
                        // Built even when the user object was empty, in which case it carries only
                        // defaults.
                        val escortInfo = EscortInfoModel(
                            ongoingBooking,
                            pendingReview,
                            type,
                            isOfficerAssigned,
                            isEscortClosed
                        )
                        val phone = PhoneModel(code, number)
                        val user = SocketUserModel(
                            userId,
                            escortInfo,
                            firstName,
                            lastName,
                            phone,
                            avatar,
                            avgRating
                        )

                        // The officer section follows the same pattern as the user section, with
                        // separate locals so its values never mix with the user's.
                        val officerJsonObject =
                            getJsonObjectFromKeys("officer", "of", dataJsonObject)

                        var officerId = ""
                        var officerFirstName = ""
                        var officerLastName = ""
                        var officerCode = ""
                        var officerNumber = ""
                        var officerAvatar = ""
                        var officerAvgRating = 0.0
                        var officerLat = 0.0
                        var officerLng = 0.0
                        var officerOngoingBooking = ""
                        var officerPendingReview = ""
                        if (officerJsonObject.length() > 0) {

                            officerId = getStringFromKeys("_id", "", officerJsonObject)
                            officerFirstName = getStringFromKeys("firstName", "fN", officerJsonObject)
                            officerLastName = getStringFromKeys("lastName", "", officerJsonObject)

                            val officerPhoneJsonObject =
                                getJsonObjectFromKeys("phone", "ph", officerJsonObject)

                            if (officerPhoneJsonObject.length() > 0) {
                                officerCode = getStringFromKeys("code", "cod", officerPhoneJsonObject)
                                officerNumber = getStringFromKeys("number", "no", officerPhoneJsonObject)
                            }
                            officerAvatar = getStringFromKeys("avatar", "av", officerJsonObject)

                            // The officer's booking fields come from "bookingInfo", not from the
                            // "escortInfo" object used for the user. They feed OfficerBookingInfo
                            // below.
                            val bookingInfoJsonObject =
                                getJsonObjectFromKeys("bookingInfo", "bIn", officerJsonObject)

                            if (bookingInfoJsonObject.length() > 0) {
                                officerOngoingBooking =
                                    getStringFromKeys("ongoingBooking", "onB", bookingInfoJsonObject)
                                officerPendingReview =
                                    getStringFromKeys("pendingReview", "pRw", bookingInfoJsonObject)
                            }
                            officerAvgRating = getDoubleFromKeys("avgRating", "aR", officerJsonObject)
                            // An empty officer object leaves lat and lng at 0.0.
                            officerLat = getDoubleFromKeys("lat", "la", officerJsonObject)
                            officerLng = getDoubleFromKeys("lng", "ln", officerJsonObject)
                        }

                        val officerPhone = PhoneModel(officerCode, officerNumber)


                        val officer = OfficerModel(
                            officerId,
                            officerFirstName,
                            officerLastName,
                            officerPhone,
                            officerAvatar,
                            OfficerBookingInfo(officerOngoingBooking, officerPendingReview),
                            officerAvgRating,
                            officerLat,
                            officerLng
                        )

                        // security is the largest section. acknowledge, escortReview, activity,
                        // fromLocation, toLocation and alertLocation are nested objects; every
                        // other value is a plain field of security itself.
                        val securitytJsonObject =
                            getJsonObjectFromKeys("security", "se", dataJsonObject)


                        var securityId = ""
                        var acknowledgeIsArrived = false
                        var acknowledgeIsEnded = false
                        var acknowledgeIsArrivedStatus = ""
                        var acknowledgeIsEndedStatus = ""
                        var securityIsEscortApply = false
                        var securityEscortStatus = ""
                        var userReviewComment = ""
                        var userReviewRating = 0.0
                        var secondUserReviewComment = ""
                        var secondUserReviewRating = 0.0
                        var thirdUserReviewComment = ""
                        var thirdUserReviewRating = 0.0
                        var reviewIsOfficerReviewed = false
                        var reviewIsProfessionalReviewed = false
                        var reviewIsUserReviewed = false
                        var activityAcceptTime = ""
                        var activityArriveTime = ""
                        var activityEndTime = ""
                        var activityDenyOrExpireTime = ""
                        var activityCancelTime = ""
                        var activityPickUpTime = ""
                        var activityDuration = 0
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
                        var securityIsAdminForceAssign = false
                        var securityUserType = ""
                        var securityPriority = ""
                        var securityStatus = ""
                        var adminNotes = ""
                        var securityServiceName = ""
                        var securityServiceId = ""
                        var securityThreadMessage = ""
                        var securityAlertType = ""
                        var securityAlertDate = ""
                        var alertLocationType = ""
                        var alertAddressName = ""
                        var alertFullAddress = ""
                        var alertShortAddress = ""
                        var alertLat = 0.0
                        var alertLng = 0.0
                        var securityThreadId = ""
                        var securityTicketId = ""
                        var securityMediaReportMessage = ""
                        // When security is empty, every value below stays at its default, and all
                        // nested models are still created from those defaults.
                        if (securitytJsonObject.length() > 0) {
                            securityId = getStringFromKeys("_id", "", securitytJsonObject)

                            val securityAcknowldgeJsonObject =
                                getJsonObjectFromKeys("acknowledge", "ack", securitytJsonObject)

                            // The two acknowledge flags and their two status strings are read only
                            // from a non-empty acknowledge object.
                            if (securityAcknowldgeJsonObject.length() > 0) {
                                acknowledgeIsArrived =
                                    getBooleanFromKeys("isArrived", "", securityAcknowldgeJsonObject)
                                acknowledgeIsEnded =
                                    getBooleanFromKeys("isEnded", "", securityAcknowldgeJsonObject)
                                acknowledgeIsArrivedStatus =
                                    getStringFromKeys("isArrivedStatus", "", securityAcknowldgeJsonObject)
                                acknowledgeIsEndedStatus =
                                    getStringFromKeys("isEndedStatus", "", securityAcknowldgeJsonObject)
                            }

                            securityIsEscortApply =
                                getBooleanFromKeys("isEscortApply", "iEA", securitytJsonObject)

                            securityEscortStatus =
                                getStringFromKeys("escortStatus", "eS", securitytJsonObject)


                            val securiityReviewJsonObject =
                                getJsonObjectFromKeys("escortReview", "eR", securitytJsonObject)

                            if (securiityReviewJsonObject.length() > 0) {
                                // Each review model is read from its own review object.
                                val userReviewJsonObject =
                                    getJsonObjectFromKeys("userReview", "usR", securiityReviewJsonObject)
                                // The rating and comment are kept only when userReview is
                                // non-empty. The isUserReviewed flag is read separately from
                                // escortReview itself.
                                if (userReviewJsonObject.length() > 0) {
                                    userReviewRating =
                                        getDoubleFromKeys("rating", "rat", userReviewJsonObject)
                                    userReviewComment =
                                        getStringFromKeys("comment", "", userReviewJsonObject)
                                }
                                // The secondUser variables hold the "professionalReview" object
                                // and the thirdUser variables hold "officerReview". The variable
                                // names do not follow the keys.
                                val secondUserReviewJsonObject =
                                    getJsonObjectFromKeys("professionalReview", "", securiityReviewJsonObject)
                                if (secondUserReviewJsonObject.length() > 0) {
                                    secondUserReviewRating =
                                        getDoubleFromKeys("rating", "rat", secondUserReviewJsonObject)
                                    secondUserReviewComment =
                                        getStringFromKeys("comment", "", secondUserReviewJsonObject)
                                }
                                val thirdUserReviewJsonObject =
                                    getJsonObjectFromKeys("officerReview", "", securiityReviewJsonObject)
                                if (thirdUserReviewJsonObject.length() > 0) {
                                    thirdUserReviewRating =
                                        getDoubleFromKeys("rating", "rat", thirdUserReviewJsonObject)
                                    thirdUserReviewComment =
                                        getStringFromKeys("comment", "", thirdUserReviewJsonObject)
                                }
                                // The three reviewed flags come straight from escortReview. They
                                // do not depend on whether the matching review object had any
                                // content.
                                reviewIsUserReviewed =
                                    getBooleanFromKeys("isUserReviewed", "", securiityReviewJsonObject)
                                reviewIsProfessionalReviewed =
                                    getBooleanFromKeys("isProfessionalReviewed", "", securiityReviewJsonObject
                                    )
                                reviewIsOfficerReviewed =
                                    getBooleanFromKeys("isOfficerReviewed", "", securiityReviewJsonObject)
                            }


                            val activiyJsonObject =
                                getJsonObjectFromKeys("activity", "ac", securitytJsonObject)
                            if (activiyJsonObject.length() > 0) {
                                activityAcceptTime = getStringFromKeys("acceptTime", "", activiyJsonObject)
                                activityArriveTime = getStringFromKeys("arriveTime", "", activiyJsonObject)
                                activityEndTime = getStringFromKeys("endTime", "", activiyJsonObject)
                                activityDenyOrExpireTime =
                                    getStringFromKeys("denyOrExpireTime", "", activiyJsonObject)
                                activityCancelTime = getStringFromKeys("cancelTime", "", activiyJsonObject)
                                activityPickUpTime =
                                    getStringFromKeys("pickUpTime", "pUT", activiyJsonObject)
                                // The duration is computed by views.ViewFinder.getTimeElapsed from
                                // the whole activity object. It stays 0 when activity is empty.
                                activityDuration = views.ViewFinder.getTimeElapsed(activiyJsonObject)
                            }

                            // Both route locations use getJSONObject directly. A security object
                            // lacking "fromLocation" or "toLocation" throws, and the reply is
                            // reported as an ERROR.
                            val fromLocationJsonObject =
                                securitytJsonObject.getJSONObject("fromLocation")
                            if (fromLocationJsonObject.length() > 0) {
                                fromAddressName =
                                    getStringFromKeys("addressName", "aN", fromLocationJsonObject)
                                fromFullAddress =
                                    getStringFromKeys("fullAddress", "fA", fromLocationJsonObject)
                                fromShortAddress =
                                    getStringFromKeys("shortAddress", "sA", fromLocationJsonObject)
                                fromLat = getDoubleFromKeys("lat", "la", fromLocationJsonObject)
                                fromLng = getDoubleFromKeys("lng", "ln", fromLocationJsonObject)
                                fromStatus = getStringFromKeys("status", "sts", fromLocationJsonObject)
                                fromType = getStringFromKeys("type", "typ", fromLocationJsonObject)
                            }

                            val toLocationJsonObject =
                                securitytJsonObject.getJSONObject("toLocation")
                            if (toLocationJsonObject.length() > 0) {
                                toAddressName =
                                    getStringFromKeys("addressName", "aN", toLocationJsonObject)
                                toFullAddress =
                                    getStringFromKeys("fullAddress", "fA", toLocationJsonObject)
                                toShortAddress =
                                    getStringFromKeys("shortAddress", "sA", toLocationJsonObject)
                                toLat = getDoubleFromKeys("lat", "la", toLocationJsonObject)
                                toLng = getDoubleFromKeys("lng", "ln", toLocationJsonObject)
                                toStatus = getStringFromKeys("status", "sts", toLocationJsonObject)
                                toType = getStringFromKeys("type", "typ", toLocationJsonObject)
                            }

                            securityIsAdminForceAssign =
                                getBooleanFromKeys("isAdminForceAssign", "iAFA", securitytJsonObject)

                            getStringFromKeys("rideAction", "rA", securitytJsonObject)

                            securityUserType =
                                getStringFromKeys("userType", "uT", securitytJsonObject)

                            securityPriority = getStringFromKeys("priority", "", securitytJsonObject)
                            securityStatus = getStringFromKeys("status", "sts", securitytJsonObject)
                            adminNotes = getStringFromKeys("adminNotes", "", securitytJsonObject)

                            securityServiceName =
                                getStringFromKeys("securityServiceName", "sSN", securitytJsonObject)

                            securityServiceId =
                                getStringFromKeys("securityServiceId", "sSI", securitytJsonObject)

                            securityThreadMessage =
                                getStringFromKeys("threadMessage", "tM", securitytJsonObject)
                            securityAlertType =
                                getStringFromKeys("alertType", "aT", securitytJsonObject)
                            securityAlertDate =
                                getStringFromKeys("alertDate", "aD", securitytJsonObject)

                            // alertLocation fields are filled only from a non-empty object;
                            // otherwise the alert model carries empty strings and 0.0 coordinates.
                            val alertLocationJsonObject =
                                getJsonObjectFromKeys("alertLocation", "aL", securitytJsonObject)
                            if (alertLocationJsonObject.length() > 0) {
                                alertLocationType =
                                    getStringFromKeys("type", "typ", alertLocationJsonObject)
                                alertAddressName =
                                    getStringFromKeys("addressName", "aN", alertLocationJsonObject)
                                alertFullAddress =
                                    getStringFromKeys("fullAddress", "fA", alertLocationJsonObject)
                                alertShortAddress =
                                    getStringFromKeys("shortAddress", "sA", alertLocationJsonObject)
                                alertLat = getDoubleFromKeys("lat", "la", alertLocationJsonObject)
                                alertLng = getDoubleFromKeys("lng", "ln", alertLocationJsonObject)
                            }

                            securityThreadId =
                                getStringFromKeys("securityThreadId", "sTI", securitytJsonObject)
                            securityTicketId =
                                getStringFromKeys("ticketId", "", securitytJsonObject)
                            securityMediaReportMessage =
                                getStringFromKeys("mediaReportMessage", "", securitytJsonObject
                                )
                        }

                        // The nested models are assembled only after every section has been read,
                        // each from either parsed values or defaults.
                        val acknowledgeModel = OfficerOrderAcknowledge(
                            acknowledgeIsArrived,
                            acknowledgeIsArrivedStatus,
                            acknowledgeIsEnded,
                            acknowledgeIsEndedStatus
                        )

                        // For both the flags and the review models, the argument order is officer,
                        // professional, user. The officerReview values (thirdUser) therefore go
                        // first and userReview goes last.
                        val escortReviewModel = OfficerOrderEscortReview(
                            reviewIsOfficerReviewed,
                            reviewIsProfessionalReviewed,
                            reviewIsUserReviewed,
                            OfficerOrderReviewModel(thirdUserReviewComment, thirdUserReviewRating),
                            OfficerOrderReviewModel(secondUserReviewComment, secondUserReviewRating),
                            OfficerOrderReviewModel(userReviewComment, userReviewRating)
                        )

                        val activityModel = OfficerOrderActivity(
                            activityAcceptTime,
                            activityArriveTime,
                            activityEndTime,
                            activityDenyOrExpireTime,
                            activityCancelTime,
                            activityPickUpTime,
                            activityDuration
                        )

                        // startTimeModel and endTimeModel carry the fromLocation and toLocation
                        // fields respectively.
                        val startTimeModel = OfficerOrderLocation(
                            fromAddressName,
                            fromFullAddress,
                            fromShortAddress,
                            fromLat,
                            fromLng,
                            fromStatus,
                            fromType
                        )
                        val endTimeModel =
                            OfficerOrderLocation(
                                toAddressName,
                                toFullAddress,
                                toShortAddress,
                                toLat,
                                toLng,
                                toStatus,
                                toType
                            )
                        // The argument order differs from the read order: address name, full
                        // address, lat, lng, then short address and type last.
                        val alertLocationModel = OfficerOrderAlertLocation(
                            alertAddressName,
                            alertFullAddress,
                            alertLat,
                            alertLng,
                            alertShortAddress,
                            alertLocationType
                        )

                        val securityModel =
                            SocketSecurityModel(
                                securityId,
                                acknowledgeModel,
                                securityIsEscortApply,
                                securityEscortStatus,
                                escortReviewModel,
                                activityModel,
                                startTimeModel,
                                endTimeModel,
                                securityIsAdminForceAssign,
                                securityUserType,
                                securityPriority,
                                securityStatus,
                                adminNotes,
                                securityServiceName,
                                securityServiceId,
                                securityThreadMessage,
                                securityAlertType,
                                securityAlertDate,
                                alertLocationModel,
                                securityThreadId,
                                securityTicketId,
                                securityMediaReportMessage
                            )


                        // The top-level model pairs the reply's "_id" with the user, officer and
                        // security models built above.
                        val dataModel = ResponseOfficerAcceptResponseModel(
                            id,
                            user,
                            officer,
                            securityModel
                        )



                        // postValue may be called from any thread and delivers on the main thread.
                        // If several posts happen before delivery, observers see only the latest
                        // one.
                        officerRepository.resultLiveData.postValue(
                            Resource(ResourceStatus.SUCCESS, dataModel, null)
                        )
                    }


                } else {
                    // A reply whose code is any string other than "200" is reported with the
                    // server's own "message" text.
                    officerRepository.resultLiveData.postValue(
                        Resource(ResourceStatus.ERROR, null, message)
                    )
                }
            } catch (error2: Exception) {
                // Any exception inside the try is reported with its toString text, which includes
                // the exception class and message. This covers JSON errors and the primary cast.
                officerRepository.resultLiveData.postValue(
                    Resource(
                        ResourceStatus.ERROR,
                        null,
                        error2.toString()
                    )
                )
            }

        } else {
            // For non-2xx replies, the text comes from the repository's
            // errorMessageGet.parseErrorResponse, and the body is not parsed here.
            val message: String =
                officerRepository.errorMessageGet.parseErrorResponse(response, true)
            officerRepository.resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, message))
        }
    }





    /**
     * This is a computed property, recalculated on every read. It measures rideAcceptanceRate
     * against config.rideAcceptanceRate, capped at 100. For example, 30 against 40 gives 30 / 40 *
     * 100 = 75, and 50 against 40 gives 100. A rate of 0 against a target of 0 gives NaN, which
     * toInt turns into 0.
     */
    val acceptanceRateStat: Pair<Int, String>
        get() {
            val data = secondary as IncentiveResponseModel
            val uniqueId = data.rideAcceptanceRate
            val configresponse = data.config.rideAcceptanceRate
            // Only a strictly greater value short-circuits to 100. An equal value reaches the
            // division and also yields exactly 100.
            val value = if (uniqueId > configresponse) {
                100f
            } else {
                (uniqueId.toFloat() / configresponse * 100)
            }
            val context = this.primary as Context
            // The text depends on the raw count, not the percentage. Zero gives resource
            // 2131952378. A count below the target gives 2131952760 formatted with the remainder
            // (target 40, rate 30 gives "10"). A count at or above the target gives 2131951692.
            val str = if (uniqueId != 0) {

                if (uniqueId < configresponse) {

                    val reason = context.getString(2131952760)

                    String.format(reason, (configresponse - uniqueId).toString())
                } else {
                    context.resources.getString(2131951692)
                }
            } else {
                context.resources.getString(2131952378)
            }
            // toInt truncates toward zero, so 66.67 becomes 66.
            return Pair(value.toInt(), str)
        }

    /**
     * Retrofit calls this for network or processing failures rather than HTTP error codes. The
     * Throwable is dropped, and a fixed "Server Error" ERROR is posted.
     */
    override fun onFailure(call: Call<ResponseBody>, error: Throwable) {
        (secondary as OfficerRepository).resultLiveData.postValue(
            Resource(ResourceStatus.ERROR, null, "Server Error")
        )
    }


    /**
     * Averages the three stat percentages with integer division. For example, 75, 100 and 50 sum
     * to 225 and give 75, while 100, 100 and 99 give 299 / 3 = 99. When each part is between 0 and
     * 100, the result is 100 only if all three are 100.
     */
    fun getOverallRatingStat(): Pair<Int, String> {

        // Each stat also resolves its own string, which this method discards; only the first
        // components are used.
        val rideCountStat = getRideCountStat().first
        val acceptanceRateStat: Pair<Int, String> = acceptanceRateStat

        val totalRidePercentage =
            rideCountStat + acceptanceRateStat.first + getOnlineTimeStat().first

        val totalPercentage =
            totalRidePercentage / 3

        val context = primary as Context
        // Exactly 0 and exactly 100 each have their own resource. Every value in between shares
        // 2131952757.
        val str = when (totalPercentage) {
            0 -> context.resources.getString(2131952356)

            100 -> context.resources.getString(2131951689)

            else -> context.resources.getString(2131952757)
        }
        return Pair(totalPercentage, str)
    }

    /**
     * Uses the same scheme as acceptanceRateStat, applied to totalNoOfRides and
     * config.totalNoOfRides. For example, 12 rides against a target of 20 gives 60.
     */
    fun getRideCountStat(): Pair<Int, String> {
        val data = secondary as IncentiveResponseModel
        val uniqueId = data.totalNoOfRides
        val configresponse = data.config.totalNoOfRides
        val value = if (uniqueId > configresponse) {
            100f
        } else {
            (uniqueId.toFloat() / configresponse * 100)
        }
        val context = primary as Context
        val str = if (uniqueId != 0) {

            if (uniqueId < configresponse) {

                // general_rides_yet is formatted with the number of rides still missing. For
                // example, a target of 20 with 12 done gives "8".
                val reason = context.getString(R.string.general_rides_yet)
                String.format(reason, (configresponse - uniqueId).toString())
            } else {
                context.resources.getString(2131951691)
            }
        } else {
            context.resources.getString(2131952377)
        }
        return Pair(value.toInt(), str)
    }

    /**
     * Compares onlineMinutes with a target in minutes. For example, onlineTime 3 gives a target of
     * 180, and 90 minutes online gives 50.
     */
    fun getOnlineTimeStat(): Pair<Int, String> {
        val data = secondary as IncentiveResponseModel
        val uniqueId = data.onlineMinutes.toLong()
        // Multiplying by 60 puts config.onlineTime on the same minute scale as onlineMinutes
        // before both are widened to Long.
        val configresponse = (data.config.onlineTime * 60).toLong()
        val value = if (uniqueId > configresponse) {
            100f
        } else {
            (uniqueId.toFloat() / configresponse * 100)
        }
        val context = primary as Context
        // Below the target, general_hours_yet is used without any argument. The ride and
        // acceptance stats, by contrast, show the remainder.
        val str = if (uniqueId != 0L) {

            if (uniqueId < configresponse) {
                context.resources.getString(R.string.general_hours_yet)
            } else {
                context.resources.getString(2131951690)
            }
        } else {
            // With zero online minutes, the text uses the first component of
            // DateUtils.toMinutesSeconds for the target. That component is cast to Number,
            // truncated to Int and formatted into general_no_rides.
            val time = DateUtils.toMinutesSeconds(configresponse)
            String.format(
                context.getString(R.string.general_no_rides),
                (time.first as Number).toInt().toString()
            )
        }
        return Pair(value.toInt(), str)
    }







    /**
     * The when has only an else branch, so kind never changes the result and Any's default
     * representation is returned.
     */
    override fun toString(): String {
        return when (kind) {
            else -> {
                super.toString()
            }
        }
    }


}
