/*
 * Retrofit service that POSTs a JSON body with caller-supplied headers to the relative path
 * "pessoas", returning the raw response body.
 */
package app.api;

import com.google.gson.JsonObject;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import okhttp3.ResponseBody;

public interface SocketClient {
   @POST("pessoas")
   Call<ResponseBody> postPeople(@HeaderMap HashMap<String, String> headers, @Body JsonObject body);
}
