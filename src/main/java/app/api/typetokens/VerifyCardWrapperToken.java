/*
 * Gson type token for BaseApiWrapper<VerifyCardByPaymentResponseModel>; the subclass keeps the
 * generic type at runtime despite type erasure.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.stripeCardModel.VerifyCardByPaymentResponseModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

public final class VerifyCardWrapperToken extends TypeToken<BaseApiWrapper<VerifyCardByPaymentResponseModel>> {
}
