/*
 * Carries BaseApiWrapper of a list of RegistrationDocumentIdModel into Gson so each element is
 * parsed as that model.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.register_model.RegistrationDocumentIdModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

import java.util.List;

public final class RegistrationDocumentIdListTypeToken extends TypeToken<BaseApiWrapper<List<? extends RegistrationDocumentIdModel>>> {
    public RegistrationDocumentIdListTypeToken() {
    }
}
