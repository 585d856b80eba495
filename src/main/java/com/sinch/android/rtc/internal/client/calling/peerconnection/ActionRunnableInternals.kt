/*
 * Runs one job chosen by taskId, with target as the object the job acts on and payload as its
 * input. Every branch first casts both, so a mismatched pair fails with ClassCastException before
 * any work is done. The card-capture jobs call the Razorpay client synchronously and report each
 * outcome by posting a follow-up runnable to the activity's dispatcher. The database jobs write or
 * read Room tables, mostly inside explicit transactions, and the cancellation job also chooses
 * between a network fetch and an offline status. The remaining jobs forward to helper calls,
 * complete a Play Tasks source, release a semaphore after a wrapped runnable, or settle a
 * WorkManager future under its lock.
 */
package com.sinch.android.rtc.internal.client.calling.peerconnection

import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.MutableLiveData
import androidx.work.impl.workers.ConstraintTrackingWorker
import retrofit2.Call
import translation.BookingRecord
import cards.CardActivityAction
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.gson.Gson
import com.talrador.baseapp.Repository.database.Model.Cancellationmodel.CancellationListModel
import com.talrador.baseapp.Repository.database.Model.DestinationModel.LastPriorityDestinationModel
import com.talrador.baseapp.Repository.database.Model.DriverMovingLatLngUpdateModel.DriverMovingLatLngModel
import com.talrador.baseapp.Repository.database.Model.PackageModel.PackageConfigResponseModel
import com.talrador.baseapp.Repository.database.Model.Ridemodel.AssistanceCareTimerModel
import com.talrador.baseapp.Repository.database.Model.Ridemodel.RideNewInfoModel
import com.talrador.baseapp.Repository.database.Model.SavedLocationModel.SavedLocationListModel
import com.talrador.baseapp.Repository.database.Model.TollModel.AllCityTollModel
import com.talrador.baseapp.Repository.database.Model.airport.AirportLocationLocalModel
import com.talrador.baseapp.View.activity.TrustedContact.ContactListActivity
import com.talrador.baseapp.View.activity.Wallet.DebitCreditCardAddActivity
import com.talrador.baseapp.View.activity.Wallet.DebitCreditCardAddNewActivity
import com.talrador.baseapp.View.model.ServerRequestModel.LiveMeterBookingDataModel
import com.talrador.baseapp.View.model.waitingcharge.WaitingChargeModel
import com.razorpay.RazorpayClient
import com.sinch.android.rtc.internal.client.video.DefaultVideoViewsFactory
import com.sinch.android.rtc.internal.natives.PubPublisher
import com.sinch.android.rtc.internal.service.pubnub.PubNubHistoryReader
import com.sinch.android.rtc.internal.service.pubnub.PubNubHistoryReaderOnSuccessAction
import com.sinch.android.rtc.internal.service.pubnub.PubNubPublisher
import com.sinch.android.rtc.internal.service.pubnub.PubNubResponse
import app.chart.Resource
import app.chart.ResourceStatus
import converters.CancellationListTypeToken
import cursorutil.ColumnIndexHelper
import app.db.query.ContactListDao
import app.db.query.MultiEntityInsertionAdapter
import androidx.room.util.query
import app.dispatch5.DispatchHandler
import logging.ErrorLogger
import executors.GuardedExecutor
import app.locale.FetchCancellationsTask
import guards.PermitGuard
import guards.SemaphoreGuard
import guards.TimestampedTask
import input.SearchInputHolder
import json.JsonHelper
import logging.CrashReporter
import app.api.typetokens.RepositoryDependencies
import app.api.typetokens.RideRepository
import androidx.room.RoomSQLiteQuery
import state.SurfaceHolderState
import tasks.MeasurableTask
import video.VideoViewCallback
import app.wallet.listeners.ExceptionTask
import app.wallet.listeners.HideProgressRunnable
import work.WorkerFailure
import worklog.WorkerTags
import java.util.Date
import java.util.concurrent.Callable
import org.json.JSONObject
import org.webrtc.RTCStatsReport

