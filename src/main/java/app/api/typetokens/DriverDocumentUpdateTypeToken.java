/*
 * Captures BaseApiWrapper<DriverDocumentUpdateModel> as a Type object that Gson's fromJson accepts
 * for a typed result.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.register_model.DriverDocumentUpdateModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

public final class DriverDocumentUpdateTypeToken extends TypeToken<BaseApiWrapper<DriverDocumentUpdateModel>> {
    public DriverDocumentUpdateTypeToken() {
    }
}
