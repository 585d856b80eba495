/*
 * Single-object counterpart of the list token: Gson reads a BaseApiWrapper holding one
 * CommonRideDataModel.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.Ridemodel.CommonRideDataModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

public final class CommonRideDataTypeToken extends TypeToken<BaseApiWrapper<CommonRideDataModel>> {
    public CommonRideDataTypeToken() {
    }
}
