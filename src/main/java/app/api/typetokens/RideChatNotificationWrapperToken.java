/*
 * Gson type token for BaseApiWrapper<RideChatNotificationModel>; the subclass keeps the generic
 * type at runtime despite erasure.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.Ridemodel.RideChatNotificationModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

public final class RideChatNotificationWrapperToken extends TypeToken<BaseApiWrapper<RideChatNotificationModel>> {
}
