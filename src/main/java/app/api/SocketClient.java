package app.api;

import com.google.gson.JsonObject;

import java.util.HashMap;

import li.j;
import li.o_2;

import okhttp3.ResponseBody;

/**
 * Request to the "pessoas" path, with headers taken from the caller's map.
 */
public interface SocketClient {
   @o_2("pessoas")
   ji.c_2<ResponseBody> postPeople(@j HashMap<String, String> headers, @li.a_2 JsonObject body);
}
