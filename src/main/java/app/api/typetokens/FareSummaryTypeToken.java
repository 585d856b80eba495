/*
 * Gives Gson the runtime type BaseApiWrapper<FareSummaryModel> for parsing a wrapped single
 * object.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.Receipt.FareSummaryModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

public final class FareSummaryTypeToken extends TypeToken<BaseApiWrapper<FareSummaryModel>> {
    public FareSummaryTypeToken() {
    }
}
