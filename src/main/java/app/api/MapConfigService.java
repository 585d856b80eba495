package app.api;

import com.google.gson.JsonObject;

import li.f_2;
import li.o_2;
import li.y_2;

import okhttp3.ResponseBody;

public interface MapConfigService {
   /**
    * Sends the JSON body to the fixed map-config path.
    */
   @o_2("api/admin/config/getMapConfig")
   ji.c_2<ResponseBody> postMapConfig(@li.a_2 JsonObject body);

   @f_2
   ji.c_2<ResponseBody> fetchConfig(@y_2 String url);
}
