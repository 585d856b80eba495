/*
 * Single-item form: Gson reads a BaseApiWrapper holding one TrustedContactItemModel, unlike the
 * list token for the same model.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.TrustedContactModel.TrustedContactItemModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

public final class TrustedContactItemTypeToken extends TypeToken<BaseApiWrapper<TrustedContactItemModel>> {
    public TrustedContactItemTypeToken() {
    }
}
