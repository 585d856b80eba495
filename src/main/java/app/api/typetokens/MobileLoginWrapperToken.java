/*
 * Gson type token for BaseApiWrapper<MobileLoginModel>; the subclass keeps the generic type at
 * runtime.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.register_model.MobileLoginModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

public final class MobileLoginWrapperToken extends TypeToken<BaseApiWrapper<MobileLoginModel>> {
}
