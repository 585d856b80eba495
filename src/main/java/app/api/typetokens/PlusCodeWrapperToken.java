/*
 * Gson type token for BaseApiWrapper<PlusCodeResModel>; the subclass keeps the generic type at
 * runtime.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.HeatMap.PlusCodeResModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

public final class PlusCodeWrapperToken extends TypeToken<BaseApiWrapper<PlusCodeResModel>> {

}
