/*
 * Gson type token for BaseApiWrapper<LastPriorityResModel>; the subclass keeps the generic type at
 * runtime despite erasure.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.DestinationModel.LastPriorityResModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

public final class LastPriorityWrapperToken extends TypeToken<BaseApiWrapper<LastPriorityResModel>> {
}