// Library internals that R8 merged into ActionRunnable: Sinch stats/video/PubNub callbacks, Play
// Tasks completion, executor guards (semaphore, timestamped, permit, serial), a soft-input show
// and WorkManager's ConstraintTrackingWorker future. No app code builds ActionRunnable for these
// kinds (the libraries use their own classes); moved here unchanged and kept out of the build.
class ActionRunnableInternals(
    val taskId: Int,
    val target: Any,
    val payload: Any
) : Runnable {

    /**
     * Ids with no branch here, such as 8, 13, 14, 17, 20 and 23, fall through the when and return
     * without doing anything. defaultTask is a separate entry point and is never reached from run.
     */
    override fun run() {
        when (taskId) {
            // Task 28 of ActionRunnable: no code in the tree constructs it (the repository/screen does this work elsewhere); moved unchanged.
            28 -> {
                val debitCreditCardAddNewActivity = target as DebitCreditCardAddNewActivity
                val paymentId = payload as String
                try {
                    // The client is built from the activity's key pair, and the capture below runs
                    // on whatever thread executes this runnable. The outcome is never applied to
                    // the activity here; it always goes through runnables posted to
                    // appExecutors.dispatcher.
                    val razorpayClient = RazorpayClient(debitCreditCardAddNewActivity.publicKey, debitCreditCardAddNewActivity.secretKey)
                    val obj = JSONObject()

                    val sessionPref = debitCreditCardAddNewActivity.getSessionPref()
                    val hashMap = sessionPref.getCurrencyMap()
                    val key = sessionPref.currencyKey
                    // The currency comes from the session's currency map under its current key. A
                    // missing entry gives null, and org.json's put with a null value stores
                    // nothing under that name, so the capture request then carries no currency.
                    val currency = hashMap[key] as String?

                    val verifyCardResponseModel = debitCreditCardAddNewActivity.verifyCardResponse
                    // Without a verification response the capture body stays an empty JSON object,
                    // so neither amount nor currency is sent.
                    if (verifyCardResponseModel != null) {
                        // Amounts go in the smallest currency unit, and Math.round absorbs
                        // floating-point error. For example, 0.29 * 100 evaluates to
                        // 28.999999999999996, which rounds to 29, where truncation would give 28.
                        obj.put("amount", Math.round(verifyCardResponseModel.transactionAmount * 100))
                        obj.put("currency", currency)
                    }

                    val capturedPaymentResponse = razorpayClient.payments.capture(paymentId, obj)
                    val responsePaymentJson = JSONObject(capturedPaymentResponse.toString())

                    // A response counts as captured only when its "id" is non-empty.
                    // JsonHelper.getString returns the "" default for a missing id, so that case
                    // takes the else branch. Success hands the parsed JSON to ActionRunnable task
                    // 29, and failure posts CardActivityAction kind 2.
                    if (JsonHelper.getString("id", "", responsePaymentJson).length > 0) {
                        debitCreditCardAddNewActivity.appExecutors.dispatcher.execute(
                            ActionRunnable(29, debitCreditCardAddNewActivity, responsePaymentJson)
                        )
                    } else {
                        debitCreditCardAddNewActivity.appExecutors.dispatcher.execute(
                            CardActivityAction(debitCreditCardAddNewActivity, 2)
                        )
                    }
                } catch (e: Exception) {
                    // Any exception from building the client, from the capture call or from
                    // parsing its reply ends here. It is handed to ExceptionTask kind 0 on the
                    // dispatcher instead of propagating out of run.
                    debitCreditCardAddNewActivity.appExecutors.dispatcher.execute(
                        ExceptionTask(0, debitCreditCardAddNewActivity, e)
                    )
                }
            }
            // Task 27 of ActionRunnable: no code in the tree constructs it (the repository/screen does this work elsewhere); moved unchanged.
            27 -> {
                val debitCreditCardAddActivity = target as DebitCreditCardAddActivity
                val capturedResponse = payload as JSONObject
                // The parsed capture response goes straight to onPaymentCaptured. Branch 26 posts
                // this id only with a response whose "id" is non-empty.
                debitCreditCardAddActivity.onPaymentCaptured(capturedResponse)
            }
            // Task 26 of ActionRunnable: no code in the tree constructs it (the repository/screen does this work elsewhere); moved unchanged.
            26 -> {
                val debitCreditCardAddActivity = target as DebitCreditCardAddActivity
                val paymentId = payload as String
                try {
                    // Follows the same capture sequence as branch 28, but uses keyId and keySecret
                    // and skips the currency map lookup. The follow-ups also differ: task 27 on
                    // success, HideProgressRunnable with 0 when the reply has no id, and with 1
                    // after an exception, which is first recorded under logTag.
                    val client = RazorpayClient(debitCreditCardAddActivity.keyId, debitCreditCardAddActivity.keySecret)
                    val requestParams = JSONObject()

                    val verifyCardModel = debitCreditCardAddActivity.verifyCardResponse
                    if (verifyCardModel != null) {
                        // Uses the same scaling as branch 28, so a transactionAmount of 0.29 is
                        // sent as 29.
                        requestParams.put("amount", Math.round(verifyCardModel.transactionAmount * 100))
                        requestParams.put("currency", debitCreditCardAddActivity.userToken)
                    }

                    val captureResponse = client.payments.capture(paymentId, requestParams)
                    val responsePaymentJson = JSONObject(captureResponse.toString())

                    if (JsonHelper.getString("id", "", responsePaymentJson).length > 0) {
                        debitCreditCardAddActivity.appExecutors.dispatcher.execute(
                            ActionRunnable(27, debitCreditCardAddActivity, responsePaymentJson)
                        )
                    } else {
                        debitCreditCardAddActivity.appExecutors.dispatcher.execute(
                            HideProgressRunnable(debitCreditCardAddActivity, 0)
                        )
                    }
                } catch (e: Exception) {
                    CrashReporter.record(debitCreditCardAddActivity.logTag, e)
                    debitCreditCardAddActivity.appExecutors.dispatcher.execute(
                        HideProgressRunnable(debitCreditCardAddActivity, 1)
                    )
                }
            }
            // Task 24 of ActionRunnable: no code in the tree constructs it (the repository/screen does this work elsewhere); moved unchanged.
            24 -> {
                val repositoryDependencies = target as RepositoryDependencies
                val arrayList = payload as ArrayList<*>
                val itemListDao = repositoryDependencies.appDB.itemListDao()
                val database = itemListDao.database
                // The outer transaction makes deleteAll and insertAll one unit. If insertAll
                // throws, the inner endTransaction runs without a success mark, and on Android
                // SQLite that rolls back the whole outer transaction. The table then keeps its
                // previous rows instead of ending up empty.
                database.beginTransaction()
                try {
                    // An empty arrayList still commits this delete, leaving the table with no
                    // rows.
                    itemListDao.deleteAll()
                    database.assertNotSuspendingTransaction()
                    // This begin nests inside the outer one, so nothing becomes durable until the
                    // outer setTransactionSuccessful and endTransaction have both run.
                    database.beginTransaction()
                    try {
                        val multiEntityInsertionAdapter = itemListDao.insertionAdapter as MultiEntityInsertionAdapter
                        multiEntityInsertionAdapter.insertAll(arrayList)
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
            // Task 22 of ActionRunnable: no code in the tree constructs it (the repository/screen does this work elsewhere); moved unchanged.
            22 -> {
                val rideRepository = target as RideRepository
                val bookingIdString = payload as String
                val appDB = rideRepository.appDb
                // At most one waiting-charge row is read. When it exists, it keeps its id while
                // both counters reset to 0 and its booking id is replaced.
                val savedWaitingCharge = appDB.waitingChargeDao().getWaitingCharge()
                val waitingChargeModel = savedWaitingCharge?.copy(
                    savedWaitingCharge.id,
                    0L,
                    0L,
                    bookingIdString
                )

                // With no stored row, a new model is made whose id is the current epoch time in
                // milliseconds as text. Either way, exactly one model with zeroed counters is
                // inserted for bookingIdString.
                val waitingChargeModel2 = waitingChargeModel ?: WaitingChargeModel(
                    System.currentTimeMillis().toString(),
                    0L,
                    0L,
                    bookingIdString
                )
                appDB.waitingChargeDao().insert(waitingChargeModel2)
            }
            // Task 21 of ActionRunnable: no code in the tree constructs it (the repository/screen does this work elsewhere); moved unchanged.
            21 -> {
                val rideRepository = target as RideRepository
                val rideNewInfoModel = payload as RideNewInfoModel
                val rideInfoDao = rideRepository.appDb.rideInfoDao()
                val database = rideInfoDao.database
                // The begin, success, end sequence commits the insert only when insert returns
                // normally. If it throws, endTransaction runs without a success mark and nothing
                // is written.
                database.assertNotSuspendingTransaction()
                database.beginTransaction()
                try {
                    val multiEntityInsertionAdapter = rideInfoDao.insertionAdapter as MultiEntityInsertionAdapter
                    multiEntityInsertionAdapter.insert(rideNewInfoModel)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
            // Task 19 of ActionRunnable: no code in the tree constructs it (the repository/screen does this work elsewhere); moved unchanged.
            19 -> {
                val rideRepository = target as RideRepository
                val airportLocationLocalModel = payload as AirportLocationLocalModel
                // Branches 19, 15 and 11 call the DAO insert directly and open no transaction
                // here.
                rideRepository.appDb.airportLocationDao().insert(airportLocationLocalModel)
            }
            // Task 18 of ActionRunnable: no code in the tree constructs it (the repository/screen does this work elsewhere); moved unchanged.
            18 -> {
                val rideRepository = target as RideRepository
                val savedLocationListModel = payload as SavedLocationListModel
                val savedLocationDao = rideRepository.appDb.savedLocationDao()
                val database = savedLocationDao.database
                database.assertNotSuspendingTransaction()
                database.beginTransaction()
                try {
                    // The insertion adapter is used through ContactListDao's insert, inside a
                    // transaction that commits only if insert returns normally.
                    val contactListDao = savedLocationDao.insertionAdapter as ContactListDao
                    contactListDao.insert(savedLocationListModel)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
            // Task 16 of ActionRunnable: no code in the tree constructs it (the repository/screen does this work elsewhere); moved unchanged.
            16 -> {
                val rideRepository = target as RideRepository
                val bookingRecord = payload as BookingRecord
                val bookingRecordDao = rideRepository.appDb.bookingRecordDao()
                val database = bookingRecordDao.database
                database.assertNotSuspendingTransaction()
                database.beginTransaction()
                try {
                    // Runs the same single-insert transaction as branch 18, this time for a
                    // BookingRecord.
                    val contactListDao = bookingRecordDao.insertionAdapter as ContactListDao
                    contactListDao.insert(bookingRecord)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
            // Task 15 of ActionRunnable: no code in the tree constructs it (the repository/screen does this work elsewhere); moved unchanged.
            15 -> {
                val rideRepository = target as RideRepository
                val assistanceCareTimerModel = payload as AssistanceCareTimerModel
                rideRepository.appDb.vehicleInfoDao().insert(assistanceCareTimerModel)
            }
            // Task 12 of ActionRunnable: no code in the tree constructs it (the repository/screen does this work elsewhere); moved unchanged.
            12 -> {
                @Suppress("UNCHECKED_CAST")
                val api = target as MutableLiveData<Any?>
                val rideRepository = payload as RideRepository
                // LOADING goes out before the local read and the network check. postValue can be
                // called from any thread and delivers the value to observers on the main thread.
                api.postValue(Resource(ResourceStatus.LOADING, null, null))

                val cancellationDao = rideRepository.appDb.cancellationDao()
                // The query has no bind arguments. The pooled RoomSQLiteQuery and the cursor are
                // closed and released on both paths: by the catch before it rethrows, and after
                // the try on normal completion.
                val room_sql_query = RoomSQLiteQuery.acquire("SELECT * FROM CancellationListModel", 0)
                val database = cancellationDao.database
                database.assertNotSuspendingTransaction()
                val query = query(database, room_sql_query, false, null)
                val list = try {
                    // getColumnIndexOrThrow throws for any missing column. That takes the catch
                    // path, which cleans up and then propagates the exception out of run.
                    val valueOf = getColumnIndexOrThrow(query, "cancellationId")
                    val valueOf2 = getColumnIndexOrThrow(query, "cancellationReason")
                    val valueOf3 = getColumnIndexOrThrow(query, "reasonFor")
                    val valueOf4 = getColumnIndexOrThrow(query, "cancellationStatus")
                    val valueOf5 = getColumnIndexOrThrow(query, "isCancelToNextProfessional")
                    val valueOf6 = getColumnIndexOrThrow(query, "bookingType")
                    val valueOf7 = getColumnIndexOrThrow(query, "bookingStatus")
                    val valueOf8 = getColumnIndexOrThrow(query, "isAdminForceAssign")
                    val valueOf9 = getColumnIndexOrThrow(query, "isHasPenalty")
                    val valueOf10 = getColumnIndexOrThrow(query, "languageKeys")
                    val valueOf11 = getColumnIndexOrThrow(query, "isSelected")
                    val valueOf12 = getColumnIndexOrThrow(query, "dbSavedTimeStamp")
                    val valueOf13 = getColumnIndexOrThrow(query, "penaltyChargeFrom")
                    val valueOf14 = getColumnIndexOrThrow(query, "penaltyCreditTo")
                    val rows = ArrayList<CancellationListModel>(query.getCount())

                    while (query.moveToNext()) {
                        val string = if (query.isNull(valueOf)) null else query.getString(valueOf)
                        val string2 = if (query.isNull(valueOf2)) null else query.getString(valueOf2)
                        val string3 = if (query.isNull(valueOf3)) null else query.getString(valueOf3)
                        val string4 = if (query.isNull(valueOf4)) null else query.getString(valueOf4)
                        // Boolean columns are stored as integers, and any non-zero value reads as
                        // true, so both 1 and 2 become true.
                        val z = query.getInt(valueOf5) != 0
                        val string5 = if (query.isNull(valueOf6)) null else query.getString(valueOf6)
                        val string6 = if (query.isNull(valueOf7)) null else query.getString(valueOf7)
                        val z2 = query.getInt(valueOf8) != 0
                        val z3 = query.getInt(valueOf9) != 0
                        val string7 = if (query.isNull(valueOf10)) null else query.getString(valueOf10)
                        val dispatchHandler = cancellationDao.converter as DispatchHandler
                        // languageKeys holds JSON array text, which is decoded with the
                        // converter's Gson and a List<String> type token. Null, empty or
                        // whitespace-only text becomes an empty list without calling Gson.
                        val castStringList: List<String> = if (string7 != null && !string7.isBlank()) {
                            (dispatchHandler.target as Gson).fromJson<List<String>>(string7, CancellationListTypeToken().type)
                        } else {
                            emptyList()
                        }
                        val z4 = query.getInt(valueOf11) != 0
                        val string8 = if (query.isNull(valueOf12)) null else query.getString(valueOf12)
                        val string9 = if (query.isNull(valueOf13)) null else query.getString(valueOf13)
                        val string10 = if (query.isNull(valueOf14)) null else query.getString(valueOf14)
                        rows.add(
                            CancellationListModel(
                                string, string2, string3, string4, z, string5, string6, z2, z3,
                                castStringList, z4, string8, string9, string10
                            )
                        )
                    }
                    rows
                } catch (e: Throwable) {
                    query.close()
                    room_sql_query.release()
                    throw e
                }
                query.close()
                room_sql_query.release()

                val sessionPref = rideRepository.sessionPref
                // The stored cancellationReasonTime is null when preferences is null or the key is
                // absent. The value is later handed to FetchCancellationsTask.
                val result = sessionPref.preferences?.getString("cancellationReasonTime", null)
                if (list.isNotEmpty()) {
                    for (model in list) {
                        if (model.dbSavedTimeStamp != null && model.dbSavedTimeStamp == result) {
                            break
                        }
                    }
                }

                val requestBody = sessionPref.getHeaderMap()
                // The Retrofit call is only created here, with the session's header map. Executing
                // it is left to FetchCancellationsTask.
                val cancellationCall = rideRepository.apiService.getCancellationReasons(requestBody)

                val connectionDetector = rideRepository.connectionDetector
                val appExecutors = rideRepository.appExecutors
                val errorLogger = ErrorLogger(connectionDetector, appExecutors, rideRepository.errorHandler)
                val loadingStatus = ResourceStatus.LOADING

                // When online, the fetch runs on the pool executor with the call, the logger, the
                // repository and the stored time, and api fills two argument slots. When offline,
                // NOINTERNET follows the earlier LOADING with a fixed message and no data.
                if (connectionDetector.isConnected()) {
                    val fetchTask = FetchCancellationsTask(cancellationCall, errorLogger, rideRepository, api, result, api)
                    appExecutors.poolExecutor.execute(fetchTask)
                } else {
                    api.postValue(
                        Resource(ResourceStatus.NOINTERNET, null, "Check Your Internet Connection!")
                    )
                }
            }
            // Task 11 of ActionRunnable: no code in the tree constructs it (the repository/screen does this work elsewhere); moved unchanged.
            11 -> {
                val rideRepository = target as RideRepository
                val driverMovingLatLngModel = payload as DriverMovingLatLngModel
                rideRepository.appDb.driverLocationDao().insert(driverMovingLatLngModel)
            }
            0 -> {
                // Ids 0 to 3 only cast and forward to a static helper of the owning class, which
                // does all the work.
                val statsTimerTask = target as StatsTimerTask
                val report = payload as RTCStatsReport
                StatsTimerTask.deliverStats(statsTimerTask, report)
            }
            1 -> {
                val callback = target as VideoViewCallback
                val factory = payload as DefaultVideoViewsFactory
                DefaultVideoViewsFactory.notifyCallback(callback, factory)
            }
            2 -> {
                val reader = target as PubNubHistoryReader
                val response = payload as PubNubResponse
                PubNubHistoryReaderOnSuccessAction.handleSuccess(reader, response)
            }
            3 -> {
                val publisher = target as PubPublisher
                val updateSubscribeKey = payload as String
                PubNubPublisher.publish(publisher, updateSubscribeKey)
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val taskSource = target as TaskCompletionSource<Any?>
                @Suppress("UNCHECKED_CAST")
                val callable = payload as Callable<Any?>
                try {
                    // The callable runs on this runnable's thread. A normal return, null included,
                    // becomes the task result, and an Exception fails the task. Throwables that
                    // are not Exceptions are not caught here and leave the source without a
                    // result.
                    taskSource.setResult(callable.call())
                } catch (exc: Exception) {
                    taskSource.setException(exc)
                }
            }
            5 -> {
                val semaphoreGuard = target as SemaphoreGuard
                val runnable = payload as Runnable
                // The permit goes back to semaphoreGuard's semaphore only after runnable has
                // returned.
                runnable.run()
                semaphoreGuard.semaphore.release()
            }
            6 -> {
                val timestampedTask = target as TimestampedTask
                val callable = payload as MeasurableTask
                // The timestamp is taken before the task runs, so lastRunTime marks the start of
                // the latest run in epoch milliseconds.
                timestampedTask.lastRunTime = Date().getTime()
                callable.run()
            }
            7 -> {
                val permitGuard = target as PermitGuard
                val runnable = payload as Runnable
                runnable.run()
                // Uses the same run-then-release order as id 5, with permitGuard's semaphore.
                permitGuard.semaphore.release()
            }
            9 -> {
                val inputMethodManager = target as InputMethodManager
                val searchInputHolder = payload as SearchInputHolder
                // Flag 0 requests the keyboard with neither SHOW_IMPLICIT nor SHOW_FORCED.
                inputMethodManager.showSoftInput(searchInputHolder.inputView, 0)
            }
            10 -> {
                val constraintTrackingWorker = target as ConstraintTrackingWorker
                val surfaceHolderState = payload as SurfaceHolderState
                // The constraint check and the completion of the future both happen under
                // constraintTrackingWorker.lock, so no other block synchronized on that lock runs
                // between them. When constraints are unmet, the future completes with
                // WorkerFailure. Otherwise setFuture makes it follow surfaceHolderState.
                synchronized(constraintTrackingWorker.lock) {
                    if (constraintTrackingWorker.areConstraintsUnmet) {
                        val future = constraintTrackingWorker.future
                        val tag = WorkerTags.TAG
                        future.set(WorkerFailure())
                    } else {
                        constraintTrackingWorker.future.setFuture(surfaceHolderState)
                    }
                }
            }
            25 -> {
                val action = payload as Runnable
                val guardedExecutor = target as GuardedExecutor
                try {
                    // scheduleNext sits in finally, so it is called even when action throws; the
                    // exception still leaves run afterwards.
                    action.run()
                } finally {
                    guardedExecutor.scheduleNext()
                }
            }
        }
    }

    // Default task of ActionRunnable (card add: gateway verification): no code constructs it; moved unchanged.
    fun defaultTask() {
        // A when with only an else branch runs its body for every taskId.
        when (taskId) {
            else -> {
                val debitCreditCardAddNewActivity = target as DebitCreditCardAddNewActivity
                val responsePayment = payload as JSONObject
                val cardRequest = debitCreditCardAddNewActivity.cardRequest
                // Without a cardRequest the call is skipped. When there is no verification
                // response, the amount is sent as 0.0 and the embed token as null, with 32 as the
                // last argument.
                if (cardRequest != null) {
                    val verifyCardResponse = debitCreditCardAddNewActivity.verifyCardResponse
                    DebitCreditCardAddNewActivity.verifyCardWithGateway(
                        debitCreditCardAddNewActivity,
                        cardRequest,
                        responsePayment,
                        verifyCardResponse?.transactionAmount ?: 0.0,
                        verifyCardResponse?.embedtoken,
                        32
                    )
                }
            }
        }
    }
}
