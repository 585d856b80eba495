/*
 * Gson type token for a bare PackageConfigResponseModel, with no BaseApiWrapper around it.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.PackageModel.PackageConfigResponseModel;

public final class PackageConfigTypeToken extends TypeToken<PackageConfigResponseModel> {
}
