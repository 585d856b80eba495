/*
 * Captures BaseApiWrapper of a list of ProfessionalEarningsModel so Gson yields typed elements
 * instead of generic maps.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.EarningsModel.ProfessionalEarningsModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

import java.util.List;

public final class ProfessionalEarningsListTypeToken extends TypeToken<BaseApiWrapper<List<? extends ProfessionalEarningsModel>>> {
    public ProfessionalEarningsListTypeToken() {
    }
}
