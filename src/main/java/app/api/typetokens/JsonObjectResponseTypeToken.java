/*
 * Wraps an untyped JsonObject payload in BaseApiWrapper, leaving access to its fields to the
 * caller.
 */
package app.api.typetokens;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

public final class JsonObjectResponseTypeToken extends TypeToken<BaseApiWrapper<JsonObject>> {
    public JsonObjectResponseTypeToken() {
    }
}
