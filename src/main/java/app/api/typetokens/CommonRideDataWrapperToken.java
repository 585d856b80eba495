/*
 * Gson type token for BaseApiWrapper<CommonRideDataModel>; the subclass keeps the generic type at
 * runtime despite erasure.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.Ridemodel.CommonRideDataModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

public final class CommonRideDataWrapperToken extends TypeToken<BaseApiWrapper<CommonRideDataModel>> {
}
