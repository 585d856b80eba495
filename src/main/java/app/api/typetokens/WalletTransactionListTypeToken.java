/*
 * Carries BaseApiWrapper of a list of WalletTransactionItemModel into Gson so elements come back
 * as that model, not as maps.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.WalletModel.WalletTransactionItemModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

import java.util.List;

public final class WalletTransactionListTypeToken extends TypeToken<BaseApiWrapper<List<? extends WalletTransactionItemModel>>> {
    public WalletTransactionListTypeToken() {
    }
}
