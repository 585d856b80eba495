/*
 * Gson type token for BaseApiWrapper<RedeemRewardsResponseModel>; the subclass keeps the generic
 * type at runtime despite erasure.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;
import com.talrador.baseapp.View.model.ServerRequestModel.RedeemRewardsResponseModel;

public final class RedeemRewardsWrapperToken extends TypeToken<BaseApiWrapper<RedeemRewardsResponseModel>> {
}
