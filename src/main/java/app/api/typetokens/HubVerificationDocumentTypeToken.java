/*
 * Keeps BaseApiWrapper<HubVerificationDocumentModel> available at runtime so Gson builds that
 * model inside the wrapper.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.register_model.HubVerificationDocumentModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

public final class HubVerificationDocumentTypeToken extends TypeToken<BaseApiWrapper<HubVerificationDocumentModel>> {
    public HubVerificationDocumentTypeToken() {
    }
}
