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

    override fun run() {
        when (taskId) {
            0 -> {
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
                    taskSource.setResult(callable.call())
                } catch (exc: Exception) {
                    taskSource.setException(exc)
                    throw RuntimeException(exc)
                }
            }
            5 -> {
                val semaphoreGuard = target as SemaphoreGuard
                val runnable = payload as Runnable
                runnable.run()
                semaphoreGuard.semaphore.release()
            }
            6 -> {
                val timestampedTask = target as TimestampedTask
                val callable = payload as MeasurableTask
                timestampedTask.lastRunTime = Date().getTime()
                callable.run()
            }
            7 -> {
                val permitGuard = target as PermitGuard
                val runnable = payload as Runnable
                runnable.run()
                permitGuard.semaphore.release()
            }
            9 -> {
                val inputMethodManager = target as InputMethodManager
                val searchInputHolder = payload as SearchInputHolder
                inputMethodManager.showSoftInput(searchInputHolder.inputView, 0)
            }
            10 -> {
                val constraintTrackingWorker = target as ConstraintTrackingWorker
                val surfaceHolderState = payload as SurfaceHolderState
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
                    action.run()
                } finally {
                    guardedExecutor.scheduleNext()
                }
            }
        }
    }
}
