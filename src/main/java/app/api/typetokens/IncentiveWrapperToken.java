/*
 * Gson type token for BaseApiWrapper<IncentiveResponseModel>; the subclass keeps the generic type
 * at runtime despite erasure.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.InboxAndNotification.IncentiveResponseModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

public final class IncentiveWrapperToken extends TypeToken<BaseApiWrapper<IncentiveResponseModel>> {
}
