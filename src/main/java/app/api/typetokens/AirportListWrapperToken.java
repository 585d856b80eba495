/*
 * Gson type token for BaseApiWrapper<AirportListMainResModel>; the subclass keeps the generic type
 * at runtime despite erasure.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.airport.AirportListMainResModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

public final class AirportListWrapperToken extends TypeToken<BaseApiWrapper<AirportListMainResModel>> {
}
