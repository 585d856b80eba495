/*
 * Backs the vehicle details step with two calls on RideRepository. getVehicleCategories sends a
 * VEHICLE drop-down request through repository.request and narrows the Resource stream down to the
 * final list or null. saveVehicleDetails runs the update call itself on the pool executor. On
 * success it first writes the returned profile and its vehicles to the local store and session,
 * then posts the answer as a JsonObject. Each call builds a new LiveData, so observers must
 * subscribe to the value returned by that same call.
 */
package app.common.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.typetokens.RideRepository
import app.chart.ResourceStatus
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.talrador.baseapp.Repository.database.Model.CommonDropDownItemResModel
import com.talrador.baseapp.Repository.database.Model.DriverProfileModel.DriverProfileDataModel

/**
 * The vehicle details step: the vehicle categories to choose from and the save of the details.
 */
class VehicleDetailPageViewModel(val repository: RideRepository) : ViewModel() {

    /** For IndexedFactory kind 17, which hands over the repository that AppComponent.viewModelFactory builds. */
    constructor(repository: Any?) : this(repository as RideRepository)

    /** The vehicle categories (common drop-down list of type VEHICLE); null when none could be read. */
    fun getVehicleCategories(): LiveData<List<CommonDropDownItemResModel>?> {
        // The body is just {"type":"VEHICLE"}, and the headers are taken from the session on every
        // call.
        val body = JsonObject()
        body.addProperty("type", "VEHICLE")
        val source = repository.request<List<CommonDropDownItemResModel>>(
            repository.apiService.getCommonCategoryDropDownList(repository.sessionManager.getHeaders(), body),
            object : TypeToken<List<CommonDropDownItemResModel>>() {}.type
        )
        // The mediator hides LOADING, so observers see only final states: the list on SUCCESS and
        // null on any other final status, such as ERROR.
        val result = MediatorLiveData<List<CommonDropDownItemResModel>?>()
        result.addSource(source) {
            if (it.status != ResourceStatus.LOADING) result.value = if (it.status == ResourceStatus.SUCCESS) it.data else null
        }
        return result
    }

    /**
     * Sends the vehicle details (api/professional/vehicleVerification/updateDetails) and posts the
     * server's answer as it came, with its "status" and "message" (the answered profile and its
     * vehicles are stored); a failure posts the message with status 0.
     */
    fun saveVehicleDetails(jsonObject: JsonObject): LiveData<JsonObject> {
        val result = MutableLiveData<JsonObject>()
        // The call is built on the caller's thread but executed synchronously on a pool thread, so
        // the network request never runs on the caller's thread.
        val call = repository.apiService.updateVehicleDetails(repository.sessionManager.getHeaders(), jsonObject)
        repository.executors.poolExecutor.execute {
            val answer = try {
                val response = call.execute()
                // Error bodies are read too, so a server message on a failed HTTP answer still
                // reaches the screen. With no body at all the text becomes an empty object.
                val text = if (response.isSuccessful) response.body()?.string() else response.errorBody()?.string()
                JsonParser.parseString(text ?: "{}").asJsonObject.apply {
                    // A missing status is filled from the HTTP code, for example 200 or 422, so
                    // readers can test status on every parsed answer. A status sent by the server
                    // is kept as it came.
                    if (!has("status")) addProperty("status", response.code())
                    // The answer carries the driver's profile: its vehicles replace the stored ones,
                    // which the setup checklist reloads from; the profile is stored as ProfileFetchTask
                    // stores it, and the id of the vehicle saved (the one sent, without one the default
                    // vehicle) as vehicle_id, which its documents upload for.
                    if (response.isSuccessful) get("data")?.takeIf { it.isJsonObject }?.let {
                        val profile = Gson().fromJson(it, DriverProfileDataModel::class.java)
                        repository.appDB.vehicleInfoHolder().replaceAll(profile.vehicleInfoList ?: emptyList())
                        repository.sessionManager.saveDriverProfile(profile)
                        // Only a primitive id in the request counts. With id "v2", the vehicle
                        // whose vehicleId is "v2" is chosen. Without an id, the first vehicle with
                        // isDefaultVehicle is chosen. With no match, an empty string is stored.
                        val saved = jsonObject["id"]?.takeIf { id -> id.isJsonPrimitive }?.asString
                        repository.sessionManager.editor.putString(repository.sessionManager.keyVehicleId,
                            profile.vehicleInfoList?.firstOrNull { v -> if (saved != null) v.vehicleId == saved else v.isDefaultVehicle }?.vehicleId ?: "").apply()
                    }
                }
            } catch (e: Exception) {
                // Any exception becomes status 0 with the exception's message, which may be null.
                // This covers network errors, an answer that is not a JSON object, and failures
                // while storing the profile.
                JsonObject().apply {
                    addProperty("status", 0)
                    addProperty("message", e.message)
                }
            }
            // postValue is used because this runs on a pool thread; observers get the answer on
            // the main thread.
            result.postValue(answer)
        }
        return result
    }
}
