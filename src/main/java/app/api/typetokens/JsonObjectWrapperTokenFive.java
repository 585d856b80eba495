package app.api.typetokens;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

// This class defines a JSON Object Wrapper Token that can be used for deserialization
public final class JsonObjectWrapperTokenFive extends TypeToken<BaseApiWrapper<JsonObject>> {

}
