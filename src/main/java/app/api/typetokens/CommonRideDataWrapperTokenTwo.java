package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.Ridemodel.CommonRideDataModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

/**
 * Captures the same type as CommonRideDataWrapperToken, so either token yields identical Gson
 * parsing results.
 */
public final class CommonRideDataWrapperTokenTwo extends TypeToken<BaseApiWrapper<CommonRideDataModel>> {

    // It is defined as a typed subclass of TypeToken to support deserialization of
    // the given data type.
}
