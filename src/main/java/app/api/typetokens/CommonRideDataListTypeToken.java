/*
 * Keeps BaseApiWrapper<ArrayList<CommonRideDataModel>> as a runtime type, so Gson builds an
 * ArrayList of that model inside the wrapper.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.Ridemodel.CommonRideDataModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

import java.util.ArrayList;

public final class CommonRideDataListTypeToken extends TypeToken<BaseApiWrapper<ArrayList<CommonRideDataModel>>> {
    public CommonRideDataListTypeToken() {
    }
}
