/*
 * Captures BaseApiWrapper of a list of HubListResModel as a parameterized Type that Gson reads
 * element by element.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.register_model.HubListResModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

import java.util.List;

public final class HubListTypeToken extends TypeToken<BaseApiWrapper<List<? extends HubListResModel>>> {
    public HubListTypeToken() {
    }
}
