/*
 * List form for TrustedContactItemModel: Gson reads a BaseApiWrapper around a list of them, unlike
 * the single-item token.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.TrustedContactModel.TrustedContactItemModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

import java.util.List;

public final class TrustedContactListTypeToken extends TypeToken<BaseApiWrapper<List<? extends TrustedContactItemModel>>> {
    public TrustedContactListTypeToken() {
    }
}
