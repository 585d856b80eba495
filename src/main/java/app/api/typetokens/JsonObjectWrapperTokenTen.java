/*
 * Gson type token for BaseApiWrapper<JsonObject>, leaving the payload as an untyped JSON tree.
 */
package app.api.typetokens;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

public final class JsonObjectWrapperTokenTen extends TypeToken<BaseApiWrapper<JsonObject>> {

}
