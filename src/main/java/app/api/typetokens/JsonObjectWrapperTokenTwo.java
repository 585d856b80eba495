package app.api.typetokens;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

// This is a final class named JsonObjectWrapperTokenTwo that extends TypeToken<BaseApiWrapper<JsonObject>>
public final class JsonObjectWrapperTokenTwo extends TypeToken<BaseApiWrapper<JsonObject>> {
    // Note: the generic type parameter JsonObject is used to specify the expected type of result
}
