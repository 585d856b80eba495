/*
 * Gson type token for BaseApiWrapper<UploadDeleteImageModel>; the subclass keeps the generic type
 * at runtime despite erasure.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.PackageModel.UploadDeleteImageModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

public final class UploadDeleteImageWrapperToken extends TypeToken<BaseApiWrapper<UploadDeleteImageModel>> {
}
