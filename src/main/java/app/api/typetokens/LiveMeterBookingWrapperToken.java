/*
 * Gson type token for BaseApiWrapper<LiveMeterBookingDataModel>; the subclass keeps the generic
 * type at runtime despite erasure.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;
import com.talrador.baseapp.View.model.ServerRequestModel.LiveMeterBookingDataModel;

public final class LiveMeterBookingWrapperToken extends TypeToken<BaseApiWrapper<LiveMeterBookingDataModel>> {
}
