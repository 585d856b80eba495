/*
 * Captures BaseApiWrapper<JsonObject> once more, and Gson treats it like the other JsonObject
 * response tokens.
 */
package app.api.typetokens;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

public final class JsonObjectResponseTypeTokenD extends TypeToken<BaseApiWrapper<JsonObject>> {
    public JsonObjectResponseTypeTokenD() {
    }
}
