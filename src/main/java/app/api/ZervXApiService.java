package app.api;

import com.google.gson.JsonObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit interface of the second service (base URL api.service-two), which serves the map
 * provider settings for a client.
 */
public interface ZervXApiService {

    @POST("api/map/settings")
    Call<ResponseBody> getMapSettings(@Body JsonObject body);
}
