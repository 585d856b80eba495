/*
 * Same BaseApiWrapper<JsonObject> type as the other JsonObject tokens, with the payload left as
 * raw JSON.
 */
package app.api.typetokens;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

public final class JsonObjectResponseTypeTokenE extends TypeToken<BaseApiWrapper<JsonObject>> {
    public JsonObjectResponseTypeTokenE() {
    }
}
