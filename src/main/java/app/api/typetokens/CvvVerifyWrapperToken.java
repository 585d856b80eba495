package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.VerifyCVVByPaymentGateWayResModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

// This is a type token for a CVV verification response.
public final class CvvVerifyWrapperToken extends TypeToken<BaseApiWrapper<VerifyCVVByPaymentGateWayResModel>> {
}
