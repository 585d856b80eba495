/*
 * Captures BaseApiWrapper of a list of EveryDayEarningsModel so parsed elements are that model
 * rather than generic maps.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.EarningsModel.EveryDayEarningsModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

import java.util.List;

public final class EveryDayEarningsListTypeToken extends TypeToken<BaseApiWrapper<List<? extends EveryDayEarningsModel>>> {
    public EveryDayEarningsListTypeToken() {
    }
}
