/*
 * Gson type token for BaseApiWrapper<RideNewInfoModel>; the subclass keeps the generic type at
 * runtime.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.Ridemodel.RideNewInfoModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

public final class RideNewInfoWrapperToken extends TypeToken<BaseApiWrapper<RideNewInfoModel>> {
}
