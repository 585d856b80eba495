/*
 * Captures BaseApiWrapper<CardAddResModel> as a runtime Type that Gson's fromJson can deserialize
 * into.
 */
package app.api.typetokens;

import com.google.gson.reflect.TypeToken;
import com.talrador.baseapp.Repository.database.Model.CardInfoModel.CardAddResModel;
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper;

public final class CardAddResponseTypeToken extends TypeToken<BaseApiWrapper<CardAddResModel>> {
    public CardAddResponseTypeToken() {
    }
}
