/*
 * Gson type token for BaseApiWrapper<DashboardEarningsModel>; the subclass keeps the generic type
 * at runtime despite erasure.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.Homepagemodel.DashboardEarningsModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

public final class DashboardEarningsWrapperToken extends TypeToken<BaseApiWrapper<DashboardEarningsModel>> {
}
