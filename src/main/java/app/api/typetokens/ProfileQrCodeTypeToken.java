/*
 * Captures BaseApiWrapper<ProfileQRCodeModel> as a runtime Type for Gson to parse into.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.QRModel.ProfileQRCodeModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

public final class ProfileQrCodeTypeToken extends TypeToken<BaseApiWrapper<ProfileQRCodeModel>> {
    public ProfileQrCodeTypeToken() {
    }
}
