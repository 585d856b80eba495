/*
 * Describes the same BaseApiWrapper<JsonObject> type as JsonObjectResponseTypeToken, so either can
 * be passed to Gson.
 */
package app.api.typetokens;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

public final class JsonObjectResponseTypeTokenB extends TypeToken<BaseApiWrapper<JsonObject>> {
    public JsonObjectResponseTypeTokenB() {
    }
}
