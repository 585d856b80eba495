/*
 * Another token for BaseApiWrapper<JsonObject>, and it yields the same parameterized type as its
 * siblings.
 */
package app.api.typetokens;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

public final class JsonObjectResponseTypeTokenC extends TypeToken<BaseApiWrapper<JsonObject>> {
    public JsonObjectResponseTypeTokenC() {
    }
}
