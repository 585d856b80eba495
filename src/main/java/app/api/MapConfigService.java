/*
 * Retrofit service that POSTs a Gson JSON body to a fixed map-config path or GETs any URL the
 * caller gives, returning raw response bodies.
 */
package app.api;

import com.google.gson.JsonObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface MapConfigService {
   @POST("api/admin/config/getMapConfig")
   Call<ResponseBody> postMapConfig(@Body JsonObject body);

   @GET
   Call<ResponseBody> fetchConfig(@Url String url);
}
