/*
 * Captures BaseApiWrapper<InstantEarningsResModel> as a runtime Type for Gson to deserialize into.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.EarningsModel.InstantEarningsResModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

public final class InstantEarningsTypeToken extends TypeToken<BaseApiWrapper<InstantEarningsResModel>> {
    public InstantEarningsTypeToken() {
    }
}
