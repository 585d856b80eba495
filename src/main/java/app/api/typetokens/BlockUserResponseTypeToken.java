/*
 * Gives Gson the runtime type BaseApiWrapper<BlockUserResponseModel>, which a plain class literal
 * would lose through erasure.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.block_model.BlockUserResponseModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

public final class BlockUserResponseTypeToken extends TypeToken<BaseApiWrapper<BlockUserResponseModel>> {
    public BlockUserResponseTypeToken() {
    }
}
