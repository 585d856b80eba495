package app.api.typetokens;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

// Declare a final class that extends TypeToken with a generic parameter of BaseApiWrapper<JsonObject>
public final class JsonObjectWrapperTokenThree extends TypeToken<BaseApiWrapper<JsonObject>> {
}
