/*
 * Gson type token for BaseApiWrapper<BankAccountListModel>; the subclass keeps the generic type at
 * runtime despite erasure.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;
import com.talrador.baseapp.View.activity.BankAccount.model.BankAccountListModel;

public final class BankAccountListWrapperToken extends TypeToken<BaseApiWrapper<BankAccountListModel>> {
}
