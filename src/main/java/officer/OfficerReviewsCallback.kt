package officer

import app.chart.Resource
import com.google.gson.Gson
import com.talrador.baseapp.WDYOfficer.Model.OfficerRatingModel.OfficerRatingResponseModel
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Answer of the officer ratings request (OfficerRunnable kind 1): a body with code "200" posts its
 * "data" array, read as OfficerRatingResponseModel items, into reviewsLiveData, anything else
 * posts an error, in the way OfficerCallback handles its requests.
 */
class OfficerReviewsCallback(val owner: OfficerRepository) : Callback<ResponseBody> {
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.raw().isSuccessful) {
            try {
                val responseObj = JSONObject(response.body()?.string())
                if (responseObj.getString("code").contentEquals("200")) {
                    owner.reviewsLiveData.postValue(Resource.success(Gson().fromJson(responseObj.getJSONArray("data").toString(), Array<OfficerRatingResponseModel>::class.java).toList()))
                } else {
                    owner.reviewsLiveData.postValue(Resource.error(responseObj.optString("message"), null))
                }
            } catch (e: Exception) {
                owner.reviewsLiveData.postValue(Resource.error(e.toString(), null))
            }
        } else {
            owner.reviewsLiveData.postValue(Resource.error(owner.errorMessageGet.parseErrorResponse(response, true), null))
        }
    }

    override fun onFailure(call: Call<ResponseBody>, error: Throwable) {
        owner.reviewsLiveData.postValue(Resource.error("Server Error", null))
    }
}
