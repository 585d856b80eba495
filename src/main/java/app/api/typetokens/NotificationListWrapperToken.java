/*
 * Gson type token for BaseApiWrapper around an ArrayList of NotificationModel; the subclass keeps
 * the full generic type at runtime.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.InboxAndNotification.NotificationModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

import java.util.ArrayList;

public final class NotificationListWrapperToken extends TypeToken<BaseApiWrapper<ArrayList<NotificationModel>>> {
}
