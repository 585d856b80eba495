/*
 * Runs one database write or network request, chosen by an integer code, as a plain Runnable that
 * can be handed to an executor or thread. Each branch casts target and payload to the types it
 * expects. It then either writes the payload through a Room DAO inside a transaction or enqueues a
 * Retrofit call. No state is kept between runs. A wrong argument type fails its cast when run is
 * called, not when the object is built.
 */
package com.sinch.android.rtc.internal.client.calling.peerconnection

import androidx.lifecycle.MutableLiveData
import retrofit2.Call
import translation.BookingRecord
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
import app.chart.Resource
import app.chart.ResourceStatus
import androidx.room.util.getColumnIndexOrThrow
import app.db.query.ContactListDao
import app.db.query.MultiEntityInsertionAdapter
import androidx.room.util.query
import app.dispatch5.DispatchHandler
import logging.ErrorLogger
import app.api.typetokens.RepositoryDependencies
import app.api.typetokens.RideRepository
import androidx.room.RoomSQLiteQuery
import app.wallet.listeners.ExceptionTask
import app.wallet.listeners.HideProgressRunnable
import org.json.JSONObject
import app.db.query.deleteAll
import app.db.query.insertionAdapter

/**
 * Runs one of several deferred actions; [taskId] selects the action and
 * [target] and [payload] are its two arguments.
 */
class ActionRunnable(
    val taskId: Int,
    val target: Any,
    val payload: Any
) : Runnable {

    /**
     * Any taskId other than 20, 8, 13, 14, 17 and 23 matches no branch, so run returns without
     * doing anything.
     */
    override fun run() {
        when (taskId) {
            20 -> {
                val rideRepository = target as RideRepository
                val liveMeterBookingDataModel = payload as LiveMeterBookingDataModel
                val liveMeterDao = rideRepository.appDb.liveMeterDao()
                val database = liveMeterDao.database
                // Room throws here if this is called inside a suspending transaction, so this
                // blocking write must not run within one.
                database.assertNotSuspendingTransaction()
                database.beginTransaction()
                try {
                    val multiEntityInsertionAdapter = liveMeterDao.insertionAdapter as MultiEntityInsertionAdapter
                    multiEntityInsertionAdapter.insert(liveMeterBookingDataModel)
                    // Marking success before endTransaction is what commits the insert; if insert
                    // throws, this is skipped and the finally block rolls the write back.
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
            // Follows the same insert-in-transaction pattern as code 20, but the whole list goes
            // to the adapter in one call, so a failure partway leaves none of its elements
            // written.
            8 -> {
                val contactListActivity = target as ContactListActivity
                val list = payload as List<*>
                val contactDao = contactListActivity.appDB.mapSettingsDao()

                // The cast only changes the static type so insert accepts the list; element types
                // are not checked here.
                @Suppress("UNCHECKED_CAST")
                val castList = list as List<Any?>

                val appDatabase = contactDao.database
                appDatabase.assertNotSuspendingTransaction()
                appDatabase.beginTransaction()
                try {
                    val contactListDao = contactDao.insertionAdapter as ContactListDao
                    contactListDao.insert(castList)
                    appDatabase.setTransactionSuccessful()
                } finally {
                    appDatabase.endTransaction()
                }
            }
            // Writes one destination record with the same begin, mark-success and end sequence as
            // code 20.
            13 -> {
                val rideRepository = target as RideRepository
                val lastPriorityDestinationModel = payload as LastPriorityDestinationModel
                val destinationDao = rideRepository.appDb.destinationDao()
                val database = destinationDao.database
                database.assertNotSuspendingTransaction()
                database.beginTransaction()
                try {
                    val contactListDao = destinationDao.insertionAdapter as ContactListDao
                    contactListDao.insert(lastPriorityDestinationModel)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
            14 -> {
                val rideRepository = target as RideRepository
                val allCityTollModel = payload as AllCityTollModel
                val tollDao = rideRepository.appDb.tollDao()
                val database = tollDao.database
                // The outer transaction wraps both the delete and the insert, so the old toll rows
                // are replaced as one unit: if the insert fails, the delete is rolled back and the
                // previous rows remain.
                database.beginTransaction()
                try {
                    tollDao.deleteAll()
                    database.assertNotSuspendingTransaction()
                    // In Android SQLite this second begin nests inside the outer transaction; its
                    // end does not commit on its own, and the outer transaction decides the
                    // result.
                    database.beginTransaction()
                    try {
                        val multiEntityInsertionAdapter = tollDao.insertionAdapter as MultiEntityInsertionAdapter
                        multiEntityInsertionAdapter.insert(allCityTollModel)
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                    // Reached only when the inner block finished without throwing, so the outer
                    // commit covers both the delete and the insert.
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
            // Here the arguments swap roles: target is the Retrofit call and payload is the
            // repository.
            17 -> {
                @Suppress("UNCHECKED_CAST")
                val apiCall = target as Call<Any?>
                val rideRepository = payload as RideRepository
                // enqueue returns at once and runs the request in the background; the response
                // goes to the DispatchHandler built with the repository and code 13, not back to
                // this method.
                apiCall.enqueue(DispatchHandler(rideRepository, 13))
            }
            23 -> {
                val rideRepository = target as RideRepository
                val packageConfigResponseModel = payload as PackageConfigResponseModel
                // Unlike the other write branches, this one opens no transaction itself and calls
                // the DAO insert directly.
                rideRepository.appDb.packageConfigDao().insert(packageConfigResponseModel)
            }
        }
    }
}
