package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.InboxAndNotification.NotificationModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

import java.util.ArrayList;

/**
 * Defines a final class used for mapping JSON response into a BaseApiWrapper
 * containing an ArrayList of NotificationModel objects.
 */
public final class NotificationListWrapperTokenTwo extends TypeToken<BaseApiWrapper<ArrayList<NotificationModel>>> {
}
