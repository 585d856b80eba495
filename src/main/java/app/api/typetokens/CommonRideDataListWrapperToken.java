/*
 * Gson type token for BaseApiWrapper around a list of CommonRideDataModel; Gson resolves the ?
 * extends wildcard to its bound.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.Ridemodel.CommonRideDataModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

import java.util.List;

public final class CommonRideDataListWrapperToken extends TypeToken<BaseApiWrapper<List<? extends CommonRideDataModel>>> {
}
