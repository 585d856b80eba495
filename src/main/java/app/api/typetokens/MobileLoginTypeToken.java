/*
 * Captures BaseApiWrapper<MobileLoginModel> as a runtime Type for Gson deserialization into a
 * typed wrapper.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.register_model.MobileLoginModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

public final class MobileLoginTypeToken extends TypeToken<BaseApiWrapper<MobileLoginModel>> {
    public MobileLoginTypeToken() {
    }
}
