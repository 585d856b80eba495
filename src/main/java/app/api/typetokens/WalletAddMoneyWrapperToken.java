/*
 * Gson type token for BaseApiWrapper<WalletAddMoneyModel>; the subclass keeps the generic type at
 * runtime despite erasure.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.WalletModel.WalletAddMoneyModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

public final class WalletAddMoneyWrapperToken extends TypeToken<BaseApiWrapper<WalletAddMoneyModel>>{
}
