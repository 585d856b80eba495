/*
 * Gson type token for BaseApiWrapper around a list of BankInputFieldResponseModel; Gson resolves
 * the ? extends wildcard to its bound.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;
import com.talrador.baseapp.View.activity.BankAccount.model.BankInputFieldResponseModel;

import java.util.List;

public final class BankInputFieldListWrapperToken extends TypeToken<BaseApiWrapper<List<? extends BankInputFieldResponseModel>>> {
}
