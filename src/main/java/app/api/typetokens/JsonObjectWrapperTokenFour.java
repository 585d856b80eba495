package app.api.typetokens;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

// This is a declaration of a class named JsonObjectWrapperTokenFour.
// This class extends TypeToken with generic parameters, which means that it specifies a specific type.
// In this case, the type is BaseApiWrapper<JsonObject>, which means that an instance of JsonObjectWrapperTokenFour
// can be used to represent a JsonObject wrapped in a BaseApiWrapper object.

public final class JsonObjectWrapperTokenFour extends TypeToken<BaseApiWrapper<JsonObject>> {

}
