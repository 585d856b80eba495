/*
 * Captures BaseApiWrapper of a list of ServiceLocationModel so Gson parses each element into that
 * model.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.register_model.ServiceLocationModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

import java.util.List;

public final class ServiceLocationListTypeToken extends TypeToken<BaseApiWrapper<List<? extends ServiceLocationModel>>> {
    public ServiceLocationListTypeToken() {
    }
}
