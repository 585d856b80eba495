/*
 * Gson type token for BaseApiWrapper<JsonArray>, leaving the payload as an untyped JSON array.
 */
package app.api.typetokens;

import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

public final class JsonArrayWrapperToken extends TypeToken<BaseApiWrapper<JsonArray>> {
}
