/*
 * Lets Gson parse CPFApiResponseModel directly, without the BaseApiWrapper used by most tokens
 * here.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.register_model.cpf.CPFApiResponseModel;

public final class CpfApiResponseTypeToken extends TypeToken<CPFApiResponseModel> {
    public CpfApiResponseTypeToken() {
    }
}
