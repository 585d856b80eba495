/*
 * Gson type token for BaseApiWrapper<RechargeWalletCardPaymentResponseModel>; the subclass keeps
 * the generic type at runtime despite type erasure.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.stripeCardModel.RechargeWalletCardPaymentResponseModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

public final class RechargeCardPaymentWrapperToken extends TypeToken<BaseApiWrapper<RechargeWalletCardPaymentResponseModel>> {
}
