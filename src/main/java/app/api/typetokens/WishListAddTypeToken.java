/*
 * Captures BaseApiWrapper<WishListAddModel> as a runtime Type for Gson to parse into.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.MireVikModel.WishListAddModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

public final class WishListAddTypeToken extends TypeToken<BaseApiWrapper<WishListAddModel>> {
    public WishListAddTypeToken() {
    }
}
