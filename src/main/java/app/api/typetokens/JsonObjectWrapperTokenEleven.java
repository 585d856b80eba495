package app.api.typetokens;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

// This class is declared as final and is derived from a generic type TypeToken with the parameter of BaseApiWrapper<JsonObject>
public final class JsonObjectWrapperTokenEleven extends TypeToken<BaseApiWrapper<JsonObject>> {
}
