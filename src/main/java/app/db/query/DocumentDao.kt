package app.db.query

import animation.RouteResultCallback
import com.talrador.baseapp.Repository.database.AppDB
import app.locale.StringListConverter
import retrofit2.Call
import androidx.room.EntityInsertionAdapter
import com.talrador.baseapp.Repository.database.Model.register_model.VerifiedDocumentModel.ProfileVerificationDocumentModel
import retrofit2.Response
import retrofit2.Callback
import app.api.typetokens.RouteRequester
import app.api.typetokens.NoOpResultHandler
import app.api.typetokens.RideCallbackPair
import okhttp3.ResponseBody
import org.json.JSONObject
import org.json.JSONException
import app.chart.Resource
import app.chart.ResourceStatus

/**
 * Room DAO of ProfileVerificationDocumentModel (built from AppDB_Impl) and the directions-response
 * callback of RouteRequester (built from the requester). Each constructor fills the four untyped
 * slots for its role and each method casts them back. The Stripe and animation roles are in
 * DocumentDaoInternals, out of the build.
 */
class DocumentDao : Callback<ResponseBody> {

    var primary: Any? = null
    var secondary: Any? = null
    var tertiary: Any? = null
    var quaternary: Any? = null

    /** The database of the DAO role. */
    val database: AppDB
        get() = primary as AppDB

    constructor(appDB_Impl: AppDB) {
        tertiary = StringListConverter(20)
        primary = appDB_Impl
        secondary = MultiEntityInsertionAdapter(this, appDB_Impl, 1)
        quaternary = DaoTransactionHelper(appDB_Impl, 5)
    }

    /**
     * These slots are read by onResponse and onFailure.
     */
    constructor(
        mapApiRepository: RouteRequester,
        query: String?,
        sign: String?,
        callback: (Resource<String>) -> Unit
    ) {
        primary = mapApiRepository
        secondary = query
        tertiary = sign
        quaternary = callback
    }


    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // A response body can be read only once, so its text is kept here and not read again.
        val responseData: String? = response.body()?.string()

        val callback = quaternary as (Resource<String>) -> Unit
        val sign = tertiary as String?
        val query = secondary as String?
        val mapApiRepository = primary as RouteRequester
        val jsonObject: JSONObject
        if (responseData != null) {
            // The body is parsed before the status check, so a body that is not JSON is reported
            // as an error even on a successful response.
            jsonObject = try {
                JSONObject(responseData)
            } catch (e: JSONException) {
                callback(Resource(ResourceStatus.ERROR, null, e.toString()))
                return
            }
            if (response.raw().isSuccessful) {
                mapApiRepository.parseDirectionResponse(
                    query ?: "",
                    jsonObject,
                    RouteResultCallback(callback, 2),
                    RideCallbackPair(callback, mapApiRepository, sign)
                )
                return
            }
            mapApiRepository.handleDirectionError(
                jsonObject, query ?: "", RouteResultCallback(callback, 3), sign ?: ""
            )
            return
        }
        // This is reached only when there is no body. If the error body is missing too, the
        // callback is never invoked.
        val errorBody = response.errorBody()
        if (errorBody != null) {
            val errorData = errorBody.string()
            // MAPQUEST error bodies are wrapped as a message instead of parsed
            jsonObject =
                if (query == "MAPQUEST") JSONObject().put(
                    "message",
                    errorData
                ) else try {
                    JSONObject(errorData)
                } catch (e: JSONException) {
                    callback(Resource(ResourceStatus.ERROR, null, e.toString()))
                    return
                }
            mapApiRepository.handleDirectionError(
                jsonObject, query ?: "", RouteResultCallback(callback, 4), sign ?: ""
            )
        }

    }


    override fun onFailure(call: Call<ResponseBody>, e: Throwable) {
        val errorMessage: String = e.toString()
        (quaternary as (Resource<String>) -> Unit).invoke(Resource(ResourceStatus.ERROR, null, errorMessage))
        val mapApiRepository = primary as RouteRequester
        // When e.message is null, the text "null" is sent. The caller has already received the
        // ERROR resource before this report goes out.
        mapApiRepository.reporter
            .requestData(mapApiRepository.buildErrorData((tertiary as String?) ?: "", e.message.toString(), "directionFromTwoLatLng"), NoOpResultHandler.NO_OP_RESULT_HANDLER11 as (Resource<ResponseBody>?) -> Unit)
    }

    /** Replaces the stored verification documents with [list] in one transaction. */
    fun replaceAll(list: List<ProfileVerificationDocumentModel>) {
        val database = primary as AppDB
        database.beginTransaction()
        try {
            deleteAll()
            database.assertNotSuspendingTransaction()
            @Suppress("UNCHECKED_CAST")
            (secondary as EntityInsertionAdapter<Any?>).insert(list)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /** Empties ProfileVerificationDocumentModel (the database role built from AppDB_Impl). */
    fun deleteAll() {
        val database = primary as AppDB
        database.assertNotSuspendingTransaction()
        val deleteStatement = quaternary as DaoTransactionHelper
        val statement = deleteStatement.acquire()
        try {
            database.beginTransaction()
            try {
                statement.executeUpdateDelete()
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        } finally {
            deleteStatement.release(statement)
        }
    }
}
