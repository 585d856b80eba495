/*
 * Looks up the plus code for a latitude and longitude pair and, on success, builds a JSON booking
 * payload that it hands to onResult. invoke runs the HTTP call synchronously with execute() on the
 * calling thread. It parses the body with Gson into a BaseApiWrapper, using the type from
 * PlusCodeWrapperToken. Only a response message equal to "ok", compared case-insensitively, leads
 * to onResult. In every other case nothing is called, and invoke returns Unit either way.
 */
package app.api.typetokens

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.talrador.baseapp.Repository.database.Model.HeatMap.PlusCodeResModel
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper
import kotlin.jvm.internal.Lambda

class PlusCodeFetcher(
    private val repository: RideRepository,
    private val latitude: Double,
    private val longitude: Double,
    private val serviceAreaId: String,
    private val bookingDate: String,
    private val locationName: String,
    private val onResult: (Any) -> Unit
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        val responseBody = repository.apiService.fetchByUrl("https://plus.codes/api?address=$latitude,$longitude").execute().body()
        val body = responseBody?.string()
        var plusCode: String? = null
        val wrapper = if (body != null) {
            Gson().fromJson(body, PlusCodeWrapperToken().type) as BaseApiWrapper<*>
        } else {
            null
        }
        val message = wrapper?.message?.lowercase()
        // A missing body, an unparsed wrapper or a message other than ok skips onResult without
        // any error or result.
        if (message == "ok") {
            val globalCode = (wrapper!!.data as PlusCodeResModel).globalCode
            // Keeps the text before the first '+'. For example, a globalCode of ABCD1234+XY yields
            // ABCD1234, and a code with no '+' is kept whole. A null globalCode leaves plusCode
            // null, which addProperty stores as a JSON null.
            plusCode = globalCode?.split("+")?.get(0)
            val professionalId = repository.sessionPref.getUserDetails()[repository.sessionPref.professionalIdKey] as String?
            val packageLatLng = JsonObject().apply {
                addProperty("lat", latitude)
                addProperty("lng", longitude)
                // timeStamp is the current epoch time in milliseconds, written as a string.
                addProperty("timeStamp", System.currentTimeMillis().toString())
            }
            val packageBookJsonObject = JsonObject().apply {
                addProperty("plusCodePrefix", plusCode)
                addProperty("professionalId", professionalId)
                addProperty("serviceAreaId", serviceAreaId)
                addProperty("bookingDate", bookingDate)
                addProperty("locationName", locationName)
                add("latLng", packageLatLng)
            }
            onResult.invoke(packageBookJsonObject)
        }
        return Unit
    }
}
