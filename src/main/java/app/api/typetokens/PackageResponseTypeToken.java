/*
 * Keeps BaseApiWrapper<PackageApiResponseModel> available at runtime, which a class literal cannot
 * express.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.PackageModel.PackageApiResponseModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

public final class PackageResponseTypeToken extends TypeToken<BaseApiWrapper<PackageApiResponseModel>> {
    public PackageResponseTypeToken() {
    }
}
