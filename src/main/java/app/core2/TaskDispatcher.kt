package app.core2

import app.date.DateUtils2
import app.chart.ResourceStatus
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.util.Log
import android.view.WindowInsetsAnimation
import androidx.lifecycle.MutableLiveData
import androidx.work.impl.WorkDatabase_Impl
import app.chart.ObjectHolder
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer as ResultCallback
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
import com.stripe.android.networking.PaymentAnalyticsEvent
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import okhttp3.ResponseBody
import org.json.JSONObject

/**
 * One class serves many unrelated roles: kind picks the role, and primary and secondary hold that
 * role's state, so every method casts them to the types its matching constructor stored.
 */
class TaskDispatcher : ImageCodecCallback, StackTraceTrimmer, SelectionFragment, WebSocketSink,
    HttpCallback {

    companion object {

        /**
         * Takes an exclusive lock on a file in the app's files directory so that only one process
         * at a time runs the guarded work. Returns null instead of throwing when the lock can't be
         * had, so callers must treat null as "proceed without the lock".
         */
        @JvmStatic
        fun acquireFileLock(context: Context): TaskDispatcher? {
            var fileChannel: FileChannel? = null
            var fileLock: FileLock? = null
            try {
                val randomAccessFile =
                    RandomAccessFile(File(context.filesDir, "generatefid.lock"), "rw")
                fileChannel = randomAccessFile.channel
                // FileChannel.lock() blocks until no other process holds the lock. Within one JVM,
                // a second lock on an overlapping region throws OverlappingFileLockException,
                // which is caught below.
                fileLock = fileChannel.lock()
                // Kind 11 stores the channel as primary and the lock as secondary. releaseLock()
                // relies on this order, releasing the lock before closing the channel.
                return TaskDispatcher(11, fileChannel, fileLock)
            } catch (error: IOException) {
                Log.e(
                    "CrossProcessLock",
                    "encountered error while creating and acquiring the lock, ignoring",
                    error
                )
            } catch (error: Error) {
                Log.e(
                    "CrossProcessLock",
                    "encountered error while creating and acquiring the lock, ignoring",
                    error
                )
            } catch (error: OverlappingFileLockException) {
                Log.e(
                    "CrossProcessLock",
                    "encountered error while creating and acquiring the lock, ignoring",
                    error
                )
            }

            // This is reached only after a failure. Whatever was acquired before the exception is
            // released here, so a half-made lock never outlives this call.
            try {
                // fileLock is still null if lock() itself threw, so the safe call skips the
                // release.
                fileLock?.release()
            } catch (ignored: IOException) {
            }

            try {
                // The channel is closed even when locking failed. Otherwise the file descriptor
                // opened by RandomAccessFile would stay open.
                fileChannel?.close()
            } catch (ignored: IOException) {
            }

            return null
        }
    }

    /**
     * Role selector set once at construction. toString(), onSuccess() and onError() branch on it,
     * and the other methods assume the kind their constructor set.
     */
    val kind: Int

    var primary: Any?

    var secondary: Any?

    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }


    /**
     * Kind 13 keeps the context as primary and the incentive data as secondary. The stat getters
     * read both in this order.
     */
    constructor(context: Context, incentiveResponseModel: IncentiveResponseModel) : this(
        13,
        context,
        incentiveResponseModel
    )

    /**
     * Kind 14 stores the application context rather than the given one, so this object does not
     * keep an Activity alive.
     */
    constructor(context: Context, analyticsRequestExecutor: Analytics2) : this(14,
        analyticsRequestExecutor,
        context.applicationContext)

    /**
     * Kind 3: primary is the delegate trimmers, and secondary is the collapser used when the
     * delegates cannot bring a trace under the limit.
     */
    constructor(stackTraceTrimmers: Array<StackTraceTrimmer>) : this(3,
        stackTraceTrimmers,
        CallStackCollapser(12))

    /**
     * Kind 0 holds the work database as primary for getTagsForWorkSpec().
     */
    constructor(workDatabase: WorkDatabase_Impl) : this(0,
        workDatabase,
        ContactListDao(workDatabase, 16)) {
        LiveMeterDao(workDatabase, 8)
    }

    constructor(keyPairHolder: KeyPairHolder, errorReporter: ErrorReporter) : this(15,
        keyPairHolder,
        EcdhKeyAgreement(errorReporter))

    constructor(context: Context) : this(17, context, null)

    /**
     * The live data is seeded with postValue, so observers see the initial alert only once the
     * main thread runs the post, not at construction.
     */
    constructor(appUtilsHolder: AppGlobals) : this(16,
        appUtilsHolder,
        MutableLiveData<Any?>().apply {
            postValue(ErrorMessages.AppAlert(5, null))
        })

    /**
     * Kind 10: primary extracts a key from each slot, and secondary counts slots per key in
     * filterOverusedSlots(). isEquivalent() also relies on the extractor being primary.
     */
    constructor(factory: ValueExtractor) : this(10, factory, LinkedHashMap<Any?, Int>())

    /**
     * Kind 4 keeps lower and upper bounds in that order; toString() prints them as lower then
     * upper.
     */
    constructor(bounds: WindowInsetsAnimation.Bounds) : this(4,
        Bounds.of(bounds.lowerBound),
        Bounds.of(bounds.upperBound))

    /**
     * This constructor builds the state for kinds with no outside inputs. Kind 5 is the node set,
     * kind 7 is the bucket registry, and any other kind gets a plain lock object plus a map, as
     * used by snapshotValues() and addCameras().
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            5 -> {
                // The map is lazy with no thread-safety mode, so it must only be first touched
                // from one thread.
                primary = lazy(LazyThreadSafetyMode.NONE) { LinkedHashMap<Node, Int>() }
                secondary = HashSetWrapper(SetWrapperFactory(1))
            }
            7 -> {
                primary = ArrayList<Any?>()
                secondary = HashMap<Any?, Any?>()
            }
            else -> {
                // A fresh private object used only as a monitor, so no outside code can take this
                // lock by accident.
                primary = Any()
                secondary = LinkedHashMap<Any?, Any?>()
                HashSet<Any?>()
            }
        }
    }

    /**
     * Two values are equivalent when the primary extractor maps them to equal keys, compared with
     * ==, which calls equals() and accepts nulls.
     */
    override fun isEquivalent(first: Any?, second: Any?): Boolean {
        val extractor = primary as ValueExtractor
        return extractor.extractKey(first) == extractor.extractKey(second)
    }

    /**
     * Traces of 1024 frames or fewer are returned unchanged. Longer traces go to the delegates
     * first, and only if still too long to the collapser.
     */
    override fun trimStackTrace(stackTrace: Array<StackTraceElement>): Array<StackTraceElement> {

        // Avoid trimming the stacktrace if we already reached the limit.
        if (stackTrace.size <= 1024) {
            return stackTrace
        }

        val delegateTrimmers = primary as Array<StackTraceTrimmer>

        var trimmedStacktrace = stackTrace

        // Iterate over the delegated trimmers and let them try to trim the stacktrace.
        for (i in 0 until 1) {
            val trimmer = delegateTrimmers[i]
            // The size is checked before each delegate, so later delegates are skipped once a
            // trace fits.
            if (trimmedStacktrace.size <= 1024) {
                break
            }
            trimmedStacktrace = trimmer.trimStackTrace(stackTrace)
        }

        // Collapse if it's still bigger than the configured max stacktrace size.
        if (trimmedStacktrace.size > 1024) {
            // The final fallback. The collapser from the kind 3 constructor shortens whatever is
            // still over 1024 frames.
            return (secondary as CallStackCollapser).trimStackTrace(trimmedStacktrace)
        }

        return trimmedStacktrace
    }

    /**
     * Sends a POST request to the given URL.
     */
    override fun sendPost(post: Any?) {
        val url = post as String
        val httpControllerImpl = primary as HttpControllerImpl
        val requestOptions = RequestConfig()
        requestOptions.method = "POST"
        requestOptions.url = url
        requestOptions.config = httpControllerImpl.defaultConfig
        val request = httpControllerImpl.buildRequest(requestOptions)

        request.on("success", FragmentEventListener(secondary as androidx.fragment.app.e_2, 2))
        request.on("error", ControllerEventListener(httpControllerImpl, 2))

        // Handlers are attached before send(), so a response that arrives at once still finds
        // them.
        request.send()
    }

    /**
     * Removes, in iteration order, every slot past the seventh that shares a key. For example, ten
     * slots with one key leave the first seven.
     */
    override fun filterOverusedSlots(slotIds: ListHolder) {
        val slotMap = secondary as LinkedHashMap<Any?, Int>
        // The counts are cleared on each call, so limits apply per call and never build up across
        // calls.
        slotMap.clear()

        val iterator = slotIds.items.iterator()
        while (iterator.hasNext()) {
            val key = (primary as ValueExtractor).extractKey(iterator.next())
            val count = slotMap[key] ?: 0

            // Keep at most seven slots for each key.
            if (count == 7) {
                // iterator.remove() is used here because removing from items directly while
                // looping over it would break the iteration.
                iterator.remove()
            } else {
                slotMap[key] = count + 1
            }
        }
    }

    /**
     * Parses the status-change reply into one accept model and posts it to the repository's live
     * data. Every outcome, success or failure, ends in exactly one post to resultLiveData, with
     * one exception: a code-200 reply whose data object is empty posts nothing.
     */
    override fun onResponse(
        call: ApiCall,
        response: ApiResponse
    ) {
        val officerRepository = secondary as OfficerRepository

        // An HTTP success can still carry an application-level error. That is told apart below by
        // the "code" string in the body.
        if (response.rawResponse.isSuccessful) {
            try {
                val responseObj = (response.body as ResponseBody?)?.string()
                // A null body string makes the JSONObject constructor throw. The outer catch turns
                // that into an ERROR resource carrying the exception text.
                val object1 = JSONObject(responseObj)
                val code = object1.getString("code")
                val message = object1.getString("message")

                // Only handle the response if request is correct
                if (code == "200") {
                    val escortdata = primary as ResponseOfficerStatusChangeRequestModel

                    // Ending an escort starts background work on the repository's executor before
                    // parsing. That work runs even if the parsing below later fails.
                    if (escortdata.getEscortStatus() == "ENDED") {
                        officerRepository.executors.background.execute(
                            OfficerTaskRunnable(officerRepository, 1)
                        )
                    }


                    val dataJsonObject = object1.getJSONObject("data")


                    // An empty data object posts nothing, so observers stay on their previous
                    // value.
                    if (dataJsonObject.length() > 0) {
                        val id = Analytics.readString("_id", dataJsonObject)


                        val userJsonObject = AppUtilsKt.readObject(
                            "user", "us", dataJsonObject,
                        )


                        // Every field defaults to an empty string, false or 0.0, so a missing
                        // section still yields a complete model and never a null.
                        var userId = ""
                        var isOfficerAssigned = false
                        var isEscortClosed = false
                        var ongoingBooking = ""
                        var pendingReview = ""
                        var type = ""
                        var firstName = ""
                        var lastName = ""
                        var code = ""
                        var number = ""
                        var avatar = ""
                        var avgRating = 0.0
                        if (userJsonObject.length() > 0) {
                            userId = Analytics.readString("_id", userJsonObject)
                            // Handle escort info

                            val esortInfoJsonObject = userJsonObject.getJSONObject("escortInfo")

                            if (esortInfoJsonObject.length() > 0) {
                                ongoingBooking =
                                    AppUtilsKt.readString("ongoingBooking", "onB", esortInfoJsonObject)
                                pendingReview =
                                    AppUtilsKt.readString("pendingReview", "pRw", esortInfoJsonObject)
                                type = AppUtilsKt.readString("type", "typ", esortInfoJsonObject)
                                isOfficerAssigned =
                                    Analytics.readBoolean("isOfficerAssigned", esortInfoJsonObject)
                                isEscortClosed =
                                    Analytics.readBoolean("isEscortClosed", esortInfoJsonObject)
                            }

                            firstName = AppUtilsKt.readString("firstName", "fN", userJsonObject)
                            lastName = Analytics.readString("lastName", userJsonObject)

                            val phoneJsonObject =
                                AppUtilsKt.readObject("phone", "ph", userJsonObject)

                            if (phoneJsonObject.length() > 0) {
                                code = AppUtilsKt.readString("code", "cod", phoneJsonObject)
                                number = AppUtilsKt.readString("number", "no", phoneJsonObject)
                            }
                            avatar = AppUtilsKt.readString("avatar", "av", userJsonObject)
                            avgRating = AppUtilsKt.readDouble("avgRating", "aR", userJsonObject)


                        }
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

                        val officerJsonObject =
                            AppUtilsKt.readObject("officer", "of", dataJsonObject)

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

                            officerId = Analytics.readString("_id", officerJsonObject)
                            officerFirstName = AppUtilsKt.readString("firstName", "fN", officerJsonObject)
                            officerLastName = Analytics.readString("lastName", officerJsonObject)

                            val officerPhoneJsonObject =
                                AppUtilsKt.readObject("phone", "ph", officerJsonObject)

                            if (officerPhoneJsonObject.length() > 0) {
                                officerCode = AppUtilsKt.readString("code", "cod", officerPhoneJsonObject)
                                officerNumber = AppUtilsKt.readString("number", "no", officerPhoneJsonObject)
                            }
                            officerAvatar = AppUtilsKt.readString("avatar", "av", officerJsonObject)

                            val bookingInfoJsonObject =
                                AppUtilsKt.readObject("bookingInfo", "bIn", officerJsonObject)

                            if (bookingInfoJsonObject.length() > 0) {
                                officerOngoingBooking =
                                    AppUtilsKt.readString("ongoingBooking", "onB", bookingInfoJsonObject)
                                officerPendingReview =
                                    AppUtilsKt.readString("pendingReview", "pRw", bookingInfoJsonObject)
                            }
                            officerAvgRating = AppUtilsKt.readDouble("avgRating", "aR", officerJsonObject)
                            officerLat = AppUtilsKt.readDouble("lat", "la", officerJsonObject)
                            officerLng = AppUtilsKt.readDouble("lng", "ln", officerJsonObject)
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

                        val securitytJsonObject =
                            AppUtilsKt.readObject("security", "se", dataJsonObject)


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
                        if (securitytJsonObject.length() > 0) {
                            securityId = Analytics.readString("_id", securitytJsonObject)

                            val securityAcknowldgeJsonObject =
                                AppUtilsKt.readObject("acknowledge", "ack", securitytJsonObject)

                            if (securityAcknowldgeJsonObject.length() > 0) {
                                acknowledgeIsArrived =
                                    Analytics.readBoolean("isArrived", securityAcknowldgeJsonObject)
                                acknowledgeIsEnded =
                                    Analytics.readBoolean("isEnded", securityAcknowldgeJsonObject)
                                acknowledgeIsArrivedStatus =
                                    Analytics.readString("isArrivedStatus", securityAcknowldgeJsonObject)
                                acknowledgeIsEndedStatus =
                                    Analytics.readString("isEndedStatus", securityAcknowldgeJsonObject)
                            }

                            securityIsEscortApply =
                                AppUtilsKt.readBoolean("isEscortApply", "iEA", securitytJsonObject)

                            securityEscortStatus =
                                AppUtilsKt.readString("escortStatus", "eS", securitytJsonObject)


                            val securiityReviewJsonObject =
                                AppUtilsKt.readObject("escortReview", "eR", securitytJsonObject)

                            if (securiityReviewJsonObject.length() > 0) {
                                // All three review models are read from "userReview".
                                val userReviewJsonObject =
                                    AppUtilsKt.readObject("userReview", "usR", securiityReviewJsonObject)
                                if (userReviewJsonObject.length() > 0) {
                                    userReviewRating =
                                        AppUtilsKt.readDouble("rating", "rat", userReviewJsonObject)
                                    userReviewComment =
                                        Analytics.readString("comment", userReviewJsonObject)
                                }
                                val secondUserReviewJsonObject =
                                    AppUtilsKt.readObject("userReview", "usR", securiityReviewJsonObject)
                                if (secondUserReviewJsonObject.length() > 0) {
                                    secondUserReviewRating =
                                        AppUtilsKt.readDouble("rating", "rat", secondUserReviewJsonObject)
                                    secondUserReviewComment =
                                        Analytics.readString("comment", secondUserReviewJsonObject)
                                }
                                val thirdUserReviewJsonObject =
                                    AppUtilsKt.readObject("userReview", "usR", securiityReviewJsonObject)
                                if (thirdUserReviewJsonObject.length() > 0) {
                                    thirdUserReviewRating =
                                        AppUtilsKt.readDouble("rating", "rat", thirdUserReviewJsonObject)
                                    thirdUserReviewComment =
                                        Analytics.readString("comment", thirdUserReviewJsonObject)
                                }
                                reviewIsUserReviewed =
                                    Analytics.readBoolean("isUserReviewed", securiityReviewJsonObject)
                                reviewIsProfessionalReviewed =
                                    Analytics.readBoolean(
                                        "isProfessionalReviewed",
                                        securiityReviewJsonObject
                                    )
                                reviewIsOfficerReviewed =
                                    Analytics.readBoolean("isOfficerReviewed", securiityReviewJsonObject)
                            }


                            val activiyJsonObject =
                                AppUtilsKt.readObject("activity", "ac", securitytJsonObject)
                            if (activiyJsonObject.length() > 0) {
                                activityAcceptTime = Analytics.readString("acceptTime", activiyJsonObject)
                                activityArriveTime = Analytics.readString("arriveTime", activiyJsonObject)
                                activityEndTime = Analytics.readString("endTime", activiyJsonObject)
                                activityDenyOrExpireTime =
                                    Analytics.readString("denyOrExpireTime", activiyJsonObject)
                                activityCancelTime = Analytics.readString("cancelTime", activiyJsonObject)
                                activityPickUpTime =
                                    AppUtilsKt.readString("pickUpTime", "pUT", activiyJsonObject)
                                activityDuration = Analytics.readActivityCount(activiyJsonObject)
                            }

                            // Both location objects are required. A missing "fromLocation" or
                            // "toLocation" throws and turns the reply into an error post.
                            val fromLocationJsonObject =
                                securitytJsonObject.getJSONObject("fromLocation")
                            if (fromLocationJsonObject.length() > 0) {
                                fromAddressName =
                                    AppUtilsKt.readString("addressName", "aN", fromLocationJsonObject)
                                fromFullAddress =
                                    AppUtilsKt.readString("fullAddress", "fA", fromLocationJsonObject)
                                fromShortAddress =
                                    AppUtilsKt.readString("shortAddress", "sA", fromLocationJsonObject)
                                fromLat = AppUtilsKt.readDouble("lat", "la", fromLocationJsonObject)
                                fromLng = AppUtilsKt.readDouble("lng", "ln", fromLocationJsonObject)
                                fromStatus = AppUtilsKt.readString("status", "sts", fromLocationJsonObject)
                                fromType = AppUtilsKt.readString("type", "typ", fromLocationJsonObject)
                            }

                            val toLocationJsonObject =
                                securitytJsonObject.getJSONObject("toLocation")
                            if (toLocationJsonObject.length() > 0) {
                                toAddressName =
                                    AppUtilsKt.readString("addressName", "aN", toLocationJsonObject)
                                toFullAddress =
                                    AppUtilsKt.readString("fullAddress", "fA", toLocationJsonObject)
                                toShortAddress =
                                    AppUtilsKt.readString("shortAddress", "sA", toLocationJsonObject)
                                toLat = AppUtilsKt.readDouble("lat", "la", toLocationJsonObject)
                                toLng = AppUtilsKt.readDouble("lng", "ln", toLocationJsonObject)
                                toStatus = AppUtilsKt.readString("status", "sts", toLocationJsonObject)
                                toType = AppUtilsKt.readString("type", "typ", toLocationJsonObject)
                            }

                            securityIsAdminForceAssign =
                                AppUtilsKt.readBoolean("isAdminForceAssign", "iAFA", securitytJsonObject)

                            // The ride action is read but not stored in any model.
                            AppUtilsKt.readString("rideAction", "rA", securitytJsonObject)

                            securityUserType =
                                AppUtilsKt.readString("userType", "uT", securitytJsonObject)

                            securityPriority = Analytics.readString("priority", securitytJsonObject)
                            securityStatus = AppUtilsKt.readString("status", "sts", securitytJsonObject)
                            adminNotes = Analytics.readString("adminNotes", securitytJsonObject)

                            securityServiceName =
                                AppUtilsKt.readString("securityServiceName", "sSN", securitytJsonObject)

                            securityServiceId =
                                AppUtilsKt.readString("securityServiceId", "sSI", securitytJsonObject)

                            securityThreadMessage =
                                AppUtilsKt.readString("threadMessage", "tM", securitytJsonObject)
                            securityAlertType =
                                AppUtilsKt.readString("alertType", "aT", securitytJsonObject)
                            securityAlertDate =
                                AppUtilsKt.readString("alertDate", "aD", securitytJsonObject)

                            val alertLocationJsonObject =
                                AppUtilsKt.readObject("alertLocation", "aL", securitytJsonObject)
                            if (alertLocationJsonObject.length() > 0) {
                                alertLocationType =
                                    AppUtilsKt.readString("type", "typ", alertLocationJsonObject)
                                alertAddressName =
                                    AppUtilsKt.readString("addressName", "aN", alertLocationJsonObject)
                                alertFullAddress =
                                    AppUtilsKt.readString("fullAddress", "fA", alertLocationJsonObject)
                                alertShortAddress =
                                    AppUtilsKt.readString("shortAddress", "sA", alertLocationJsonObject)
                                alertLat = AppUtilsKt.readDouble("lat", "la", alertLocationJsonObject)
                                alertLng = AppUtilsKt.readDouble("lng", "ln", alertLocationJsonObject)
                            }

                            securityThreadId =
                                AppUtilsKt.readString("securityThreadId", "sTI", securitytJsonObject)
                            securityTicketId =
                                Analytics.readString("ticketId", securitytJsonObject)
                            securityMediaReportMessage =
                                Analytics.readString(
                                    "mediaReportMessage",
                                    securitytJsonObject
                                )
                        }

                        val acknowledgeModel = OfficerOrderAcknowledge(
                            acknowledgeIsArrived,
                            acknowledgeIsArrivedStatus,
                            acknowledgeIsEnded,
                            acknowledgeIsEndedStatus
                        )

                        // The three review models go to the constructor in third, second, first
                        // order, matching its parameter order.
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
                        // The alert location takes its fields in a different order from
                        // OfficerOrderLocation: lat and lng come before the short address and
                        // type.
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


                        val dataModel = ResponseOfficerAcceptResponseModel(
                            id,
                            user,
                            officer,
                            securityModel
                        )



                        officerRepository.resultLiveData.postValue(
                            Resource(ResourceStatus.SUCCESS, dataModel, null)
                        )
                    }


                } else {
                    officerRepository.resultLiveData.postValue(
                        Resource(ResourceStatus.ERROR, null, message)
                    )
                }
            } catch (error2: Exception) {
                officerRepository.resultLiveData.postValue(
                    Resource(
                        ResourceStatus.ERROR,
                        null,
                        error2.toString()
                    )
                )
            }

        } else {
            // For HTTP failures, the repository's parser builds the message from the response.
            val message: String =
                officerRepository.errorParser.parse(response, true)
            officerRepository.resultLiveData.postValue(Resource(ResourceStatus.ERROR, null, message))
        }
    }


    /**
     * Only attached nodes may enter or leave the set. check() throws IllegalStateException
     * otherwise.
     */
    fun addNode(node: Node) {
        check(node.isAttached())
        (secondary as HashSetWrapper<Node>).add(node)
    }

    /**
     * Builds the network service. If a publishable key is available, the card source is wired with
     * it; otherwise a fallback source is used. Either way an analytics event records whether the
     * key was found.
     */
    fun buildPaymentConfig(): NetworkService {
        val applicationContext = secondary as Context
        val dispatcher = Dispatcher(applicationContext)
        val multiUseNode = MultiUseNode(dispatcher)
        val result: Result<String> = runCatching {
            // The cached configuration is preferred. If it is absent, it is rebuilt from shared
            // preferences and cached, so later calls skip the preferences read.
            var configHolder: PaymentConfigHolder? = PaymentConfigHolder.instance
            if (configHolder == null) {
                val prefs: SharedPreferences = PrefsHolder(applicationContext).prefs
                val string1 = prefs.getString("key_publishable_key", null)
                // A missing publishable key means no configuration. The account id is optional and
                // may stay null.
                configHolder = if (string1 != null) {
                    val string2 = prefs.getString("key_account_id", null)
                    PaymentConfigHolder(
                        string1,
                        string2
                    )
                } else {
                    null
                }
                if (configHolder == null) {
                    // This throw is caught by runCatching, so an uninitialised configuration
                    // becomes the failure branch below and does not crash the call.
                    throw IllegalStateException("PaymentConfiguration was not initialized. Call PaymentConfiguration.init().")
                }
                PaymentConfigHolder.instance = configHolder
            }
            configHolder.publishableKey
        }
        result.onSuccess { key ->
            logAnalyticsEvent(
                PaymentAnalyticsEvent.CardMetadataPublishableKeyAvailable,
                key
            )
        }
        result.onFailure {
            logAnalyticsEvent(
                PaymentAnalyticsEvent.CardMetadataPublishableKeyUnavailable,
                "pk_undefined"
            )
        }
        val source: CardAccountRangeSource = result.fold(
            onSuccess = { firstPublishableKey ->
                val configure =
                    StatusConfigHandler(firstPublishableKey, 6)
                val paymentConfiguration = CoroutineTarget(
                    applicationContext,
                    configure,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    32764
                )
                val stripeApiRepository =
                    RequestOptions(firstPublishableKey, null, 6)
                val eventReporter = Dispatcher(applicationContext)
                val errorReporter = Analytics2()
                val navigationController =
                    NavigationController(
                        applicationContext,
                        ImageCodecRegistry,
                        firstPublishableKey
                    )
                val componentContainer = ComponentContainer()
                componentContainer.target = paymentConfiguration
                componentContainer.requestOptions = stripeApiRepository
                componentContainer.dispatcher = eventReporter
                componentContainer.analyticsExecutor = errorReporter
                componentContainer.requestFactory = navigationController
                componentContainer.loadingState = Utils2.just(false)
                componentContainer
            },
            onFailure = {
                androidx.compose.ui.platform.c0_2(21)
            }
        )
        val errorReporter = ObjectHolder(14)
        return NetworkService(multiUseNode, source, errorReporter, dispatcher)
    }

    /**
     * Sends one analytics request tagged with the given key through the primary executor (kind
     * 14).
     */
    fun logAnalyticsEvent(event: PaymentAnalyticsEvent, publishableKey: String) {
        val applicationContext = secondary as Context
        val request = NavigationController.createRequest(
            NavigationController(applicationContext, ImageCodecRegistry, publishableKey),
            event,
            null,
            null,
            null,
            30
        )
        (primary as Analytics2).execute(request)
    }

    /**
     * Returns the acceptance rate as a percentage of the configured target, capped at 100, along
     * with a message. For example, 45 against a target of 60 gives 75, and the message reports the
     * 15 still missing.
     */
    val acceptanceRateStat: Pair<Int, String>
        get() {
            val data = secondary as IncentiveResponseModel
            val uniqueId = data.getRideAcceptanceRate()
            val configresponse = data.getConfig().getRideAcceptanceRate()
            // Values above the target are pinned at 100. A target of 0 with a value of 0 gives 0/0
            // = NaN, which toInt() turns into 0.
            val value = if (uniqueId > configresponse) {
                100f
            } else {
                (uniqueId.toFloat() / configresponse * 100)
            }
            val context = this.primary as Context
            val str = if (uniqueId != 0) {

                if (uniqueId < configresponse) {

                    val reason = context.getString(2131952760)

                    // Only the shortfall is filled into the format string, never the raw counts.
                    String.format(reason, (configresponse - uniqueId).toString())
                } else {
                    context.resources.getString(2131951692)
                }
            } else {
                context.resources.getString(2131952378)
            }
            return Pair(value.toInt(), str)
        }

    /**
     * Network-level failures all post the same fixed message. The throwable's details are not
     * passed on.
     */
    override fun onFailure(call: ApiCall, error: Throwable) {
        (secondary as OfficerRepository).resultLiveData.postValue(
            Resource(ResourceStatus.ERROR, null, "Server Error")
        )
    }

    /**
     * Copies the values under the same lock addCameras() takes, so a snapshot never sees a
     * half-finished add. Later changes do not affect the copy.
     */
    fun snapshotValues(): LinkedHashSet<Any?> {
        synchronized(primary!!) {
            return LinkedHashSet((secondary as LinkedHashMap<*, *>).values)
        }
    }

    /**
     * The overall score is the integer mean of the three stat percentages. For example, 100, 75
     * and 50 give 225 / 3 = 75. Only exactly 0 and exactly 100 get their own messages.
     */
    fun getOverallRatingStat(): Pair<Int, String> {

        val rideCountStat = getRideCountStat().first
        val acceptanceRateStat: Pair<Int, String> = acceptanceRateStat

        val totalRidePercentage =
            rideCountStat + acceptanceRateStat.first + getOnlineTimeStat().first

        val totalPercentage =
            totalRidePercentage / 3

        val context = primary as Context
        val str = when (totalPercentage) {
            0 -> context.resources.getString(2131952356)

            100 -> context.resources.getString(2131951689)

            else -> context.resources.getString(2131952757)
        }
        return Pair(totalPercentage, str)
    }

    /**
     * Works the same way as the acceptance rate, but for the total ride count against its
     * configured target.
     */
    fun getRideCountStat(): Pair<Int, String> {
        val data = secondary as IncentiveResponseModel
        val uniqueId = data.getTotalNoOfRides()
        val configresponse = data.getConfig().getTotalNoOfRides()
        val value = if (uniqueId > configresponse) {
            100f
        } else {
            (uniqueId.toFloat() / configresponse * 100)
        }
        val context = primary as Context
        val str = if (uniqueId != 0) {

            if (uniqueId < configresponse) {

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
     * The online target is configured in hours and the actual value in minutes, so the target is
     * multiplied by 60 first. For example, 90 minutes against 2 hours gives 90 / 120 = 75.
     */
    fun getOnlineTimeStat(): Pair<Int, String> {
        val data = secondary as IncentiveResponseModel
        val uniqueId = data.getOnlineMinutes().toLong()
        val configresponse = (data.getConfig().getOnlineTime() * 60).toLong()
        val value = if (uniqueId > configresponse) {
            100f
        } else {
            (uniqueId.toFloat() / configresponse * 100)
        }
        val context = primary as Context
        val str = if (uniqueId != 0L) {

            if (uniqueId < configresponse) {
                context.resources.getString(R.string.general_hours_yet)
            } else {
                context.resources.getString(2131951690)
            }
        } else {
            // When the officer has no online time, the message shows the first part of the
            // converted target rather than a shortfall.
            val time = DateUtils2.toMinutesSeconds(configresponse)
            String.format(
                context.getString(R.string.general_no_rides),
                (time.first as Number).toInt().toString()
            )
        }
        return Pair(value.toInt(), str)
    }

    /**
     * Registers every camera under its id while holding the shared lock. A camera error is
     * rethrown wrapped, and cameras added before the failure stay in the map.
     */
    @Throws(WrappedException::class)
    fun addCameras(cameraFactory: CameraFrame) {
        synchronized(primary!!) {
            try {
                // Track each available camera by its id.
                for (cameraId in LinkedHashSet(cameraFactory.cameraIds as ArrayList<String>)) {
                    Analytics.logDebug(
                        "CameraRepository",
                        "Added camera: $cameraId"
                    )
                    (secondary as LinkedHashMap<String, Any?>).put(cameraId, cameraFactory.getCamera(cameraId))
                }
            } catch (e: CameraIdleListener) {
                throw WrappedException(e)
            }
        }
    }

    /**
     * Kind 1 completes its callback with null and passes the result to the check. Other kinds
     * complete with the secondary value that was stored at construction.
     */
    override fun onSuccess(options: Any?) {

        when (kind) {
            1 -> {
                SafetyCallback.verify(
                    null,
                    (primary as ResultCallback).complete(null)
                )
            }
            else -> {
                (primary as ResultCallback).complete(secondary)
            }
        }
    }

    /**
     * For kind 1, cancellation cancels the future without interrupting it, and any other error
     * still completes with null. Other kinds pass the error on to the callback.
     */
    override fun onError(error: Throwable) {

        when (kind) {
            1 -> {
                if (error is OperationCancelledException) {
                    SafetyCallback.verify(
                        null,
                        (secondary as FutureTask2).cancel(false)
                    )
                } else {
                    SafetyCallback.verify(
                        null,
                        (primary as ResultCallback).complete(null)
                    )
                }

            }
            else -> {
                (primary as ResultCallback).fail(error)
            }
        }
    }

    /**
     * Registers the name once in insertion order and returns its list, creating the list on first
     * use. Synchronized so the name list and the map stay in step.
     */
    @Synchronized
    fun getOrCreateList(str: String?): MutableList<Any?> {
        val buckets = primary as ArrayList<String?>
        if (!buckets.contains(str)) {
            buckets.add(str)
        }

        return (secondary as HashMap<String?, MutableList<Any?>>).getOrPut(str) { ArrayList() }
    }

    /**
     * Walks the buckets in registration order and collects distinct resource classes whose entry
     * accepts cls as data and whose resource class is assignable to cls2. Buckets with no entries
     * are skipped.
     */
    @Synchronized
    fun findAssignableValues(cls: Class<*>, cls2: Class<*>): ArrayList<Any?> {
        val arrayList: ArrayList<Any?> = ArrayList()
        for (next in primary as ArrayList<String>) {
            val entries = (secondary as HashMap<String, List<DecoderEntry>>)[next] ?: continue
            for (next2 in entries) {
                if (next2.dataClass.isAssignableFrom(cls) && cls2.isAssignableFrom(next2.resourceClass)) {
                    // The contains check on the list keeps first-seen order while dropping
                    // duplicates, at linear cost per add.
                    if (!arrayList.contains(next2.resourceClass)) {
                        arrayList.add(next2.resourceClass)
                    }
                }
            }
        }
        return arrayList
    }

    fun getTagsForWorkSpec(str: String?): ArrayList<String?> {
        // The statement is acquired with one argument slot, and the parameter index starts at 1.
        val acquire = RoomStatement.acquire(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?")
        if (str == null) {
            // A null id is bound as SQL NULL. Since work_spec_id=NULL is never true, this returns
            // an empty list.
            acquire.bindNull(1)
        } else {
            acquire.bindString(1, str)
        }
        val database = primary as WorkDatabase_Impl
        database.b()
        val cursor: Cursor = DbCursorUtil.query(database, acquire)
        return try {
            val arrayList: ArrayList<String?> = ArrayList<String?>(cursor.count)
            while (cursor.moveToNext()) {
                // Null tags are kept as null entries rather than skipped.
                arrayList.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
            arrayList
        } finally {
            cursor.close()
            acquire.release()
        }
    }

    override fun toString(): String {
        return when (kind) {
            4 -> {
                "Bounds{lower=$primary upper=$secondary}"
            }
            5 -> {
                (secondary as HashSetWrapper<*>).toString()
            }
            9 -> {
                "OSOutcomeSource{directBody=${primary}" +
                        ", indirectBody=${secondary}}"
            }
            else -> {
                super.toString()
            }
        }
    }

    /**
     * Releases the lock before closing its channel. An IOException is logged and swallowed, so
     * callers never see a failure to release.
     */
    fun releaseLock() {
        try {
            (secondary as FileLock).release()
            (primary as FileChannel).close()
        } catch (e: IOException) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e)
        }
    }

    /**
     * Returns whether the node was present. Like addNode(), it fails fast on a detached node.
     */
    fun removeNode(node: Node): Boolean {
        check(node.isAttached())
        return (secondary as HashSetWrapper<Node>).remove(node)
    }
}
