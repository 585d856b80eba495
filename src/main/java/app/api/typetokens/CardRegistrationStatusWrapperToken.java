package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.WalletModel.ValidCardRegistrationStatusResModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

/**
 * This class is a subclass of TypeToken, and it is used to define a TypeToken for a specific data type using a parameterized class.
 * In this case, it is used to define a TypeToken for a BaseApiWrapper object that contains a ValidCardRegistrationStatusResModel object.
 */
public final class CardRegistrationStatusWrapperToken extends TypeToken<BaseApiWrapper<ValidCardRegistrationStatusResModel>> {

}
