/*
 * Captures BaseApiWrapper<RewardsResponseModel> as a runtime Type usable with Gson's fromJson.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;
import com.talrador.baseapp.View.model.Rewards.RewardsResponseModel;

public final class RewardsResponseTypeToken extends TypeToken<BaseApiWrapper<RewardsResponseModel>> {
    public RewardsResponseTypeToken() {
    }
}
