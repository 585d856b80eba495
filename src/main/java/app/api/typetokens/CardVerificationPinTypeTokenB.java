/*
 * Describes the same wrapped type as CardVerificationPinTypeToken, using the implicit public
 * constructor instead of an explicit one.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;
import com.talrador.baseapp.View.activity.CardVerification.ServerResponseModel.CardVerifcationPINResponseModel;

public final class CardVerificationPinTypeTokenB extends TypeToken<BaseApiWrapper<CardVerifcationPINResponseModel>> {
}
