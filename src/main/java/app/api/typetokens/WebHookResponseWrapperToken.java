/*
 * Gson type token for BaseApiWrapper<WebHookResponseModel>; the subclass keeps the generic type at
 * runtime despite erasure.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.WalletModel.WebHookResponseModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

public final class WebHookResponseWrapperToken extends TypeToken<BaseApiWrapper<WebHookResponseModel>> {
}
