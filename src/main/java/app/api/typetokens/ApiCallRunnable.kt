/*
 * Executes the stored call synchronously on whatever thread runs it. It checks the HTTP status and
 * then the wrapper code, converts the data and swaps it into the database. Airport rows are
 * replaced by a delete and an insert in one transaction, while toll rows go through
 * ActionRunnable. Every early return leaves the stored list as it was.
 */
package app.api.typetokens

import app.db.query.DestinationMapper
import app.db.query.MultiEntityInsertionAdapter
import app.error.ErrorMessageParser
import app.handler.ErrorLogger
import com.google.gson.Gson
import com.sinch.android.rtc.internal.client.calling.peerconnection.ActionRunnable
import com.talrador.baseapp.Repository.database.Model.TollModel.TollApiResModel
import com.talrador.baseapp.Repository.database.Model.airport.AirportListMainResModel
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper
import logging.LoggerFactory
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * Runs the airport (branch 0) or toll (branch 1) list request of [repository] and replaces the
 * stored list with the answer. Failures are only logged: these lists are refreshed in the
 * background and nothing waits for them.
 */
class ApiCallRunnable(
    private val call: Call<ResponseBody>,
    private val client: ErrorLogger,
    private val repository: RideRepository,
    private val branch: Int
) : Runnable {

    override fun run() {
        try {
            // execute blocks for the whole request, so this runnable belongs on a background
            // executor; a Retrofit Call can be executed only once, so each instance runs once.
            val response = call.execute()
            // Both checks apply: a successful reply with any code but 200, such as 204, is also
            // logged as an error.
            if (!response.isSuccessful || response.code() != 200) {
                val parser = client.errorParser as ErrorMessageParser
                LoggerFactory.tag("JSON_RES_PRINT - ERROR").error(parser.parseErrorResponse(response, false))
                return
            }
            // A missing body ends the run without a log.
            val body = response.body()?.string() ?: return
            if (branch == 0) {
                val wrapper: BaseApiWrapper<AirportListMainResModel> =
                    Gson().fromJson(body, AirportListWrapperToken().type)
                // Wrapper codes 200 and 600 are both accepted; any other code drops the answer
                // without a log.
                if (wrapper.code != 200 && wrapper.code != 600) return
                val result = wrapper.data
                // Every airport row is stamped with the response's single timestamp.
                val airports = result.response.map { DestinationMapper.toAirportDbModel(it, result.timestamp) }
                val dao = repository.appDB.pendingRideDao()
                val database = dao.database
                // The delete and insert share one transaction, so a failed insert rolls back the
                // delete and the old airports stay.
                database.beginTransaction()
                try {
                    val statement = (dao.deleteStatement as androidx.room.SharedSQLiteStatement).acquire()
                    statement.executeUpdateDelete()
                    (dao.deleteStatement as androidx.room.SharedSQLiteStatement).release(statement)
                    (dao.insertionAdapter as MultiEntityInsertionAdapter).insert(airports)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            } else {
                val wrapper: BaseApiWrapper<TollApiResModel> = Gson().fromJson(body, TollWrapperToken().type)
                if (wrapper.code != 200 && wrapper.code != 600) return
                // A null conversion leaves the stored tolls untouched.
                val tolls = DestinationMapper.toAllCityTollModel(wrapper.data) ?: return
                // Deleting the old list and inserting the new one is ActionRunnable's task 14.
                ActionRunnable(14, repository, tolls).run()
            }
        } catch (e: Exception) {
            // Network, parse and database errors all end here and are logged under the
            // repository's tag.
            logging.ErrorLogger.log(repository.tag, e)
        }
    }
}
