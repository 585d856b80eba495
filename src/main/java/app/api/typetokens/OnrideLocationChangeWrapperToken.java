/*
 * Gson type token for BaseApiWrapper<OnrideLocationChangeModel>; the subclass keeps the generic
 * type at runtime despite erasure.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.Ridemodel.OnrideLocationChangeModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

public final class OnrideLocationChangeWrapperToken extends TypeToken<BaseApiWrapper<OnrideLocationChangeModel>> {
}
