/*
 * Turns one reverse-geocode HTTP answer into a Resource posted to result. Unsuccessful responses
 * go to the requester's address-error handler, successful bodies are parsed by provider into a
 * single model, and any exception or transport failure becomes an ERROR. Every answer shape reads
 * only its first result and goes through model, which rejects an empty address and fills missing
 * coordinates from the requested point.
 */
package callbacks

import androidx.lifecycle.MutableLiveData
import app.api.typetokens.RouteRequester
import app.chart.Resource
import app.chart.ResourceStatus
import com.google.android.gms.maps.model.LatLng
import com.talrador.baseapp.Repository.database.Model.CommonMapModel.AutoCompleteResponseModel
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Answer of a reverse-geocode request (BackgroundTask kind 3, the map service set for LOCATION):
 * the first result of [provider]'s answer becomes an AutoCompleteResponseModel posted as SUCCESS
 * (the asked point stands in for missing coordinates); a provider error is posted as ERROR and
 * reported through the requester, as the other map answers are.
 */
class ReverseGeocodeCallback(
    private val repository: RouteRequester,
    private val point: LatLng,
    private val provider: String?,
    private val url: String,
    private val result: MutableLiveData<Any?>
) : Callback<ResponseBody> {

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        try {
            if (!response.isSuccessful) {
                // A null provider is treated as GOOGLE when handling errors, while parse matches
                // it as is, so a null provider takes the else branch there.
                repository.handleAddressError(JSONObject(response.errorBody()?.string() ?: "{}"), provider ?: "GOOGLE",
                    { error -> result.postValue(Resource(ResourceStatus.ERROR, null, error)) }, url)
                return
            }
            // A missing body becomes an empty object, which gives no model for any provider and
            // therefore posts the No address found error.
            val model = parse(JSONObject(response.body()?.string() ?: "{}"))
            if (model == null) {
                result.postValue(Resource(ResourceStatus.ERROR, null, "No address found"))
            } else {
                result.postValue(Resource(ResourceStatus.SUCCESS, model, null))
            }
        } catch (e: Exception) {
            result.postValue(Resource(ResourceStatus.ERROR, null, e.toString()))
        }
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        result.postValue(Resource(ResourceStatus.ERROR, null, t.message ?: t.toString()))
    }

    /**
     * An empty address returns null so that the caller posts an error. The short name is the text
     * before the first comma, or the whole address when it has no comma.
     */
    private fun model(address: String, lat: Double?, lng: Double?, placeId: String = ""): AutoCompleteResponseModel? =
        if (address.isEmpty()) null
        else AutoCompleteResponseModel(address, address.substringBefore(","), placeId, lat ?: point.latitude, lng ?: point.longitude)

    private fun parse(json: JSONObject): AutoCompleteResponseModel? = when (provider) {
        "MAPBOX" -> json.optJSONArray("features")?.optJSONObject(0)?.let { f ->
            val center = f.optJSONArray("center")
            // Index 1 of center is passed as latitude and index 0 as longitude.
            model(f.optString("place_name"), center?.optDouble(1), center?.optDouble(0), f.optString("id"))
        }
        "TOMTOM" -> json.optJSONArray("addresses")?.optJSONObject(0)?.let { a ->
            val position = a.optString("position").split(",")
            // position is a "lat,lon" string; a part that is missing or not numeric is replaced by
            // the requested point's coordinate.
            model(a.optJSONObject("address")?.optString("freeformAddress") ?: "",
                position.getOrNull(0)?.toDoubleOrNull(), position.getOrNull(1)?.toDoubleOrNull())
        }
        "GEOAPIFY" -> json.optJSONArray("results")?.optJSONObject(0)?.let { r ->
            model(r.optString("formatted"), r.optDouble("lat"), r.optDouble("lon"), r.optString("place_id"))
        }
        "LOCATIONIQ" -> model(json.optString("display_name"), json.optString("lat").toDoubleOrNull(),
            json.optString("lon").toDoubleOrNull(), json.optString("place_id"))
        "BING" -> json.optJSONArray("resourceSets")?.optJSONObject(0)?.optJSONArray("resources")?.optJSONObject(0)?.let { r ->
            val coordinates = r.optJSONObject("point")?.optJSONArray("coordinates")
            // The name is used only when the address object is absent, because an address without
            // formattedAddress gives an empty string and no model. The coordinate array is read
            // latitude first.
            model(r.optJSONObject("address")?.optString("formattedAddress") ?: r.optString("name"),
                coordinates?.optDouble(0), coordinates?.optDouble(1))
        }
        "MAPQUEST" -> json.optJSONArray("results")?.optJSONObject(0)?.optJSONArray("locations")?.optJSONObject(0)?.let { l ->
            val address = listOf("street", "adminArea5", "adminArea3", "adminArea1").map { l.optString(it) }.filter { it.isNotEmpty() }.joinToString(", ")
            val latLng = l.optJSONObject("latLng")
            model(address, latLng?.optDouble("lat"), latLng?.optDouble("lng"))
        }
        else -> json.optJSONArray("results")?.optJSONObject(0)?.let { r ->
            // Google's answer (and GBETA, which answers in the same shape).
            val location = r.optJSONObject("geometry")?.optJSONObject("location")
            // place_id becomes the model's id, and the location object supplies the coordinates
            // when present.
            model(r.optString("formatted_address").ifEmpty { r.optString("name") },
                location?.optDouble("lat"), location?.optDouble("lng"), r.optString("place_id"))
        }
    }
}
