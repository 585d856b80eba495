/*
 * Gives Gson the parameterized type BaseApiWrapper<ProfileModel> at runtime, despite erasure.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.ReviewModel.ProfileModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

public final class ProfileTypeToken extends TypeToken<BaseApiWrapper<ProfileModel>> {
    public ProfileTypeToken() {
    }
}
