/*
 * Captures BaseApiWrapper<CardVerifcationPINResponseModel> as a runtime Type, and getType() on an
 * instance returns the full parameterized type.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;
import com.talrador.baseapp.View.activity.CardVerification.ServerResponseModel.CardVerifcationPINResponseModel;

public final class CardVerificationPinTypeToken extends TypeToken<BaseApiWrapper<CardVerifcationPINResponseModel>> {
    public CardVerificationPinTypeToken() {
    }
}
