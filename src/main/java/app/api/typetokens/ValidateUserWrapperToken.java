/*
 * Gson type token for BaseApiWrapper<ValidateUserResModel>; the subclass keeps the generic type at
 * runtime despite erasure.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.register_model.ValidateUserResModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

public final class ValidateUserWrapperToken extends TypeToken<BaseApiWrapper<ValidateUserResModel>> {
}
