/*
 * Gson type token for BaseApiWrapper<OnlineOfflineModel>; the subclass keeps the generic type at
 * runtime despite erasure.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.Homepagemodel.OnlineOfflineModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

public final class OnlineOfflineWrapperToken extends TypeToken<BaseApiWrapper<OnlineOfflineModel>> {
}
