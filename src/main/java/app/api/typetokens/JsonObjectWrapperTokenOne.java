package app.api.typetokens;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

/**
 * A class that extends a generic TypeToken with a parameter type of BaseApiWrapper<JsonObject>.
 * This class is declared as final.
 */
public final class JsonObjectWrapperTokenOne extends TypeToken<BaseApiWrapper<JsonObject>> {
}
