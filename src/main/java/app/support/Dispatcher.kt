/*
 * Turns a Retrofit response into a Resource posted to LiveData, with kind choosing between two
 * flows. Kind 9 reads the raw body as JSON into a CPFApiResponseModel with Gson and posts it to
 * the LiveData held in first. Any other kind treats first as an OfficerRepository and second as
 * the OnlineStatusRequestModel that was sent. The database constructor instead fills first and
 * second with the objects insertAll needs. Each branch casts first and second without checks, so
 * they must match the kind or a ClassCastException follows.
 */
package app.support

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.Surface
import androidx.cardview.widget.CardView
import com.google.gson.Gson
import com.talrador.baseapp.Repository.database.AppDB
import com.talrador.baseapp.Repository.database.Model.register_model.cpf.CPFApiResponseModel
import com.talrador.baseapp.WDYOfficer.Model.OfficerOnlineOffline.OnlineStatusRequestModel
import com.talrador.baseapp.WDYOfficer.Model.OfficerOnlineOffline.OnlineStatusResponseModel
import app.db.query.ContactListDao
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.EditingBuffer
import androidx.compose.ui.layout.MeasurePolicy
import retrofit2.Call
import retrofit2.Response
import retrofit2.Callback
import officer.OfficerRepository
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONObject
import app.api.typetokens.CpfApiResponseTypeToken
import app.api.typetokens.RepositoryDependencies
import app.chart.Resource
import app.chart.ResourceStatus
import app.db.query.DaoTransactionHelper
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.Collections
import java.util.Formatter
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledFuture

/**
 * Shared callback and helper implementation; [kind] selects which behaviour applies
 * and what [first] and [second] hold.
 */
open class Dispatcher : Callback<Any?> {
    /**
     * Fixed at construction; the callbacks test only for 9, so every other value, including the 0
     * set by the database constructor, takes the online-status path.
     */
    @JvmField
    val kind: Int

    /**
     * Holds a MutableLiveData for kind 9, an OfficerRepository for other callback kinds, or an
     * AppDB after the database constructor.
     */
    @JvmField
    var first: Any? = null

    /**
     * Holds a RepositoryDependencies for kind 9, an OnlineStatusRequestModel for other callback
     * kinds, or a ContactListDao after the database constructor.
     */
    @JvmField
    var second: Any? = null

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        when (this.kind) {
            9 -> {
                // Retrofit leaves body() null for a non-2xx response, so data stays null and the
                // error branch below builds the message.
                val body = response.body() as ResponseBody?
                val responseLiveData = first as androidx.lifecycle.MutableLiveData<Resource<CPFApiResponseModel>>
                // Any exception while reading or parsing posts ERROR with the exception text and
                // returns, so the null check below never runs in that case.
                val data = try {
                    when (body) {
                        null -> null
                        else -> Gson().fromJson<CPFApiResponseModel>(
                            body.string(),
                            CpfApiResponseTypeToken().type
                        )
                    }
                } catch (e: Exception) {
                    responseLiveData.postValue(Resource(ResourceStatus.ERROR, null, e.toString()))
                    return
                }

                if (data != null) {
                    responseLiveData.postValue(Resource(ResourceStatus.SUCCESS, data, null))
                } else {
                    // Reached both for a null body and for a body that Gson maps to null, such as
                    // an empty string.
                    val message = (second as RepositoryDependencies).errorMessageGet.parseErrorResponse(response, false)
                    responseLiveData.postValue(Resource(ResourceStatus.ERROR, null, message))
                }
            }
            else -> {
                val request = second as OnlineStatusRequestModel
                val officerRepository = first as OfficerRepository

                // The HTTP status decides first; a 2xx response must still carry a JSON code of
                // "200" to count as success.
                when (response.raw().isSuccessful) {
                    true -> {
                        @Suppress("BlockingMethodInNonBlockingContext")
                        try {
                            val msg = response.body() as ResponseBody?
                            val correctMsg = msg?.string()
                            // A null body makes the !! throw, and the catch below turns that into
                            // an ERROR Resource.
                            val jsonObject = JSONObject(correctMsg!!)
                            // getString throws JSONException when "code" or "message" is missing,
                            // which also ends in the catch.
                            val codeData = jsonObject.getString("code")
                            val messageData = jsonObject.getString("message")
                            // For example, HTTP 200 with {"code":"401","message":"Denied"} posts
                            // ERROR carrying "Denied".
                            when (codeData.contentEquals("200")) {
                                true -> {
                                    // The requested status is persisted only on code "200". The
                                    // SUCCESS value echoes the request's status instead of reading
                                    // one from the response.
                                    officerRepository.sessionPref.saveOnlineStatus(request.onlineStatus)
                                    officerRepository.statusLiveData.postValue(
                                        Resource(
                                            ResourceStatus.SUCCESS,
                                            OnlineStatusResponseModel(
                                                request.onlineStatus,
                                                messageData
                                            ),
                                            null
                                        )
                                    )
                                }
                                else -> officerRepository.statusLiveData.postValue(
                                    Resource(
                                        ResourceStatus.ERROR,
                                        null,
                                        messageData
                                    )
                                )
                            }
                        } catch (e: Exception) {
                            officerRepository.statusLiveData.postValue(Resource(ResourceStatus.ERROR, null, e.toString()))
                        }
                    }
                    else -> {
                        // Non-2xx responses never reach the JSON parsing; their message comes from
                        // the error parser alone.
                        val message = officerRepository.errorMessageGet.parseErrorResponse(response, true)
                        officerRepository.statusLiveData.postValue(
                            Resource(
                                ResourceStatus.ERROR,
                                null,
                                message
                            )
                        )
                    }
                }
            }
        }

    }

    /**
     * Called when the request fails without an HTTP response. Kind 9 reports the exception text,
     * and other kinds report a fixed "Server Error" string.
     */
    override fun onFailure(call: Call<Any?>, e: Throwable) {
        when (this.kind) {
            9 -> (first as androidx.lifecycle.MutableLiveData<Resource<CPFApiResponseModel>>).postValue(
                Resource(
                    ResourceStatus.ERROR,
                    null,
                    e.toString()
                )
            )
            else -> (first as OfficerRepository).statusLiveData.postValue(
                Resource(ResourceStatus.ERROR, null, "Server Error")
            )
        }

    }

    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    // Same as the three-argument constructor, but with the objects given in reverse order.
    constructor(kind: Int, second: Any?, first: Any?, reversed: Boolean) {
        this.kind = kind
        this.second = second
        this.first = first
    }

    /**
     * The ContactListDao is built over the same database and kept in second for insertAll.
     */
    constructor(db: AppDB) {
        kind = 0
        first = db
        second = ContactListDao(db, 17)
        // The statement is created but not stored.
        DaoTransactionHelper(db, 11)
    }

    /** DAO role (database constructor): stores the checked contacts in CheckedContactModel. */
    fun insertAll(list: List<*>) {
        // Valid only after the database constructor, because first is cast to AppDB and would
        // otherwise throw ClassCastException.
        app.db.query.DaoWrites.insertAll(first as AppDB, second, list)
    }
}
