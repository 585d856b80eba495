package app.api.typetokens;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

// Define a final class JsonObjectWrapperTokenEight
public final class JsonObjectWrapperTokenEight extends TypeToken<BaseApiWrapper<JsonObject>> {
}
