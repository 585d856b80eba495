/*
 * Subclassing TypeToken keeps the full generic type, a BaseApiWrapper around a list of
 * BankVerifyServerResponseModel, available at runtime so Gson can parse it.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;
import com.talrador.baseapp.View.activity.BankAccount.model.BankVerifyServerResponseModel;

import java.util.List;

public final class BankVerifyListTypeToken extends TypeToken<BaseApiWrapper<List<? extends BankVerifyServerResponseModel>>> {
    public BankVerifyListTypeToken() {
    }
}
