package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;
import com.talrador.baseapp.View.model.ServerRequestModel.RedeemPointResponseModel;

/**
 * This class represents a token for a Redeem Point.
 * It is a subclass of TypeToken<BaseApiWrapper<RedeemPointResponseModel>>.
 */
public final class RedeemPointWrapperToken extends TypeToken<BaseApiWrapper<RedeemPointResponseModel>> {
}
