package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.stripeCardModel.VerifyCardByPaymentResponseModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

/**
 * This class extends TypeToken and is used to get the type of BaseApiWrapper<VerifyCardByPaymentResponseModel> at runtime
 */
public final class VerifyCardWrapperTokenTwo extends TypeToken<BaseApiWrapper<VerifyCardByPaymentResponseModel>> {
}
