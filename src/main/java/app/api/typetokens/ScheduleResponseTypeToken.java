/*
 * Gives Gson the type BaseApiWrapper<ScheduleResModel>, which subclassing keeps despite erasure.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.Ridemodel.ScheduleResModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

public final class ScheduleResponseTypeToken extends TypeToken<BaseApiWrapper<ScheduleResModel>> {
    public ScheduleResponseTypeToken() {
    }
}
