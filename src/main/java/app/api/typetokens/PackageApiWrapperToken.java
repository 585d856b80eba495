package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.PackageModel.PackageApiResponseModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

/**
 * Gson takes the generic argument from this subclass's superclass signature, so an empty body is
 * enough.
 */
public final class PackageApiWrapperToken extends TypeToken<BaseApiWrapper<PackageApiResponseModel>> {

    // This is an empty class that extends TypeToken with generic arguments of
    // BaseApiWrapper<PackageApiResponseModel> to create a token type
}
