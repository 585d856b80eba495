/*
 * Captures BaseApiWrapper<UserAvailableResModel> as a runtime Type for Gson deserialization into a
 * typed wrapper.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.WalletModel.UserAvailableResModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

public final class UserAvailableTypeToken extends TypeToken<BaseApiWrapper<UserAvailableResModel>> {
    public UserAvailableTypeToken() {
    }
}
